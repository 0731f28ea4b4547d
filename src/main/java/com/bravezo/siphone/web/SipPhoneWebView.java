/*
 * Hosts a JavaScript-enabled WebView whose page talks to Android through a bridge object. Each
 * bridge call carries a "Name:Value" string that SubStr splits before passing it to the
 * IJavaScriptToAndroid callback, while raw external messages and page-finished notices go to
 * IWebEventHandler. The page address is a HostURL entry in default shared preferences, with a
 * local file as fallback. gotoHost loads that address and sets _bHostload, so a load error on it
 * opens a dialog for a new one. Links outside the host or local origin, and tel: links, are handed
 * to the system as VIEW intents, and Initial must run before any page loads because it installs
 * the settings, bridge and clients.
 */
package com.bravezo.siphone.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

/**
 * 集成 webview<br>
 * 页面通过 JavaScript 接口以 "名称:值" 的形式调用 Android 端<br>
 */

public class SipPhoneWebView extends WebView
{
	/**
	 * Context given to the constructor; used to start intents, build dialogs and open shared
	 * preferences.
	 */
	Context _parant;
	/**
	 * Receives the split name and value of bridge calls; while it is null, bridge calls are
	 * dropped and the getters return an empty string.
	 */
	IJavaScriptToAndroid _callBack = null;
	/**
	 * Fallback address given to gotoHost; it is loaded when no host URL is stored, and it is kept
	 * so a reset can reload with it.
	 */
	private String _localURL="";
	/**
	 * True from gotoHost(..., true) until an in-view navigation to the host URL; only while it is
	 * set does a load error on the host open the reset dialog.
	 */
	private boolean _bHostload = false;

	public interface IEvent
	{
		void WakeUpApp();
		void ExitApp();
	}

	/**
	 * Returns the text after the first start and before the next end. An empty start means the
	 * beginning, an empty or missing end means the end, and a non-empty start that is absent gives
	 * an empty string. For "Volume:5", SubStr(msg, "", ":") gives "Volume" and SubStr(msg, ":",
	 * "") gives "5". For "a:b:c" they give "a" and "b:c". With no colon, the name is the whole
	 * message and the value is empty.
	 */
	public static  String SubStr(String str, String start, String end) {
		int s = 0;
		if(!start.equals("")) {
			s = str.indexOf(start);
		}

		if (s >= 0) {
			str = str.substring(s+start.length());
			int e = end.equals("") || str.indexOf(end) < 0 ? str.length() : str.indexOf(end);
			return  str.substring(0, e);
		}

		return "";
	}

	/**
	 * Registers this view and its context with the ASipCtrl singleton and hands it the event
	 * callback; no settings or clients exist until Initial runs.
	 */
	public SipPhoneWebView(Context context, IEvent eventCallBack)
	{
		super(context);

		_parant = context;
		ASipCtrl.getInstance().SetWebView(this, _parant);
		 ASipCtrl.getInstance().SetEventCallBack(eventCallBack);
	}

	/**
	 * Enables JavaScript, turns off caching and lets media play without a user gesture. It then
	 * exposes the bridge under javaScriptName, so the page calls it as
	 * window[javaScriptName].InvokeMethod("Name:Value") and the like. It ends by sleeping the
	 * calling thread for about a second and ignores any interruption.
	 */
	public void Initial(IJavaScriptToAndroid callBack, String javaScriptName)
	{
		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setMediaPlaybackRequiresUserGesture(false);

		_callBack = callBack;

		setVerticalScrollBarEnabled(true);

		this.addJavascriptInterface(new MyJavaScriptInterface()
		{
		},  javaScriptName);

		this.setWebChromeClient(new MyWebChromeClient());

		this.setWebViewClient(new MyWebViewClient());

		try {
			Thread.sleep(1000, 0);
		} catch (InterruptedException ignored) {
		}
	}

	class MyWebViewClient extends WebViewClient
	{
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView wv, String url)
		{
			return super.shouldInterceptRequest(wv,url);
		}

		/*
		 * 帮助浏览器处理网页重定向
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// tel: links are opened by the system rather than loaded in the view.
			if(url.startsWith("tel:"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				_parant.startActivity(intent);
				return true;
			}

			// Pages whose scheme and authority match neither the host nor the local URL are handed
			// to another app.
			if(!isAppOrigin(url))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				_parant.startActivity(intent);
				return true;
			}

			// Same-origin pages load in this view; returning true tells the WebView the URL was
			// handled here.
			view.loadUrl(url);

			// Reaching the host through navigation clears _bHostload, so later load errors on it
			// no longer prompt for a new address.
			if(url.endsWith(getHostURL()))
			{
				_bHostload = false;
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);

			// Notifies the external handler with a fixed message each time a page finishes.
			if(_externalCallBack!=null)
			{
				_externalCallBack.ExtenalMethod("SipPhoneWebView:onPageFinished");
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Only a failing load of the host that gotoHost started with reset true offers to
			// change the stored address.
			if(_bHostload && failingUrl.endsWith(getHostURL()))
				ResetHostURL(view);
		}
	}

	/**
	 * Set by BindExternal; receives unsplit ExtenalMethod bridge messages and the page-finished
	 * notice.
	 */
	IWebEventHandler _externalCallBack=null;
	public void BindExternal(IWebEventHandler cb)
	{
		_externalCallBack = cb;
	}

	final class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result)
		{
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result)
		{
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage)
		{
			Log.e("SipPhoneWebView", consoleMessage.sourceId() +" line[" + consoleMessage.lineNumber() +"]  msg:"+consoleMessage.message());
			// Returning true marks the message as handled, so page console output is only logged
			// here, at error level.
			return true;
		}
	}

	/**
	 * Posts to _mHandler, so callers on other threads such as the bridge can use it. The string
	 * runs as a javascript: URL in the current page.
	 */
	public void ExecuteJs(final String strJsFun)
	{
		_mHandler.post(new Runnable() {
			@Override
			public void run()
			{
				Log.e("CINWebView", String.format("execute javascript:%s", strJsFun));
				loadUrl(String.format("javascript:%s", strJsFun));
			}
		});
	}

	/**
	 * WebView calls bridge methods on its own background thread, not the UI thread, so any WebView
	 * work is posted to _mHandler.
	 */
	public class MyJavaScriptInterface
	{
		@JavascriptInterface
		public void SetAttribute(String msg)
		{
			String Name = SubStr(msg, "", ":");
			final String Value = SubStr(msg, ":", "");

			// A name ending in HostURL stores the value and reloads from the host with reset on;
			// the pair is still passed to the callback below.
			if(Name.endsWith("HostURL"))
			{
				_mHandler.post(new Runnable() {
					@Override
					public void run()
					{
						setHostURL(Value);
						gotoHost(_localURL, true);
					}
				});
			}

			if(_callBack!=null)
			{
				_callBack.SetAttribute(Name,Value);
			}
		}

		@JavascriptInterface
		public String GetAttribute(String Name)
		{
			if(_callBack!=null)
			{

				return _callBack.GetAttribute(Name);
			}

			return "";
		}

		@JavascriptInterface
		public void InvokeMethod(String msg)
		{
			String Name = SubStr(msg, "", ":");
			String Value = SubStr(msg, ":", "");

			if(_callBack!=null)
			{
				_callBack.InvokeMethod(Name,Value);
			}
		}

		/**
		 * Like InvokeMethod, but returns the callback's string to JavaScript, or an empty string
		 * when there is no callback.
		 */
		@JavascriptInterface
		public String InvokeResultMethod(String msg)
		{
			String Name = SubStr(msg, "", ":");
			String Value = SubStr(msg, ":", "");

			if(_callBack!=null)
				return _callBack.InvokeResultMethod(Name, Value);
			return "";
		}

		@JavascriptInterface
		public void RegisterEvent(String msg)
		{
			String Name = SubStr(msg, "", ":");
			String Value = SubStr(msg, ":", "");

			if(_callBack!=null)
			{
				_callBack.RegisterEvent(Name,Value);
			}
		}

		/**
		 * Passes the raw message on without splitting it.
		 */
		@JavascriptInterface
		public void ExtenalMethod(String msg)
		{
			if(_externalCallBack!=null)
				_externalCallBack.ExtenalMethod(msg);
		}
	}

	/**
	 * Returns an empty string when HostURL is unset or stored as another type.
	 */
	public String getHostURL()
	{
		String str="";
		SharedPreferences perfs = PreferenceManager.getDefaultSharedPreferences(_parant);
		try {
			str =  perfs.getString("HostURL", "");
		} catch (ClassCastException ignored) {}

		return str;
	}

	/**
	 * commit saves synchronously on the calling thread.
	 */
	public void setHostURL(String hostURL)
	{
		SharedPreferences perfs = PreferenceManager.getDefaultSharedPreferences(_parant);
		SharedPreferences.Editor editor = perfs.edit();
		editor.putString("HostURL", hostURL);
		editor.commit();
	}

	/**
	 * Records the fallback and the reset flag before loading, so later errors and resets use them;
	 * a non-empty stored host always wins over the local file.
	 */
	public void gotoHost(String localFile, boolean bReset)
	{
		_localURL = localFile;
		_bHostload = bReset;
		String host = getHostURL();
		if(host.equals(""))
			loadUrl(_localURL);
		else
			loadUrl(host);

	}

	/**
	 * Created with the looper of the thread that builds the view; bridge and ExecuteJs work is
	 * posted here so it runs on that thread.
	 */
	private Handler _mHandler = new Handler();

	/**
	 * True when url has the same scheme (ignoring case) and the same authority as the stored host
	 * or the local URL, skipping empty ones; paths are not compared. With a host of scheme http
	 * and authority h:8080, any http URL at h:8080 matches, while https or another port does not.
	 * A URL with no scheme never matches.
	 */
	private boolean isAppOrigin(String url)
	{
		Uri target = Uri.parse(url);
		String[] homes = { getHostURL(), _localURL };
		for (String home : homes)
		{
			if (home == null || home.equals(""))
				continue;
			Uri base = Uri.parse(home);
			if (target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme())
					&& TextUtils.equals(target.getAuthority(), base.getAuthority()))
				return true;
		}
		return false;
	}

	/**
	 * Shows a one-line field prefilled with the current host. On ok, the text is stored and
	 * gotoHost reloads with reset on, so a failing address prompts again. Dismissing the dialog
	 * leaves the stored host unchanged.
	 */
	void ResetHostURL(final WebView webView)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
		builder.setTitle("Dialog").setMessage("MainPage");

		// add a EditText here
		final EditText et = new EditText(webView.getContext());
		et.setSingleLine();
		et.setText(getHostURL());

		builder.setView(et).setPositiveButton("ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setHostURL(et.getText().toString());
				gotoHost(_localURL, true);
			}
		});

		builder.create().show();
	}
}

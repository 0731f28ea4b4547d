/*
 * Connects a SipPhoneWebView to the shared ASipCenter. SetWebView hands over the view and context,
 * then installs a bridge named "oCINSip" whose five methods log each call and forward it unchanged
 * to ASipCenter. SetEventCallBack passes the app's wake-up callback through the same way.
 */
package com.bravezo.siphone.web;

import android.content.Context;
import android.util.Log;

public class ASipCtrl {
	private String _tag = "ASipCtrl";
	//唯一实例
	private static ASipCtrl instance;
	
	public static ASipCtrl getInstance() {
		if (instance == null)
			instance = new ASipCtrl();
		
		return instance;
	}
	
	//设置事件回调接口
	public void SetEventCallBack (SipPhoneWebView.IEvent event)
	{
		//取实例
		ASipCenter.instance().SetEventEntrance(event);
	}
	
	public void SetWebView (SipPhoneWebView webView, Context context)
	{
		//设置实例
		ASipCenter.instance().SetWebView(webView, context);
		
		// Each bridge method looks up ASipCenter.instance() when it is called rather than holding
		// a reference.
		webView.Initial(new IJavaScriptToAndroid() {
			
			// The value is logged as *** only when the name is exactly "PassWord"; any other name
			// is logged with its value in full.
			@Override
			public void SetAttribute(String strName, String strValue) {
				//密码不写入日志
				Log.e(_tag, String.format("SetAttribute(%s, %s)", strName,
						"PassWord".equals(strName) ? "***" : strValue));
				ASipCenter.instance().SetAttribute(strName, strValue);
			}
			
			@Override
			public String GetAttribute(String strName) {
				Log.e(_tag, String.format("GetAttribute(%s)", strName));
				return ASipCenter.instance().GetAttribute(strName);
			}
			
			@Override
			public void InvokeMethod(String strMethodName, String strParam) {
				Log.e(_tag, String.format("InvokeMethod(%s, %s)", strMethodName, strParam));
				ASipCenter.instance().InvokeMethod(strMethodName, strParam);
			}

			@Override
			public void RegisterEvent(String strName, String strFunc) {
				Log.e(_tag, String.format("RegisterEvent(%s, %s)", strName, strFunc));
				ASipCenter.instance().ReigsterEvent(strName, strFunc);
			}

			@Override
			public String InvokeResultMethod(String strMethodName,
					String strParam) {
				Log.e(_tag, String.format("InvokeResultMethod(%s, %s)", strMethodName, strParam));
				return ASipCenter.instance().InvokeResultMethod(strMethodName, strParam);
			}
			
		}, "oCINSip");
	}
}

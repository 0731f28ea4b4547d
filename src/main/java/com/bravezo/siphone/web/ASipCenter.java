/*
 * Connects the web page to the SIP engine. Page calls arrive as a name plus string arguments, are
 * looked up in ASipAssist's method table and become calls on the shared SipPhoneCtrl. Engine
 * events come back through the listener set up in the constructor and are sent to the page as
 * JavaScript calls. Calls share several pieces of state: the web view and context from SetWebView,
 * the wake-up callback, the last call object, the last registration state, and one pipe-splitting
 * sParam that each invoke overwrites. SetWebView should run before Initial so the engine gets a
 * context.
 */
package com.bravezo.siphone.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bravezo.siphone.core.SipCoreCall;
import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipPhoneCtrl;

public class ASipCenter {
	//属性定义
	private static ASipCenter instance;
	
	//对象实例
	SipPhoneWebView _webView = null;
	Context _mainView = null;
	
	/**
	 * Optional; when set, an incoming call also asks it to wake the app.
	 */
	SipPhoneWebView.IEvent _callBackEvent = null;
	
	//App辅助
	ASipAssist _oAppAssist = new ASipAssist();
	
	//参数
	ASipAssist.sParam _oParam = new ASipAssist.sParam("\\|");
	
	//SIP底层指针
	SipPhoneCtrl _mSipCtrl = SipPhoneCtrl.Instance();
	
	//SIP电话对象
	private SipCoreCall _mCall = null;
	/**
	 * Last registration state seen, used to drop repeated reports. It starts as RegistrationNone,
	 * so a first None report is ignored.
	 */
	private SipCoreEvent.RegistrationState _mUAState = SipCoreEvent.RegistrationState.RegistrationNone;
	
	//外部事件接口
	public ASipCenter ()
	{
		// The listener is registered once per ASipCenter, and instance() keeps a single one, so
		// engine events go to whichever web view was set last.
		_mSipCtrl.RegisterEvent(new SipPhoneCtrl.IEvent() {
			@Override
			public void onRegistrationStateChanged(SipCoreEvent.RegistrationState state,
					String message) {
				// A repeat of the current state changes nothing, and the page is not told again.
				if (_mUAState == state)
					return;
				_mUAState = state;
				
				Log.e(_tag, state.toString());
				
				if (state == SipCoreEvent.RegistrationState.RegistrationNone
						|| state == SipCoreEvent.RegistrationState.RegistrationFailed)
				{
					// None and Failed both shut the engine down before the page hears
					// OnLoginFailure.
					_mSipCtrl.UnInitial();
					InvokeJsFunction(ASipAssist.ASipEvent.Event_OnLoginFailure,
							"");
					return;
				}
				
				if (state == SipCoreEvent.RegistrationState.RegistrationCleared)
				{
					InvokeJsFunction(ASipAssist.ASipEvent.Event_OnLogoutSuccess,
							"");
				}
				else if (state == SipCoreEvent.RegistrationState.RegistrationOk)
				{
					InvokeJsFunction(ASipAssist.ASipEvent.Event_OnLoginSuccess,
							"");
				}
			}

			@Override
			public void onCallStateChanged(SipCoreCall call,
					SipCoreEvent.CallState state, String message) {
				if (state == SipCoreEvent.CallState.IncomingReceived)
				{				
					// The call is kept only for incoming calls and outgoing ringing. A null call
					// stops here without telling the page.
					_mCall = call;
					if (_mCall == null)
						return;

					// The number goes through GetJSString so it arrives as a quoted, escaped
					// JavaScript string; for example, 8001 becomes "8001".
					InvokeJsFunction(ASipAssist.ASipEvent.Event_OnRing,
							GetJSString(call.sNum));
					
					//唤醒电话窗口
					if (_callBackEvent != null)
						_callBackEvent.WakeUpApp();
				}
				else if (state == SipCoreEvent.CallState.OutgoingRinging)
				{
					_mCall = call;
					if (_mCall == null)
						return;

					InvokeJsFunction(ASipAssist.ASipEvent.Event_OnOrigated,
							GetJSString(call.sNum));
				}
				else if (state == SipCoreEvent.CallState.Error)
				{
					// The code is passed unquoted, so it reaches the handler as a number; for
					// example, nCode 486 gives handler(486).
					InvokeJsFunction(ASipAssist.ASipEvent.Event_OnError,
							String.format("%d", call.nCode));
				}
				else if (state == SipCoreEvent.CallState.CallEnd
						|| state == SipCoreEvent.CallState.Error
						|| state == SipCoreEvent.CallState.CallReleased)
				{
					// CallEnd and CallReleased both report OnDisconnected with no argument.
					InvokeJsFunction(ASipAssist.ASipEvent.Event_OnDisconnected,
							"");
				}
				else if (state == SipCoreEvent.CallState.Connected)
				{
					InvokeJsFunction(ASipAssist.ASipEvent.Event_OnConnected,
							"");
				}
			}

			@Override
			public void onMediaStatics(
					com.bravezo.siphone.core.SipCoreEvent.VedioInfo info) {
				
			}

			@Override
			public void onMessage(int nType, String str) {
				// Type and text are joined with a pipe inside one quoted string; for example, type
				// 2 and "hi" give "2|hi".
				InvokeJsFunction(ASipAssist.ASipEvent.Event_OnMessage,
						GetJSString(String.format("%d|%s", nType, str)));
			}

			@Override
			public void onDebugEvent(String strType, String strMsg) {
				
			}

			@Override
			public void onMediaConsultation(String strType, String strValue) {
				// Uses the same pipe-joined, quoted form as onMessage; for example, "audio" and
				// "on" give "audio|on".
				InvokeJsFunction(ASipAssist.ASipEvent.Event_OnMediaConsultation,
						GetJSString(String.format("%s|%s", strType, strValue)));
			}
		});
		
		//唤醒App
		_mSipCtrl.SetWakeUpApp(true);
	}
	
	//日志标签
	static String _tag = "ASipCenter";
	
	//对象实例
	public final static ASipCenter instance () {
		// The instance is created on the first call and reused afterwards. Its constructor
		// registers the engine listener, so that happens only once.
		if (instance == null) {
			instance = new ASipCenter();
		}
		
		return instance;
	}
	
	//注册HTML事件触发入口
	public void SetWebView (SipPhoneWebView view, Context context)
	{
		// This context is what Initial later passes to the engine.
		_webView = view;
		_mainView = context;
	}
	
	//注册CALL BACK事件入口
	public void SetEventEntrance (SipPhoneWebView.IEvent event)
	{
		_callBackEvent = event;
	}
	
	//外部设置
	public void SetAttribute (String strName, String strValue)
	{
		// The name becomes an ASipMethod code. Any name that matches no case here, including
		// action names, is ignored.
		int nIndex = _oAppAssist._oMethodVector.GetIndexValueByKey(strName);
		switch (nIndex) {
		case ASipAssist.ASipMethod.Attribute_Server: //设置SIP服务器
			_mSipCtrl.SetServer(strValue);
			break;
		case ASipAssist.ASipMethod.Attribute_Domain: //设置SIP服务器域名
			_mSipCtrl.SetDomain(strValue);
			break;
		case ASipAssist.ASipMethod.Attribute_Number: //获取电话号码
			_mSipCtrl.SetNumber(strValue);
			break;
		case ASipAssist.ASipMethod.Attribute_PassWord: //用户密码
			_mSipCtrl.SetPassWord(strValue);
			break;
		case ASipAssist.ASipMethod.Attribute_AuthName: //认证名称
			_mSipCtrl.SetAuthName(strValue);
			break;
		case ASipAssist.ASipMethod.Attribute_AuthType: //认证类型
			// Numeric attributes go through StringToInt, so text that does not parse is set as 0.
			_mSipCtrl.SetAuthType(ASipAssist.StringToInt(strValue));
			break;
		case ASipAssist.ASipMethod.Attribute_ServerPort: //服务端口
			_mSipCtrl.SetServerPort(ASipAssist.StringToInt(strValue));
			break;
		case ASipAssist.ASipMethod.Attribute_MeidaType: //音频格式
			// MeidaType is accepted but has no effect.
			break;
		case ASipAssist.ASipMethod.Attribute_TraceFlag: //日志跟踪级别
			_mSipCtrl.SetTraceFlag(ASipAssist.StringToInt(strValue));
			break;
		case ASipAssist.ASipMethod.Attribute_SipService: //启用传送服务
			// Only the exact text "1" turns the flag on; "true" or "yes" turn it off.
			_mSipCtrl.SetSipService(ASipAssist.StringToInt(strValue) == 1? true: false);
			break;
		case ASipAssist.ASipMethod.Attribute_LogFileEnable: //开启日志
			_mSipCtrl.SetFileFlag(ASipAssist.StringToInt(strValue));
			break;
		case ASipAssist.ASipMethod.Attribute_AutoRegister: //自动注册
			_mSipCtrl.SetAutoRegister(ASipAssist.StringToInt(strValue) == 1? true: false);
			break;
		case ASipAssist.ASipMethod.Attribute_DefaultCodec: //默认编码类型
			_mSipCtrl.SetDefaultCodec(ASipAssist.StringToInt(strValue));
			break;
		case ASipAssist.ASipMethod.Attribute_DefaultVCodec: //默认视频编码类型
			_mSipCtrl.SetDefaultVCodec(ASipAssist.StringToInt(strValue));
			break;
		case ASipAssist.ASipMethod.Attribute_SurpportVedio: //是否支持视频
			_mSipCtrl.SetSurpportVedio(ASipAssist.StringToInt(strValue) == 1? true: false);
			break;
		}
	}
	
	public String GetAttribute (String strName)
	{
		String strRet = "";
		// Only the attributes from Server to SipService are readable. Any other name returns "".
		int nIndex = _oAppAssist._oMethodVector.GetIndexValueByKey(strName);
		switch (nIndex) {
		case ASipAssist.ASipMethod.Attribute_Server: //设置SIP服务器
			strRet = _mSipCtrl.GetServer();
			break;
		case ASipAssist.ASipMethod.Attribute_Domain: //设置SIP服务器域名
			strRet = _mSipCtrl.GetDomain();
			break;
		case ASipAssist.ASipMethod.Attribute_Number: //获取电话号码
			strRet = _mSipCtrl.GetNumber();
			break;
		case ASipAssist.ASipMethod.Attribute_PassWord: //用户密码
			strRet = _mSipCtrl.GetPassWord();
			break;
		case ASipAssist.ASipMethod.Attribute_AuthName: //认证名称
			strRet = _mSipCtrl.GetAuthName();
			break;
		case ASipAssist.ASipMethod.Attribute_AuthType: //认证类型
			strRet = String.format("%d", _mSipCtrl.GetAuthType());
			break;
		case ASipAssist.ASipMethod.Attribute_ServerPort: //服务端口
			strRet = String.format("%d", _mSipCtrl.GetServerPort());
			break;
		case ASipAssist.ASipMethod.Attribute_MeidaType: //音频格式
			break;
		case ASipAssist.ASipMethod.Attribute_TraceFlag: //日志跟踪级别
			strRet = String.format("%d", _mSipCtrl.GetTraceFlag());
			break;
		case ASipAssist.ASipMethod.Attribute_SipService: //启用传送服务
			// The flag is returned as "1" or "0", the same form SetAttribute accepts.
			strRet = String.format("%d", _mSipCtrl.GetSipService() ? 1 : 0);
			break;
		}
		
		return strRet;
	}
	
	//方法调用
	public String InvokeResultMethod (String strMethodName, String strParam)
	{
		// Only GetVersion returns a value; every other name returns "".
		String strRet = "";
		//查询索引
		int nIndex = _oAppAssist._oMethodVector.GetIndexValueByKey(strMethodName);
		_oParam.Init(strParam);
		switch (nIndex) {
		case ASipAssist.ASipMethod.Method_GetVersion: //获取版本
			strRet = _mSipCtrl.GetVersion();
			break;
		}
		
		return strRet;
	}
	
	public	void InvokeMethod (String strMethodName, String strParam)
	{
		//查询索引
		int nIndex = _oAppAssist._oMethodVector.GetIndexValueByKey(strMethodName);
		_oParam.Init(strParam);
		switch (nIndex) {
		case ASipAssist.ASipMethod.Method_Initial: //初始化交换机
			// Passes the context from SetWebView, which is null until that has been called.
			_mSipCtrl.Initial(_mainView);
			break;
		case ASipAssist.ASipMethod.Method_UnInitial: //下线交换机
			_mSipCtrl.UnInitial();
			break;
		// Replays the engine's current state to the page. Nothing is sent unless the engine is
		// registered. Then OnLoginSuccess fires, followed by OnRing, OnOrigated or OnConnected
		// when a call is in that state. For example, registered with a call Connected fires
		// OnLoginSuccess and then OnConnected.
		case ASipAssist.ASipMethod.Method_GetCoreStatus: //获取核心状态
			//返回当前的状态值
			SipCoreCall oCall = _mSipCtrl.GetSipCall();
			//判断状态
			if (oCall.regState == SipCoreEvent.RegistrationState.RegistrationOk)
			{
				InvokeJsFunction(ASipAssist.ASipEvent.Event_OnLoginSuccess,
							"");
				//判断电话方
				if (oCall.callState == SipCoreEvent.CallState.IncomingReceived)
				{
					InvokeJsFunction(ASipAssist.ASipEvent.Event_OnRing,
							GetJSString(oCall.sNum));
				}
				else if (oCall.callState == SipCoreEvent.CallState.OutgoingProgress || oCall.callState == SipCoreEvent.CallState.OutgoingRinging)
				{
					InvokeJsFunction(ASipAssist.ASipEvent.Event_OnOrigated,
							GetJSString(oCall.sNum));
				}
				else if (oCall.callState == SipCoreEvent.CallState.Connected)
				{
					InvokeJsFunction(ASipAssist.ASipEvent.Event_OnConnected,
							"");
				}
			}
			break;
		case ASipAssist.ASipMethod.Method_RegisterPA: //注册分机
			_mSipCtrl.Register();
			break;
		case ASipAssist.ASipMethod.Method_ReleasePA: //注销分机
			_mSipCtrl.UnRegister();
			break;
		case ASipAssist.ASipMethod.Method_Pickup: //接听电话
			_mSipCtrl.Answer();
			break;
		case ASipAssist.ASipMethod.Method_Reject: //拒绝接听电话
		// Rejecting a ringing call and hanging up use the same engine call.
		case ASipAssist.ASipMethod.Method_Disconnect: //挂机
			_mSipCtrl.Disconnect();
			break;
		case ASipAssist.ASipMethod.Method_DoCall: //分机外呼
			// A bare number gets the server appended as its domain; for example, "8001" with
			// server "host" dials "8001@host". A name that already contains "@" is dialled as
			// given, and an empty argument dials "@host".
			String strName = _oParam.GetStringByIndex(0, "");
			//检测有没有域名分隔标记
			if (strName.indexOf("@") < 0)
				strName = strName + "@" + _mSipCtrl.GetServer();
			
			_mSipCtrl.DoCall(strName, "");
			break;
		case ASipAssist.ASipMethod.Method_SendDTMF: //发送DTMF号
			// Sends the first field as the digit code; for example, "5" sends 5, and text that is
			// not an int sends 0.
			_mSipCtrl.SendDtmf(_oParam.GetIntByIndex(0, 0));
			break;
		}
	}
	
	//事件注册
	public void ReigsterEvent (String strName, String strFunc)
	{
		// Stores strFunc as the function to call when event strName fires.
		_oAppAssist._oEventVector.SetItemValue(strName, strFunc, -1);
	}
	
	/*
	 * 系统辅助内部接口
	*/
	private String GetJSString (String strString)
	{
		return GetJSString (strString, true);
	}
	
	private String GetJSString (String strString, boolean bCheckFormat)
	{
		// Wraps the text in double quotes, escaping it first unless bCheckFormat is false.
		if (bCheckFormat)
			return String.format("\"%s\"", GetValidFormatString(strString));
		else
			return String.format("\"%s\"", strString);
	}
	
	private String GetValidFormatString (String strString)
	{
		// Backslashes are doubled first so the escapes added next are not doubled again. CR, LF,
		// U+2028 and U+2029 become escapes because each would end a JavaScript string literal.
		// Double quotes become single quotes, so a"b followed by a newline becomes a'b\n.
		return strString.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029").replaceAll("\"", "'");
	}
	
	//执行JavaScript语句
	private void InvokeJsFunction (int nIndex, String strParam)
	{
		//提取事件集合中的方法指针
		String strFunc = _oAppAssist._oEventVector.GetFunValueByIndex(nIndex);
		//判断没有值，直接返回
		if ("".equals(strFunc))
			return;
		
		/**
		 * 加括号
		 */
		if (_webView != null)
			_webView.ExecuteJs(strFunc + "(" + strParam + ")");
	}
	
	//参数设置
	private void SetConfigString (Context context, String key, String value)
	{
		// commit writes the change to storage before returning.
		SharedPreferences.Editor conf = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		conf.putString(key, value);
		conf.commit();
	}

	private String GetConfigString (Context context, String key,
			String defaultValue)
	{
		String value = defaultValue;
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		// If the key holds a non-string value, getString throws ClassCastException and the default
		// is returned.
		try {
			value = pref.getString(key, defaultValue);
		} catch (ClassCastException e) {
		}

		return value;
	}
}

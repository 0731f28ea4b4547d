/*
 * Maps the names a web page uses to integer codes. ASipEvent numbers the callbacks sent to the
 * page, and ASipMethod numbers the attributes (0 to 14) and the actions (50 to 53, 60 to 66, 200)
 * the page may call. The two vectors fill a CEnumVector with each name, an empty second field and
 * its code, and each ASipAssist instance holds one of each for lookup. sParam splits a delimited
 * argument string into fields and reads them by position with fallbacks. StringToInt parses text
 * to an int with 0 as its fallback.
 */
package com.bravezo.siphone.web;

import java.util.ArrayList;
import java.util.List;

//单体辅助类
public class ASipAssist {
	/**
	 * Codes 0 to 10 for the callbacks raised towards the page. Each matches one name added in
	 * ASipJavaScriptEventVector, and the same number is the index used when an event fires.
	 */
	public class ASipEvent {
		public final static int Event_OnRing = 0; //回调-OnRing
		public final static int Event_OnOrigated = 1; //回调-OnOrigated
		public final static int Event_OnDisconnected = 2; //回调-OnDisconnected
		public final static int Event_OnConnected = 3; //回调-OnConnected
		public final static int Event_OnError = 4; //回调-OnError
		public final static int Event_OnLoginSuccess = 5; //回调-OnLoginSuccess
		public final static int Event_OnLoginFailure = 6; //回调-OnLoginFailure
		public final static int Event_OnLogoutSuccess = 7; //回调-OnLogoutSuccess
		public final static int Event_OnDebug = 8; //回调-OnDebug
		public final static int Event_OnMessage = 9; //回调-OnMessage
		public final static int Event_OnMediaConsultation = 10; //回调-OnMediaConsultation
	}
	
	public class ASipJavaScriptEventVector extends CEnumVector {
		public ASipJavaScriptEventVector()
		{
			// Leaves the vector as it is when it already holds items, so the entries below are not
			// added a second time.
			if (GetItemSize() > 0)
				return;
			
			// Each entry starts with an empty second field, so until a page registers a function
			// for the event there is nothing to call.
			AddItem("OnRing", "", ASipEvent.Event_OnRing);
			
			AddItem("OnOrigated", "", ASipEvent.Event_OnOrigated);
			
			AddItem("OnDisconnected", "", ASipEvent.Event_OnDisconnected);
			
			AddItem("OnConnected", "", ASipEvent.Event_OnConnected);
			
			AddItem("OnError", "", ASipEvent.Event_OnError);
			
			AddItem("OnLoginSuccess", "", ASipEvent.Event_OnLoginSuccess);
			
			AddItem("OnLoginFailure", "", ASipEvent.Event_OnLoginFailure);
			
			AddItem("OnLogoutSuccess", "", ASipEvent.Event_OnLogoutSuccess);
			
			AddItem("OnDebug", "", ASipEvent.Event_OnDebug);
			
			AddItem("OnMessage", "", ASipEvent.Event_OnMessage);
			
			AddItem("OnMediaConsultation", "", ASipEvent.Event_OnMediaConsultation);
		}
	}
	
	/**
	 * Attributes and actions share one number space, so codes must stay unique across both groups,
	 * and any new code has to avoid the ones already in use.
	 */
	public class ASipMethod {
		//属性接口
		//设置SIP服务器
		public final static int Attribute_Server = 0;
		//设置SIP服务器域名
		public final static int Attribute_Domain = 1;
		//获取电话号码
		public final static int Attribute_Number = 2;
		//用户密码
		public final static int Attribute_PassWord = 3;
		//认证名称
		public final static int Attribute_AuthName = 4;
		//认证类型
		public final static int Attribute_AuthType = 5;
		//服务端口
		public final static int Attribute_ServerPort = 6;
		//音频格式
		public final static int Attribute_MeidaType = 7;
		//日志跟踪级别
		public final static int Attribute_TraceFlag = 8;
		//启用传送服务
		public final static int Attribute_SipService = 9;
		//开启日志
		public final static int Attribute_LogFileEnable = 10;
		//自动注册标志
		public final static int Attribute_AutoRegister = 11;
		//默认编码类型
		public final static int Attribute_DefaultCodec = 12;
		//默认视频编码类型
		public final static int Attribute_DefaultVCodec = 13;
		//是否支持视频
		public final static int Attribute_SurpportVedio = 14;
		
		//方法接口
		//初始化交换机
		public final static int Method_Initial = 50;
		//下线交换机
		public final static int Method_UnInitial = 51;
		//获取版本
		public final static int Method_GetVersion = 52;
		//获取核心状态
		public final static int Method_GetCoreStatus = 53;
		//注册分机
		public final static int Method_RegisterPA = 60;
		//注销分机
		public final static int Method_ReleasePA = 61;
		//接听电话
		public final static int Method_Pickup = 62;
		//拒绝接听电话
		public final static int Method_Reject = 63;
		//挂机
		public final static int Method_Disconnect = 64;
		//电话外呼
		public final static int Method_DoCall = 65;
		//发送DTMF号
		public final static int Method_SendDTMF = 66;
		
		//退出App
		public final static int Method_ExitApp = 200;
	}
	
	/**
	 * Builds the table ASipCenter uses to turn a name sent from the page into an ASipMethod code.
	 * Names are added exactly as spelled here, including MeidaType and SurpportVedio.
	 */
	public class ASipJavaScriptMethodVector extends CEnumVector {
		public ASipJavaScriptMethodVector()
		{
			if (GetItemSize() > 0)
				return;
			
			//属性接口
			//设置SIP服务器
			AddItem("Server", "", ASipMethod.Attribute_Server);
			//设置SIP服务器域名
			AddItem("Domain", "", ASipMethod.Attribute_Domain);
			//获取电话号码
			AddItem("Number", "", ASipMethod.Attribute_Number);
			//用户密码
			AddItem("PassWord", "", ASipMethod.Attribute_PassWord);
			//认证名称
			AddItem("AuthName", "", ASipMethod.Attribute_AuthName);
			//认证类型
			AddItem("AuthType", "", ASipMethod.Attribute_AuthType);
			//服务端口
			AddItem("ServerPort", "", ASipMethod.Attribute_ServerPort);
			//音频格式
			AddItem("MeidaType", "", ASipMethod.Attribute_MeidaType);
			//日志跟踪级别
			AddItem("TraceFlag", "", ASipMethod.Attribute_TraceFlag);
			//启用传送服务
			AddItem("SipService", "", ASipMethod.Attribute_SipService);
			//开启日志
			AddItem("LogFileEnable", "", ASipMethod.Attribute_LogFileEnable);
			//自动注册标志
			AddItem("AutoRegister", "", ASipMethod.Attribute_AutoRegister);
			//默认编码类型
			AddItem("DefaultCodec", "", ASipMethod.Attribute_DefaultCodec);
			//默认视频编码类型
			AddItem("DefaultVCodec", "", ASipMethod.Attribute_DefaultVCodec);
			//是否支持视频
			AddItem("SurpportVedio", "", ASipMethod.Attribute_SurpportVedio);
			
			//方法接口
			//初始化交换机
			AddItem("Initial", "", ASipMethod.Method_Initial);
			//下线交换机
			AddItem("UnInitial", "", ASipMethod.Method_UnInitial);
			//获取版本
			AddItem("GetVersion", "", ASipMethod.Method_GetVersion);
			//获取核心状态
			AddItem("GetCoreStatus", "", ASipMethod.Method_GetCoreStatus);
			//注册分机
			AddItem("RegisterPA", "", ASipMethod.Method_RegisterPA);
			//注销分机
			AddItem("ReleasePA", "", ASipMethod.Method_ReleasePA);
			//接听电话
			AddItem("Pickup", "", ASipMethod.Method_Pickup);
			//拒绝接听电话
			AddItem("Reject", "", ASipMethod.Method_Reject);
			//挂机
			AddItem("Disconnect", "", ASipMethod.Method_Disconnect);
			//电话外呼
			AddItem("DoCall", "", ASipMethod.Method_DoCall);
			//发送DTMF号
			AddItem("SendDTMF", "", ASipMethod.Method_SendDTMF);
			
			//退出app
			AddItem("ExitApp", "", ASipMethod.Method_ExitApp);
		}
	}
	
	//属性收集
	public ASipJavaScriptMethodVector _oMethodVector = new ASipJavaScriptMethodVector();
	/**
	 * Holds the page's function name for each event. ASipCenter writes to it when a page registers
	 * a handler and reads it by event code when a callback fires.
	 */
	public ASipJavaScriptEventVector _oEventVector = new ASipJavaScriptEventVector();
	
	//辅助函数
	//参数处理类
	//|分隔出来的字符串
	public static class sParam {
		/**
		 * Fields of the latest string passed to Init, in order. Init replaces them, so a shared
		 * instance holds only the most recent call's arguments.
		 */
		List<String> _arrData = new ArrayList<String>();
		/**
		 * This is a regular expression, so a literal pipe must be passed escaped, as "\\|".
		 */
		String _strOp = "";
		
		//分隔符设置
		public sParam (String strOp)
		{
			_strOp = strOp;
		}
		
		//初始化
		public void Init (String str)
		{
			// String.split drops trailing empty fields, so "8001||" gives one field and "" gives
			// one empty field. A null string throws here.
			String [] arrString = str.split(_strOp);
			_arrData.clear();
			for (int i = 0;i < arrString.length;i ++)
				_arrData.add(arrString[i]);
		}
		
		//按索引取值
		public int GetIntByIndex (int nIndex, int nDefault)
		{
			// An out-of-range index returns the fallback; for example, index 2 on ["8001","x"]
			// yields nDefault.
			if (nIndex < 0 || nIndex >= _arrData.size())
				return nDefault;
			
			// Text that is not a plain decimal int also yields the fallback: "5" gives 5, while
			// "#" or " 5" gives nDefault.
			try {
				return Integer.parseInt(_arrData.get(nIndex));
			}
			catch (NumberFormatException e) {
				return nDefault;
			}
		}
		
		/**
		 * Same as the two-argument form, with "" as the fallback.
		 */
		public String GetStringByIndex (int nIndex)
		{
			return GetStringByIndex(nIndex, "");
		}
		
		public String GetStringByIndex (int nIndex, String strDefault)
		{
			if (nIndex < 0 || nIndex >= _arrData.size())
				return strDefault;
			
			return _arrData.get(nIndex);
		}
	}
	
	/**
	 * Returns 0 on any parse failure, including null or "abc", so a bad value and a real 0 give
	 * the same result.
	 */
	public static int StringToInt (String str)
	{
		try {
			return Integer.parseInt(str);
		}
		catch (Exception e) {
			return 0;
		}
	}
}

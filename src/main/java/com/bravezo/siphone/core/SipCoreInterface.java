/*
 * Binds Java to the cinsipcore native library: a static initializer loads it once, and each
 * instance creates one native core through newCinSipCore and keeps its address in _nativePtr. If
 * loading failed, the constructor leaves _nativePtr at 0, which SipCoreImpl treats as "no core" on
 * every call. Release deletes the core and zeroes the pointer. The other members are native
 * declarations for lifecycle, session control, settings and inputs fed back into the core.
 */
package com.bravezo.siphone.core;

import android.util.Log;

public class SipCoreInterface {
	
	/**
	 * 0 means no core: loading failed, newCinSipCore returned 0, or Release ran.
	 */
	private long  _nativePtr = 0;
	
	/**
	 * Evaluated once at class initialization, before any constructor runs, and never retried.
	 */
	public static boolean _loadlib = loadOptionalLibrary("cinsipcore");
			
	public  SipCoreInterface(SipCoreListener _sipCoreListener,int timerType) {
		
		// Without the library any native call throws UnsatisfiedLinkError, so the constructor
		// returns before touching one.
		if(_loadlib!=true) {
			SipCoreUtils.log(Log.INFO, "sipcore-android", "load library [libcinsipcore.so] failure");
			return;
		}
		
		// Debug level is set before the core exists; timerType arrives already reduced to 0 or 1
		// by SipCoreImpl, and the listener is handed to the native side.
		setDebug(3);
		
		_nativePtr = newCinSipCore(_sipCoreListener,timerType);
	}
	
	public void Release() {
		
		if(_nativePtr==0)  return;
		deleteCinSipCore(_nativePtr);
		// Zeroing makes repeat calls return at the check above.
		_nativePtr = 0;
		
	}
	
	public  long getSipCorePtr() { return _nativePtr;}
	
	/**
	 * Dumps JVM and OS system properties to the error log under tag javaen.
	 */
	static void DisplayEnvirement() {
		
		Log.e("javaen", "-------------");
	    Log.e("javaen", System.getProperty("java.library.path"));
	    Log.e("javaen", "Java run version :/n"+System.getProperty("java.version"));
	    Log.e("javaen", "Java java.vendor:/n"+System.getProperty("java.vendor"));
	    Log.e("javaen", "Java java.vendor.url:/n"+System.getProperty("java.vendor.url"));
	    Log.e("javaen", "Java java.home:/n"+System.getProperty("java.home"));
	    Log.e("javaen", "Java java.vm.specification.version:/n"+System.getProperty("java.vm.specification.version"));
	    Log.e("javaen", "Java java.class.version:/n"+System.getProperty("java.class.version"));
	    Log.e("javaen", "Java java.class.path/n"+System.getProperty("java.class.path"));
	    Log.e("javaen", "java.library.path:/"+System.getProperty("java.library.path"));
	    Log.e("javaen", "java.io.tmpdir:/n"+System.getProperty("java.io.tmpdir"));
	    Log.e("javaen", "java.compiler:/n"+System.getProperty("java.compiler"));
	    Log.e("javaen", "java.ext.dirs:/n"+System.getProperty("java.ext.dirs"));
	    Log.e("javaen", "os.name:/n"+System.getProperty("os.name"));
	    Log.e("javaen", "os.arch:/n"+System.getProperty("os.arch"));
	    Log.e("javaen", "os.version:/n"+System.getProperty("os.version"));
	    Log.e("javaen", "file.separator:/n"+System.getProperty("file.separator"));
	    Log.e("javaen", "path.separator:/n"+System.getProperty("path.separator"));
	    Log.e("javaen", "line.separator:/n"+System.getProperty("line.separator"));
	    Log.e("javaen", "user.name:/n"+System.getProperty("user.name"));
	    Log.e("javaen", "user.home:/n"+System.getProperty("user.home"));
	    Log.e("javaen", "user.dir:/n"+System.getProperty("user.dir"));
	    Log.e("javaen", "-------------");
	    
	}
	
	/**
	 * Catching Throwable lets a missing or incompatible .so be logged and reported as false
	 * instead of failing class initialization.
	 */
	private static boolean loadOptionalLibrary(String name) {
		
		try {
			System.loadLibrary(name);
			return true;
		}
		catch (Throwable e) {
			Log.e("sipcoreInterface", String.format("Unable to load lib [%s] %s",name,e.getMessage()));
		}
		
		return false;
		
	}
	

	/**
	 * Only these lifecycle calls take the core address as coreId; the session and setting methods
	 * below take no pointer from Java.
	 */
	public native long newCinSipCore(SipCoreListener _sipCoreListener,int timerType);
	public native int  deleteCinSipCore(long coreId);
	public native int  initial(long coreId);
	public native int  ShutDown(); 
	public native void iterate(long coreId);
	
	//会话相关函数
	public native int Login();
	public  native int Logout();
	public  native int Reject(String strUrl);	
	/**
	 * Returns the new session's id, which SipCoreImpl keeps as its current id.
	 */
	public native String CreateSession(String strUrl,String strCaller);
	public native String GetCurrentSession();
	public native int    SetCurrentSession(String strUrl);
	public native int    RemoveSession(String strUrl);
	public native int    Answer(String strUrl);	
	public native int    Share(String strUrl,String strSendId);
	public native int    Hold(String strUrl);
	public native int    SendDTMF(String strUrl,int nChar);
	public native int    Terminate(String strUrl);
	public native int    SendMessage(String strUrl,String strMsg);
	public native String GetSessionDestURL(String strUrl);
	public native int GetSessionType(String strUrl);
	public native int GetSessionCount();
	public native int GetSessionStatus(String strUrl);
	public native String GetSpKey(String id,String strKey);
		
	/**
	 * setSurpportVedio receives 1 or 0 from a boolean; setMediaType receives 0, 1 or 2 for RTP,
	 * WebRTC or Agora voice, as mapped in SipCoreImpl.
	 */
	public native void setServer(String ip);
	public native void setUserAccount(String userAccount);
	public native void setUserURI(String userUri);
	public native void setUserPassword(String passWord);
	public native void setDomain(String domian);	
	public native void setStreamType(int streamType);
	public native void setDefaultCodec(int nCodec);
	public native void setDefaultVCodec(int nCodec);
	public native void setDefaultIP(String strIP);
	public native void setSurpportCodec(String strCodec);
	public native void setSurpportVCodec(String strCodec);
	public native void setVedioFormat(int nFormat);
	public native void setFrameRate(int nFrameRate);
	public native void setBandWidth(int nBandWidth);
	public native void setMaxMediaPort(int nPort);
	public native void setMinMediaPort(int nPort);
	public native void setRingVox(int nVox);
	public native void setDebug(int nLevel);
	public native void setSessionMaxCount(int nCount);
	public native void setRegistRouteType(int nRouteType);
	public native void setAuthName(String strName);
	public native void setExpires(int Expires);
	public native void setTransport(int nTransport);
	public native void setClientStatus(int nStatus);
	public native void setHeartBeatInterval(int nInterval);
	public native void setHeartBeatType(int nType);
	public native void setEnableStun(int nEnable);
 	public native void setStunServer(String strIP);
 	public native void setServiceKey(String strKey);
 	public native void setRouteKey(String strKey);
 	public native void setSipEncryptType(int nEncryptType);
 	public native void setAuthType(int nAuthType);
 	public native void setSurpportVedio(int nVedio); 
 	public native void setMediaType(int nVoiceType); 
 	public native void setXPath(String strXPath); 
	public native void setSocketMode(int nMode); //0: UdpSocket;1:Tcp-Socket

	/**
	 * Responses are keyed by call id; received WebSocket data arrives with its length.
	 */
	public native void SetAgoraVoiceResponse(String nCallId,String info);
	public native void SetWebRtcResponse(String nCallId,String info);
	public native void SetWebSocketStatus(int nStatus,String strErrInfo);
	public native void SetWebSocketRecv(String strRecvData,int nRecvLen);
		
}

/*
 * Callbacks that SipCoreImpl passes through SipCoreInterface to newCinSipCore, reporting client
 * status, session progress and end, errors, messages, media reports and logs.
 */
package com.bravezo.siphone.core;

public interface SipCoreListener {
	
	void   OnClientStatusChangeEvent(int status);
	void   OnSessionConnectedEvent(String strInfo,String reserve);
	void   OnSessionOrigateEvent(String strInfo,String reserve);
	void   OnSessionRingEvent(String strInfo,String reserve);
	void   OnSessionEndEvent(String callId,int status,String reason);
	void   OnErrorEvent(String callId,int error,String data);
	void   OnMessageEvent(String from,int msgType,String message);
	void   OnCommonRtpReportEvent(String SessionId,String RtpReport);
	void   OnWebrtcReportEvent(String SessionId,String WebrtcReport);
	void   OnAgoraVoiceReportEvent(String SessionId,String AgoraReport);
	void   OnVoicePlayReportEvent(String input,String result);
	
	
	void   OnDebugEvent(int logsLevel,String info); //日志回调
	
	/**
	 * Outgoing WebSocket traffic uses these callbacks; link status and received data come back
	 * through SetWebSocketStatus and SetWebSocketRecv.
	 */
	void   OnWebSocketSend(String data,int length);
	void   OnWebSocketOpen(String destUrl,int nResult,int type);
	void   OnWebSocketClose(int nErrorCode);
	
	
}

/*
 * Wraps one native SIP core behind a guarded Java API: the constructor creates the core and
 * applies defaults, setConfig and the Set methods push settings, initialize starts it, and the
 * call methods act on a session. Every public method first checks getSipCorePtr() and returns -1,
 * an empty string or nothing when no core exists. Call-control methods share _currentId, filled by
 * DoCall or SetCurrentId. With timerType 1, initialize starts a Java Timer that calls iterate
 * every 100 ms; otherwise the caller pumps sipCoreIterate.
 */
package com.bravezo.siphone.core;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class SipCoreImpl {
	
	private SipCoreInterface       _sipCoreInterface  = null;
	
	/**
	 * Session targeted by Answer, Share, Disconnect, SendDtmf, PlayDtmf, SendMessage and GetSpKey;
	 * Reject takes its own id instead.
	 */
	private String                 _currentId         =  "";
	private Timer                  _mTimer            = null;
	/**
	 * Kept as given, while the native core gets timerType collapsed to 0 or 1; only exactly 1
	 * starts the Java timer, so 2 gives native 1 but no timer.
	 */
	private int                    _timerType         =    0;
	
	public SipCoreImpl(SipCoreListener _mSipCoreInterface,int timerType) {
		
		SipCoreUtils.log(Log.INFO, "sipcore-android", String.format("SipCoreImpl(timetType:%d)\n",timerType));
		
		_sipCoreInterface = new SipCoreInterface(_mSipCoreInterface,timerType!=0 ? 1 : 0);
		_timerType        = timerType;
		
		// A zero pointer means the library did not load or newCinSipCore returned 0; the defaults
		// are then skipped and every later call is a no-op.
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		
		// Defaults until setConfig overrides them: debug 3, heartbeat 45, video support from the
		// shared SipCoreCenter configuration.
		_sipCoreInterface.setDebug(3);
		_sipCoreInterface.setHeartBeatInterval(45);
		_sipCoreInterface.setSurpportVedio(SipCoreCenter.instance().GetSipConfig().getSurpportVedio() ? 1 : 0);
				
	}
	
	public int GetRealTimeType() {  return _timerType; }

	public void SetCurrentId(String id) {  _currentId = id; }
	
	public void Release() {
		
		// Runs even without a core, so no further ticks are scheduled; SipCoreInterface.Release
		// then zeroes the pointer, making a second Release return early.
		stopTimerIterate(); //停止定时器调度
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		_sipCoreInterface.setDebug(0);
		_sipCoreInterface.Release();
		
	}
			
	private void startTimerIterate() {
		
		if(_timerType!=1) return;
		if(_mTimer != null) return;
		
		TimerTask mTimerTask = new TimerTask() {			
			@Override
			public void run() {
				// Runs on the Timer's own thread and rechecks the pointer each tick.
				if(_sipCoreInterface.getSipCorePtr()==0) return;
				_sipCoreInterface.iterate(_sipCoreInterface.getSipCorePtr());
			}
		};
		
		// A cancelled Timer cannot be rescheduled, so each start builds a new one; delay 0 and
		// period 100 ms fire the first iterate at once, then about ten per second.
		_mTimer  =   new Timer("cinsipcore scheduler");
		_mTimer.schedule(mTimerTask, 0, 100);		
	}
	
	private void stopTimerIterate() {
		
		if(_mTimer==null) return;
		try {
			_mTimer.cancel();
		}catch(RuntimeException e) {
			e.printStackTrace();
		}
		// Cleared even if cancel threw, so a later start can create a fresh timer.
		_mTimer = null;
		
	}


	public void setConfig(SipCoreConfig config) {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		
		// Server "pbx" with port 5060 gives "pbx:5060"; the URI pairs the number with the server,
		// not the domain, e.g. "1001@pbx".
		_sipCoreInterface.setServer(String.format("%s:%d", config.getServer(),config.getServerPort()));
		_sipCoreInterface.setDomain(config.getDomain());
		_sipCoreInterface.setUserURI(String.format("%s@%s", config.getNumber(),config.getServer()));
		_sipCoreInterface.setUserPassword(config.getPassWord());
		_sipCoreInterface.setAuthName(config.getAuthName());
		_sipCoreInterface.setAuthType(config.getAuthType());
		_sipCoreInterface.setDebug(config.getTraceFlag());
		_sipCoreInterface.setHeartBeatInterval(config.GetSipHeartBeatInterval());
		_sipCoreInterface.setHeartBeatType(config.GetSipHeartBeatType());
		
		_sipCoreInterface.setDefaultCodec(config.getDefaultCodec());
		_sipCoreInterface.setDefaultVCodec(config.getDefaultVCodec());
		_sipCoreInterface.setSurpportCodec(config.getSurpportCodecs());
		_sipCoreInterface.setDefaultIP(config.getDefaultIP());
		_sipCoreInterface.setServiceKey(config.getServiceKey());
		_sipCoreInterface.setRouteKey(config.getRouteKey());
		_sipCoreInterface.setSipEncryptType(config.getSipEncryptType());
		_sipCoreInterface.setSurpportVedio(config.getSurpportVedio() ? 1 : 0);
		_sipCoreInterface.setXPath(config.getXPath());		
		// Only UDP maps to 0; every other transfer mode becomes 1.
		_sipCoreInterface.setSocketMode(config.getSocketTransferMode() == SipCoreEvent.TransferMode.TransferMode_Udp ? 0 : 1);
		
		// RTPVoice, WebrtcVoice and AgoraVoice map to 0, 1 and 2; any other type leaves the native
		// setting unchanged.
		if(config.getMeidaType()==SipCoreEvent.MediaType.RTPVoice) {
			_sipCoreInterface.setMediaType(0);
		}
		else if(config.getMeidaType()==SipCoreEvent.MediaType.WebrtcVoice) {
			_sipCoreInterface.setMediaType(1);
		}
		else if(config.getMeidaType()==SipCoreEvent.MediaType.AgoraVoice) {
			_sipCoreInterface.setMediaType(2);			
		}
		
	}
						
	public void SetDebugFlag(int flag) {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		_sipCoreInterface.setDebug(flag);
		
	}
	
	public void SetHeartBeatInterval(int interval) {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		_sipCoreInterface.setHeartBeatInterval(interval);
		
	}

	public void SetHeartBeatType(int type)
	{
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		_sipCoreInterface.setHeartBeatType(type);
	}
	
	public void SetSurpportCodec(String codecs)
	{
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		_sipCoreInterface.setSurpportCodec(codecs);
	}
	
	public void SetSurpportVCodec(String codecs)
	{
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		_sipCoreInterface.setSurpportVCodec(codecs);
	}

	public void SetSurpportVedio(boolean enable) {
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		_sipCoreInterface.setSurpportVedio(enable?1:0);
	}

	/**
	 * Must keep the same 0/1/2 mapping as setConfig.
	 */
	public void SetMeidaType(SipCoreEvent.MediaType mediaType) 
	{
		if(_sipCoreInterface.getSipCorePtr()==0) return;

		if(mediaType==SipCoreEvent.MediaType.RTPVoice) 
		{
			_sipCoreInterface.setMediaType(0);
		}
		else if(mediaType==SipCoreEvent.MediaType.WebrtcVoice) 
		{
			_sipCoreInterface.setMediaType(1);
		}
		else if(mediaType==SipCoreEvent.MediaType.AgoraVoice)
		{
			_sipCoreInterface.setMediaType(2);
		}
	}

	public void SetDefaultIP(String str)
	{
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		// An empty address keeps the current default; str must not be null, or isEmpty throws.
		if(str.isEmpty()) 	return;
		_sipCoreInterface.setDefaultIP(str);
	}

	//初始化，timerType为1时启动Java定时器循环调用iterate()
	public int initialize() {
		
		// The timer starts whatever initial returns.
		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		int nResult = _sipCoreInterface.initial(_sipCoreInterface.getSipCorePtr());
		
		startTimerIterate();
		
		return nResult;
	}
	
	//停止定时器并删除native核心
	public int unInitialize() {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		
		// Stopped first so no further scheduled iterate targets the core being deleted.
		stopTimerIterate();
		
		return _sipCoreInterface.deleteCinSipCore(_sipCoreInterface.getSipCorePtr());
	}
	
	/**
	 * Manual pump when timerType is not 1; returns 0 after one iterate.
	 */
	public int sipCoreIterate() {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		_sipCoreInterface.iterate(_sipCoreInterface.getSipCorePtr());
		
		return 0;
	}

	
	public int Register() {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		return  _sipCoreInterface.Login();
		
	}
	
	public int UnRegister() {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		return _sipCoreInterface.Logout();
		
	}
	
	public String DoCall(String Url,String conn) {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return "";
		// Later call methods target this id; without a core, returns "" and leaves _currentId
		// unchanged.
		_currentId = _sipCoreInterface.CreateSession(Url, conn);
		return _currentId;
		
	}
	
	public int  Answer() {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		return _sipCoreInterface.Answer(_currentId);
		
	}
	
	public int  Share(String sendId) 
	{
		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		return _sipCoreInterface.Share(_currentId,sendId);
	}

	public int  Reject(String id) {

		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		// Rejects the session named by id, not _currentId.
		return _sipCoreInterface.Reject(id);
		
	}
	
	public int Disconnect() {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		return _sipCoreInterface.Terminate(_currentId);
		
	}
	
	public int  SendDtmf(int number) {

		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		return _sipCoreInterface.SendDTMF(_currentId, number);
		
	}

	public int  SendMessage(String out) {
	
		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		return _sipCoreInterface.SendMessage(_currentId,out);
		
	}
	
	public String GetSpKey(String strKey) {
	
		if(_sipCoreInterface.getSipCorePtr()==0) return "";
		return _sipCoreInterface.GetSpKey(_currentId, strKey);
		
	}
	
	public int  PlayDtmf(int number) {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return -1;
		return _sipCoreInterface.SendDTMF(_currentId, number);
		
	}

	public void SetAgoraVoiceResponse(String id, String jsonRespInfo) {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		_sipCoreInterface.SetAgoraVoiceResponse(id, jsonRespInfo);
		
	}

	public void SetWebRtcResponse(String id, String spInfo) {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		_sipCoreInterface.SetWebRtcResponse(id, spInfo);
		
	}
	
	/**
	 * Feeds WebSocket link state and received data into the native core.
	 */
	public void SetWebSocketStatus(int linkStatus, String linkMsg) {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		_sipCoreInterface.SetWebSocketStatus(linkStatus, linkMsg);
		
	}

	public void SetWebSocketRecv(String recvData, int dataLength) {
		
		if(_sipCoreInterface.getSipCorePtr()==0) return;
		_sipCoreInterface. SetWebSocketRecv(recvData, dataLength);
		
	}

}

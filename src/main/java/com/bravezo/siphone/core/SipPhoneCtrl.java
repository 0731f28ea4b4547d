/*
 * Wraps the shared SipCoreCenter in an app-facing controller that is normally reached through
 * Instance(). Setters write values into the center's config object, and a few also push the new
 * value to the running core. The constructor installs a SipCoreEvent listener that records the
 * latest registration, call and media states and forwards each event to the IEvent set with
 * RegisterEvent. Call-control methods check those recorded states and pass the request to the core
 * only when the state allows it; otherwise they log and return false, -1 or an empty string.
 * Initial either initialises the core directly or starts SipCoreService and finishes
 * initialisation once the service instance exists.
 */
package com.bravezo.siphone.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.StrictMode;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SipPhoneCtrl {
	/**
	 * Created on the first call to Instance() and returned by every later call.
	 */
	private static SipPhoneCtrl _instance = null;

	/**
	 * Callback surface for the app; each method is called from the matching SipCoreEvent forwarder
	 * installed in the constructor.
	 */
	public interface IEvent {
		void onRegistrationStateChanged(SipCoreEvent.RegistrationState state, String message);
		void onCallStateChanged(SipCoreCall call, SipCoreEvent.CallState state, String message);
		void onMessage(int type, String message);
		void onMediaStatics(SipCoreEvent.VedioInfo videoInfo);
		void onMediaConsultation(String callerid, String data);
		void onDebugEvent(String level, String info);
	};
	/**
	 * Stays null until RegisterEvent is called; every forwarder checks it, so events that arrive
	 * before a listener is registered are dropped, not queued.
	 */
	private IEvent _callBackEvent;
	/**
	 * Created only on the service path of Initial; Handler() binds to the calling thread's Looper,
	 * so OnServiceComplete runs on the thread that called Initial.
	 */
	private Handler _mHandler;

	// Waits until the background service is up, then finishes initialisation on the handler's thread
	private class ServiceStartThread extends Thread {
		public void run() {
			// Polls every 30 ms with no timeout; the loop ends only once
			// SipCoreService.getInstance() returns non-null.
			while (true)
			{
				if (null !=  SipCoreService.getInstance())
				{
					break;
				}
				try
				{
					sleep(30);
				}
				catch (InterruptedException e)
				{
					// Interruption ends the thread with an unchecked exception, so nothing is
					// posted and OnServiceComplete never runs.
					throw new RuntimeException("waiting thread sleep() has been interrupted");
				}
			}
			// Posting moves the core initialisation off this worker and onto the handler's thread.
			_mHandler.post(new Runnable()
			{
				public void run()
				{
					OnServiceComplete();
				}
			});
			_mThread = null;
		}
	};
	private ServiceStartThread _mThread;

	private SipCoreCenter oCenter = null;
	public SipPhoneCtrl() {
		oCenter = SipCoreCenter.instance();
		_callBackEvent = null;
		// Every core event passes through this listener, which updates the recorded states that
		// the call-control methods below check.
		oCenter.SetEventEntrance(new SipCoreEvent() {
			@Override
			public void onRegistrationStateChanged(RegistrationState state, String message) {
				// Repeated notifications of the same registration state are dropped, so the
				// listener sees a state only when it changes.
				if (_mUAState == state) {
					return;
				}
				SipCoreUtils.log(SipCoreUtils.LogLevel.error, "SipPhoneCtrl", String.format("onRegistrationStateChanged(%s)\n", state.toString()));
				if (_callBackEvent != null) {
					_callBackEvent.onRegistrationStateChanged(state,message);
				}
				// Updated after the listener has been called, so UnRegister called from inside
				// onRegistrationStateChanged still sees the previous state.
				_mUAState = state;
				if(state == SipCoreEvent.RegistrationState.RegistrationNone
            	        || state == SipCoreEvent.RegistrationState.RegistrationFailed
            	        || state == SipCoreEvent.RegistrationState.RegistrationCleared){
				}
				else if(state == SipCoreEvent.RegistrationState.RegistrationProgress){
				}
				else if(state == SipCoreEvent.RegistrationState.RegistrationOk){
				}
			}

			@Override
			public void onCallStateChanged(SipCoreCall call, SipCoreEvent.CallState cstate, String message) {
				if (_callBackEvent != null) {
					_callBackEvent.onCallStateChanged(call,cstate,message);
				}
				// Also updated after forwarding; for example, when IncomingReceived arrives and
				// the listener calls Answer() inside its callback, _mCallStatus is still the old
				// value (Idle at first), so Answer returns false.
				_mCallStatus = cstate;
				SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("onCallStateChanged(%s,%s,%s)\n",  cstate.toString(), call.mediaType.toString(), call.mediaState.toString()));
				if (cstate == SipCoreEvent.CallState.IncomingReceived) {
				} else if (cstate == SipCoreEvent.CallState.OutgoingRinging) {
				} else if (cstate == SipCoreEvent.CallState.Connected) {
				} else if (cstate == SipCoreEvent.CallState.CallEnd
					|| cstate == SipCoreEvent.CallState.Error
        			|| cstate == SipCoreEvent.CallState.CallReleased){
				}
			}

			@Override
			public void onMessage(final int type, final String message)
			{
				if (_callBackEvent != null)
				{
					_callBackEvent.onMessage(type, message);
				}
				return;
			}

			@Override
			public void  onMediaStateChanged(SipCoreEvent.MediaState mediaState,String message){
				// Media state is only recorded, not forwarded; it gates Mute, Hold, Resume and
				// SetSpeakMode (audio) and SetVedioPlay and ChangeCamera (video).
				_mMediaStatus = mediaState;
				return;
			}

			@Override
			public void onMediaStatics(SipCoreEvent.VedioInfo videoInfo) {
				if (_callBackEvent != null) {
					_callBackEvent.onMediaStatics(videoInfo);
				}
			}

			@Override
			public void onMediaConsultation(final String callerid, final String data) {
				if (_callBackEvent != null) {
					_callBackEvent.onMediaConsultation(callerid,data);
				}
			}

			@Override
			public void onDebugEvent(String level, String type, String info) {
				if (_callBackEvent != null) {
					// The level argument is discarded; the listener receives the type as its level
					// parameter, followed by the info.
					_callBackEvent.onDebugEvent(type, info);
				}
			}
		});

		// permitAll applies to the thread that constructs this object, so StrictMode does not flag
		// disk or network work done on that thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	/**
	 * The getters and setters from here on read and write the center's config object; only setters
	 * that also call a matching oCenter.Set method reach the running core, while the rest change
	 * only the stored config.
	 */
	public String GetServer() {
		return oCenter.GetSipConfig().getServer();
	}

	public void SetServer(String strServer) {
		oCenter.GetSipConfig().setServer(strServer);
		return;
	}

	public String GetDomain() {
		return oCenter.GetSipConfig().getDomain();
	}

	public void SetDomain(String strDomain) {
		oCenter.GetSipConfig().setDomain(strDomain);
		return;
	}

	public String GetNumber() {
		return oCenter.GetSipConfig().getNumber();
	}

	public void SetNumber(String strNumber) {
		oCenter.GetSipConfig().setNumber(strNumber);
		return;
	}

	public String GetPassWord() {
		return oCenter.GetSipConfig().getPassWord();
	}

	public void SetPassWord(String strPassWord) {
		oCenter.GetSipConfig().setPassWord(strPassWord);
		return;
	}

	public String GetServiceKey() {
		return oCenter.GetSipConfig().getServiceKey();
	}

	public void SetServiceKey(String strServiceKey) {
		oCenter.GetSipConfig().setServiceKey(strServiceKey);
		return;
	}

	public String GetRouteKey() {
		return oCenter.GetSipConfig().getRouteKey();
	}

	public void SetRouteKey(String strRouteKey) {
		oCenter.GetSipConfig().setRouteKey(strRouteKey);
		return;
	}

	public String GetAuthName() {
		return oCenter.GetSipConfig().getAuthName();
	}

	public void SetAuthName(String strAuthName) {
		oCenter.GetSipConfig().setAuthName(strAuthName);
		return;
	}

	public int GetAuthType() {
		return oCenter.GetSipConfig().getAuthType();
	}

	public void SetAuthType(int iAuthType) {
		oCenter.GetSipConfig().setAuthType(iAuthType);
		return;
	}

	public int GetServerPort() {
		return oCenter.GetSipConfig().getServerPort();
	}

	public void SetServerPort(int iServerPort) {
		oCenter.GetSipConfig().setServerPort(iServerPort);
		return;
	}

	public int GetSipHeartBeatInterval() {
		return oCenter.GetSipConfig().GetSipHeartBeatInterval();
	}

	public void SetSipHeartBeatInterval(int nHearBeatInterval) {
		// Stores the interval and applies it to the core immediately.
		oCenter.GetSipConfig().SetSipHeartBeatInterval(nHearBeatInterval);
		oCenter.SetHeartBeatInterval(nHearBeatInterval);
	}

	public int GetSipHeartBeatType() {
		return oCenter.GetSipConfig().GetSipHeartBeatType();
	}

	public void SetSipHeartBeatType(int nHeartBeatType) {
		oCenter.GetSipConfig().SetSipHeartBeatType(nHeartBeatType);
		oCenter.SetHeartBeatType(nHeartBeatType);
	}

	public SipCoreEvent.MediaType GetMeidaType() {
		return oCenter.GetSipConfig().getMeidaType();
	}

	public void SetMeidaType(SipCoreEvent.MediaType meidaType) {
		oCenter.GetSipConfig().setMeidaType(meidaType);
		oCenter.SetMeidaType(meidaType);
		return;
	}

	public SipCoreEvent.VideoMode GetVideoMode() {
		return oCenter.GetSipConfig().getVideoMode();
	}

	public void SetVideoMode(SipCoreEvent.VideoMode videoMode) {
		oCenter.GetSipConfig().setVideoMode(videoMode);
		return;
	}

	public int GetTraceFlag() {
		return oCenter.GetSipConfig().getTraceFlag();
	}

	public void SetTraceFlag(int iTraceFlag) {
		oCenter.GetSipConfig().setTraceFlag(iTraceFlag);
		oCenter.SetTraceFlag(iTraceFlag);
		return;
	}

	public int GetSipEncryptType() {
		return oCenter.GetSipConfig().getSipEncryptType();
	}

	public void SetSipEncryptType(int iSipEncryptType) {
		oCenter.GetSipConfig().setSipEncryptType(iSipEncryptType);
		return;
	}

	public int GetFileFlag() {
		return oCenter.GetSipConfig().getFileFlag();
	}

	public void SetFileFlag(int iFileFlag) {
		oCenter.GetSipConfig().setFileFlag(iFileFlag);
		return;
	}

	public boolean GetSipService() {
		return oCenter.GetSipConfig().getSipService();
	}

	public void SetSipService(boolean bSipService) {
		oCenter.GetSipConfig().setSipService(bSipService);
		return;
	}

	public boolean GetWakeUpApp() {
		return oCenter.GetSipConfig().getWakeUpApp();
	}

	public void SetWakeUpApp(boolean bWakeUpApp) {
		oCenter.GetSipConfig().setWakeUpApp(bWakeUpApp);
		return;
	}

	public String GetSurpportCodecs() {
		return oCenter.GetSipConfig().getSurpportCodecs();
	}

	public void SetSurpportCodecs(String strSurpportCodecs) {
		oCenter.GetSipConfig().setSurpportCodecs(strSurpportCodecs);
		oCenter.SetSurpportCodecs(strSurpportCodecs);
		return;
	}

	public String GetSurpportVCodecs() {
		return oCenter.GetSipConfig().getSurpportVCodecs();
	}

	public void SetSurpportVCodecs(String strSurpportCodecs) {
		oCenter.GetSipConfig().setSurpportVCodecs(strSurpportCodecs);
		oCenter.SetSurpportVCodecs(strSurpportCodecs);
		return;
	}

	public int GetDefaultCodec() {
		return oCenter.GetSipConfig().getDefaultCodec();
	}

	public void SetDefaultCodec(int nDefaultCodec) {
		oCenter.GetSipConfig().setDefaultCodec(nDefaultCodec);
		return;
	}

	public int GetDefaultVCodec() {
		return oCenter.GetSipConfig().getDefaultVCodec();
	}

	public void SetDefaultVCodec(int nDefaultCodec) {
		oCenter.GetSipConfig().setDefaultVCodec(nDefaultCodec);
		return;
	}

	public String[] GetAllCodecs() {
		return oCenter.GetSipConfig().getAllSurpportCodecs();
	}

	public String[] GetAllVCodecs() {
		return oCenter.GetSipConfig().getAllSurpportVCodecs();
	}

	public boolean GetSurpportVedio() {
		return oCenter.GetSipConfig().getSurpportVedio();
	}

	public void SetSurpportVedio(boolean bSurpportVedio) {
		// Does nothing when the value is unchanged, so the core is told only about real changes.
		if(bSurpportVedio == oCenter.GetSipConfig().getSurpportVedio())
		{
			return;
		}
		oCenter.GetSipConfig().setSurpportVedio(bSurpportVedio);
		oCenter.SetSurpportVedio(bSurpportVedio);
		return;
	}

	public boolean GetAutoRegister() {
		return oCenter.GetSipConfig().getAutoRegister();
	}

	public void SetAutoRegister(boolean bAutoRegister) {
		oCenter.GetSipConfig().setAutoRegister(bAutoRegister);
		return;
	}

	public String GetDefaultIp() {
		return oCenter.GetSipConfig().getDefaultIP();
	}
	public void SetDefaultIp(String strIp) {
		if(strIp.isEmpty() || strIp.equals("")) {
			oCenter.GetSipConfig().setOutDefaultIP(false);
		}
		else {
			oCenter.GetSipConfig().setOutDefaultIP(true);
		}
		oCenter.GetSipConfig().setDefaultIP(strIp);
		return;
	}

	public String GetXPath() {
		return oCenter.GetSipConfig().getXPath();
	}

	public void SetXPath(String xPath) {
		oCenter.GetSipConfig().setXPath(xPath);
		return;
	}

	public SipCoreEvent.TransferMode GetTransferMode() {
		return oCenter.GetSipConfig().getSocketTransferMode();
	}

	public void SetTransferMode(SipCoreEvent.TransferMode transferMode) {
		oCenter.GetSipConfig().setSocketTransferMode(transferMode);
		return;
	}

	public int GetTimerType() {
		return oCenter.GetSipConfig().getTimerType();
	}

	public void SetTimerType(int bv) {
		oCenter.GetSipConfig().setTimerType(bv);
		return;
	}

	public static final SipPhoneCtrl Instance() {
        if(_instance == null) {
        	_instance = new SipPhoneCtrl();
        }
        return _instance;
	}

	public SipCoreCall GetSipCall() {
		return oCenter.GetSipCallInfo();
	}

	/**
	 * Start at None, Idle and mediaNone; only the event listener in the constructor changes them.
	 */
	private SipCoreEvent.RegistrationState _mUAState = SipCoreEvent.RegistrationState.RegistrationNone;
	private SipCoreEvent.CallState 		_mCallStatus = SipCoreEvent.CallState.Idle;
	private SipCoreEvent.MediaState		_mMediaStatus = SipCoreEvent.MediaState.mediaNone;
	/**
	 * While false, Initial skips the expiry check entirely.
	 */
	private boolean 	_bTestVersion = false;
    /**
     * End moment in yyyyMMddHHmmss form, compared with the current time by IsVersionValidate.
     */
    private String 		_strEndData = "20161201000000";
	public boolean Initial(Context cCtx) {
		// When the test flag is set and the end moment has passed, a dialog is shown with cCtx and
		// initialisation is refused; AlertDialog needs a context that can show windows.
		if (_bTestVersion) {
			if (IsVersionValidate() == false) {
				SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", "Your version have expired!!!");
				AlertDialog.Builder builder = new AlertDialog.Builder(cCtx);
				builder.setMessage("This is a test Version,but is expired,please contact us!");
				builder.setTitle("warn");
				builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener(){
		            public void onClick(DialogInterface dialog, int which)
		            {
		                dialog.dismiss();
		            }});
				builder.create().show();
				return false;
			}
		}

		// The config must be loaded from the context first, because getSipService and getContext
		// below read it.
		oCenter.GetSipConfig().SetConfig(cCtx);
        if (oCenter.GetSipConfig().getSipService() == true)
		{
			// When the service is not running yet, it is started and true is returned at once;
			// that true means only that startup began, and the core is initialised later by
			// OnServiceComplete.
			if(null  == SipCoreService.getInstance()) {
				_mHandler = new Handler();
				Intent intent = new Intent(Intent.ACTION_MAIN).setClass(cCtx, SipCoreService.class);
        		cCtx.startService(intent);
				_mThread = new ServiceStartThread();
				_mThread.start();
				return true;
			}
			// The service already exists, so the core is initialised right away with the context
			// stored in the config, not cCtx.
			return oCenter.Initial(oCenter.GetSipConfig().getContext());
		}
		// Without the service option the core is initialised with the caller's context, and no
		// automatic registration happens on this path.
		return oCenter.Initial(cCtx);
	}
	public boolean UnInitial() {
        boolean bRet = false;
        // Returns false without touching the core when the server is not ready.
        if(oCenter.IsServerReady()) {
			bRet = oCenter.UnInitial();
			return bRet;
		}
        return bRet;
    }
	public void Iterate() {
		// Ignored until the core reports it is ready.
		if(oCenter.IsServerReady()) {
			oCenter.Iterate();
		}
	}

	public boolean Register() {
		// No state check here, unlike UnRegister.
		return oCenter.Register();
	}
	public boolean UnRegister() {
		// Unregistering is allowed only while registered or registering; any other state logs and
		// returns false.
		if(_mUAState == SipCoreEvent.RegistrationState.RegistrationOk
			|| _mUAState == SipCoreEvent.RegistrationState.RegistrationProgress) {
			return oCenter.UnRegister();
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::UnRegister(%s)\n", _mUAState.toString()));
		return false;
	}

	public boolean DoCall(String strUri, String strDTMF){
        // A new call is placed only when no call is active (Idle, CallReleased, CallEnd or Error);
        // during Connected or ringing it logs and returns false.
        if(_mCallStatus == SipCoreEvent.CallState.CallReleased
			|| _mCallStatus == SipCoreEvent.CallState.Idle
			|| _mCallStatus == SipCoreEvent.CallState.CallEnd
			|| _mCallStatus == SipCoreEvent.CallState.Error) {
			return oCenter.DoCall(strUri, strDTMF);
		}
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::DoCall(bad status:%s,%s)\n", strUri, _mCallStatus.toString()));
        return false;
    }

	public boolean Share(final String txt, Intent intent) {
        // Only while a call is connected.
        if(_mCallStatus == SipCoreEvent.CallState.Connected) {
			return oCenter.Share(txt, intent);
		}
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::Share(bad status:%s)\n", _mCallStatus.toString() ));
        return false;
    }

	public boolean Answer() {
        // Allowed for IncomingReceived and OutgoingRinging; PickupCall does the actual answering.
        if(_mCallStatus == SipCoreEvent.CallState.IncomingReceived
			|| _mCallStatus == SipCoreEvent.CallState.OutgoingRinging) {
			return oCenter.PickupCall();
		}
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::Answer(%s)\n", _mCallStatus.toString()));
        return false;
    }

	public boolean Disconnect() {
		// Any ringing, setting-up or connected call can be terminated; the same five states gate
		// GetSpKey.
		if(_mCallStatus == SipCoreEvent.CallState.IncomingReceived
      	|| _mCallStatus == SipCoreEvent.CallState.OutgoingRinging
		|| _mCallStatus == SipCoreEvent.CallState.OutgoingProgress
		|| _mCallStatus == SipCoreEvent.CallState.OutgoingInit
      	|| _mCallStatus == SipCoreEvent.CallState.Connected ) {
			return oCenter.TerminateCall();
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::Disconnect(bad status:%s)\n", _mCallStatus.toString() ));
		return false;
	}

	public boolean Reject(String strUri) {
		// Only an incoming call that has not been answered can be rejected.
		if(_mCallStatus == SipCoreEvent.CallState.IncomingReceived) {
			return oCenter.RejectCall(strUri);
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::Reject(bad status:%s,%s)\n", strUri, _mCallStatus.toString() ));
		return false;
	}

	public boolean SendDtmf(int dtmf) {
		if(_mCallStatus == SipCoreEvent.CallState.Connected) {
			return oCenter.SendDtmf(dtmf);
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::SendDtmf(%s)\n", _mCallStatus.toString()));
		return false;
	}

	public boolean SendMessage(String strMsg) {	
		if(_mCallStatus == SipCoreEvent.CallState.Connected) {
			return oCenter.SendMessage(strMsg);
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::SendMessage(bad status:%s,%s)\n", _mCallStatus.toString(), strMsg));
		return false;
	}
	/**
	 * Reports a bad state with an empty string instead of false.
	 */
	public String GetSpKey(String strKey) {
		if(_mCallStatus == SipCoreEvent.CallState.IncomingReceived
      	|| _mCallStatus == SipCoreEvent.CallState.OutgoingRinging
		|| _mCallStatus == SipCoreEvent.CallState.OutgoingProgress
		|| _mCallStatus == SipCoreEvent.CallState.OutgoingInit
      	|| _mCallStatus == SipCoreEvent.CallState.Connected ) {
			return oCenter.GetSpKey(strKey);
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::GetSpKey(bad status:%s)\n", _mCallStatus.toString() ));
		return "";
	}

	public boolean Mute(boolean bVal) {
		// Requires a connected call with an audio media state; the flag is inverted, so Mute(true)
		// calls SetAudioPlay(false, true), while Hold uses (false, false) and Resume uses (true,
		// true).
		if(_mCallStatus == SipCoreEvent.CallState.Connected
			&& (_mMediaStatus == SipCoreEvent.MediaState.mediaAudio || _mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio)) {
			return oCenter.SetAudioPlay(!bVal, true);
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::Mute(bad status:%s)\n", _mCallStatus.toString() ));
		return false;
	}

	public boolean Hold() {
        if(_mCallStatus == SipCoreEvent.CallState.Connected
			&& (_mMediaStatus == SipCoreEvent.MediaState.mediaAudio || _mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio)) {
			return oCenter.SetAudioPlay(false, false);
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::Hold(bad status:%s)\n", _mCallStatus.toString() ));
		return false;
    }

	public boolean Resume() {
        if(_mCallStatus == SipCoreEvent.CallState.Connected
			&& (_mMediaStatus == SipCoreEvent.MediaState.mediaAudio || _mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio)) {
			return oCenter.SetAudioPlay(true, true);
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::Resume(bad status:%s)\n", _mCallStatus.toString() ));
		return false;
    }

	public boolean SetVedioPlay(boolean bval1, boolean bval2) {
		// Video operations require a media state that includes video (mediaVedio or
		// mediaAudioVedio), unlike the audio-gated methods.
		if(_mCallStatus == SipCoreEvent.CallState.Connected
			&& (_mMediaStatus == SipCoreEvent.MediaState.mediaVedio || _mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio)) {
			return oCenter.SetVedioPlay(bval1, bval2);
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::SetVedioPlay(bad status:%s)", _mCallStatus.toString() ));
		return false;
    }

	/**
	 * No state check: the views are stored in the config and UpdateView is asked to use them, so
	 * this may be called before or during a call.
	 */
	public void SetVideoView(final ViewGroup localVideo, final ViewGroup remoteVideo) {
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::SetVideoView()"));
		oCenter.GetSipConfig().setVideoLocalSurface(localVideo);
		oCenter.GetSipConfig().setVideoRemoteSurface(remoteVideo);
		oCenter.UpdateView();
		return;
    }
	public boolean SetSpeakMode() {
		if(_mCallStatus == SipCoreEvent.CallState.Connected
			&& (_mMediaStatus == SipCoreEvent.MediaState.mediaAudio || _mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio))
		{
			return oCenter.SetSpeakMode();
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::SetSpeakMode(bad status:%s)", _mCallStatus.toString() ));
		return false;
    }
	public boolean ChangeCamera()
	{
        if(_mCallStatus == SipCoreEvent.CallState.Connected
			&& (_mMediaStatus == SipCoreEvent.MediaState.mediaVedio || _mMediaStatus == SipCoreEvent.MediaState.mediaAudioVedio)) {
			return oCenter.ChangeCamera();
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::ChangeCamera(bad status:%s)", _mCallStatus.toString() ));
		return false;
	}
	public int SetMediaConsultationResult(String callerid, String result)
	{
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::SetMediaConsultationResult()", callerid, result));
		// Returns the core's int result directly, with no call-state check.
		return oCenter.SetMediaConsultationResult(callerid, result);
	}
	public int UploadLog(String strAccount, int nlong, Context ctx)
	{
		// When the file flag is 0, returns -1 without uploading anything.
		if (0 == GetFileFlag())
		{
			return -1;
		}
		SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("######## SipPhoneCtrl::UploadLog()"));
		return SipCoreUtils.getInstance().UploadFile2(strAccount, nlong, ctx);
	}

	/**
	 * Replaces any earlier listener; passing null stops forwarding.
	 */
	public void RegisterEvent(IEvent event)
    {
        _callBackEvent = event;
		return;
    }

    // True while the current time is still before the test version's end date
    private boolean IsVersionValidate() {
        SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyyMMddHHmmss");
        Date curDate=new Date(System.currentTimeMillis());
        String str   =   formatter.format(curDate);
        // Seconds from now until _strEndData; only a positive value counts as valid, so reaching
        // the exact end second already fails.
        long timer = GetTimerInterval(str, _strEndData);
        if(timer > 0)
        {
        	return true;
        }
		return false;
    }

    private long GetTimerInterval(String startTime, String endTime) {
    	long timer = 0;
    	try
    	{
	    	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
	    	Date begindate = format.parse(startTime);
	    	Date enddate = format.parse(endTime);
	    	// Millisecond difference divided by 1000, e.g. an end 90 500 ms later gives 90; a
	    	// parse failure returns 0, which IsVersionValidate treats as expired.
	    	timer=(enddate.getTime()-begindate.getTime())/1000;
    	}
    	catch (Exception e)
    	{
    		return 0;
    	}
    	return timer;
    }

	private void OnServiceComplete() {
		// Re-checks the service before initialising, because this runs later on the handler
		// thread.
		if (SipCoreService.getInstance() == null)
			return;

		// Uses the context stored by SetConfig in Initial.
		oCenter.Initial(oCenter.GetSipConfig().getContext());
        // Automatic registration happens only on this service path; the direct path in Initial
        // never registers by itself.
        if (oCenter.GetSipConfig().getAutoRegister() == true)
		{
			oCenter.Register();
		}
		return;
	}
	public String GetVersion() {
		// The result is two fixed literals joined by a dot.
		String version = "1.0.0.3";
        version += "." + "20210419";
		return version;
	}
};

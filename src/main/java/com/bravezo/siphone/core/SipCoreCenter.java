/*
 * Wraps a SIP engine (SipCoreImpl) behind one shared center. Public calls pass a readiness check
 * and are forwarded to the engine. Engine events come back through the SipCoreListener built in
 * CreateCoreImplement; its handlers update the single SipCoreCall record and drive RTP media
 * through MediaCtrl or WebRTC media through WebRTCCtrl, by media type. State changes are then
 * posted through a Handler to the SipCoreEvent from SetEventEntrance. Callers fill in
 * GetSipConfig() and set the listener, call Initial, then Register and the call methods, and
 * UnInitial to tear down; SipCoreTimer callbacks replay tones, follow local IP changes and can
 * iterate the engine.
 */
package com.bravezo.siphone.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;

import com.bravezo.cinrtp.MediaCtrl;
import com.bravezo.webrtc.RTCVideoConfiguration;
import com.bravezo.webrtc.WebRTCClient;
import com.bravezo.webrtc.WebRTCCtrl;

/**
 * Most methods that forward to the engine are gated on IsServerReady. That flag turns true only at
 * the end of a full Initial and false in UnInitial or ReleaseCoreImplement, so before that they
 * return false, an empty string or a default state.
 */
public class SipCoreCenter {
    /**
     * Passed to the engine with setConfig on every Initial and Register, and read live by the
     * timers and media helpers. Changes made through GetSipConfig() reach the engine at the next
     * of those points.
     */
    private SipCoreConfig _cfg = new SipCoreConfig();
    /**
     * Null until SetEventEntrance; every invoke helper and message forwarder returns early while
     * it is null, so events raised before a listener is set are dropped.
     */
    private SipCoreEvent _callBackEvent = null;
    private SipCoreImpl _sipCoreImp = null;
    /**
     * Single mutable call record shared by all engine callbacks and handed to the app in
     * onCallStateChanged; there is one per center, so each new call overwrites the previous call's
     * fields.
     */
    private SipCoreCall _call = new SipCoreCall();
    /**
     * _bReaddy is written true only at the end of the full Initial path. _headsetPluggedIn is
     * written by the headset broadcast receiver and read by updateAudioSpeaker.
     */
    private boolean _bReaddy = false, _headsetPluggedIn;
    private BroadcastReceiver _headsetListener;
    /**
     * Created when the center is constructed, so it posts to the Looper of the thread that first
     * calls instance(); all app callbacks posted through it run on that thread.
     */
    private Handler _mHandler = new Handler();
    private MediaCtrl _mediaCtrl = null;
    /**
     * Speakerphone request toggled by SetSpeakMode and forced back to false when a call ends or
     * fails; the effective route also depends on the headset, see updateAudioSpeaker.
     */
    private boolean _speakerEnabled = false;
    /**
     * Partial wake lock created on the first incoming ring, and only when Initial obtained a
     * PowerManager because the config's wake-up option was set.
     */
    private PowerManager.WakeLock _mCallWakeLock = null;
    private PowerManager _mPowerManager = null;
    private WebRTCCtrl _webrtcCtrl = null;
    /**
     * One timer object hosts three callbacks keyed by the event ids below; ReleaseCoreImplement
     * kills only the iterate one by id.
     */
    private SipCoreTimer _sipTimer = new SipCoreTimer();
    /**
     * Tone replay schedule armed by OnVoicePlayReportEvent, disarmed by the connect and end
     * handlers, and consumed by the replay timer set in CreateCoreImplement.
     */
    private TimerInfoInfo _sipTimerInfo = new TimerInfoInfo();
    /**
     * Distinct ids that key the three callbacks on _sipTimer: tone replay, local IP polling and
     * engine iteration.
     */
    private int WavPlayerTimeOutEventID = 2000;
    private int NetDeTimeOutEventID = 2001;
    private int SIPSTACK_ITERATE_EventID = 2002;
    /**
     * Set to 1 when the user hangs up or shares before the call is Connected, reset to 0 when
     * Disconnect returns -1 and after every end or error. OnSessionEndEvent uses it to tell
     * RejectCall (1) from NoAnswerCall (0).
     */
    private int _bOpreraeTermininate = 0;
    /**
     * Kept from Share so that the later asynchronous 'share' operation in OnWebrtcDeal can pass it
     * to OfferScreenSesion.
     */
    private Intent _mediaProjectionData;
    /**
     * Tag given to the incoming-call wake lock when it is created.
     */
    private String _OnTagRing = "onRing";

    /**
     * Counter state for the replay timer: while begin is true and type is not -1, each tick
     * advances index, and the tone of kind type is replayed whenever index has reached max.
     */
    public class TimerInfoInfo {
        int index = 0;
        int max = 0;
        boolean begin = false;
        int type = -1;
    }

    //从SDP中获取媒体类型
    private void GetMediaTypeFromSdp() {
        // GetSpKey returns an empty string when the engine is not ready, which lands in the
        // no-media branch below.
        String sSdp = GetSpKey("__SDP__");
        if (sSdp.isEmpty()) {
            _call.mediaType = SipCoreEvent.MediaType.NoneVoice;
            _call.mediaState = SipCoreEvent.MediaState.mediaNone;
        } else {
            _call.mediaState = SipCoreEvent.MediaState.mediaAudio;
            // Any 'candidate' text marks the offer as WebRTC, otherwise plain RTP is assumed; an
            // SDP containing both 'candidate' and 'm=video' ends as WebrtcVoice with
            // mediaAudioVedio.
            if (sSdp.indexOf("candidate") >= 0)
                _call.mediaType = SipCoreEvent.MediaType.WebrtcVoice;
            else _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
            if (sSdp.indexOf("m=video") >= 0)
                _call.mediaState = SipCoreEvent.MediaState.mediaAudioVedio;
        }
    }

    //设置事件监听
    public void SetEventEntrance(SipCoreEvent event) {
        // Replaces any earlier listener; callbacks already posted to the Handler read this field
        // when they run, so they reach the new listener.
        _callBackEvent = event;
    }

    //获取配置信息
    public SipCoreConfig GetSipConfig() {
        return _cfg;
    }

    //获取呼叫信息
    public SipCoreCall GetSipCallInfo() {
        return _call;
    }

    //引擎是否准备好了
    public boolean IsServerReady() {
        return _bReaddy;
    }

    //引擎内部调试
    public void SetTraceFlag(int nFlag) {
        // Ignored before Initial completes; the same gate applies to the heartbeat and codec
        // setters below.
        if (IsServerReady()) {
            _sipCoreImp.SetDebugFlag(nFlag);
        }
    }

    //设置注册SIP的心跳周期
    public void SetHeartBeatInterval(int nInterval) {
        if (IsServerReady()) {
            _sipCoreImp.SetHeartBeatInterval(nInterval);
        }
    }

    //设置注册SIP的心跳类型
    public void SetHeartBeatType(int nType) {
        if (IsServerReady()) {
            _sipCoreImp.SetHeartBeatType(nType);
        }
    }


    //设置支持的音频编码
    public void SetSurpportCodecs(String sCodecs) {
        if (IsServerReady()) {
            _sipCoreImp.SetSurpportCodec(sCodecs);
        }
    }

    //设置支持的视频编码
    public void SetSurpportVCodecs(String sCodecs) {
        if (IsServerReady()) {
            _sipCoreImp.SetSurpportVCodec(sCodecs);
        }
    }

    //是否支持视频
    public void SetSurpportVedio(boolean bEnable) {
        if (IsServerReady()) {
            // The engine is told first; then the RTP media controller, when one exists, is
            // destroyed and rebuilt so that MediaCtrl.Create receives the config's video flag.
            _sipCoreImp.SetSurpportVedio(bEnable);
            SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("SetSurpportVedio(%d)\n", bEnable ? 1 : 0));
            if (_mediaCtrl != null) {
                _mediaCtrl.Destory();
                _mediaCtrl = null;
                // Rebinding uses the context stored by Initial through SipCoreUtils.
                BindMediaCtrl(SipCoreUtils.getInstance().GetContent());
            }
        }
    }

    //设置媒体类型是WEBRTC,还是RTP
    public void SetMeidaType(SipCoreEvent.MediaType mediaType) {
        if (IsServerReady()) {
            _sipCoreImp.SetMeidaType(mediaType);
            // A WebRTC controller is bound only when switching to WebrtcVoice and is never unbound
            // here; switching back to RTP leaves it in place.
            if (mediaType == SipCoreEvent.MediaType.WebrtcVoice) BindWebrtcCtrl(SipCoreUtils.getInstance().GetContent());
            SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("SetMeidaType(%s)\n", mediaType.toString()));
        }
    }

    //内部抛出调试事件
    public void InvokeDebugEvent(String sType, String sKey, String sValue) {
        // Runs synchronously on the caller's thread, unlike the Handler-posted callbacks.
        if (_callBackEvent == null) return;
        _callBackEvent.onDebugEvent(sType, sKey, sValue);
    }

    //文件已经上传完毕
    public void SendUploadFileResult(final String strResult) {
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnMessageEvent(%s,%d,%s)\n", "", 100, strResult));
        if (_callBackEvent == null) return;
        // Posted so the app's onMessage runs on the Handler thread; 100 is the code this method
        // always reports.
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                _callBackEvent.onMessage(100, strResult);
            }
        });
    }

    //引擎初始化
    public boolean Initial(Context context) {
        // A first call creates the engine but leaves the center not ready, so it falls through to
        // the full setup below. A call while already ready takes the short path, which only
        // reapplies context, local IP and config and reruns initialize, without touching
        // receivers, timers or media.
        boolean bReInit = false;
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("Initial()\n"));
        if (!IsServerReady()) {
            CreateCoreImplement();
        }

        if (IsServerReady()) {
            bReInit = true;
            SipCoreUtils.getInstance().SetContent(context);
            UpdateLocalIpAddress();
            _sipCoreImp.setConfig(_cfg);
            // Returns true only when initialize reports 0.
            return _sipCoreImp.initialize() == 0 ? true : false;
        }

        // Power manager used for the incoming-call wake lock
        if (_cfg.getWakeUpApp()) {
            if (_mPowerManager == null) {
                _mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            }
        }

        // Listen for wired headset plug events to route audio
        if (_headsetListener == null) {
            // Registered once per full initialization; ReleaseCoreImplement unregisters it and
            // clears the field so the next Initial registers a fresh one.
            _headsetListener = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Wired headset
                    if (intent.getAction().compareTo(Intent.ACTION_HEADSET_PLUG) == 0) {
                        // The plug intent's 'state' extra is 1 when a headset is connected; any
                        // other value, or a missing extra, counts as unplugged.
                        _headsetPluggedIn = intent.getIntExtra("state", 0) == 1;
                        updateAudioSpeaker();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            context.registerReceiver(_headsetListener, intentFilter);
        }

        // Stored here because updateAudioSpeaker, the controller rebinding in SetSurpportVedio and
        // SetMeidaType, and the receiver cleanup in ReleaseCoreImplement read it back through
        // SipCoreUtils.
        SipCoreUtils.getInstance().SetContent(context);
        UpdateLocalIpAddress();
        _sipCoreImp.setConfig(_cfg);
        // The error code is kept and turned into the return value only after media binding and the
        // ready flag are set, so the center becomes ready even when initialize fails.
        int nError = _sipCoreImp.initialize();
        if (!bReInit) {
            // With timer type 3 the engine is also driven by a timer (period argument 100) that
            // calls sipCoreIterate while the engine exists; the same type is passed to SipCoreImpl
            // in CreateCoreImplement.
            if (_cfg.getTimerType() == 3) {
                _sipTimer.setTimer(SIPSTACK_ITERATE_EventID, 100, new SipCoreTimer.ITimer() {
                    @Override
                    public void onTimer(int i) {
                        if (_sipCoreImp != null)
                            _sipCoreImp.sipCoreIterate();
                    }
                });

            }
        }
        // The RTP controller is bound on every full initialization; the WebRTC controller only
        // when the configured media type is WebrtcVoice.
        BindMediaCtrl(context);
        if (GetSipConfig().getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) BindWebrtcCtrl(context);
        // Until this line every gated method still returns early.
        _bReaddy = true;
        return nError == 0 ? true : false;
    }

    //引擎消息循环
    public void Iterate() {
        if (IsServerReady() && _sipCoreImp != null) {
            // Runs one step of the engine's loop on the caller's thread; with timer type 3 Initial
            // also schedules this same call.
            _sipCoreImp.sipCoreIterate();
        }
    }

    //引擎反初始化
    public boolean UnInitial() {
        // Always returns true; calling it when not ready does nothing.
        if (IsServerReady()) {
            _bReaddy = false;
            ReleaseCoreImplement();
        }
        return true;
    }

    //更新本地IP地址
    private void UpdateLocalIpAddress() {
        // When the config supplies its own IP, the detected address is never written over it, here
        // or in the polling timer.
        if (_cfg.getOutDefaultIP())
            return;
        _cfg.setDefaultIP(SipCoreUtils.getInstance().getLocalIpAddress());
    }

    //注册
    public boolean Register() {
        if (!IsServerReady()) {
            return false;
        }
        // IP and config are refreshed before each registration so a network change or an edited
        // config is picked up.
        UpdateLocalIpAddress();
        _sipCoreImp.setConfig(_cfg);
        _sipCoreImp.Register();
        // Progress is reported at once; the final outcome arrives later through
        // OnClientStatusChangeEvent.
        _call.regState = SipCoreEvent.RegistrationState.RegistrationProgress;
        invokeRegStatus();
        return true;
    }

    //反注册
    public boolean UnRegister() {
        if (!IsServerReady()) {
            return false;
        }
        _sipCoreImp.UnRegister();
        return true;
    }

    //呼叫挂机
    public boolean TerminateCall() {
        if (!IsServerReady())
            return false;
        // Hanging up before the call connects marks the end as user-initiated, so
        // OnSessionEndEvent reports RejectCall rather than NoAnswerCall.
        if (_call.callState != SipCoreEvent.CallState.Connected)
            _bOpreraeTermininate = 1;
        int error = _sipCoreImp.Disconnect();
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("TerminateCall(%d)\n", error));
        // A -1 from Disconnect clears the mark again; the method still returns true whatever
        // Disconnect returned.
        if (error == -1) {
            _bOpreraeTermininate = 0;
        }
        return true;
    }

    //呼叫拒绝
    public boolean RejectCall(String sReason) {
        if (!IsServerReady()) {
            return false;
        }
        // The engine's error code is only logged; true is returned whenever the engine is ready.
        int error = _sipCoreImp.Reject(sReason);
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("Reject(%d)\n", error));
        return true;
    }

    //呼叫接听
    public boolean PickupCall() {
        if (!IsServerReady()) {
            return false;
        }
        _sipCoreImp.Answer();
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", "Answer\n");
        return true;
    }

    //呼叫
    public boolean DoCall(String sNum, String sParam) {
        if (!IsServerReady())
            return false;

        // An empty id from the engine means the call was not placed; the call record is then left
        // untouched and false is returned.
        String sCurID = _sipCoreImp.DoCall(sNum, sParam);
        if (!sCurID.equals("")) {
            _call.sNum = sNum;
            _call.sCurID = sCurID;
            _call.callState = SipCoreEvent.CallState.OutgoingProgress;
            invokeCallStatus();
            return true;
        }
        return false;
    }

    //共享内容
    public boolean Share(String sType, Intent data) {
        if (!IsServerReady())
            return false;

        // Sharing needs video support and WebRTC media; any other setup returns false without
        // contacting the engine.
        if (!IsSurpportVedio())
            return false;

        if (GetSipConfig().getMeidaType() != SipCoreEvent.MediaType.WebrtcVoice)
            return false;

        // As in TerminateCall, sharing on an unconnected call marks it, so a following end is
        // reported as RejectCall.
        if (_call.callState != SipCoreEvent.CallState.Connected)
            _bOpreraeTermininate = 1;

        // Stored before asking the engine; OnWebrtcDeal reads it when a 'share' operation arrives.
        _mediaProjectionData = data;
        int error = _sipCoreImp.Share(sType);
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("Share(%d)\n", error));
        return true;
    }

    //其它类型媒体动行回应
    public int SetMediaConsultationResult(String sKey, String sValue) {
        // Not gated on readiness; it always returns 0.
        _sipCoreImp.SetAgoraVoiceResponse(sKey, sValue);
        return 0;
    }

    //切换扬声器
    public boolean SetSpeakMode() {
        // Each call flips the request; with a wired headset plugged in, the speaker stays off
        // whatever the request.
        _speakerEnabled = !_speakerEnabled;
        updateAudioSpeaker();
        return true;
    }

    //切换镜头
    public boolean ChangeCamera() {
        if (!IsServerReady())
            return false;
        // Dispatches on the configured media type, not the current call's; a type other than RTP
        // or WebRTC returns false.
        if (GetSipConfig().getMeidaType() == SipCoreEvent.MediaType.RTPVoice) {
            if (_mediaCtrl == null) {
                return false;
            }

            SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", "ChangeCamera()");
            _mediaCtrl.changeCamera();
            return true;
        } else if (GetSipConfig().getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) {
            if (_webrtcCtrl == null) return false;
            SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", "ChangeCamera()");
            _webrtcCtrl.ChangeCamera();
            return true;
        }
        return false;
    }

    //是否播放音频
    public boolean SetAudioPlay(boolean bSend, boolean bRecv) {
        if (!IsServerReady()) return false;
        if (GetSipConfig().getMeidaType() == SipCoreEvent.MediaType.RTPVoice) {
            if (_mediaCtrl == null) {
                return false;
            }


            SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("SetAudioPlay(%d,%d)\n", bSend ? 1 : 0, bRecv ? 1 : 0));
            _mediaCtrl.setSendAudio(bSend);
            _mediaCtrl.setRecvAudio(bRecv);
            return true;
        } else if (GetSipConfig().getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) {
            if (_webrtcCtrl == null) return false;
            SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("setSendRecvVideo(%d,%d)\n", bSend ? 1 : 0, bRecv ? 1 : 0));
            // Only the send flag is applied on the WebRTC path; bRecv is used only for RTP.
            _webrtcCtrl.setSendAudio(bSend);
            return true;
        }
        return false;
    }

    //是否播放视频
    public boolean SetVedioPlay(boolean bSend, boolean bRecv) {
        if (!IsServerReady())
            return false;
        // The two type checks are separate ifs, and the method returns true even when the media
        // type is neither RTP nor WebRTC.
        if (GetSipConfig().getMeidaType() == SipCoreEvent.MediaType.RTPVoice) {
            if (_mediaCtrl == null) {
                return false;
            }

            SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("SetVedioPlay(%d,%d)\n", bSend ? 1 : 0, bRecv ? 1 : 0));
            _mediaCtrl.setSendVideo(bSend);
            _mediaCtrl.setReceiveVideo(bRecv);
        }
        if (GetSipConfig().getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) {
            if (_webrtcCtrl == null) return false;
            SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("setSendRecvVideo(%d,%d)\n", bSend ? 1 : 0, bRecv ? 1 : 0));
            _webrtcCtrl.setSendRecvVideo(bSend, bRecv);
        }
        return true;
    }

    //发送DTMF
    public boolean SendDtmf(int nDtmf) {
        if (!IsServerReady())
            return false;

        // RTP uses the media controller when it exists; WebRTC needs its controller and returns
        // false without it.
        if (GetSipConfig().getMeidaType() == SipCoreEvent.MediaType.RTPVoice && _mediaCtrl != null) {
            SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("sendDtmf(%d)\n", nDtmf));
            _mediaCtrl.sendDtmf(nDtmf);
            return true;
        } else if (GetSipConfig().getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) {
            if (_webrtcCtrl == null) return false;
            SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("sendDtmf(%d)\n", nDtmf));
            _webrtcCtrl.SendDtmf(nDtmf);
            return true;
        }

        // Fallback for RTP without a media controller, or any other media type: the digit is sent
        // through the engine itself.
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("sendDtmf(%d)\n", nDtmf));
        _sipCoreImp.SendDtmf(nDtmf);
        return true;
    }

    //发送消息
    public boolean SendMessage(String sMessage) {
        if (!IsServerReady())
            return false;
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("SendMessage(%s)\n", sMessage));
        _sipCoreImp.SendMessage(sMessage);
        return true;
    }

    //获取SIP协议头信息
    public String GetSpKey(String sKey) {
        // Each lookup is logged; an empty string is returned before the engine is ready.
        if (!IsServerReady())
            return "";
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("GetSpKey(%s)\n", sKey));
        return _sipCoreImp.GetSpKey(sKey);
    }

    //获取注册状态
    public SipCoreEvent.RegistrationState GetUAState() {
        // Reports RegistrationNone while not ready, even if a registration state was stored
        // earlier.
        if (!IsServerReady())
            return SipCoreEvent.RegistrationState.RegistrationNone;
        return _call.regState;
    }

    //更新视频窗口
    public void UpdateView() {
        // Not gated on readiness; does nothing unless video is supported and the matching
        // controller is bound, and reads the surfaces from the config at call time.
        if (!IsSurpportVedio())
            return;
        if (GetSipConfig().getMeidaType() == SipCoreEvent.MediaType.RTPVoice) {
            if (_mediaCtrl != null) {
                _mediaCtrl.setVideoView(GetSipConfig().getVideoRemoteSurface(), GetSipConfig().getVideoLocalSurface());
            }
        } else if (GetSipConfig().getMeidaType() == SipCoreEvent.MediaType.WebrtcVoice) {
            if (_webrtcCtrl != null) {
                _webrtcCtrl.SetVideoView(GetSipConfig().getVideoRemoteSurface(), GetSipConfig().getVideoLocalSurface());
            }
        }
    }

    //支持视频
    private boolean IsSurpportVedio() {
        return GetSipConfig().getSurpportVedio();
    }

    //====################创建 绑定 销毁核心实现==============================
    private void CreateCoreImplement() {
        // Creates the engine at most once while _sipCoreImp is set; ReleaseCoreImplement nulls it
        // so a later Initial builds a new one.
        if (_sipCoreImp != null) return;
        // All engine events arrive through this listener; each handler updates _call and then
        // posts the matching callback through the invoke helpers or the Handler.
        SipCoreListener sipCoreListener = new SipCoreListener() {
            @Override
            public void OnSessionRingEvent(String sCurID, String sNum) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnSessionRingEvent(%s,%s)\n", sCurID, sNum));
                _call.sNum = sNum;
                _call.sCurID = sCurID;
                // The ringing session's id is handed back to the engine through SetCurrentId
                // before the SDP is read.
                _sipCoreImp.SetCurrentId(sCurID);
                _call.callState = SipCoreEvent.CallState.IncomingReceived;
                // Reads the incoming SDP so the app sees the offered media type and state along
                // with IncomingReceived.
                GetMediaTypeFromSdp();
                // The wake lock is created once and reused. It is acquired on each ring unless
                // already held, and it is released in OnSessionEndEvent or OnErrorEvent.
                if (_mCallWakeLock == null) {
                    if (_mPowerManager != null) {
                        _mCallWakeLock = _mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, _OnTagRing);
                    }
                }

                if (_mCallWakeLock != null) {
                    if (!_mCallWakeLock.isHeld()) {
                        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", "info:New call active : acquiring incall (CPU only) wake lock\n");
                        _mCallWakeLock.acquire();
                    } else {
                        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", "info:New call active while incall (CPU only) wake lock already active\n");
                    }
                }
                invokeCallStatus();
            }

            @Override
            public void OnSessionOrigateEvent(String sCurID, String sNum) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnSessionOrigateEvent(%s,%s)\n", sCurID, sNum));
                _call.sNum = sNum;
                _call.sCurID = sCurID;
                _call.callState = SipCoreEvent.CallState.OutgoingRinging;
                // Outgoing media is taken from the config rather than from SDP: RTP or WebRTC
                // becomes audio, or audio plus video when video is supported; any other type means
                // no media.
                _call.mediaType = GetSipConfig().getMeidaType();
                if (_call.mediaType == SipCoreEvent.MediaType.RTPVoice ||
                        _call.mediaType == SipCoreEvent.MediaType.WebrtcVoice) {
                    if (IsSurpportVedio()) {
                        _call.mediaState = SipCoreEvent.MediaState.mediaAudioVedio;
                    } else
                        _call.mediaState = SipCoreEvent.MediaState.mediaAudio;
                } else {
                    _call.mediaState = SipCoreEvent.MediaState.mediaNone;
                }
                invokeCallStatus();
            }

            @Override
            public void OnSessionConnectedEvent(String sCurID, String sNum) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnSessionConnectedEvent(%s,%s)\n", sCurID, sNum));
                _call.sNum = sNum;
                _call.sCurID = sCurID;
                _call.callState = SipCoreEvent.CallState.Connected;
                // Stops ring or ringback replay now that the call is up.
                _sipTimerInfo.begin = false;
                invokeCallStatus();
                invokeMediaStatus();
            }

            @Override
            public void OnSessionEndEvent(String sCurID, int nCode, String sDescription) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnSessionEndEvent(%s,%d,%s)\n", sCurID, nCode, sDescription));
                _call.sCurID = sCurID;
                // The end cause depends on the state before this event: Connected gives
                // ConnectCall; otherwise a local hang-up or share mark gives RejectCall and no
                // mark gives NoAnswerCall. For example, TerminateCall during ringing with
                // Disconnect returning 0 ends as RejectCall.
                if (_call.callState == SipCoreEvent.CallState.Connected)
                    _call.endCause = SipCoreEvent.CallEndCause.ConnectCall;
                else {
                    if (_bOpreraeTermininate == 0)
                        _call.endCause = SipCoreEvent.CallEndCause.NoAnswerCall;
                    else
                        _call.endCause = SipCoreEvent.CallEndCause.RejectCall;
                }
                // Resets per-call state so the next call starts with no replay, no termination
                // mark and the speaker off.
                _call.callState = SipCoreEvent.CallState.CallEnd;
                _call.mediaType = SipCoreEvent.MediaType.NoneVoice;
                _sipTimerInfo.begin = false;
                _bOpreraeTermininate = 0;
                _speakerEnabled = false;
                updateAudioSpeaker();

                // Releases the wake lock taken on ring; only the ring handler acquires it, so an
                // outgoing call takes the else branch unless an earlier ring left it held.
                if (_mCallWakeLock != null && _mCallWakeLock.isHeld()) {
                    _mCallWakeLock.release();
                    SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", "info:Last call ended: releasing incall (CPU only) wake lock\n");
                } else {
                    SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", "info:Last call ended: no incall (CPU only) wake lock were held\n");
                }
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("CallEndCause(%s)\n", _call.endCause.toString()));
                invokeCallStatus();
            }

            @Override
            public void OnClientStatusChangeEvent(int regCode) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnClientStatusChangeEvent(%d)\n", regCode));
                SipCoreEvent.RegistrationState state;
                _call.regCode = regCode;
                // Code 200 maps to RegistrationOk, 0 to RegistrationCleared, and any other code,
                // such as 401 or 503, to RegistrationFailed.
                if (_call.regCode == 200)
                    state = SipCoreEvent.RegistrationState.RegistrationOk;
                else if (_call.regCode == 0)
                    state = SipCoreEvent.RegistrationState.RegistrationCleared;
                else state = SipCoreEvent.RegistrationState.RegistrationFailed;

                // A repeated state is not reported again; a repeated OK is sent instead as
                // onMessage(200, 'sipalive'). A repeated failure, say 403 twice, is silent.
                if (state == _call.regState) {
                    if (state == SipCoreEvent.RegistrationState.RegistrationOk) {
                        OnMessageEvent("", 200, "sipalive");
                    }
                } else {
                    _call.regState = state;
                    invokeRegStatus();
                }
            }

            @Override
            public void OnErrorEvent(String sCurID, int nCode, String sDescription) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnErrorEvent(%s,%d,%s)\n", sCurID, nCode, sDescription));
                // Stores the error code and text for the app and clears the termination mark,
                // speaker and wake lock as on a normal end.
                _call.sCurID = sCurID;
                _call.nCode = nCode;
                _call.sDescription = sDescription;
                _call.callState = SipCoreEvent.CallState.Error;
                _call.endCause = SipCoreEvent.CallEndCause.OtherFailureCall;
                _bOpreraeTermininate = 0;
                _speakerEnabled = false;
                updateAudioSpeaker();
                if (_mCallWakeLock != null && _mCallWakeLock.isHeld()) {
                    _mCallWakeLock.release();
                }
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("CallEndCause(%s)\n", _call.endCause.toString()));
                invokeCallStatus();
                // Tones play only for codes of 500 and above, chosen by the description: 503 with
                // 'CtiError2508' in the text plays CTIError_BUSY, 'CtiError2501' plays
                // CTIError_OVERTIME, and anything else plays CallError.
                if (nCode >= 500) {
                    if (sDescription.indexOf("CtiError2508") >= 0) {
                        SipCoreUtils.getInstance().SoundPlay(SipCoreUtils.CTIError_BUSY);
                    } else if (sDescription.indexOf("CtiError2501") >= 0) {
                        SipCoreUtils.getInstance().SoundPlay(SipCoreUtils.CTIError_OVERTIME);
                    } else {
                        SipCoreUtils.getInstance().SoundPlay(SipCoreUtils.CallError);
                    }
                }
            }

            @Override
            public void OnMessageEvent(String sSource, int code, String description) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnMessageEvent(%s,%d,%s)\n", sSource, code, description));
                // Dropped when no listener is set; otherwise delivered on the Handler thread.
                if (_callBackEvent == null) return;
                _mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _callBackEvent.onMessage(code, description);
                    }
                });
            }

            @Override
            public void OnAgoraVoiceReportEvent(final String sKey, final String sParam) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnAgoraVoiceReportEvent(%s,%s)\n", sKey, sParam));
                if (_callBackEvent == null) return;
                _mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _callBackEvent.onMediaConsultation(sKey, sParam);
                    }
                });
            }

            @Override
            public void OnVoicePlayReportEvent(String sEvent, String sParam) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnVoicePlayReportEvent(%s,%s)\n", sEvent, sParam));
                // Ring replays on every second tick of the replay timer and RingBack on every
                // fourth: starting at index 1 with max 2, tick one raises index to 2, and tick two
                // replays and resets it to 1.
                if (sEvent.equals("Ring")) {
                    SipCoreUtils.getInstance().SoundPlay(SipCoreUtils.Ring);
                    _sipTimerInfo.begin = true;
                    _sipTimerInfo.index = 1;
                    _sipTimerInfo.max = 2;
                    _sipTimerInfo.type = SipCoreUtils.Ring;
                } else if (sEvent.equals("RingBack")) {
                    SipCoreUtils.getInstance().SoundPlay(SipCoreUtils.RingBack);
                    _sipTimerInfo.begin = true;
                    _sipTimerInfo.index = 1;
                    _sipTimerInfo.max = 4;
                    _sipTimerInfo.type = SipCoreUtils.RingBack;
                } else if (sEvent.equals("End")) {
                    // End stops replay and plays the end tone once; Connect only stops replay;
                    // other event names are ignored.
                    _sipTimerInfo.begin = false;
                    SipCoreUtils.getInstance().SoundPlay(SipCoreUtils.CallEnd);
                } else if (sEvent.equals("Connect")) {
                    _sipTimerInfo.begin = false;
                }
            }

            @Override
            public void OnWebSocketOpen(String sUrl, int nPort, int nSocket) {
            }

            @Override
            public void OnWebSocketSend(String sData, int nSocket) {
            }

            @Override
            public void OnCommonRtpReportEvent(String sEvent, final String param) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnCommonRtpReportEvent(%s,%s)\n", sEvent, param));
                // Every RTP event is ignored when no media controller is bound.
                if (_mediaCtrl == null) return;
                if (sEvent.equals("BeginRtp")) {
                    _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                    // The parameter is '|'-separated: remote IP, remote port, local port, two
                    // codec values, and a DTMF band flag where '1' means true. Any other field
                    // count is ignored; split drops trailing empty fields, so a value ending in
                    // '|' has too few.
                    String strs[] = param.split("\\|");
                    if (strs.length == 6) {
                        _mediaCtrl.createSession();
                        // A new session starts with the speaker off and audio on before codec and
                        // addresses are applied.
                        _mediaCtrl.setSpeakerEnabled(false);
                        _mediaCtrl.setAudioEnabled(true);
                        _mediaCtrl.setAudioCodec(SipCoreUtils.StringToInt(strs[3]), SipCoreUtils.StringToInt(strs[4]));
                        _mediaCtrl.setAudioLocalPort(SipCoreUtils.StringToInt(strs[2]));
                        _mediaCtrl.setAudioRemotePort(SipCoreUtils.StringToInt(strs[1]));
                        _mediaCtrl.setRemoteIp(strs[0]);
                        _mediaCtrl.setDtmfBandType(strs[5].equals("1"));
                    }
                } else if (sEvent.equals("ModifyRtp")) {
                    // Same six fields as BeginRtp, applied to the existing session without
                    // creating a new one.
                    _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                    String strs[] = param.split("\\|");
                    if (strs.length == 6) {
                        _mediaCtrl.setAudioCodec(SipCoreUtils.StringToInt(strs[3]), SipCoreUtils.StringToInt(strs[4]));
                        _mediaCtrl.setAudioLocalPort(SipCoreUtils.StringToInt(strs[2]));
                        _mediaCtrl.setAudioRemotePort(SipCoreUtils.StringToInt(strs[1]));
                        _mediaCtrl.setRemoteIp(strs[0]);
                        _mediaCtrl.setDtmfBandType(strs[5].equals("1"));
                    }
                } else if (sEvent.equals("DoRtp")) {
                    _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                    // Starts voice with the settings from BeginRtp or ModifyRtp and marks the call
                    // as audio.
                    _mediaCtrl.startVoe();
                    _call.mediaState = SipCoreEvent.MediaState.mediaAudio;
                } else if (sEvent.equals("EndRtp")) {
                    _mediaCtrl.stopVoe();
                    _call.mediaState = SipCoreEvent.MediaState.mediaNone;
                } else if (sEvent.equals("BeginVRtp")) {
                    _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                    String strs[] = param.split("\\|");
                    // Video parameters have five fields: field 0 (the remote IP) is not read in
                    // this branch, field 1 is the remote port, field 2 the local port, and fields
                    // 3 and 4 the codec values.
                    if (strs.length == 5) {
                        _mediaCtrl.setVideoView(GetSipConfig().getVideoRemoteSurface(), GetSipConfig().getVideoLocalSurface());
                        _mediaCtrl.createVideoSession();
                        _mediaCtrl.setSendVideo(true);
                        _mediaCtrl.setReceiveVideo(true);
                        _mediaCtrl.setVideoCodec(SipCoreUtils.StringToInt(strs[3]), SipCoreUtils.StringToInt(strs[4]));
                        _mediaCtrl.setResolutionIndex(3);
                        _mediaCtrl.setVideoLocalPort(SipCoreUtils.StringToInt(strs[2]));
                        _mediaCtrl.setVideoRemotePort(SipCoreUtils.StringToInt(strs[1]));
                        _mediaCtrl.setNack(true);
                        _mediaCtrl.setViewSelection(0);
                    }
                } else if (sEvent.equals("ModifyVRtp")) {
                    _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                    String strs[] = param.split("\\|");
                    if (strs.length == 5) {
                        // When video is already running, the session is stopped and rebuilt with
                        // the new settings; the one-second sleep blocks the thread that delivered
                        // this event.
                        if (_mediaCtrl.IsVieStart()) {
                            _mediaCtrl.stopVie();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException error) {
                            }
                            _mediaCtrl.setVideoView(GetSipConfig().getVideoRemoteSurface(), GetSipConfig().getVideoLocalSurface());
                            _mediaCtrl.createVideoSession();
                            _mediaCtrl.setSendVideo(true);
                            _mediaCtrl.setReceiveVideo(true);
                            _mediaCtrl.setRemoteIp(strs[0]);
                            _mediaCtrl.setVideoCodec(SipCoreUtils.StringToInt(strs[3]), SipCoreUtils.StringToInt(strs[4]));
                            _mediaCtrl.setVideoLocalPort(SipCoreUtils.StringToInt(strs[2]));
                            _mediaCtrl.setVideoRemotePort(SipCoreUtils.StringToInt(strs[1]));
                            _mediaCtrl.setResolutionIndex(3);
                            _mediaCtrl.setNack(true);
                            _mediaCtrl.setViewSelection(0);
                        } else {
                            _mediaCtrl.setVideoCodec(SipCoreUtils.StringToInt(strs[3]), SipCoreUtils.StringToInt(strs[4]));
                            _mediaCtrl.setVideoLocalPort(SipCoreUtils.StringToInt(strs[2]));
                            _mediaCtrl.setVideoRemotePort(SipCoreUtils.StringToInt(strs[1]));
                            _mediaCtrl.setRemoteIp(strs[0]);
                            _mediaCtrl.setResolutionIndex(3);
                            _mediaCtrl.setNack(true);
                            _mediaCtrl.setViewSelection(0);
                        }
                    }
                } else if (sEvent.equals("DoVRtp")) {
                    // Starting video is posted to the Handler thread, and the controller is
                    // checked again there because it may be destroyed before the post runs.
                    _mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (_mediaCtrl == null) return;
                            _call.mediaType = SipCoreEvent.MediaType.RTPVoice;
                            _mediaCtrl.setVideoView(GetSipConfig().getVideoRemoteSurface(), GetSipConfig().getVideoLocalSurface());
                            _mediaCtrl.startVie();
                            _call.mediaState = SipCoreEvent.MediaState.mediaAudioVedio;
                        }
                    });
                } else if (sEvent.equals("EndVRtp")) {
                    _mediaCtrl.stopVie();
                    // Ending video clears the statistics that onVedioInfo filled in.
                    _call.mediaVedioInfo.reset();
                    _call.mediaState = SipCoreEvent.MediaState.mediaNone;
                } else if (sEvent.equals("SendIFrame")) {
                    _mediaCtrl.sendIFrame();
                } else if (sEvent.equals("SendDtmf")) {
                    _mediaCtrl.sendDtmf(SipCoreUtils.StringToInt(param));
                }
            }

            @Override
            public void OnDebugEvent(int nFlag, String sMsg) {
                // Flags 8 and 16 go to two separate log tags; any other flag is dropped.
                if (nFlag == 8) {
                    SipCoreUtils.log(SipCoreUtils.LogLevel.error, "SIPCORE", sMsg);
                } else if (nFlag == 16) {
                    SipCoreUtils.log(SipCoreUtils.LogLevel.error, "SIPSTACK", sMsg);
                }
            }

            @Override
            public void OnWebrtcReportEvent(final String sOprKey, final String param) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("OnWebrtcReportEvent(%s,--)\n", sOprKey));
                // Handled asynchronously on the Handler thread by OnWebrtcDeal.
                OnWebrtcDeal(sOprKey, param);
            }

            @Override
            public void OnWebSocketClose(int nSocket) {
            }
        };

        // The config's timer type is read once, here at creation.
        _sipCoreImp = new SipCoreImpl(sipCoreListener, _cfg.getTimerType());

        // Tone replay tick (period argument 1000): does nothing unless replay is armed and a tone
        // type is set; see TimerInfoInfo for the counter.
        _sipTimer.setTimer(WavPlayerTimeOutEventID, 1000, new SipCoreTimer.ITimer() {
            @Override
            public void onTimer(int i) {
                if (!_sipTimerInfo.begin) return;
                if (_sipTimerInfo.type == -1) return;
                if (_sipTimerInfo.index >= _sipTimerInfo.max) {
                    _sipTimerInfo.index = 1;
                    SipCoreUtils.getInstance().SoundPlay(_sipTimerInfo.type);
                } else {
                    _sipTimerInfo.index++;
                }
            }
        });

        // Local IP watch: polls the detected address and pushes it to config and engine only when
        // it is non-empty and differs from the stored one; no re-registration is triggered here.
        _sipTimer.setTimer(NetDeTimeOutEventID, 10000, new SipCoreTimer.ITimer() {
            @Override
            public void onTimer(int i) {
                if (_cfg.getOutDefaultIP()) return;
                String sNewIp = SipCoreUtils.getInstance().getLocalIpAddress();
                if (!sNewIp.equals("")) {
                    if (!sNewIp.equals(_cfg.getDefaultIP())) {
                        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("SetLocalIp(%s)\n", sNewIp));
                        _cfg.setDefaultIP(sNewIp);
                        if (_sipCoreImp != null) {
                            _sipCoreImp.SetDefaultIP(sNewIp);
                        }
                    }
                }
            }
        });
    }

    private void ReleaseCoreImplement() {
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("ReleaseCoreImplement()\n"));
        if (_sipCoreImp != null) {
            // Shutdown order: engine, then RTP media, headset receiver and the iterate timer.
            _sipCoreImp.unInitialize();
            _sipCoreImp = null;
            _bReaddy = false;
        }

        if (_mediaCtrl != null) {
            _mediaCtrl.Destory();
            _mediaCtrl = null;
        }

        if (_headsetListener != null) {
            // Uses the context saved by Initial, the same one the receiver was registered on.
            SipCoreUtils.getInstance().GetContent().unregisterReceiver(_headsetListener);
            _headsetPluggedIn = false;
            _headsetListener = null;
        }

        // Only the iterate timer is killed by id here.
        if (_sipTimer != null) {
            _sipTimer.killTimer(SIPSTACK_ITERATE_EventID);
        }
    }

    private void BindMediaCtrl(Context context) {
        try {
            // Does nothing if a controller already exists; SetSurpportVedio nulls it first to
            // force a rebuild.
            if (_mediaCtrl == null) {
                _mediaCtrl = new MediaCtrl();
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("BindMediaCtrl(%s)\n", _mediaCtrl.getVersion()));
                _mediaCtrl.RegisterEvent(new MediaCtrl.IEvent() {
                    @Override
                    public void onMessage(String func) {
                        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "WEBRTC-INFO", func + "\n");
                    }

                    @Override
                    public void onVedioInfo(int inFps, int outFps, int inKbps, int outKbps, int inWidth, int inHeight, int packetLoss) {
                        // Statistics are copied into the shared call record and posted to the app;
                        // EndVRtp resets them.
                        _call.mediaVedioInfo.inFps = inFps;
                        _call.mediaVedioInfo.outFps = outFps;
                        _call.mediaVedioInfo.inKbps = inKbps;
                        _call.mediaVedioInfo.outKbps = outKbps;
                        _call.mediaVedioInfo.inWidth = inWidth;
                        _call.mediaVedioInfo.inHeight = inHeight;
                        _call.mediaVedioInfo.packetLoss = packetLoss;
                        invokeMediaStatics();
                    }
                });
                // Create receives the config's video flag; the Agc, Ns and Ec options are enabled,
                // and the DTMF band type starts as false until BeginRtp sets it.
                _mediaCtrl.Create(context, IsSurpportVedio());
                _mediaCtrl.setAudioEnabled(true);
                _mediaCtrl.setAgcEnabled(true);
                _mediaCtrl.setNsEnabled(true);
                _mediaCtrl.setEcEnabled(true);
                _mediaCtrl.setCoreTrace(false);
                _mediaCtrl.setDtmfBandType(false);
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("webrtc version:%s\n", _mediaCtrl.getVersion()));
            }
        } catch (Exception error) {
            // Setup failures are logged and not rethrown, so Initial carries on.
            SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", error.getMessage());
        }
    }

    private void BindWebrtcCtrl(Context context) {
        // Bound once; later calls return immediately, even if the media type changes.
        if (_webrtcCtrl != null) return;
        // Uses WebRTCCtrl's shared instance, initialized below with a 640x480, 15 fps, fit-mode
        // video configuration.
        _webrtcCtrl = WebRTCCtrl.getInstance();
        SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("BindWebrtcCtrl(%s)\n", _webrtcCtrl.GetVersion()));
        _webrtcCtrl.Init(context, new RTCVideoConfiguration(RTCVideoConfiguration.VD_640x480,
                RTCVideoConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, RTCVideoConfiguration.VIDEO_MODE.VIDEO_MODE_FIT, 0));
        _webrtcCtrl.SetRTPEventEntrance(new WebRTCClient.IWebRTCRTPEvent() {

            @Override
            public void OnSetLocalStream() {
            }

            @Override
            public void OnSetRemoteStream() {
            }

            @Override
            public void OnBeginSession(String sLocalSdp) {
                // When the local offer is ready, its SDP goes back to the engine as 'offer', and
                // media state follows whether WebRTC set up video.
                _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", "***OnBeginSession()\n");
                _sipCoreImp.SetWebRtcResponse("offer", sLocalSdp);
            }

            @Override
            public void OnAnswerRTPSession(String sLocalSdp) {
                _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("***OnAnswerRTPSession(%s)\n", sLocalSdp));
                // The local answer SDP goes back as 'answer'; with OnBeginSession this closes the
                // loop from engine event to OnWebrtcDeal, WebRTCCtrl and back to the engine.
                _sipCoreImp.SetWebRtcResponse("answer", sLocalSdp);
            }

            @Override
            public void OnEndSession(String param) {
                // Only the media state is cleared; mediaType is reset by the 'endcall' operation
                // or by session end.
                _call.mediaState = SipCoreEvent.MediaState.mediaNone;
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("***OnEndSession(%s)\n", param));
            }

            @Override
            public void OnDebugMessage(String msg) {
                SipCoreUtils.log(SipCoreUtils.LogLevel.error, "sipcore-android", String.format("***OnRtcDebugMessage(%s)\n", msg));
            }
        });
    }

    //-----------------------------------------------------------------------------------------
    private void invokeMediaStatus() {
        if (_callBackEvent == null) return;
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                _callBackEvent.onMediaStateChanged(_call.mediaState, _call.mediaState.toString());
            }
        });
    }

    private void updateAudioSpeaker() {
        // Speakerphone is forced on only when no wired headset is plugged in and the speaker was
        // requested: with a headset it is off regardless; without one it follows the request.
        boolean MODE_FORCE_HANDSFREE = !_headsetPluggedIn && _speakerEnabled;
        AudioManager am = (AudioManager) SipCoreUtils.getInstance().GetContent().getSystemService(Context.AUDIO_SERVICE);
        // Needs the context stored by Initial; it is called from the headset receiver,
        // SetSpeakMode, and every call end or error.
        am.setSpeakerphoneOn(MODE_FORCE_HANDSFREE);
    }

    private void OnWebrtcDeal(final String oprKey, final String param) {
        // Operations are dropped when no WebRTC controller is bound.
        if (_webrtcCtrl == null) return;
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 'offer' builds a local offer with the video flag; 'answer' and 'offersdp' both
                // answer the remote SDP in param, and 'reanswer' answers again. Each sets
                // mediaType to WebrtcVoice and mediaState from whether the session has video.
                if (oprKey.equals("offer")) {
                    _call.mediaType = SipCoreEvent.MediaType.WebrtcVoice;
                    // Every operation in this method passes the same fixed literal as its first
                    // argument.
                    _webrtcCtrl.OfferRTPSesion("12345678", IsSurpportVedio());
                    _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                } else if (oprKey.equals("answer")) {
                    _call.mediaType = SipCoreEvent.MediaType.WebrtcVoice;
                    _webrtcCtrl.AnswerRTPSesion("12345678", param);
                    _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                } else if (oprKey.equals("reanswer")) {
                    _call.mediaType = SipCoreEvent.MediaType.WebrtcVoice;
                    _webrtcCtrl.ReAnswerRTPSesion("12345678", param);
                    _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                } else if (oprKey.equals("offersdp")) {
                    _call.mediaType = SipCoreEvent.MediaType.WebrtcVoice;
                    _webrtcCtrl.AnswerRTPSesion("12345678", param);
                    _call.mediaState = _webrtcCtrl.IsVideoCall() ? SipCoreEvent.MediaState.mediaAudioVedio : SipCoreEvent.MediaState.mediaAudio;
                } else if (oprKey.equals("endcall")) {
                    _call.mediaType = SipCoreEvent.MediaType.NoneVoice;
                    _webrtcCtrl.EndRTPSesion("12345678");
                    _call.mediaState = SipCoreEvent.MediaState.mediaNone;
                } else if (oprKey.equals("SendDtmf")) {
                    _webrtcCtrl.SendDtmf(SipCoreUtils.StringToInt(param));
                } else if (oprKey.equals("share")) {
                    if (param.equals("screen")) {
                        // A param of 'screen' selects true and any other value false; both pass
                        // the Intent saved by Share, which is null if Share was never called.
                        _webrtcCtrl.OfferScreenSesion("12345678", true, _mediaProjectionData);
                    } else {
                        _webrtcCtrl.OfferScreenSesion("12345678", false, _mediaProjectionData);
                    }
                }
            }
        });
    }

    private void invokeMediaStatics() {
        if (_callBackEvent == null) return;
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                _callBackEvent.onMediaStatics(_call.mediaVedioInfo);
            }
        });
    }

    /**
     * Like the other invoke helpers, the posted Runnable reads _call when it runs, so it reports
     * the state at delivery time; two quick changes can both report the later state.
     */
    private void invokeCallStatus() {
        if (_callBackEvent == null) return;
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                _callBackEvent.onCallStateChanged(_call, _call.callState, _call.callState.toString());
            }
        });
    }

    private void invokeRegStatus() {
        if (_callBackEvent == null) return;
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                _callBackEvent.onRegistrationStateChanged(_call.regState, _call.regState.toString());
            }
        });
    }

    //-----------------------------------------------------------------------------------------
    private static SipCoreCenter _instance;

    /**
     * Lazily creates the center on the first call; later calls return the same object. The first
     * caller's thread also fixes the Handler's Looper.
     */
    public static final SipCoreCenter instance() {
        if (null == _instance) {
            _instance = new SipCoreCenter();
        }
        return _instance;
    }
}

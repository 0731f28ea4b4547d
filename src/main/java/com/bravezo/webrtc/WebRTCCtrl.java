/*
 * Runs one WebRTC call at a time: it builds the video renderers and a peer connection, runs the
 * offer or answer exchange, and tears everything down again. Callers get the shared instance, call
 * Init with a context and video settings, attach container views with SetVideoView, then start a
 * call with OfferRTPSesion or AnswerRTPSesion. Local SDP goes out through IWsDataEvent, and call
 * progress goes out through IWebRTCRTPEvent. Peer connection and signaling callbacks post their
 * work to a Handler, so that work runs on the Handler's thread. Re-answering and switching between
 * screen and camera capture both work the same way: the code records a session type, calls
 * disconnect, and reopens the call when the peer connection reports that it has closed.
 */
package com.bravezo.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bravezo.webrtc.peer.AppRTCAudioManager;
import com.bravezo.webrtc.peer.AppRTCClient;
import com.bravezo.webrtc.peer.PeerConnectionClient;
import com.bravezo.webrtc.webrtc.WebRTCUtils;

import java.util.Set;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.RendererCommon;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFileRenderer;

public class WebRTCCtrl {
    private String _TAG = "WebRTCCtrl";
    private String _VERSION = "Google-Webrtc.10.20201028";
    /**
     * Created lazily by getInstance; every later call to getInstance returns this same object.
     */
    private static WebRTCCtrl instance;

    private PeerConnectionClient peerConnectionClient = null;
    private AppRTCClient.SignalingParameters signalingParameters;
    private AppRTCAudioManager audioManager = null;
    private SurfaceViewRenderer pipRenderer=null;
    private SurfaceViewRenderer fullscreenRenderer=null;
    private VideoFileRenderer videoFileRenderer;

    /**
     * Holds the permission result Intent from OfferScreenSesion, which createScreenCapturer needs
     * to build a screen capturer; it stays null until screen sharing is requested.
     */
    private Intent mMediaProjectionPermissionResultData = null;
    private static int COMMON_SESSION = 0;
    private static int REANSWER_SESSION = 1;
    private static int SCREEN_SESSION = 2;
    private static int CAMERA_SESSION = 3;
    /**
     * Picks what onPeerConnectionClosed does after a teardown: REANSWER_SESSION answers again,
     * SCREEN_SESSION and CAMERA_SESSION offer again, and COMMON_SESSION ends the session. Each
     * restart branch resets this to COMMON_SESSION first, so the next close ends the call.
     */
    private int mSessionType = COMMON_SESSION;
    private EglBase rootEglBase;
    /**
     * Set to true by createVedioRender and cleared only when a COMMON_SESSION close ends the
     * session; IsVideoCall reports this flag.
     */
    private boolean isSurpportVideo = false;
    /**
     * Set in onIceConnected and cleared in onIceDisconnected; OfferScreenSesion uses it to decide
     * between restarting a live call and offering a new one.
     */
    private boolean iceConnected;
    /**
     * Set by onPeerConnectionError and reset by createPeerConnection; callConnected skips enabling
     * stats while it is set.
     */
    private boolean isError;
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;
    private long callStartedTimeMs = 0;
    private boolean micEnabled = true;
    private ViewGroup llLocalSurface;
    private ViewGroup llRemoteSurface;
    private boolean screencaptureEnabled = false;
    private Context context = null;
    private boolean isSwappedFeeds;
    private RTCVideoConfiguration videoConfiguration = null;
    /**
     * SrcVideoHeight and SrcVideoWidth keep the size from Init, so SetScreenSize can restore the
     * camera size after screen sharing has replaced videoConfiguration.vs with the display size.
     */
    private int SrcVideoHeight = 0;
    private int SrcVideoWidth = 0;

    /**
     * _UserId and _RemoteSdp are kept so the calls made from onPeerConnectionClosed can reopen a
     * session after disconnect, without the original caller.
     */
    private String _UserId = "";
    private String _RemoteSdp = "";

    /**
     * The no-argument constructor binds to the looper of the thread that builds this object, so
     * every posted callback runs on that thread.
     */
    private Handler _mHandler = new Handler();

    private WebRTCClient.IWebRTCRTPEvent _webrtcRtpEvent = null;
    private WebRTCClient.IWsDataEvent _webrtcDataEvent = null;
    /**
     * A single listener object is passed to each createPeerConnectionFactory call, so events from
     * every session arrive here.
     */
    private ClientPeerConnectionEvents _peerConnectionEvents = new ClientPeerConnectionEvents();

    public WebRTCCtrl()
    {
        Log.e(_TAG,"WebRTCCtrl()");
        iceConnected = false;
        signalingParameters = null;
        peerConnectionClient = null;
        pipRenderer=null;
        fullscreenRenderer=null;
        rootEglBase=null;
        isSurpportVideo=false;
    }
    /**
     * No locking is done, so the first call decides which thread creates the instance.
     */
    public static WebRTCCtrl getInstance()
    {
        if(instance==null)
        {
            instance=new WebRTCCtrl();
        }
        return instance;
    }

    /**
     * Must run before a call starts: createPeerConnection returns without building anything while
     * context is null, and createVedioRender needs rootEglBase. A null conf falls back to a
     * default RTCVideoConfiguration, whose size becomes the baseline restored by SetScreenSize.
     */
    public void Init(Context ctx,RTCVideoConfiguration conf)
    {
        context = ctx;
        if(rootEglBase==null) {
            rootEglBase = EglBase.create();
        }
        videoConfiguration=conf;
        if(conf==null) {
            videoConfiguration = new RTCVideoConfiguration();
        }
        SrcVideoHeight=videoConfiguration.vs.height;
        SrcVideoWidth=videoConfiguration.vs.width;
    }

    public String GetVersion()
    {
        return _VERSION;
    }

    /**
     * 设置视频数据接收显示和发送数据显示View
     * @param remote
     * @param local
     */
    public void SetVideoView(ViewGroup remote,ViewGroup local)
    {
        fireDebugMessage("SetVideoView()");
        // The renderers are detached from the old containers first, because an Android View can
        // have only one parent, and addView on a child that still has a parent throws.
        clearViews();
        llRemoteSurface = remote;
        llLocalSurface = local;
        setViews();
    }

    public void SetRTPEventEntrance(WebRTCClient.IWebRTCRTPEvent event)
    {
        _webrtcRtpEvent = event;
    }

    public void SetWsDataEventEntrance(WebRTCClient.IWsDataEvent event)
    {
        _webrtcDataEvent = event;
    }

    /**
     * 屏幕共享,选择是否关闭屏幕共享
     * @param UserId
     * @param isEnable 是否开启屏幕共享
     * @param mediaIntent
     * @return
     */
    public boolean OfferScreenSesion(String UserId,boolean isEnable,Intent mediaIntent)
    {
        fireDebugMessage("OfferScreenSesion");
        // Screen sharing is only allowed once a video call exists, meaning createVedioRender has
        // run.
        if(!IsVideoCall())
        {
            return false;
        }

        // Asking for the state already in force, such as enabling sharing twice, returns false and
        // changes nothing.
        if(screencaptureEnabled==isEnable)
        {//重复操作
            return false;
        }
        screencaptureEnabled = isEnable;
        mMediaProjectionPermissionResultData = mediaIntent;
        mSessionType = isEnable?SCREEN_SESSION:CAMERA_SESSION;
        // The capture size must be updated before createPeerConnection reads
        // videoConfiguration.vs. With screen sharing on, it becomes the real display size;
        // otherwise it goes back to the size from Init.
        SetScreenSize();
        // While ICE is connected the current call is torn down, and onPeerConnectionClosed
        // re-offers with the stored _UserId and the new mSessionType. The UserId argument is only
        // used on the direct offer path below.
        if((iceConnected && IsVideoCall()))
        {
            disconnect();
            return true;
        }
        return OfferRTPSesion(UserId,true);
    }
    
    /**
     * 发起会话
     * @param UserId 平台在线用户名称
     * @param isAudio 是否视频会话,视频会话需要提供SurfaceViewRenderer对象
     * @return 返回已发起流程
     */
    public boolean OfferRTPSesion(String UserId,boolean isAudio)
    {
        fireDebugMessage("OfferRTPSesion");
        // When isAudio is true, renderers are created before createPeerConnection, because
        // createPeerConnection enables sending video only if fullscreenRenderer exists. A client
        // left over from an earlier call is reused as it is.
        if (peerConnectionClient==null) {
            if (isAudio) {
                createVedioRender();
            }
            createPeerConnection();
        }
        _UserId = UserId;
        callStartedTimeMs = System.currentTimeMillis();
        // Any running audio manager is stopped before a new one is created, so two managers never
        // run for one call.
        if (audioManager != null) {
            audioManager.stop();
        }
        audioManager = AppRTCAudioManager.create(context);
        audioManager.start(new AppRTCAudioManager.AudioManagerEvents(){
            @Override
            public void onAudioDeviceChanged(AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
                fireDebugMessage("onAudioManagerDevicesChanged: " + availableAudioDevices 
                    + ", selected: " + audioDevice);
            }
        });
        // The signaling parameters from WebRTCUtils are built with true and an empty SDP.
        // connectedToRoomInternal creates an offer when their initiator flag is set.
        connectedToRoomInternal(WebRTCUtils.getInstance().GetDefaultSP(true,""));
        return true;
    }

    /**
     * 接收视频会话
     * @param UserId 平台在线用户名称
     * @param remote 远程SDP描述
     * @return 返回应答会话已建立
     */
    public boolean AnswerRTPSesion(String UserId,String remote)
    {
        fireDebugMessage(String.format("AnswerRTPSesion()"));

        // With no peer connection yet, this builds a fresh session whose renderers depend on the
        // remote SDP. For example, an SDP that contains an "m=video" line gets both renderers and
        // video sending, while an audio-only SDP gets neither.
        if (peerConnectionClient==null) {
            if (IsVideoInSdp(remote)) {
                createVedioRender();
            }

            createPeerConnection();
            _UserId = UserId;
            callStartedTimeMs = System.currentTimeMillis();
            audioManager = AppRTCAudioManager.create(context);
            audioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
                @Override
                public void onAudioDeviceChanged(AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
                    Log.d(_TAG, "onAudioManagerDevicesChanged: " + availableAudioDevices + ", "
                            + "selected: " + audioDevice);
                }
            });
            connectedToRoomInternal(WebRTCUtils.getInstance().GetDefaultSP(false,remote));
        } else {
            // For an initiator, remote is applied as the answer to this side's offer. Otherwise
            // remote is applied as a new offer and createAnswer runs.
            SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(signalingParameters.initiator ? "answer" : "offer"), remote);
            peerConnectionClient.setRemoteDescription(sdp);
            if (!signalingParameters.initiator) {
                logAndToast("Creating ANSWER...");
                peerConnectionClient.createAnswer();
            }
        }
        return true;
    }

    /**
     * 重应答会话
     * @param UserId
     * @param remote
     * @return
     */
    public boolean ReAnswerRTPSesion(String UserId,String remote)
    {
        fireDebugMessage("ReAnswerRTPSesion");

        // Only state is recorded here. The fresh answer is built in onPeerConnectionClosed, after
        // disconnect has cleared peerConnectionClient, so AnswerRTPSesion takes its creation
        // branch.
        _UserId = UserId;
        _RemoteSdp=remote;
        mSessionType=REANSWER_SESSION;
        disconnect();
        return true;
    }

    /**
     * 结束会话
     * @param UserId 平台在线用户名称
     * @return 返回会话已结束
     */
    public boolean EndRTPSesion(String UserId)
    {
        fireDebugMessage("EndRTPSesion");
        // mSessionType is not changed, so after a COMMON_SESSION close, onPeerConnectionClosed
        // clears the video flag and reports OnEndSession. The UserId argument is not read.
        disconnect();
        return true;
    }

    /**
     * 是否音视频通话
     * @return true视频通话
     */
    public boolean IsVideoCall() {
        return isSurpportVideo;
    }

    /**
     * 切换摄像头
     */
    public void ChangeCamera()
    {
        // This runs only when both renderers exist, which means a video session was set up.
        if(fullscreenRenderer!=null && pipRenderer!=null) {
            peerConnectionClient.switchCamera();
        }
    }

    /**
     * 设置麦克,不发送本地音频数据到服务器，此时RTC仍然存在
     */
    public void setSendAudio(boolean isEnabled) {
        // micEnabled is updated only while a peer connection exists; with no connection the call
        // does nothing.
        if (peerConnectionClient != null) {
            micEnabled = isEnabled;
            peerConnectionClient.setAudioEnabled(micEnabled);
        }
    }

    /**
     * 设置视频是否发送或接收
     */
    public void setSendRecvVideo(boolean isSendEnabled,boolean isRecvEnabled) {
        if (peerConnectionClient != null) {
            peerConnectionClient.setVideoEnabled(isSendEnabled,isRecvEnabled);
        }
    }

    public boolean SetSpeaker() {
        if (audioManager != null) {
            // This toggles the output: from SPEAKER_PHONE it goes to EARPIECE, and from any other
            // device it goes to SPEAKER_PHONE. The method returns false whether or not a device
            // was selected.
            AppRTCAudioManager.AudioDevice newAudioDevice = audioManager.getSelectedAudioDevice() == AppRTCAudioManager.AudioDevice.SPEAKER_PHONE
                    ? AppRTCAudioManager.AudioDevice.EARPIECE
                    : AppRTCAudioManager.AudioDevice.SPEAKER_PHONE;
            audioManager.selectAudioDevice(newAudioDevice);
        }
        return false;
    }

    /**
     * Returns true only when a peer connection exists to send the tone through.
     */
    public boolean SendDtmf(int value) {
        if(peerConnectionClient != null) {
            peerConnectionClient.sendDtmf(value);
            return true;
        }
        return false;
    }

    private boolean IsVideoInSdp(String sdp)
    {
        // The SDP is split on CRLF, and a line containing "m=video" anywhere counts as a video
        // section. An LF-only SDP stays one string, but indexOf still finds the substring, so the
        // result is the same.
        String[] remoteList = sdp.split("\\r\\n");
        int index = 0;
        int nLen = remoteList.length;
        {
            for (index = 0; index < nLen; index++) {
                if (remoteList[index].indexOf("m=video") >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private void fireDebugMessage(String message)
    {
        // Debug output is dropped when no RTP event listener has been set.
        if(null != _webrtcRtpEvent) {
            _webrtcRtpEvent.OnDebugMessage(message);
        }
    }

    private void setViews(){
        fireDebugMessage("setViews()");
        // Each container is emptied completely before its renderer is added. The remote container
        // gets fullscreenRenderer and the local container gets pipRenderer.
        if(fullscreenRenderer!=null && llRemoteSurface!=null) {
            llRemoteSurface.removeAllViews();
            llRemoteSurface.addView(fullscreenRenderer);
        }
        if(pipRenderer!=null && llLocalSurface!=null)
        {
            llLocalSurface.removeAllViews();
            llLocalSurface.addView(pipRenderer);
        }
    }

    /**
     * Unlike setViews, this removes only the renderer views and leaves other children of the
     * containers in place.
     */
    private void clearViews(){
        fireDebugMessage("clearViews()");
        if(fullscreenRenderer!=null && llRemoteSurface!=null)
        {
            llRemoteSurface.removeView(fullscreenRenderer);
        }
        if(pipRenderer!=null && llLocalSurface!=null)
        {
            llLocalSurface.removeView(pipRenderer);
        }
    }

    private void createVedioRender()
    {
        // If both renderers already exist, nothing is done. A later disconnect releases and nulls
        // them, so the next session builds new ones.
        if(fullscreenRenderer!=null && pipRenderer!=null)
        {
            return;
        }
        fireDebugMessage("CreateVedioRender");
        {
            if (null == pipRenderer) {
                pipRenderer = new SurfaceViewRenderer(context);
                // Both renderers share rootEglBase's context, which Init must already have
                // created.
                pipRenderer.init(rootEglBase.getEglBaseContext(), null);
                // The local preview is always aspect-fit. The remote view's scaling follows
                // videoConfiguration.videoMode, and a mode outside the three listed keeps the
                // renderer's default scaling.
                pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                pipRenderer.setEnableHardwareScaler(true);
            }
        }

        {
            if (null == fullscreenRenderer) {
                fullscreenRenderer = new SurfaceViewRenderer(context);
                fullscreenRenderer.init(rootEglBase.getEglBaseContext(), null);
                if(videoConfiguration.videoMode== RTCVideoConfiguration.VIDEO_MODE.VIDEO_MODE_FIT) {
                    fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                }
                else if(videoConfiguration.videoMode== RTCVideoConfiguration.VIDEO_MODE.VIDEO_MODE_FILL) {
                    fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                }
                else if(videoConfiguration.videoMode== RTCVideoConfiguration.VIDEO_MODE.VIDEO_MODE_BALANCED) {
                    fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                }
                fullscreenRenderer.setEnableHardwareScaler(true);
            }
        }
        // Until ICE connects, fullscreenRenderer is mirrored and pipRenderer is not. callConnected
        // reverses this with setSwappedFeeds(false).
        setSwappedFeeds(true);

        //我方视频采集上传,开启视频通话才显示
        isSurpportVideo = true;
        // The renderers are reattached so that new renderers appear in any containers already
        // passed to SetVideoView.
        clearViews();
        setViews();
    }

    private void createPeerConnection()
    {
        fireDebugMessage("CreatePeerConnection");
        {//已经创建
            if(null!=peerConnectionClient)
            {
                return;
            }

        }

        // With no context from Init, nothing is created and peerConnectionClient stays null.
        if(null==context)
        {
            return;
        }
        if(null==rootEglBase) {
            rootEglBase = EglBase.create();
        }

        // 有视频渲染视图时才发送视频
        Boolean isSendVideo = (null==fullscreenRenderer)?false:true;
        // The capture size and frame rate come from videoConfiguration as SetScreenSize last left
        // it. For example, while sharing a 1080x2340 display, the peer connection is asked for
        // 1080 wide by 2340 high.
        peerConnectionParameters = new PeerConnectionClient.PeerConnectionParameters(
                isSendVideo,
                videoConfiguration.vs.width, videoConfiguration.vs.height,
                videoConfiguration.frameRate.getValue());

        // Cleared for each new connection, so an error from a previous session does not stop
        // callConnected from running.
        isError = false;
        // The client comes from PeerConnectionClient's own getInstance, and disconnect only drops
        // this class's reference to it.
        peerConnectionClient = PeerConnectionClient.getInstance();

        peerConnectionClient.createPeerConnectionFactory(context, rootEglBase.getEglBaseContext(), peerConnectionParameters, _peerConnectionEvents);

        
    }

    private void connectedToRoomInternal(AppRTCClient.SignalingParameters parameters) {
        long delta = System.currentTimeMillis() - callStartedTimeMs;
        signalingParameters = parameters;
        VideoCapturer videoCapturer = null;
        // A capturer is built only when the parameters enable video. On an audio-only call the
        // null renderers and null capturer are passed through as they are.
        if (peerConnectionParameters.videoCallEnabled) {
            videoCapturer = createVideoCapturer();
        }
        
        peerConnectionClient.createPeerConnection(rootEglBase.getEglBaseContext(),
            pipRenderer,
            fullscreenRenderer,
            videoCapturer,
            signalingParameters);
        setViews();
        // As initiator, this side creates an offer, which comes back through onLocalDescription.
        // Otherwise any offer in the parameters is applied first, because an answer can only be
        // created against a remote description. Remote ICE candidates carried in the parameters
        // are added after that.
        if (signalingParameters.initiator) {
            logAndToast("Creating OFFER...");
            // Create offer. Offer SDP will be sent to answering client in
            // PeerConnectionEvents.onLocalDescription event.
            peerConnectionClient.createOffer();
        } else {
            if (parameters.offerSdp != null) {
                peerConnectionClient.setRemoteDescription(parameters.offerSdp);
                logAndToast("Creating ANSWER...");
                // Create answer. Answer SDP will be sent to offering client in
                // PeerConnectionEvents.onLocalDescription event.
                peerConnectionClient.createAnswer();
            }
            if (parameters.iceCandidates != null) {
                // Add remote ICE candidates from room.
                for (IceCandidate iceCandidate : parameters.iceCandidates) {
                    peerConnectionClient.addRemoteIceCandidate(iceCandidate);
                }
            }
        }
    }


    private void logAndToast(String msg) {
        fireDebugMessage(msg);
    }

    private VideoCapturer createVideoCapturer() {
        fireDebugMessage("createVideoCapturer");

        VideoCapturer videoCapturer = null;
        // Screen capture takes priority whenever it is enabled on API 21 or later, and returns
        // null if no permission Intent was stored. Otherwise the camera2 enumerator is used where
        // the device supports it, and the camera1 enumerator, capturing to texture, is the
        // fallback.
        if (screencaptureEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return createScreenCapturer(mMediaProjectionPermissionResultData);
        }
        if (useCamera2()) {
            if (!captureToTexture()) {
                return null;
            }
            logAndToast("Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(context));
        } else {
            logAndToast("Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(captureToTexture()));
        }
        if (videoCapturer == null) {
            logAndToast("Failed to open camera");
            return null;
        }

        return videoCapturer;
    }
    private boolean captureToTexture() {
        return true;
    }
    private VideoCapturer createScreenCapturer(Intent data) {
        if (data==null) {
            return null;
        }
        return new ScreenCapturerAndroid(
            data, new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    fireDebugMessage("User revoked permission to capture the screen.");
                }
            });
    }
    private boolean useCamera2() {
        return Camera2Enumerator.isSupported(context);
    }
    /**
     * This makes two passes over the device names: front-facing cameras first, then all others.
     * The first capturer that is created without null is returned. For example, with ["0" back,
     * "1" front], camera "1" is chosen, and "0" is tried only if "1" yields null. With no cameras
     * it returns null.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        logAndToast("Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Log.d(_TAG, "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        logAndToast("Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                logAndToast("Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }
    /**
     * Called from onIceConnected. If the connection has already been closed or has reported an
     * error, it does nothing.
     */
    private void callConnected() {
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        fireDebugMessage("Call connected: delay=" + delta + "ms");
        if (peerConnectionClient == null || isError) {
            Log.w(_TAG, "Call is connected in closed or error state");
            return;
        }
        // Enable statistics callback.
        peerConnectionClient.enableStatsEvents(true, 1000);
        setSwappedFeeds(false /* isSwappedFeeds */);
    }

    /**
     * Every callback posts to _mHandler, so its work runs on the thread that built this object
     * rather than the signaling thread.
     */
    public class ClientSignalingEvents implements AppRTCClient.SignalingEvents {
        @Override
        public void onConnectedToRoom(final AppRTCClient.SignalingParameters params) {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fireDebugMessage("onConnectedToRoom");
                }
            });
        }

        @Override
        public void onRemoteDescription(final SessionDescription sdp) {
            final long delta = System.currentTimeMillis() - callStartedTimeMs;

            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fireDebugMessage("onRemoteDescription");
                    // A remote SDP goes through AnswerRTPSesion. With an existing client it
                    // becomes the answer for an initiator or a new offer otherwise; with no client
                    // it starts a fresh answering session.
                    AnswerRTPSesion("12345678",sdp.description);
                }
            });
        }

        @Override
        public void onRemoteIceCandidate(final IceCandidate candidate) {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fireDebugMessage("onRemoteIceCandidate");
                    // Candidates that arrive before a peer connection exists, or after disconnect,
                    // are dropped rather than queued.
                    if (peerConnectionClient == null) {
                        fireDebugMessage(
                            "Received ICE candidate for a non-initialized peer connection.");
                            return;
                    }
                    peerConnectionClient.addRemoteIceCandidate(candidate);
                }
            });
        }

        @Override
        public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fireDebugMessage("onRemoteIceCandidatesRemoved");
                    if (peerConnectionClient == null) {
                        fireDebugMessage(
                                "Received ICE candidate removals for a non-initialized peer connection.");
                        return;
                    }
                    peerConnectionClient.removeRemoteIceCandidates(candidates);
                }
            });
        }

        @Override
        public void onChannelClose() {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fireDebugMessage("onChannelClose");
                    logAndToast("Remote end hung up; dropping PeerConnection");
                    disconnect();
                }
            });
        }

        @Override
        public void onChannelError(final String description) {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fireDebugMessage("onChannelError(" + description + ")");
                }
            });
        }
    }

    // Disconnect from remote resources and dispose of local resources.
    private void disconnect() {
        fireDebugMessage("disconnect");
        if (peerConnectionClient != null) {
            fireDebugMessage("peerConnectionClient destory");
            peerConnectionClient.close();
            peerConnectionClient = null;
        }
        if (pipRenderer != null) {
            pipRenderer.release();
            pipRenderer = null;
        }
        if (videoFileRenderer != null) {
            videoFileRenderer.release();
            videoFileRenderer = null;
        }
        if (fullscreenRenderer != null) {
            fullscreenRenderer.release();
            fullscreenRenderer = null;
        }
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
    }

    private  void SetScreenSize()
    {
        if(null==context)
        {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including system bars, so the shared
        // frames cover the whole screen. Any other session type restores the size recorded in
        // Init.
        if(mSessionType==SCREEN_SESSION) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(metrics);
            videoConfiguration.vs.height = metrics.heightPixels;
            videoConfiguration.vs.width = metrics.widthPixels;
        }
        else
        {
            videoConfiguration.vs.height =SrcVideoHeight;
            videoConfiguration.vs.width =SrcVideoWidth;
        }
    }

    private void setSwappedFeeds(boolean isSwappedFeeds) {
        fireDebugMessage("setSwappedFeeds: " + isSwappedFeeds);
        // Mirroring is applied only when both renderers exist. The two renderers are always set
        // opposite ways, so exactly one of them is mirrored.
        if(fullscreenRenderer!=null && pipRenderer!=null) {
            this.isSwappedFeeds = isSwappedFeeds;
            fullscreenRenderer.setMirror(isSwappedFeeds);
            pipRenderer.setMirror(!isSwappedFeeds);
        }
    }

    /**
     * These are the peer connection callbacks. Most of them post their work to _mHandler, while
     * onLog and the first debug message of onLocalDescription run on the caller's thread.
     */
    public class ClientPeerConnectionEvents implements PeerConnectionClient.PeerConnectionEvents{
        @Override
        public void onLocalDescription(final SessionDescription sdp) {
            fireDebugMessage("onLocalDescription");
            // The delay is measured when the callback fires, before the post, so the logged value
            // does not include the Handler queue wait.
            final long delta = System.currentTimeMillis() - callStartedTimeMs;
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    logAndToast("Sending " + sdp.type + ", delay=" + delta + "ms");
                    // A session torn down before this runnable runs is skipped.
                    if (peerConnectionClient == null) {
                        return;
                    }
                    // The SDP sent out is the one read back from the client, not the sdp argument.
                    // Its type is passed as the enum ordinal.
                    SessionDescription localsdp = peerConnectionClient.GetLocalSdpDescription();
                    if(localsdp==null)
                    {
                        return;
                    }
                    // The initiator flag picks both the signaling call (offer or answer) and the
                    // session event (OnBeginSession or OnAnswerRTPSession) for the same local SDP.
                    if (signalingParameters.initiator) {
                        if(null!=_webrtcDataEvent)
                        {
                            _webrtcDataEvent.OnSendOfferSdp(localsdp.type.ordinal(),_UserId,localsdp.description);
                        }
                    } else {
                        if(null!=_webrtcDataEvent)
                        {
                            _webrtcDataEvent.OnSendAnswerSdp(localsdp.type.ordinal(),_UserId,localsdp.description);
                        }
                    }
                    if(null!=_webrtcRtpEvent)
                    {
                        if(signalingParameters.initiator)
                        {
                            _webrtcRtpEvent.OnBeginSession(localsdp.description);
                        }
                        else
                        {
                            _webrtcRtpEvent.OnAnswerRTPSession(localsdp.description);
                        }
                    }
                    // The bitrate cap is applied only when the parameters give a positive maximum;
                    // zero leaves the rate uncapped.
                    if (peerConnectionParameters.videoMaxBitrate > 0) {
                        fireDebugMessage("Set video maximum bitrate: " + peerConnectionParameters.videoMaxBitrate);
                        peerConnectionClient.setVideoMaxBitrate(peerConnectionParameters.videoMaxBitrate);
                    }
                }
            });
        }

        @Override
        public void onAddStream(MediaStream stream) {

        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            fireDebugMessage("onIceCandidate");
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fireDebugMessage("onIceCandidatesRemoved");
                }
            });
        }

        @Override
        public void onIceConnected() {
            final long delta = System.currentTimeMillis() - callStartedTimeMs;
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    logAndToast("onIceConnected, delay=" + delta + "ms");
                    // iceConnected must be set before anything else runs, because
                    // OfferScreenSesion reads it to choose between restarting and offering.
                    iceConnected = true;
                    callConnected();
                    if(null!=_webrtcRtpEvent)
                    {
                        _webrtcRtpEvent.OnSetRemoteStream();
                    }
                }
            });
        }

        @Override
        public void onIceDisconnected() {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    logAndToast("onIceDisconnected");
                    // Losing ICE tears the whole call down. The close event then restarts or ends
                    // the session according to mSessionType.
                    iceConnected = false;
                    disconnect();
                }
            });
        }

        @Override
        public void onPeerConnectionClosed() {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fireDebugMessage("onPeerConnectionClosed");
                    //重应答或切换屏幕共享/摄像头时,重新打开RTC
                    if(mSessionType == REANSWER_SESSION)
                    {
                        mSessionType = COMMON_SESSION;
                        AnswerRTPSesion(_UserId,_RemoteSdp);
                    }
                    else if(mSessionType==SCREEN_SESSION)
                    {
                        mSessionType = COMMON_SESSION;
                        OfferRTPSesion(_UserId,true);
                    }
                    else if(mSessionType==CAMERA_SESSION) {
                        mSessionType = COMMON_SESSION;
                        OfferRTPSesion(_UserId,true);
                    }
                    else
                    {
                        // Only a plain close clears the video flag and reports OnEndSession with
                        // an empty string.
                        isSurpportVideo = false;
                        if (null != _webrtcRtpEvent) {
                            _webrtcRtpEvent.OnEndSession("");
                        }
                    }
                }
            });
        }

        @Override
        public void onPeerConnectionStatsReady(final StatsReport[] reports) {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onPeerConnectionError(final String description) {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fireDebugMessage("onPeerConnectionError(" + description + ")");
                    // This flag makes a later callConnected skip stats and mirroring until
                    // createPeerConnection clears it for a new connection.
                    isError = true;
                }
            });
        }

        @Override
        public void onLog(String message) {
            // Log lines are forwarded straight away on the calling thread, without going through
            // the Handler.
            fireDebugMessage(message);
        }
    }
}

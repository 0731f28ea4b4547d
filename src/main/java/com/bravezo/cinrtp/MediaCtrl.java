/*
 * Wraps a MediaEngine in a session-control API for audio and video RTP calls. Create builds the
 * native context registry and the engine, and every other instance method except RegisterEvent and
 * getVersion calls the engine, so it must run first. Codecs are chosen by RTP payload type, mapped
 * to an engine codec name and then to an engine index. Remote and local SurfaceViews from the
 * engine are attached to caller-supplied containers when media starts and detached before it
 * stops. Video start and stop run later on the Handler's thread.
 */
package com.bravezo.cinrtp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.webrtc.webrtcdemo.MediaEngine;
import org.webrtc.webrtcdemo.NativeWebRtcContextRegistry;

public class MediaCtrl {
    public static final int RTP_PayloadType_Ulaw = 0;
    public static final int RTP_PayloadType_Alaw = 8;
    public static final int RTP_PayloadType_ILbc = 102;
    public static final int RTP_PayloadType_Opus = 120;
    public static final int RTP_PayloadType_Agora = 121;

    // video payload ids
    public static final int RTP_PayloadType_H264 = 127;
    public static final int RTP_PayloadType_VP8 = 100;
    public static final int RTP_PayloadType_VP9 = 101;

    public static final int Video_Render_OpenGl = 0;
    public static final int Video_Render_SurfaceView = 1;
    public static final int Video_Render_MediaCodec = 2;

    /**
     * Each entry is "Name;payloadType" and repeats the payload constants above.
     */
    private static String[] _audioCodecs = new String[]{"Ulaw;0", "Alaw;8", "ILbc;102", "Opus;120", "Agora;121"};
    private static String[] _videoCodecs = new String[]{"H264;127", "VP8;100","VP9;101"};


    private NativeWebRtcContextRegistry _contextRegistry = null;
    private MediaEngine _mediaEngine = null;
    private ViewGroup llRemoteSurface;
    private ViewGroup llLocalSurface;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, and
     * startVie and stopVie post their work to it.
     */
    private Handler _mHandler = new Handler();

    /**
     * Callbacks forwarded to the engine through SetIEventCallBack; the listener can be registered
     * before or after Create.
     */
    public interface IEvent {
        void onMessage(String message);

        void onVedioInfo(int info0, int info1, int info2, int info3, int info4, int info5, int info6);
    }

    private IEvent _callBackEvent = null;

    public MediaCtrl() {
    }

    public void setAudioEnabled(boolean enable) {
        _mediaEngine.setAudio(enable);
    }

    public boolean getAudioEnabled() {
        return _mediaEngine.audioEnabled();
    }

    public void setAgcEnabled(boolean enable) {
        _mediaEngine.setAgc(enable);
    }

    public boolean getAgcEnabled() {
        return _mediaEngine.agcEnabled();
    }

    public void setNsEnabled(boolean enable) {
        _mediaEngine.setNs(enable);
    }

    public boolean getNsEnabled() {
        return _mediaEngine.nsEnabled();
    }

    public void setEcEnabled(boolean enable) {
        _mediaEngine.setEc(enable);
    }

    public boolean getEcEnabled() {
        return _mediaEngine.aecmEnabled();
    }

    public void setSpeakerEnabled(boolean enable) {
        _mediaEngine.setSpeaker(enable);
    }

    public boolean getSpeakerEnabled() {
        return _mediaEngine.speakerEnabled();
    }

    public void setApmRecord(boolean enable) {
        _mediaEngine.setDebuging(enable);
    }

    public boolean getApmRecord() {
        return _mediaEngine.apmRecord();
    }

    public void setAudioRtpDump(boolean enable) {
        _mediaEngine.setIncomingVoeRtpDump(enable);
    }

    public boolean getAudioRtpDump() {
        return _mediaEngine.audioRtpDump();
    }

    public int audioCodecIndex() {
        return _mediaEngine.audioCodecIndex();
    }

    public void setAudioCodecIndex(int nCodecIndex) {
        // Passes -1 in place of a sample rate, while setAudioCodec forwards the caller's rate.
        _mediaEngine.setAudioCodec(nCodecIndex, -1);
    }

    /**
     * Maps the payload type to an engine codec name and then looks up its index: 8 gives "PCMA",
     * and if getCodeIndexByName returns a negative index nothing changes. Payload types without a
     * name here, including RTP_PayloadType_Agora, return without effect.
     */
    public void setAudioCodec(int payloadtype, int samplerate) {
        String name = "";
        if (payloadtype == RTP_PayloadType_Ulaw) {
            name = "PCMU";
        } else if (payloadtype == RTP_PayloadType_Alaw) {
            name = "PCMA";
        } else if (payloadtype == RTP_PayloadType_ILbc) {
            name = "ILBC";
        } else if (payloadtype == RTP_PayloadType_Opus) {
            name = "OPUS";
        } else
            return;

        int lindex = _mediaEngine.getCodeIndexByName(name);
        if (lindex >= 0) {
            _mediaEngine.setAudioCodec(lindex, samplerate);
        }
    }

    public int getAudioLocalPort() {
        return _mediaEngine.audioRxPort();
    }

    public void setAudioLocalPort(int nPort) {
        // Zero or negative ports are ignored, so the previous port stays in use; the same holds
        // for the other port setters.
        if (nPort > 0)
            _mediaEngine.setAudioRxPort(nPort);
    }

    public int getAudioRemotePort() {
        return _mediaEngine.audioTxPort();
    }

    public void setAudioRemotePort(int nPort) {
        if (nPort > 0)
            _mediaEngine.setAudioTxPort(nPort);
    }

    public void setRemoteIp(String strAddr) {
        // An empty string is ignored; strAddr must not be null because equals is called on it.
        if (!strAddr.equals(""))
            _mediaEngine.setRemoteIp(strAddr);
    }

    public String getRemoteIp() {
        return _mediaEngine.remoteIp();
    }

    public boolean getDtmfBandType() {
        return _mediaEngine.getInband();
    }

    public void setDtmfBandType(boolean bInband) {
        _mediaEngine.setInband(bInband);
    }

    public int sendDtmf(int nEvent) {
        return _mediaEngine.sendDtmf(nEvent);
    }

    public void setSendAudio(boolean bSend) {
        _mediaEngine.setSendAudio(bSend);
    }

    public boolean getSendAudio() {
        return _mediaEngine.getSendAudio();
    }

    public void setRecvAudio(boolean bRecv) {
        _mediaEngine.setRecvAudio(bRecv);
    }

    public boolean getRecvAudio() {
        return _mediaEngine.getRecvAudio();
    }

    public void setVideoCodecIndex(int nCodecIndex) {
        _mediaEngine.setVideoCodec(nCodecIndex, -1);
    }

    /**
     * Returns -1 if the payload type has no name here or the engine has no codec by that name, and
     * 0 once the codec is set; 127 gives "H264", for example.
     */
    public int setVideoCodec(int payloadtype, int size) {
        String name = "";
        if (payloadtype == RTP_PayloadType_H264) {
            name = "H264";
        } else if (payloadtype == RTP_PayloadType_VP8) {
            name = "VP8";
        } else if (payloadtype == RTP_PayloadType_VP9) {
            name = "VP9";
        } else
            return -1;

        int lindex = _mediaEngine.getVideoCodeIndexByName(name);
        if (lindex < 0)
            return -1;
        _mediaEngine.setVideoCodec(lindex, size);
        return 0;
    }

    public int getVideoLocalPort() {
        return _mediaEngine.videoRxPort();
    }

    public void setVideoLocalPort(int nPort) {
        if (nPort > 0)
            _mediaEngine.setVideoRxPort(nPort);
    }

    public int getVideoRemotePort() {
        return _mediaEngine.videoTxPort();
    }

    public void setVideoRemotePort(int nPort) {
        if (nPort > 0)
            _mediaEngine.setVideoTxPort(nPort);
    }

    public void setResolutionIndex(int nIndex) {
        _mediaEngine.setResolutionIndex(nIndex);
    }

    public void setReceiveVideo(boolean recv) {
        _mediaEngine.setReceiveVideo(recv);
    }

    public boolean receiveVideo() {
        return _mediaEngine.receiveVideo();
    }

    public void setSendVideo(boolean send) {
        _mediaEngine.setSendVideo(send);
    }

    public boolean sendVideo() {
        return _mediaEngine.sendVideo();
    }

    public void setViewSelection(int index) {
        _mediaEngine.setViewSelection(index);
    }

    public int viewSelection() {
        return _mediaEngine.viewSelection();
    }

    public boolean nackEnabled() {
        return _mediaEngine.nackEnabled();
    }

    public void setNack(boolean enable) {
        _mediaEngine.setNack(enable);
    }

    /**
     * Detaches the engine's views from the old containers before storing the new ones, so a view
     * is not left in two parents. New containers get the views now only if video is running;
     * otherwise start or startVie attaches them later.
     */
    public void setVideoView(ViewGroup llRemote, ViewGroup llLocal) {
        clearViews();
        llRemoteSurface = llRemote;
        llLocalSurface = llLocal;

        if (_mediaEngine.isVieRunning()) {
            setViews();
        }
    }

    public void sendIFrame() {
        _mediaEngine.sendIFrame();
    }

    public void setVideoRtpDump(boolean enable) {
        _mediaEngine.setIncomingVieRtpDump(enable);
    }

    public boolean getVideoRtpDump() {
        return _mediaEngine.videoRtpDump();
    }

    public boolean isFrontCamera() {
        return _mediaEngine.frontCameraIsSet();
    }

    /**
     * The local view is removed before the camera toggles and read again afterwards, so whatever
     * view the engine returns after the toggle is the one added. Nothing is re-added if there was
     * no local view to begin with.
     */
    public void changeCamera() {
        SurfaceView defaultView = _mediaEngine.getLocalSurfaceView();
        boolean bNeedUpdate = defaultView != null;
        if (bNeedUpdate) {
            llLocalSurface.removeView(defaultView);
        }
        _mediaEngine.toggleCamera();
        if (bNeedUpdate) {
            defaultView = _mediaEngine.getLocalSurfaceView();
            llLocalSurface.addView(defaultView);
        }
    }

    /**
     * Does nothing before Create or after Destory, when there is no engine.
     */
    private void onLog(String msg) {
        if (_mediaEngine != null) {
            _mediaEngine.OnDebugMessage(msg);
        }
    }

    /**
     * Each view is added only when both the view and its container exist; calling this twice
     * without clearViews in between would add a view that already has a parent.
     */
    private void setViews() {
        Log.e("WebrtcCodec", String.format("setViews(local:%d,remote:%d)", _mediaEngine.getRemoteSurfaceView() != null ? 1 : 0, _mediaEngine.getLocalSurfaceView() != null ? 1 : 0));
        SurfaceView defaultView = _mediaEngine.getRemoteSurfaceView();
        if (defaultView != null) {
            if (null != llRemoteSurface) {
                llRemoteSurface.addView(defaultView);
            }
        }

        defaultView = _mediaEngine.getLocalSurfaceView();
        if (defaultView != null) {
            if (null != llLocalSurface) {
                llLocalSurface.addView(defaultView);
            }
        }
    }

    /**
     * Removes views only from the containers currently stored, so setVideoView calls this before
     * replacing them.
     */
    private void clearViews() {
        onLog("clearViews");
        SurfaceView defaultView = _mediaEngine.getRemoteSurfaceView();
        if (defaultView != null) {
            if (null != llRemoteSurface) {
                llRemoteSurface.removeView(defaultView);
            }
        }

        defaultView = _mediaEngine.getLocalSurfaceView();
        if (defaultView != null) {
            if (null != llLocalSurface) {
                llLocalSurface.removeView(defaultView);
            }
        }
    }

    public void setCoreTrace(boolean enable) {
        _mediaEngine.setTrace(enable);
    }

    /**
     * The listener is kept so that a later Create can hand it to the new engine.
     */
    public void RegisterEvent(IEvent eventcallback) {
        _callBackEvent = eventcallback;
        if (_mediaEngine != null) {
            _mediaEngine.SetIEventCallBack(eventcallback);
        }
    }

    /**
     * Returns at once if an engine already exists, so repeated calls keep the first context and
     * render mode. The registry is registered before the engine is built. The defaults turn AGC,
     * noise suppression, echo control and NACK on and the speaker off.
     */
    public void Create(Context context, boolean useOpenGLRender) {
        if (_mediaEngine != null)
            return;
        _contextRegistry = new NativeWebRtcContextRegistry();
        _contextRegistry.DoRegister(context, useOpenGLRender);
        _mediaEngine = new MediaEngine(context, useOpenGLRender);
        if (_callBackEvent != null)
            _mediaEngine.SetIEventCallBack(_callBackEvent);

        setAgcEnabled(true);
        setNsEnabled(true);
        setEcEnabled(true);
        setSpeakerEnabled(false);
        setNack(true);
    }

    /**
     * The engine is disposed before the context registry is unregistered, and both fields are
     * cleared so Create can build them again.
     */
    public void Destory() {
        if (_mediaEngine != null) {
            _mediaEngine.dispose();
            _contextRegistry.DoUnRegister();
            _mediaEngine = null;
            _contextRegistry = null;
        }
    }

    public void createSession() {
        _mediaEngine.createSession();
    }

    public void deleteSession() {
        _mediaEngine.deleteSession();
    }

    public void createVideoSession() {
        _mediaEngine.createVideoSession();
    }

    public void deleteVideoSession() {
        _mediaEngine.deleteVideoSession();
    }

    public boolean IsVieStart() {
        return _mediaEngine.isVieRunning();
    }

    /**
     * Views are attached only after the engine starts, and only if it was not already running.
     */
    public void start() {
        if (!_mediaEngine.isRunning()) {
            _mediaEngine.start();
            setViews();
        }
    }

    /**
     * Views are detached while the engine is still running, before stop.
     */
    public void stop() {
        if (_mediaEngine.isRunning()) {
            clearViews();
            _mediaEngine.stop();
        }
    }

    public void startVoe() {
        if (!_mediaEngine.isVoeRunning()) {
            _mediaEngine.startVoeSession();
        }
    }

    public void stopVoe() {
        if (_mediaEngine.isVoeRunning()) {
            _mediaEngine.stopVoeSession();
        }
    }

    /**
     * The outer check runs on the caller's thread, and the posted task checks again because
     * Destory or another startVie may run before the task does. Video therefore starts and its
     * views attach some time after this returns.
     */
    public void startVie() {
        if (!_mediaEngine.isVieRunning()) {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (_mediaEngine == null || _mediaEngine.isVieRunning())
                        return;
                    _mediaEngine.startVieSession();
                    setViews();
                }
            });
        }
    }

    /**
     * Like startVie, this only posts the work; the task skips it if Destory has already cleared
     * the engine, and detaches views before stopping the video session.
     */
    public void stopVie() {
        if (_mediaEngine.isVieRunning()) {
            _mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (_mediaEngine == null)
                        return;
                    clearViews();
                    _mediaEngine.stopVieSession();
                }
            });
        }
    }

    public static String[] resolutionsAsString() {
        return MediaEngine.resolutionsAsString();
    }

    /**
     * Returns the static array itself, so changes a caller makes to it are seen by later callers.
     */
    public static String[] GetSurpportCodec() {
        return _audioCodecs;
    }

    public static String[] GetSurpportVideoCodec() {
        return _videoCodecs;
    }

    /**
     * Forwards the trace file, wait value and server URL to the engine unchanged.
     */
    public void UploadTrace(String traceFile, int wait, String serverurl) {
        _mediaEngine.UploadFile(traceFile, wait, serverurl);
    }

    /**
     * A fixed string that reads no engine state.
     */
    public String getVersion() {
        return "10.20210115";
    }
}

// Stand-in for the legacy WebRTC demo MediaEngine (RTP voice/video engine; no native engine here): keeps the
// settings it is given and reports them back; sessions drive the project's VoiceEngineImp/VideoEngineImp
// (channel set-up, send, receive), no audio or video flows, no views.
package org.webrtc.webrtcdemo;

import android.content.Context;
import android.view.SurfaceView;

import com.bravezo.cinrtp.MediaCtrl;

import java.util.Arrays;

public class MediaEngine {
    private static final String[] AUDIO = {"PCMU", "PCMA", "ILBC", "OPUS"};
    private static final String[] VIDEO = {"VP8", "VP9", "H264"};
    private MediaCtrl.IEvent callback;
    private boolean running, voe, vie, audio, agc, ns, ec, speaker, apm, voeDump, vieDump, inband = true;
    private boolean sendAudio = true, recvAudio = true, sendVideo, recvVideo, nack, front = true;
    private int audioCodec, videoCodec, audioRx, audioTx, videoRx, videoTx, resolution, view;
    private String remoteIp = "";
    private final VoiceEngineImp voeEngine = new VoiceEngineImp();
    private final VideoEngineImp vieEngine = new VideoEngineImp();
    private int voeChannel = -1, vieChannel = -1;

    public MediaEngine(Context context, boolean useOpenGLRender) {}

    public static String[] resolutionsAsString() { return new String[]{"176x144", "320x240", "352x288", "640x480"}; }

    public void SetIEventCallBack(MediaCtrl.IEvent cb) { callback = cb; }

    public void OnDebugMessage(String msg) { if (callback != null) callback.onMessage(msg); }

    public void setTrace(boolean enable) {}

    public void UploadFile(String file, int wait, String url) { OnDebugMessage("upload " + file + " not supported"); }

    public void dispose() { running = voe = vie = false; }

    public void createSession() {}

    public void deleteSession() { voe = false; }

    public void createVideoSession() {}

    public void deleteVideoSession() { vie = false; }

    public boolean isRunning() { return running; }

    public void start() { running = true; }

    public void stop() { running = false; }

    public boolean isVoeRunning() { return voe; }

    /**
     * Only ports, remote address and codec reach the channel; the stored AGC, noise, echo and
     * speaker flags are never passed to VoiceEngine here.
     */
    public void startVoeSession() {
        voeEngine.init();
        voeChannel = voeEngine.createChannel();
        voeEngine.setLocalReceiver(voeChannel, audioRx);
        voeEngine.setSendDestination(voeChannel, audioTx, remoteIp);
        // The AUDIO names are in the same order as VoiceEngine's codecs, so an index from
        // getCodeIndexByName picks the matching codec, e.g. "OPUS" gives 3, then OPUS/120.
        voeEngine.setSendCodec(voeChannel, voeEngine.getCodec(audioCodec));
        voeEngine.startListen(voeChannel);
        voeEngine.startPlayout(voeChannel);
        voeEngine.startSend(voeChannel);
        voe = true;
        OnDebugMessage("voe " + remoteIp + ":" + audioTx + " <- " + audioRx + " codec " + audioCodec);
    }

    public void stopVoeSession() {
        if (voe) {
            voeEngine.stopSend(voeChannel);
            voeEngine.stopPlayout(voeChannel);
            voeEngine.stopListen(voeChannel);
            voeEngine.deleteChannel(voeChannel);
        }
        voe = false;
    }

    public boolean isVieRunning() { return vie; }

    public void startVieSession() {
        vieChannel = vieEngine.createChannel();
        vieEngine.setLocalReceiver(vieChannel, videoRx);
        vieEngine.setSendDestination(vieChannel, videoTx, remoteIp);
        vieEngine.startReceive(vieChannel);
        vieEngine.startSend(vieChannel);
        vie = true;
    }

    public void stopVieSession() {
        if (vie) {
            vieEngine.stopSend(vieChannel);
            vieEngine.stopReceive(vieChannel);
            vieEngine.deleteChannel(vieChannel);
        }
        vie = false;
    }

    public void setAudio(boolean v) { audio = v; }

    public boolean audioEnabled() { return audio; }

    public void setAgc(boolean v) { agc = v; }

    public boolean agcEnabled() { return agc; }

    public void setNs(boolean v) { ns = v; }

    public boolean nsEnabled() { return ns; }

    public void setEc(boolean v) { ec = v; }

    public boolean aecmEnabled() { return ec; }

    public void setSpeaker(boolean v) { speaker = v; }

    public boolean speakerEnabled() { return speaker; }

    public void setDebuging(boolean v) { apm = v; }

    public boolean apmRecord() { return apm; }

    public void setIncomingVoeRtpDump(boolean v) { voeDump = v; }

    public boolean audioRtpDump() { return voeDump; }

    public void setIncomingVieRtpDump(boolean v) { vieDump = v; }

    public boolean videoRtpDump() { return vieDump; }

    public int audioCodecIndex() { return audioCodec; }

    public void setAudioCodec(int index, int rate) { audioCodec = index; }

    public int getCodeIndexByName(String name) { return Arrays.asList(AUDIO).indexOf(name); }

    public int getVideoCodeIndexByName(String name) { return Arrays.asList(VIDEO).indexOf(name); }

    public void setVideoCodec(int index, int size) { videoCodec = index; }

    public int audioRxPort() { return audioRx; }

    public void setAudioRxPort(int p) { audioRx = p; }

    public int audioTxPort() { return audioTx; }

    public void setAudioTxPort(int p) { audioTx = p; }

    public int videoRxPort() { return videoRx; }

    public void setVideoRxPort(int p) { videoRx = p; }

    public int videoTxPort() { return videoTx; }

    public void setVideoTxPort(int p) { videoTx = p; }

    public void setRemoteIp(String ip) { remoteIp = ip; }

    public String remoteIp() { return remoteIp; }

    public boolean getInband() { return inband; }

    public void setInband(boolean v) { inband = v; }

    public int sendDtmf(int event) {
        if (!voe) return -1;
        OnDebugMessage("dtmf " + event + (inband ? " inband" : " outband"));
        return voeEngine.sendDtmf(voeChannel, event, inband);
    }

    public void setSendAudio(boolean v) { sendAudio = v; }

    public boolean getSendAudio() { return sendAudio; }

    public void setRecvAudio(boolean v) { recvAudio = v; }

    public boolean getRecvAudio() { return recvAudio; }

    public void setResolutionIndex(int i) { resolution = i; }

    public void setReceiveVideo(boolean v) { recvVideo = v; }

    public boolean receiveVideo() { return recvVideo; }

    public void setSendVideo(boolean v) { sendVideo = v; }

    public boolean sendVideo() { return sendVideo; }

    public void setViewSelection(int i) { view = i; }

    public int viewSelection() { return view; }

    public boolean nackEnabled() { return nack; }

    public void setNack(boolean v) { nack = v; }

    public void sendIFrame() {}

    public boolean frontCameraIsSet() { return front; }

    public void toggleCamera() { front = !front; }

    /**
     * Both view getters return null, so there is never a view to add, as no video is rendered.
     */
    public SurfaceView getLocalSurfaceView() { return null; }

    public SurfaceView getRemoteSurfaceView() { return null; }
}

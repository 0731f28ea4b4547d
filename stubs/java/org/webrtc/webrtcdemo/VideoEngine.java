// Stand-in for the legacy WebRTC video engine (ViE): no video flows and no camera is found.
// Channels are numbered from 0, the codecs are VP8/100, VP9/101 and H264/127, and every other call
// returns 0 (success).
package org.webrtc.webrtcdemo;

public class VideoEngine {
    public enum VieKeyFrameRequestMethod { KEY_FRAME_REQUEST_NONE, KEY_FRAME_REQUEST_PLI_RTCP, KEY_FRAME_REQUEST_FIR_RTP, KEY_FRAME_REQUEST_FIR_RTCP }

    public enum TraceLevel { TRACE_NONE, TRACE_ALL }

    public enum RtpDirections { INCOMING, OUTGOING }

    private static final VideoCodecInst[] CODECS = {new VideoCodecInst("VP8", 100), new VideoCodecInst("VP9", 101),
            new VideoCodecInst("H264", 127)};
    private int channels = 0;

    public int init(WebRTCListener listener, String pluginsApkPath) { return 0; }
    public int setVoiceEngine(VoiceEngine ve) { return 0; }
    public void dispose() {}
    public String getVersion() { return "VideoEngine stand-in"; }
    public int startSend(int channel) { return 0; }
    public int stopSend(int channel) { return 0; }
    public int startReceive(int channel) { return 0; }
    public int stopReceive(int channel) { return 0; }
    /**
     * Ids count up from 0 and are never reused; deleteChannel frees nothing and checks no id.
     */
    public int createChannel() { return channels++; }
    public int deleteChannel(int channel) { return 0; }
    public int connectAudioChannel(int videoChannel, int audioChannel) { return 0; }
    public int setLocalReceiver(int channel, int port) { return 0; }
    public int setSendDestination(int channel, int port, String ip) { return 0; }
    public int numberOfCodecs() { return CODECS.length; }
    public VideoCodecInst getCodec(int index) { return CODECS[index]; }
    public int setReceiveCodec(int channel, VideoCodecInst codec) { return 0; }
    public int setSendCodec(int channel, VideoCodecInst codec) { return 0; }
    public int addRenderer(int id, Object renderWindow, int zOrder, float left, float top, float right, float bottom) { return 0; }
    public int removeRenderer(int id) { return 0; }
    public int registerExternalReceiveCodec(int channel, int plType, MediaCodecVideoDecoder decoder, boolean internalSource) { return 0; }
    public int deRegisterExternalReceiveCodec(int channel, int plType) { return 0; }
    public int startRender(int channel) { return 0; }
    public int stopRender(int channel) { return 0; }
    /**
     * With no devices reported, getCaptureDevice returns null for every index and no camera can be
     * set up.
     */
    public int numberOfCaptureDevices() { return 0; }
    public CameraDesc getCaptureDevice(int index) { return null; }
    public int allocateCaptureDevice(CameraDesc device) { return 0; }
    public int connectCaptureDevice(int camId, int channel) { return 0; }
    public int startCapture(int camId) { return 0; }
    public int stopCapture(int camId) { return 0; }
    public int releaseCaptureDevice(int camId) { return 0; }
    public int getOrientation(CameraDesc camera) { return 0; }
    public int setRotateCapturedFrames(int camId, int degrees) { return 0; }
    public int setNackStatus(int channel, boolean enable) { return 0; }
    public int setKeyFrameRequestMethod(int channel, VieKeyFrameRequestMethod method) { return 0; }
    public RtcpStatistics getReceivedRtcpStatistics(int channel) { return new RtcpStatistics(); }
    public int registerObserver(int channel, VideoDecodeEncodeObserver observer) { return 0; }
    public int deregisterObserver(int channel) { return 0; }
    public int setTraceFile(String fileNameUTF8, boolean addFileCounter) { return 0; }
    public int setTraceFilter(TraceLevel level) { return 0; }
    public int startRtpDump(int channel, String fileNameUTF8, RtpDirections direction) { return 0; }
    public int stopRtpDump(int channel, RtpDirections direction) { return 0; }
    public int setLocalSSRC(int channel, int ssrc) { return 0; }
    public int sendIFrame(int channel) { return 0; }
}

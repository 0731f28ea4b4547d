/*
 * Wraps one VideoEngine, created in the constructor, and forwards each public call to it with the
 * same arguments, returning its result unchanged. Every method except setRotateCapturedFrames
 * first writes one formatted entry through the EngineUits singleton, so the log shows the calls in
 * the order the caller made them. The wrapper keeps no state beyond the engine reference and adds
 * no call order or checks of its own, so return codes and objects mean whatever VideoEngine
 * defines.
 */
package org.webrtc.webrtcdemo;

/**
 * 将VideoEngine代理,用于打印日志
 *
 */
public class VideoEngineImp {

    /**
     * The only state. It is assigned once in the constructor and shared by all forwarding methods.
     */
    private VideoEngine engine;

    public VideoEngineImp() {
        // Each wrapper builds and owns its own engine, and nothing else assigns this field.
        engine = new VideoEngine();
    }

    private void log(String s) {
        // All entries use the same tag, so calls from every wrapper instance land in one stream
        // and cannot be told apart by source.
        EngineUits.getInstance().WriteLog("nativeVideoEngine", s);
    }

    public int init(WebRTCListener ctx, String pluginsApkPath) {
        // Only the listener's class name is logged, not the object. Because getClass() is called
        // on ctx before delegating, a null listener throws NullPointerException here and never
        // reaches the engine.
        log(String.format("init(%s,%s)", ctx.getClass().toString(), pluginsApkPath));
        return engine.init(ctx, pluginsApkPath);
    }

    public int setVoiceEngine(VoiceEngine ve) {
        // A null ve throws NullPointerException while the log text is built, before the engine is
        // called.
        log(String.format("setVoiceEngine(%s)", ve.getClass().toString()));
        return engine.setVoiceEngine(ve);
    }

    public void dispose() {
        log(String.format("dispose()"));
        engine.dispose();
    }

    public String getVersion() {
        log(String.format("getVersion()"));
        return engine.getVersion();
    }

    // Channel functions
    public int startSend(int channel) {
        log(String.format("startSend(%d)", channel));
        // Channel ids pass through unchecked here.
        return engine.startSend(channel);
    }

    public int stopRender(int channel){
        log(String.format("stopRender(%d)",channel));
        return engine.stopRender(channel);
    }

    public int stopSend(int channel){
        log(String.format("stopSend(%d)",channel));
        return engine.stopSend(channel);
    }
    public int startReceive(int channel){
        log(String.format("startReceive(%d)",channel));
        return engine.startReceive(channel);
    }
    public int stopReceive(int channel){
        log(String.format("stopReceive(%d)",channel));
        return engine.stopReceive(channel);
    }

    public int createChannel() {
        // With no arguments the entry is the bare name, without the parentheses other entries
        // carry.
        log(String.format("createChannel"));
        return engine.createChannel();
    }

    public int deleteChannel(int channel) {
        log(String.format("deleteChannel(%d)",channel));
        return engine.deleteChannel(channel);
    }

    public int connectAudioChannel(int videoChannel, int audioChannel) {
        log(String.format("connectAudioChannel(%d,%d)",videoChannel,audioChannel));
        return engine.connectAudioChannel(videoChannel,audioChannel);

    }

    public int setLocalReceiver(int channel, int port) {
        log(String.format("setLocalReceiver(%d,%d)",channel, port));
        return engine.setLocalReceiver(channel,port);
    }

    public int setSendDestination(int channel, int port, String ip) {
        log(String.format("setSendDestination(%d,%d,%s)",channel, port,ip));
        return engine.setSendDestination(channel,port,ip);
    }

    public int numberOfCodecs() {
        log("numberOfCodecs");
        return engine.numberOfCodecs();
    }

    public VideoCodecInst getCodec(int index) {
        log(String.format("getCodec(%d)",index));
        return engine.getCodec(index);
    }

    public int setReceiveCodec(int channel, VideoCodecInst codecInst) {
        // codecInst must be non-null. Only its class name is logged, so the codec's field values
        // do not appear in the log.
        log(String.format("setReceiveCodec(%d,%s)",channel,codecInst.getClass().toString()));
        return engine.setReceiveCodec(channel, codecInst);
    }

    public int setSendCodec(int channel, VideoCodecInst codecInst) {
        log(String.format("setSendCodec(%d,%s)",channel, codecInst.getClass().toString()));
        return engine.setSendCodec(channel,codecInst);
    }

    public int addRenderer(int id, Object renderWindow, int zOrder, float left, float top, float right, float bottom) {
        // A null renderWindow is allowed and logged as an empty string. The coordinates use %f, so
        // 0.5 is written as "0.500000".
        log(String.format("addRenderer(%d,%s,%d,%f,%f,%f,%f)",
                id,renderWindow == null ? "" : renderWindow.getClass().toString(),zOrder,left,top,right,bottom));
        return engine.addRenderer(id,renderWindow,zOrder,left,top,right,bottom);
    }

    public int removeRenderer(int id) {
        log(String.format("removeRenderer(%d)", id));
        return engine.removeRenderer(id);
    }

    public int registerExternalReceiveCodec(int channel, int plType,
                                            MediaCodecVideoDecoder decoder, boolean internalSource) {
        // decoder must be non-null for the same getClass() reason. The boolean is spelled out as
        // "true" or "false".
        log(String.format("registerExternalReceiveCodec(%d,%d,%s,%s)",
                channel, plType,decoder.getClass().toString(), internalSource?"true":"false"));
        return engine.
                registerExternalReceiveCodec(channel, plType, decoder, internalSource);
    }

    public int deRegisterExternalReceiveCodec(int channel, int plType)
    {
        log(String.format("deRegisterExternalReceiveCodec(%d,%d)", channel, plType));
        return engine.deRegisterExternalReceiveCodec(channel, plType);
    }

    public int startRender(int channel) {
        log(String.format("startRender(%d)", channel));
        return engine.startRender(channel);
    }

    public int numberOfCaptureDevices() {
        log(String.format("numberOfCaptureDevices()"));
        return engine.numberOfCaptureDevices();
    }

    public CameraDesc getCaptureDevice(int index) {
        log(String.format("getCaptureDevice(%d)", index));
        return engine.getCaptureDevice(index);
    }

    public int allocateCaptureDevice(CameraDesc device) {
        // A null device fails while the log text is built, before allocation is attempted.
        log(String.format("allocateCaptureDevice(%s)",device.getClass().toString()));
        return engine.allocateCaptureDevice(device);
    }

    public int connectCaptureDevice(int camId, int channel) {
        log(String.format("connectCaptureDevice(%d,%d)",camId, channel));
        return engine.connectCaptureDevice(camId,channel);
    }

    public int startCapture(int camId) {
        log(String.format("startCapture(%d)",camId));
        return engine.startCapture(camId);
    }

    public int stopCapture(int camId) {
        log(String.format("stopCapture(%d)",camId));
        return engine.stopCapture(camId);
    }

    public int releaseCaptureDevice(int camId) {
        log(String.format("releaseCaptureDevice(%d)",camId));
        return engine.releaseCaptureDevice(camId);
    }

    public int getOrientation(CameraDesc camera) {
        // camera must be non-null, as in allocateCaptureDevice.
        log(String.format("getOrientation(%s)",camera.getClass().toString()));
        return engine.getOrientation(camera);
    }

    public int setRotateCapturedFrames(int camId, int degrees)
    {
        // This is the only method that writes no log entry, so rotation changes leave no trace in
        // the log.
        return engine.setRotateCapturedFrames(camId,degrees);
    }

    public int setNackStatus(int channel, boolean enable)
    {
        // enable is written as text, so the entry reads, for example, "setNackStatus(3,true)".
        log(String.format("setNackStatus(%d,%s)",channel,enable == true ? "true": "false"));
        return engine.setNackStatus(channel, enable);
    }

    public int setKeyFrameRequestMethod(int channel,
                                        VideoEngine.VieKeyFrameRequestMethod reqMethod)
    {
        // The enum is logged by ordinal, so the first constant appears as 0. Reordering the enum
        // constants changes what older log lines mean.
        log(String.format("setKeyFrameRequestMethod(%d,%d)",channel,reqMethod.ordinal()));
        return engine.setKeyFrameRequestMethod(channel, reqMethod);
    }

    public RtcpStatistics getReceivedRtcpStatistics(int channel)
    {
        log(String.format("getReceivedRtcpStatistics(%d)",channel));
        return engine.getReceivedRtcpStatistics(channel);
    }

    public int registerObserver(int channel, VideoDecodeEncodeObserver observer)
    {
        // A null observer is allowed and logged as an empty string.
        log(String.format("registerObserver(%d,%s)",channel,observer == null ? "" : observer.getClass().toString()));
        return engine.registerObserver(channel,observer);
    }

    public int deregisterObserver(int channel)
    {
        log(String.format("deregisterObserver(%d)",channel));
        return engine.deregisterObserver(channel);
    }

    public int setTraceFile(String fileNameUTF8, boolean addFileCounter)
    {
        // The file name is logged exactly as passed.
        log(String.format("setTraceFile(%s,%s)",fileNameUTF8,addFileCounter == true ? "true" : "false"));
        return engine.setTraceFile(fileNameUTF8,addFileCounter);
    }

    public int setTraceFilter(VideoEngine.TraceLevel traceLevel)
    {
        // The trace level is logged by ordinal, as in setKeyFrameRequestMethod.
        log(String.format("setTraceFilter(%d)",traceLevel.ordinal()));
        return engine.setTraceFilter(traceLevel);
    }

    public int startRtpDump(int channel, String fileNameUTF8, VideoEngine.RtpDirections direction)
    {
        // The file name is not included in this entry, only the channel and the direction ordinal.
        log(String.format("startRtpDump(%d,%d)",channel,direction.ordinal()));
        return engine.startRtpDump(channel,fileNameUTF8,direction);
    }

    public int stopRtpDump(int channel, VideoEngine.RtpDirections direction)
    {
        log(String.format("stopRtpDump(%d,%d)",channel,direction.ordinal()));
        return engine.stopRtpDump(channel,direction);
    }

    public int setLocalSSRC(int channel, int ssrc)
    {
        // The %d format prints ssrc as a signed int, so an identifier whose top bit is set shows
        // as negative; for example, 0x80000000 logs as -2147483648.
        log(String.format("setLocalSSRC(%d,%d)", channel, ssrc));
        return engine.setLocalSSRC(channel, ssrc);
    }

    public int sendIFrame(int channel) {
        // Like the other channel calls, this is logged before delegating. The entry therefore
        // appears even when the engine rejects the channel.
        log(String.format("sendIFrame(%d)", channel));
        return engine.sendIFrame(channel);
    }

}

/*
 * Wraps one VoiceEngine instance so that every public call is written to the log, tagged
 * "nativeVoiceEngine", before it is forwarded. Each wrapper formats its method name and arguments
 * into a message, logs it through EngineUits, then calls the engine method of the same name. The
 * engine's result is returned unchanged. The wrapper adds no checks, state or call ordering of its
 * own. The only state is the engine field, created together with this object and used by every
 * call.
 */
package org.webrtc.webrtcdemo;

public class VoiceEngineImp {
    /**
     * Created once per wrapper and never replaced, so all calls through one wrapper reach the same
     * engine and its channels.
     */
    private VoiceEngine engine = new VoiceEngine();
    /**
     * Every public wrapper calls this before delegating, so the log entry appears even if the
     * engine call then fails or throws.
     */
    private void log(String msg){
        EngineUits.getInstance().WriteLog("nativeVoiceEngine",msg);
    }
	/**
	 * Callers using the returned engine directly skip the logging done here.
	 */
	public VoiceEngine getEngine(){
		return engine;
	}
    /**
     * Returns the engine's status code as is.
     */
    public int init(){
        log("init");
        return engine.init();
    }

    /**
     * Only logs and forwards, so this wrapper still holds the same engine afterwards.
     */
    public void dispose(){
        log("dispose");
        engine.dispose();
    }

    public int createChannel(){
        log("createChannel");

        return engine.createChannel();
    }

    public int deleteChannel(int channel){
        log(String.format("deleteChannel(%d)",channel));

        return engine.deleteChannel(channel);
    }

    public int setLocalReceiver(int channel, int port){
        log(String.format("setLocalReceiver(%d,%d)",channel,port));

        return engine.setLocalReceiver(channel,port);
    }

    public int setSendDestination(int channel, int port, String ipaddr){
        // With %s, a null ipaddr is logged as "null" and is still passed on to the engine.
        log(String.format("setSendDestination(%d,%d,%s)",channel,port,ipaddr));

        return engine.setSendDestination(channel,port,ipaddr);
    }

    public int startListen(int channel){
        log(String.format("startListen(%d)",channel));

        return engine.startListen(channel);
    }

    public int startPlayout(int channel){
        log(String.format("startPlayout(%d)",channel));

        return engine.startPlayout(channel);
    }

    public int startSend(int channel){
        log(String.format("startSend(%d)",channel));

        return engine.startSend(channel);
    }

    public int stopListen(int channel){
        log(String.format("stopListen(%d)",channel));

        return engine.stopListen(channel);
    }

    public int stopPlayout(int channel){
        log(String.format("stopPlayout(%d)",channel));

        return engine.stopPlayout(channel);
    }

    public int stopSend(int channel){
        log(String.format("stopSend(%d)",channel));

        return engine.stopSend(channel);
    }

    public int setSpeakerVolume(int volume){
        log(String.format("setSpeakerVolume(%d)",volume));

        return engine.setSpeakerVolume(volume);
    }

    public int setLoudspeakerStatus(boolean enable){
        // bool2string turns the flag into text for the message. For example,
        // setLoudspeakerStatus(true) logs "setLoudspeakerStatus(true)".
        log(String.format("setLoudspeakerStatus(%s)",bool2string(enable)));

        return engine.setLoudspeakerStatus(enable);
    }

    public int startPlayingFileLocally(int channel, String fileName, boolean loop){
        // A null fileName is logged as "null" because of %s, while loop is rendered by
        // bool2string.
        log(String.format("startPlayingFileLocally(%d,%s,%s)",channel,fileName,bool2string(loop)));

        return engine.startPlayingFileLocally(channel,fileName,loop);
    }

    public int stopPlayingFileLocally(int channel){
        log(String.format("stopPlayingFileLocally(%d)",channel));

        return engine.stopPlayingFileLocally(channel);
    }

    public int startPlayingFileAsMicrophone(int channel, String fileName, boolean loop){
        log(String.format("startPlayingFileAsMicrophone(%d,%s,%s)",channel,fileName,bool2string(loop)));

        return engine.startPlayingFileAsMicrophone(channel,fileName,loop);
    }

    public int stopPlayingFileAsMicrophone(int channel){
        log(String.format("stopPlayingFileAsMicrophone(%d)",channel));

        return engine.stopPlayingFileAsMicrophone(channel);
    }

    public int numOfCodecs(){
        log("numOfCodecs");

        return engine.numOfCodecs();
    }

    public CodecInst getCodec(int index){
        log(String.format("getCodec(%d)",index));

        return engine.getCodec(index);
    }

    public int setSendCodec(int channel, CodecInst codec){
        // Only the codec's class name is logged, not its settings, so two different codecs give
        // the same message. A null codec throws NullPointerException here, before the engine is
        // called.
        log(String.format("setSendCodec(%d,%s)",channel,codec.getClass().toString()));

        return engine.setSendCodec(channel,codec);
    }

    public int setRecvCodec(int channel, CodecInst codec){
        log(String.format("setRecvCodec(%d,%s)",channel,codec.getClass().toString()));

        return engine.setRecvCodec(channel,codec);
    }

    public int sendDtmf(int channel, int dtmfCode, boolean playDtmfTone){
        log(String.format("sendDtmf(%d,%d,%s)",channel,dtmfCode,bool2string(playDtmfTone)));

        return engine.sendDtmf(channel,dtmfCode,playDtmfTone);
    }

    public int setEcStatus(boolean enable, VoiceEngine.EcModes mode){
        // The mode is logged by its ordinal, so the message shows a number such as 0 or 1 rather
        // than the constant's name. A null mode throws NullPointerException here, so the engine is
        // never reached.
        log(String.format("setEcStatus(%s,%d)",bool2string(enable),mode.ordinal()));

        return engine.setEcStatus(enable,mode);
    }

    public int setAecmMode(VoiceEngine.AecmModes mode, boolean enable){
        log(String.format("setAecmMode(%d,%s)",mode.ordinal(),bool2string(enable)));

        return engine.setAecmMode(mode,enable);
    }

    public int setAgcStatus(boolean enable, VoiceEngine.AgcModes mode){
        log(String.format("setAgcStatus(%s,%d)",bool2string(enable),mode.ordinal()));

        return engine.setAgcStatus(enable,mode);
    }

    public int setAgcConfig(VoiceEngine.AgcConfig config){
        // As with codecs, only the class name of config is logged, and a null config fails here.
        log(String.format("setAgcConfig(%s)",config.getClass().toString()));

        return engine.setAgcConfig(config);
    }

    public int setNsStatus(boolean enable, VoiceEngine.NsModes mode) {
        log(String.format("setNsStatus(%s,%d)", bool2string(enable), mode.ordinal()));

        return engine.setNsStatus(enable, mode);
    }

    public int startDebugRecording(String file){
        log(String.format("startDebugRecording(%s)",file));

        return engine.startDebugRecording(file);
    }

    public int stopDebugRecording(){
        log("stopDebugRecording");

        return engine.stopDebugRecording();
    }

    public int startRtpDump(int channel, String file,VoiceEngine.RtpDirections direction){
        // The direction is logged by its ordinal. A null direction throws before the dump starts.
        log(String.format("startRtpDump(%d,%s,%d)",channel,file,direction.ordinal()));

        return engine.startRtpDump(channel,file,direction);

    }

    public int stopRtpDump(int channel, VoiceEngine.RtpDirections direction){
        log(String.format("stopRtpDump(%d,%d)",channel,direction.ordinal()));

        return engine.stopRtpDump(channel,direction);
    }
    /**
     * Used to make the flags readable in the log messages.
     */
    private String bool2string(boolean b){
        return b ? "true" : "false";
    }
}

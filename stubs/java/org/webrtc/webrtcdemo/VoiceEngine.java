// Stand-in for the legacy WebRTC voice engine (VoE): no audio flows. Channels are numbered from 0,
// the codecs are PCMU/0, PCMA/8, ILBC/102 and OPUS/120, and every other call returns 0 (success).
package org.webrtc.webrtcdemo;

public class VoiceEngine {
    public enum EcModes { EC_UNCHANGED, EC_DEFAULT, EC_CONFERENCE, EC_AEC, EC_AECM }

    public enum AecmModes { AECM_QUIET_EARPIECE_OR_HEADSET, AECM_EARPIECE, AECM_LOUD_EARPIECE, AECM_SPEAKERPHONE, AECM_LOUD_SPEAKERPHONE }

    public enum AgcModes { AGC_UNCHANGED, AGC_DEFAULT, AGC_ADAPTIVE_ANALOG, AGC_ADAPTIVE_DIGITAL, AGC_FIXED_DIGITAL }

    public enum NsModes { NS_UNCHANGED, NS_DEFAULT, NS_CONFERENCE, NS_LOW_SUPPRESSION, NS_MODERATE_SUPPRESSION, NS_HIGH_SUPPRESSION, NS_VERY_HIGH_SUPPRESSION }

    public enum RtpDirections { INCOMING, OUTGOING }

    public static class AgcConfig {
        public AgcConfig(int targetLevelDbOv, int digitalCompressionGaindB, boolean limiterEnable) {
        }
    }

    private static final CodecInst[] CODECS = {new CodecInst("PCMU", 0), new CodecInst("PCMA", 8),
            new CodecInst("ILBC", 102), new CodecInst("OPUS", 120)};
    private int channels = 0;

    public int init() { return 0; }
    public void dispose() {}
    /**
     * Ids count up from 0 and are never reused; deleteChannel frees nothing.
     */
    public int createChannel() { return channels++; }
    public int deleteChannel(int channel) { return 0; }
    public int setLocalReceiver(int channel, int port) { return 0; }
    public int setSendDestination(int channel, int port, String ipaddr) { return 0; }
    public int startListen(int channel) { return 0; }
    public int startPlayout(int channel) { return 0; }
    public int startSend(int channel) { return 0; }
    public int stopListen(int channel) { return 0; }
    public int stopPlayout(int channel) { return 0; }
    public int stopSend(int channel) { return 0; }
    public int setSpeakerVolume(int volume) { return 0; }
    public int setLoudspeakerStatus(boolean enable) { return 0; }
    public int startPlayingFileLocally(int channel, String fileName, boolean loop) { return 0; }
    public int stopPlayingFileLocally(int channel) { return 0; }
    public int startPlayingFileAsMicrophone(int channel, String fileName, boolean loop) { return 0; }
    public int stopPlayingFileAsMicrophone(int channel) { return 0; }
    public int numOfCodecs() { return CODECS.length; }
    public CodecInst getCodec(int index) { return CODECS[index]; }
    public int setSendCodec(int channel, CodecInst codec) { return 0; }
    public int setRecvCodec(int channel, CodecInst codec) { return 0; }
    /**
     * No tone is sent or played, whatever playDtmfTone says, yet 0 is returned.
     */
    public int sendDtmf(int channel, int dtmfCode, boolean playDtmfTone) { return 0; }
    public int setEcStatus(boolean enable, EcModes mode) { return 0; }
    public int setAecmMode(AecmModes mode, boolean enable) { return 0; }
    public int setAgcStatus(boolean enable, AgcModes mode) { return 0; }
    public int setAgcConfig(AgcConfig config) { return 0; }
    public int setNsStatus(boolean enable, NsModes mode) { return 0; }
    public int startDebugRecording(String file) { return 0; }
    public int stopDebugRecording() { return 0; }
    public int startRtpDump(int channel, String file, RtpDirections direction) { return 0; }
    public int stopRtpDump(int channel, RtpDirections direction) { return 0; }
}

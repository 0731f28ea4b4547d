// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): media counts of a call.
package org.pjsip.pjsua2;

public class CallSetting {
    private int audioCount, videoCount;

    public void setAudioCount(int v) { audioCount = v; }

    public void setVideoCount(int v) { videoCount = v; }
}

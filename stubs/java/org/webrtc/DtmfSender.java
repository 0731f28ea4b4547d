// Stand-in for the WebRTC DTMF sender: accepts the tones, sends nothing.
package org.webrtc;

public class DtmfSender {
    public boolean insertDtmf(String tones, int duration, int interToneGap) {
        return true;
    }
}

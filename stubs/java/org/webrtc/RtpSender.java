// Stand-in for the WebRTC RTP sender of one track.
package org.webrtc;

public class RtpSender {
    private final DtmfSender dtmfSender = new DtmfSender();

    public DtmfSender dtmf() {
        return dtmfSender;
    }
}

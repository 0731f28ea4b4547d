// Stand-in for the WebRTC media track: its kind ("audio") and enabled flag, no media.
package org.webrtc;

public class MediaStreamTrack {
    private final String kind;
    private boolean enabled = true;

    MediaStreamTrack(String kind) {
        this.kind = kind;
    }

    public String kind() {
        return kind;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}

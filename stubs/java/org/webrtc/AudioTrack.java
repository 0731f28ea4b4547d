// Stand-in for the WebRTC audio track.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack() {
        super("audio");
    }
}

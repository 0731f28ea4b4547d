// Stand-in for the WebRTC audio source (the microphone): captures nothing.
package org.webrtc;

public class AudioSource {
    public void dispose() {
    }
}

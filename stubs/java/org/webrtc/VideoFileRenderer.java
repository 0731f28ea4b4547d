// Stand-in for the WebRTC file renderer: writes nothing.
package org.webrtc;

public class VideoFileRenderer {
    public void release() {
    }
}

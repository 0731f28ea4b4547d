// Stand-in for the WebRTC media stream type.
package org.webrtc;

public class MediaStream {
}

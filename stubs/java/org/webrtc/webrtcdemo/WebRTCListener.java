// Stand-in for the legacy WebRTC WebRTCListener callback type.
package org.webrtc.webrtcdemo;

public interface WebRTCListener {
}

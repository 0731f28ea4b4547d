// Stand-in for the legacy WebRTC VideoDecodeEncodeObserver callback type.
package org.webrtc.webrtcdemo;

public interface VideoDecodeEncodeObserver {
}

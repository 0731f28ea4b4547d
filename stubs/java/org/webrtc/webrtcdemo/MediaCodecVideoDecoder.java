// Stand-in for the legacy WebRTC MediaCodecVideoDecoder type.
package org.webrtc.webrtcdemo;

public class MediaCodecVideoDecoder {
}

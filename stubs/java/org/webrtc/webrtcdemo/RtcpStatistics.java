// Stand-in for the legacy WebRTC RtcpStatistics type.
package org.webrtc.webrtcdemo;

public class RtcpStatistics {
}

// Stand-in for the WebRTC statistics report type.
package org.webrtc;

public class StatsReport {
}

// Stand-in for the WebRTC statistics callback.
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}

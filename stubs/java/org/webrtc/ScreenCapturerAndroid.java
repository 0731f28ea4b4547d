// Stand-in for the WebRTC screen capturer: delivers no frames.
package org.webrtc;

import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements VideoCapturer {
    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
    }

    /**
     * Unlike WebRTC's capturer, starting opens no MediaProjection.
     */
    public void startCapture(int width, int height, int framerate) {
    }

    public void stopCapture() {
    }

    public void dispose() {
    }
}

// Stand-in for the WebRTC Camera2 enumerator: camera2 is reported unsupported, so callers take
// the Camera1 path; if used it lists the same cameras.
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends Camera1Enumerator {
    public Camera2Enumerator(Context context) {
        super(true);
    }

    public static boolean isSupported(Context context) {
        return false;
    }
}

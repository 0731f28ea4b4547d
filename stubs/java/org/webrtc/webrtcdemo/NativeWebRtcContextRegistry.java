// Stand-in for the legacy WebRTC demo's native context registry (no native engine here): keeps the context.
package org.webrtc.webrtcdemo;

import android.content.Context;

public class NativeWebRtcContextRegistry {
    private Context context;

    public void DoRegister(Context ctx, boolean useOpenGLRender) { context = ctx; }

    public void DoUnRegister() { context = null; }
}

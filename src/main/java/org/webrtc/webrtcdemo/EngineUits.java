/*
 * Lazily created singleton that forwards each message to android.util.Log at info level;
 * getInstance is synchronized, so concurrent callers get one instance.
 */
package org.webrtc.webrtcdemo;

import android.util.Log;

/**
 * 引擎调用日志，写入 Android 日志。
 */
public class EngineUits {
    private static EngineUits instance;

    public static synchronized EngineUits getInstance() {
        if (instance == null) {
            instance = new EngineUits();
        }
        return instance;
    }

    public void WriteLog(String tag, String msg) {
        Log.i(tag, msg);
    }
}

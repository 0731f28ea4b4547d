/*
 * Lazily created process-wide singleton that checks for a microphone and supplies a fixed config
 * string for the recognizer.
 */
package com.prisalin.sms_sdk.msg.speechrecognition;

import android.content.Context;

/**
 * 语音识别录音机的配置：AsrRecorder.start 用的 config（capkey、audioFormat、realtime）
 */
public class AsrRecorderManager {
    private static AsrRecorderManager instance;
    private final Context mContext;

    private AsrRecorderManager(Context context) {
        // Keeps only the application context, so an Activity passed in is not held by the static
        // instance.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create a single instance; later calls ignore their
     * context argument.
     */
    public static synchronized AsrRecorderManager getInstance(Context context) {
        if (instance == null) {
            instance = new AsrRecorderManager(context);
        }
        return instance;
    }

    /**
     * 录音机在 start 时才创建识别引擎，这里只检查能否录音
     */
    public boolean initAsrRecorder() {
        return mContext.getPackageManager().hasSystemFeature("android.hardware.microphone");
    }

    public String getAsrInitConfig() {
        // Returns the same constant string on every call.
        return "capkey=asr.cloud.freetalk,audioFormat=pcm16k16bit,realtime=rt";
    }
}

/*
 * Static wrappers over android.util.Log; every method passes the message through String.valueOf,
 * so a null message is logged as the text "null" instead of being passed on as null.
 */
package com.prisalin.sms_sdk.msg.util;

import android.util.Log;

/**
 * 日志输出（android.util.Log）
 */
public class LogUtils {
    private static final String TAG = "rh_sms";

    /**
     * Only this overload uses the fixed TAG; all the others take the caller's tag.
     */
    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}

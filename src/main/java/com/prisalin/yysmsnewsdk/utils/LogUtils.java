/*
 * Gates android.util.Log output behind one static threshold, mDebuggable, which starts at 0, so
 * nothing is logged until it is raised. Each v, d, i, w and e overload logs only when the
 * threshold reaches its own level and the message is not empty-looking; overloads without a tag
 * use the class default tag. msgStartTime and elapsed share a stored timestamp to log lap times,
 * and the print helpers dump collections at info level.
 */
package com.prisalin.yysmsnewsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class LogUtils {
    public static final String TAG = "YX_APP";
    public static final int LEVEL_NONE = 0;
    /**
     * Higher values enable more output: a threshold of 3 enables v, d and i, while w needs 4 and e
     * needs 5.
     */
    private static final int LEVEL_VERBOSE = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_WARN = 4;
    private static final int LEVEL_ERROR = 5;

    private static final Object mLogLock;

    private static int mDebuggable;
    private static String mTag;
    private static long mTimestamp;

    static {
        mLogLock = new Object();
        mTag = "riky";
    }

    /**
     * LEVEL_VERBOSE
     */
    public static void v(String msg) {
        // StringUtils.isEmpty also drops messages that are only whitespace or read null, (null) or
        // <null>.
        if (mDebuggable >= LEVEL_VERBOSE && !StringUtils.isEmpty(msg)) {
            Log.v(mTag, msg);
        }
    }

    /**
     * LEVEL_VERBOSE
     */
    public static void v(String tag, String msg) {
        if (mDebuggable >= LEVEL_VERBOSE && !StringUtils.isEmpty(msg)) {
            Log.v(tag, msg);
        }
    }

    /**
     * LEVEL_DEBUG
     */
    public static void d(String msg) {
        if (mDebuggable >= LEVEL_DEBUG && !StringUtils.isEmpty(msg)) {
            Log.d(mTag, msg);
        }
    }

    /**
     * LEVEL_DEBUG
     */
    public static void d(String tag, String msg) {
        if (mDebuggable >= LEVEL_DEBUG && !StringUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    /**
     * LEVEL_INFO
     */
    private static void i(String msg) {
        // Private, so outside callers must use the tagged i overload.
        if (mDebuggable >= LEVEL_INFO && !StringUtils.isEmpty(msg)) {
            Log.i(mTag, msg);
        }
    }

    /**
     * LEVEL_INFO
     */
    public static void i(String tag, String msg) {
        if (mDebuggable >= LEVEL_INFO && !StringUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    /**
     * LEVEL_WARN
     */
    public static void w(String msg) {
        if (mDebuggable >= LEVEL_WARN && !StringUtils.isEmpty(msg)) {
            Log.w(mTag, msg);
        }
    }

    /**
     * LEVEL_WARN
     */
    public static void w(Throwable tr) {
        // notNull on a Throwable filters only null, since none of its string comparisons can match
        // an exception object.
        if (mDebuggable >= LEVEL_WARN && notNull((Object) tr)) {
            Log.w(mTag, "", tr);
        }
    }

    /**
     * LEVEL_WARN
     */
    public static void w(String msg, Throwable tr) {
        if (mDebuggable >= LEVEL_WARN && !StringUtils.isEmpty(msg)) {
            Log.w(mTag, msg, tr);
        }

    }

    /**
     * LEVEL_WARN
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (mDebuggable >= LEVEL_WARN && !StringUtils.isEmpty(msg)) {
            Log.w(tag, msg, tr);
        }

    }

    /**
     * LEVEL_WARN
     */
    public static void w(String tag, String msg) {
        if (mDebuggable >= LEVEL_WARN && !StringUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    /**
     * LEVEL_ERROR
     */
    public static void e(String msg) {
        if (mDebuggable >= LEVEL_ERROR && !StringUtils.isEmpty(msg)) {
            Log.e(mTag, msg);
        }
    }

    /**
     * LEVEL_ERROR
     */
    public static void e(Throwable tr) {
        if (mDebuggable >= LEVEL_ERROR && notNull((Object) tr)) {
            Log.e(mTag, "", tr);
        }
    }

    /**
     * LEVEL_ERROR
     */
    public static void e(String msg, Throwable tr) {
        if (mDebuggable >= LEVEL_ERROR && !StringUtils.isEmpty(msg)) {
            Log.e(mTag, msg, tr);
        }
    }

    /**
     * LEVEL_ERROR
     */
    public static void e(String tag, String msg) {
        if (mDebuggable >= LEVEL_ERROR && !StringUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    /**
     * LEVEL_ERROR
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (mDebuggable >= LEVEL_ERROR && !StringUtils.isEmpty(msg)) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * 开始时间
     */
    public static void msgStartTime(String msg) {
        // Resets the shared timestamp even when msg is empty, but logs through e, so it prints
        // only at threshold 5.
        mTimestamp = System.currentTimeMillis();
        if (!TextUtils.isEmpty(msg)) {
            e("[Started：" + mTimestamp + "]" + msg);
        }

    }

    /**
     * 经过时间
     */
    public static void elapsed(String msg) {
        long time = System.currentTimeMillis();
        // Lap time since the previous msgStartTime or elapsed call: stamps 1000 and 1250 log
        // [Elapsed：250]. With no earlier stamp, mTimestamp is 0 and the full epoch time is logged.
        long elapsed = time - mTimestamp;
        mTimestamp = time;
        e("[Elapsed：" + elapsed + "]" + msg);
    }

    /**
     * 打印集合
     */
    public static <T> void printList(List<T> list) {
        // Elements go through the private i with the default tag, so they print only at threshold
        // 3 or above; each element must be non-null because toString is called on it.
        if (list == null || list.size() < 1) {
            return;
        }
        int length = list.size();
        i("---begin---");
        for (int i = 0; i < length; i++) {
            i(i + ":" + list.get(i).toString());
        }
        i("---end---");
    }

    /**
     * 打印数组
     */
    public static <T> void printArray(T[] args) {
        // Same as printList for arrays, with the same non-null element rule.
        if (args == null || args.length < 1) {
            return;
        }
        int length = args.length;
        i("---begin---");
        for (int i = 0; i < length; i++) {
            i(i + ":" + args[i].toString());
        }
        i("---end---");
    }

    /**
     * Treats null, the empty string and null-like texts such as null, (null) and <null> as absent;
     * anything else, including non-string objects, counts as present.
     */
    public static boolean notNull(Object obj) {
        return !"null".equals(obj) && !"".equals(obj) && obj != null && "" != obj
                && !"(null)".equals(obj) && !" null".equals(obj)
                && !"null ".equals(obj) && !"<null>".equals(obj);
    }

    public static String getYXLogUtilssTag(Class<? extends Object> cls) {
        // For example, LogUtils.class gives YX_APP.LogUtils.
        return TAG + "." + cls.getSimpleName();
    }
}

/*
 * Static UI helpers that share one Handler bound to the main looper: delayed and cross-thread work
 * is queued on it, and toasts go through runInMainThread so they can be requested from any thread.
 */
package com.prisalin.sms_sdk.msg.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.prisalin.sms_sdk.msg.base.RhApplication;

/**
 * 界面工具：不带 Context 的方法用 RhApplication.getApplication()，须在 RhApplication.init 之后调用。
 */
public class UIUtils {
    /**
     * Created when the class loads and bound to the main looper whatever thread loads it, so
     * everything posted here runs on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return RhApplication.getApplication();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static View inflate(int layoutId) {
        return inflate(getContext(), layoutId);
    }

    public static View inflate(Context context, int layoutId) {
        // With a null parent, the root view's layout_ attributes are not turned into LayoutParams;
        // the caller must set them when adding the view.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dip at density
        // 2.75 gives 27.5 + 0.5 = 28. Negative results truncate toward zero instead.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 在主线程执行：已在主线程则立即执行
     */
    public static void runInMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this method returns; from any other
        // thread it is queued and the caller does not wait for it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    /**
     * 任意线程可调用的 Toast
     */
    public static void showToastSafe(final String msg) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 仅调试包显示
     */
    public static void showToastDebug(String msg) {
        if (CommonUtil.isDebugMode()) showToastSafe(msg);
    }
}

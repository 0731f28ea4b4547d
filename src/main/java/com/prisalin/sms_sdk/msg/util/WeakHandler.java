/*
 * Wraps a main-looper Handler whose message handling forwards to a Handler.Callback through a weak
 * reference, while the wrapper keeps the strong reference. Messages that arrive after the callback
 * is collected are dropped. Runnables from postDelayed are run by the queue directly and never
 * pass through the callback.
 */
package com.prisalin.sms_sdk.msg.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler：内部 Handler 只弱引用回调，回调由本对象（随页面）持有，避免消息队列拖住页面。
 */
public class WeakHandler {
    private final Handler.Callback mCallback;
    private final Handler mExec;

    public WeakHandler() {
        // With no callback, sent messages are still delivered but ignored.
        this(null);
    }

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        mExec = new ExecHandler(new WeakReference<>(callback));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(r, delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        return mExec.sendMessage(msg);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mExec.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Static so it holds no reference to the enclosing WeakHandler.
     */
    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            super(Looper.getMainLooper());
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            if (callback != null) callback.handleMessage(msg);
        }
    }
}

package com.prisalin.yysmsnewsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds (network answers arrive from OkHttp's threads) and no
 * request is left in flight, so a late answer to an earlier request can't change the screen afterwards.
 */
public class Await {
    public static void until(Callable<Boolean> done) throws Exception {
        okhttp3.Dispatcher net = ReflectionHelpers.<okhttp3.OkHttpClient>getStaticField(com.prisalin.yysmsnewsdk.okhttp.OkHttpClient.class, "CLIENT").dispatcher();
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Counted after an answer is posted to the main looper, so the idle below runs it.
            boolean quiet = net.runningCallsCount() + net.queuedCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(5);
        }
    }
}

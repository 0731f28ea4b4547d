/*
 * Sends HTTP requests asynchronously through one shared OkHttp client, with 15-second connect and
 * read timeouts, and delivers each outcome on the main thread. The three public methods only build
 * the request (JSON body, plain-text body or GET) and hand it to send, which adds the interceptor
 * from the SDK data when one is set. Transport failures reach onError, and a readable reply
 * reaches onResponse with its body as a String.
 */
package com.prisalin.yysmsnewsdk.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * SDK 的网络请求：异步发送，回调在主线程
 */
public class OkHttpClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private static final okhttp3.OkHttpClient CLIENT = new okhttp3.OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postJsonAsync(String url, ResultCallback rc, String json) {
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), rc);
    }

    public static void postStringAsync(String url, ResultCallback rc, String content) {
        send(new Request.Builder().url(url).post(RequestBody.create(TEXT, content)).build(), rc);
    }

    public static void getAsync(String url, ResultCallback rc) {
        send(new Request.Builder().url(url).get().build(), rc);
    }

    private static void send(final Request request, final ResultCallback rc) {
        // 应用在 YYSmsData 里设置的拦截器（如 UserAgentInterceptor）加在每个请求上
        Interceptor interceptor = YYSmsSdk.getInstance().getYySmsData().getInterceptor();
        (interceptor == null ? CLIENT : CLIENT.newBuilder().addInterceptor(interceptor).build()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        rc.onError(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body;
                try {
                    // The body is read here on OkHttp's worker thread because reading can block on
                    // the network and the body can be consumed only once; a missing body becomes
                    // an empty string.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A failed read goes through onFailure, so it reaches onError on the main
                    // thread like any transport error.
                    onFailure(call, e);
                    return;
                }
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        rc.onResponse(response, body);
                    }
                });
            }
        });
    }

    public static abstract class ResultCallback<T> {

        public abstract void onResponse(T response);

        public abstract void onError(Request request, Exception e);

        public abstract void onFailure();

        /**
         * 默认把响应体交给 onResponse(T)；需要响应头时覆写
         */
        protected void onResponse(Response res, String response) {
            onResponse((T) response);
        }
    }
}

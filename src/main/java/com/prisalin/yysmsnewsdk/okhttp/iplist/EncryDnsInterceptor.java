/*
 * Performs the same production-only redirect of every request not aimed at static.example to the
 * gateway address stored under newSingle, with one difference: when the stored value equals one
 * fixed address, the default gateway.example host is used instead, so that address is never the
 * target.
 */
package com.prisalin.yysmsnewsdk.okhttp.iplist;

import android.text.TextUtils;
import android.util.Log;

import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.utils.SPController;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EncryDnsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder b = request.newBuilder();
        if (TextUtils.equals("PRO_ENVIRONMENT", YYSmsSdk.getInstance().getYySmsData().getEnvironment())) {   //生产环境
            if (!"static.example".equals(url.host())) {
                String ipAddress = SPController.getInstance().getValue("newSingle", "gateway.example");
                //忽略该地址，改用默认域名
                if(TextUtils.equals(ipAddress,"203.0.113.7")){
                    ipAddress = "gateway.example";
                }
                Log.e("===拦截器=短信sdk=======", ipAddress);
                // Before SPController.init the value is null, which also skips the fixed-address
                // swap, so the request keeps its own URL.
                if (!TextUtils.isEmpty(ipAddress)) {
                    b.url("https://" + ipAddress + ":38861/gateway/interface");
                    b.header("host", ipAddress + ":38861");
                }
                return chain.proceed(b.build());
            } else {
                return chain.proceed(request);
            }
        } else {
            return chain.proceed(request);
        }
    }
}

package com.prisalin.sms_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.TestGateway;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.utils.SPController;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Logs in as the program does (RhApplication.init) on the gateway stand-in; feeds the stand-in's admin routes. */
public class TestLogin {
    public static void login(String mobile) throws Exception {
        TestGateway.get();
        Context app = RuntimeEnvironment.getApplication();
        // The test manifest has no versionName; the SDK signs requests with it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RhApplication.init(app, "sign1", "", "app1", "key", "UAT_ENVIRONMENT", "u1", "c1", mobile, mobile);
        Await.until(() -> YYSmsSdk.getInstance().getYySmsData().isHasInit()
                && !SPController.getInstance().getValue("mobile_regular", "").isEmpty());
    }

    /** POSTs json to /admin/route (reply, notice, pay, waybill, channel, expire); returns the answer. */
    public static String admin(String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18089/admin/" + route).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}

package com.example.yundasms_module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prisalin.yysmsnewsdk.TestGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.lang.reflect.Method;

/**
 * The host's part, for trying the SDK by hand (README): starts the gateway stand-in (the test settings point the
 * SDK at it), opens a host Activity, creates NhPayModule on it, calls the JS methods given in -Dcalls
 * ("name" or "name:{json options}", separated by ';'), lets the started activities open and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private Activity top;

    @Test
    public void run() throws Exception {
        TestGateway.get();
        top = Robolectric.buildActivity(Activity.class).setup().get();
        NhPayModule module = new NhPayModule();
        module.mUniSDKInstance = new UniSDKInstance(top);
        String calls = System.getProperty("calls", "startPrisaLinSms:{\"appID\":\"sign1\",\"token\":\"t\","
                + "\"NewPlaFromAddId\":\"app1\",\"environment\":\"UAT_ENVIRONMENT\",\"user\":\"u1\",\"company\":\"c1\","
                + "\"loginName\":\"13800000000\",\"mobile\":\"13800000000\",\"envFlag\":\"UAT\"};startPrisaLinSmsPage");
        for (String call : calls.split(";")) {
            String[] p = call.trim().split(":", 2);
            System.out.println("== " + p[0]);
            for (Method m : NhPayModule.class.getMethods()) {
                if (!m.getName().equals(p[0])) continue;
                if (m.getParameterTypes().length == 0) m.invoke(module);
                else m.invoke(module, JSON.parseObject(p.length > 1 ? p[1] : "{}"));
            }
            settle();
        }
        System.out.println("== screen: " + top.getClass().getName());
        print(top.getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("== dialog");
            print(d.getWindow().getDecorView());
        }
    }

    /** Runs the main looper and opens every started activity until nothing happens for a while. */
    private void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                top = Robolectric.buildActivity(cls, next).setup().get();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private static void print(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}

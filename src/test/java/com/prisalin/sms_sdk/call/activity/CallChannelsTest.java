package com.prisalin.sms_sdk.call.activity;

import static com.prisalin.sms_sdk.call.activity.RhInternetPhoneActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipPhoneCtrl;
import com.example.yundasms_module.NhPayModule;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.TestLogin;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.bean.DayCallCountRes;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.UniSDKInstance;

/** startPrisaLinCallPhone -> RhAiCallManager.callPhone -> the stand-in's channel: the call screen, a double call, failures. */
@RunWith(RobolectricTestRunner.class)
public class CallChannelsTest {
    private NhPayModule module;
    /**
     * Holds every failure broadcast received during a test, in arrival order. The asserts count it
     * across the whole test.
     */
    private final List<Intent> failures = new ArrayList<>();

    @Before
    public void host() {
        module = new NhPayModule();
        module.mUniSDKInstance = new UniSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        // Registration goes through LocalBroadcastManager, so only in-process local broadcasts
        // with this action are collected.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failures.add(intent);
            }
        }, new IntentFilter("COM.PRISALIN.BMAPP.CALL_FAIL_ACTION"));
    }

    @After
    public void channelBack() throws Exception {
        // Resetting to channel "1" means the next test starts from that channel whichever one this
        // test left set.
        TestLogin.admin("channel", "{\"channel\":\"1\"}");
    }

    private void callPhone(String channel, String mobile, String mailno) throws Exception {
        TestLogin.admin("channel", "{\"channel\":\"" + channel + "\"}");
        JSONObject o = new JSONObject();
        o.put("receiveName", "张三");
        o.put("receiveMobile", mobile);
        o.put("orderType", "1");
        o.put("orderId", "1");
        o.put("mailno", mailno);
        o.put("businessType", "1");
        // Either mobile or mailno may be empty. The failure test sends both empty.
        o.put("receiveType", "1");
        o.put("source", 1);
        // The tests find this value again as the isFromList extra of a failure broadcast.
        o.put("signList", "list");
        module.startPrisaLinCallPhone(o);
    }

    /** Opens the call screen that callPhone started, with the given channel. */
    private static ActivityController<RhCustomerServiceActivity> screen(String channel) throws Exception {
        // started comes from RhInternetPhoneActivityTest and yields the next started intent.
        Intent i = started();
        assertEquals(RhCustomerServiceActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(channel, i.getStringExtra("channel"));
        // setup() runs the screen through create, start and resume, and the returned controller
        // later drives its teardown.
        return Robolectric.buildActivity(RhCustomerServiceActivity.class, i).setup();
    }

    private static boolean logged(String tag, String start) {
        // Any log item under the tag whose message begins with the prefix counts as a match.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag)) if (l.msg.startsWith(start)) return true;
        return false;
    }

    /** Hangs up on the screen (under 3 s: closes 2.5 s later) and lets it go. */
    private static void hangUp(ActivityController<RhCustomerServiceActivity> c) {
        c.get().findViewById(R.id.btn_state).performClick();
        // Advancing the main looper by 3 s runs the delayed close, so isFinishing holds straight
        // after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(c.get().isFinishing());
        // The controller then takes the screen through pause, stop and destroy to release it.
        c.pause().stop().destroy();
    }

    private static DayCallCountRes.Response.DataBean today() throws Exception {
        DayCallCountRes.Response.DataBean[] d = new DayCallCountRes.Response.DataBean[1];
        // The counts arrive in a callback. Only onSuccess fills the slot, so a failed request
        // leaves the wait below polling.
        YYPhoneSdk.getInstance().getDayCallCount(RuntimeEnvironment.getApplication(), new YYSmsResultListener<DayCallCountRes.Response>() {
            public void onSuccess(DayCallCountRes.Response r) { d[0] = r.getData(); }
            public void onFalse(DayCallCountRes.Response r) {}
            public void onError(String msg) {}
        });
        Await.until(() -> d[0] != null);
        return d[0];
    }

    /** 通道1（pjsua2）与通道6（菜鸟，首拨取 rtc id 时失败，之后接通）在通话界面接通、挂断；通道4发起双呼，替身记下 */
    @Test
    public void channelsOneSixAndFourPlaceTheCall() throws Exception {
        TestLogin.login("13805210011");

        callPhone("1", "13912340011", "");
        ActivityController<RhCustomerServiceActivity> c = screen("1");
        // The shown number keeps the first three and last four digits of 13912340011 and masks the
        // middle four.
        assertEquals("139****0011", ((TextView) c.get().findViewById(R.id.tv_top)).getText().toString());
        Await.until(() -> logged("RhCustomerServiceActivity", "开始通话"));
        hangUp(c);
        // The success count for the day reaches "1" once the channel-1 call has been recorded.
        Await.until(() -> "1".equals(today().getSuccessCall()));

        callPhone("6", "", "4300000000001");
        ActivityController<RhCustomerServiceActivity> first = screen("6");
        // The first channel-6 attempt fails: its screen finishes itself, shows the toast, and
        // sends one failure broadcast with errorType 2.
        Await.until(() -> first.get().isFinishing());
        assertEquals("通道初始化中,请稍后重试", ShadowToast.getTextOfLatestToast());
        Await.until(() -> failures.size() == 1);
        assertEquals(2, failures.get(0).getIntExtra("errorType", 0));
        // mute tapped on the closing screen: the channel-6 call was never built
        shadowOf((NotificationManager) first.get().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // The mute tap is handled on the finishing screen, and the toast confirms it.
        first.get().findViewById(R.id.iv_mute).performClick();
        assertEquals("静音开启", ShadowToast.getTextOfLatestToast());
        first.pause().stop().destroy();
        // The next dial waits until the caller logs ServiceAvailable, so the second channel-6
        // attempt connects.
        Await.until(() -> logged("CnCaller-RTCID", "ServiceAvailable"));
        callPhone("6", "", "4300000000001");
        ActivityController<RhCustomerServiceActivity> cn = screen("6");
        // The number for the waybill is stored under "InternetPhoneActivity".
        assertEquals("13800138001", SPController.getInstance().getValue("InternetPhoneActivity", ""));
        Await.until(() -> logged("CnCaller-RTCID", "Connected"));
        hangUp(cn);
        Await.until(() -> logged("CnCaller-RTCID", "Stopped"));

        callPhone("4", "13912349911", "");
        // Channel 4 reports the double call by toast and opens no call screen.
        Await.until(() -> "双呼拨打成功，请接听来电。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        DayCallCountRes.Response.DataBean d = today();
        // The four calls counted are the channel-1 call, both channel-6 attempts and the channel-4
        // call. Two of them count as successful, and the only failure broadcast is still the first
        // channel-6 one.
        assertEquals("4", d.getTotalCall());
        assertEquals("2", d.getSuccessCall());
        assertEquals(1, failures.size());
    }

    /** 失败上报：SIP 通道忙时拨打失败，sdkFailRecord 报给替身并发失败广播；替身查不到号码（9001）；没有号码也没有单号 */
    @Test
    public void failedCallsAreReported() throws Exception {
        TestLogin.login("13805210012");
        callPhone("3", "13912340012", "");
        ActivityController<RhCustomerServiceActivity> busy = screen("3");
        // The first channel-3 call stays connected, which keeps the SIP line busy for the next
        // call.
        Await.until(() -> SipPhoneCtrl.Instance().GetSipCall().callState == SipCoreEvent.CallState.Connected);

        callPhone("3", "13912349912", "");
        ActivityController<RhCustomerServiceActivity> second = screen("3");
        // The second screen finishes, and the "sdkFail onSuccess" log shows the failure report was
        // accepted.
        Await.until(() -> second.get().isFinishing() && logged("rh_sms", "sdkFail onSuccess"));
        assertEquals("拨打失败,已切换通道,请重试", ShadowToast.getTextOfLatestToast());
        // The failed call's details are stored under yy_error_callinfo and include the dialed
        // number.
        assertTrue(SPController.getInstance().getValue("yy_error_callinfo", "").contains("13912349912"));
        Await.until(() -> failures.size() == 1);
        assertEquals("13912349912", failures.get(0).getStringExtra("number"));
        assertEquals("list", failures.get(0).getStringExtra("isFromList"));
        second.pause().stop().destroy();
        hangUp(busy);
        // The busy call is ended and CallEnd is awaited, so the SIP line is free before the next
        // calls.
        Await.until(() -> SipPhoneCtrl.Instance().GetSipCall().callState == SipCoreEvent.CallState.CallEnd);

        callPhone("1", "", "4300000000099");
        // The module cannot get a number for this waybill, so it shows a toast and opens no
        // screen.
        Await.until(() -> "无法获取电话，拨打失败".equals(ShadowToast.getTextOfLatestToast()));
        callPhone("1", "", "");
        // Empty mobile and mailno together are refused with a toast, checked straight away without
        // a wait.
        assertEquals("手机号或运单号不能为空", ShadowToast.getTextOfLatestToast());
        Await.until(() -> failures.size() == 2);
        // One of the last two calls adds a second failure broadcast, again with errorType 2.
        assertEquals(2, failures.get(1).getIntExtra("errorType", 0));
        // Neither of the last two calls started an activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Exercises the dialer that NhPayModule.startPrisaLinSmsPhone opens and the call records screen
 * reached from it. Each test logs in its own mobile, opens the dialer through openDialer and taps
 * keypad buttons with type. It checks results as toasts, label texts, the number stored under the
 * "InternetPhoneActivity" preference, and the next activity start, which started waits for and
 * consumes. The call route is switched with TestLogin.admin("channel", ...), and channelBack puts
 * it back to "1" after every test. Presses that must get past the five-second quick-press refusal
 * come right after CommonUtil.setLastClickTime.
 */
package com.prisalin.sms_sdk.call.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yundasms_module.NhPayModule;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.TestLogin;
import com.prisalin.sms_sdk.msg.activity.RechargeActivity;
import com.prisalin.sms_sdk.msg.activity.MsgScanActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import io.dcloud.feature.uniapp.UniSDKInstance;

/** The dialer (startPrisaLinSmsPhone) and the call records it links to. */
@RunWith(RobolectricTestRunner.class)
public class RhInternetPhoneActivityTest {
    /**
     * Indexed by digit value, so KEYS[c - '0'] maps '7' to btn_7. The order must stay 0 to 9, and
     * any non-digit character gives an index outside the array.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
            R.id.btn_7, R.id.btn_8, R.id.btn_9};

    @After
    public void channelBack() throws Exception {
        TestLogin.admin("channel", "{\"channel\":\"1\"}");
    }

    static Intent started() throws Exception {
        Intent[] i = new Intent[1];
        // Robolectric removes each intent it returns here, so every call consumes one start. It is
        // polled because starts follow asynchronous answers.
        Await.until(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return i[0];
    }

    private static void type(Activity a, String digits) {
        for (char c : digits.toCharArray()) a.findViewById(KEYS[c - '0']).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row pos of a records list, bound by its adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int pos) {
        // The raw cast lets a freshly created holder, built with view type 0, be bound directly,
        // so rows can be read without laying out the RecyclerView.
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
        ad.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** Opens the dialer as the host does: startPrisaLinSmsPhone, balance check, dialer screen. */
    private static ActivityController<RhInternetPhoneActivity> openDialer() throws Exception {
        NhPayModule module = new NhPayModule();
        // The module's UniSDKInstance field is given a bare host Activity before
        // startPrisaLinSmsPhone runs.
        module.mUniSDKInstance = new UniSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        module.startPrisaLinSmsPhone();
        Intent start = started();
        assertEquals(RhInternetPhoneActivity.class.getName(), start.getComponent().getClassName());
        // Robolectric only records started intents, so the dialer is built here from the captured
        // one.
        return Robolectric.buildActivity(RhInternetPhoneActivity.class, start).setup();
    }

    /** 拨号盘：剩余分钟、今日统计；拨手机号（双呼）、拨运单号（替身的运单号码）、扫码拨号；输入时列出最近通话，点一条重拨；去充值 */
    @Test
    public void dialsNumberWaybillAndScan() throws Exception {
        TestLogin.login("13805210001");
        ActivityController<RhInternetPhoneActivity> c = openDialer();
        RhInternetPhoneActivity a = c.get();
        // Both labels load asynchronously. 125 minutes and 0 calls is the state before any call,
        // and the later 124 and 1 are measured against it.
        Await.until(() -> text(a, R.id.tv_balance_minutes).equals("125分钟") && text(a, R.id.tv_today_call_count).equals("0"));

        // With channel "4" the press takes the double-call route, which is reported by a success
        // toast.
        TestLogin.admin("channel", "{\"channel\":\"4\"}");
        CommonUtil.setLastClickTime();
        type(a, "13912340021");
        a.findViewById(R.id.tv_call).performClick();
        Await.until(() -> "拨打电话成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(a, R.id.txt_pay_amount));
        // Pausing and resuming makes the dialer load its statistics again. One call moves today's
        // count from 0 to 1 and the balance from 125 to 124 minutes.
        c.pause().resume();
        Await.until(() -> text(a, R.id.tv_today_call_count).equals("1") && text(a, R.id.tv_success_count).equals("1")
                && text(a, R.id.tv_fail_count).equals("0") && text(a, R.id.tv_balance_minutes).equals("124分钟"));

        // typing lists the matching recent calls; a row redials
        TestLogin.admin("channel", "{\"channel\":\"1\"}");
        // Channel "1" was set first so that the redial opens the call screen. These four digits
        // end the number just called, so exactly one recent row matches.
        type(a, "0021");
        ListView recent = a.findViewById(R.id.lv_call_record);
        Await.until(() -> recent.getVisibility() == View.VISIBLE && recent.getAdapter().getCount() == 1);
        View row = recent.getAdapter().getView(0, null, recent);
        // Shown numbers keep the first three and last four digits and star the middle four.
        assertEquals("139****0021", ((TextView) row.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("双呼0秒", ((TextView) row.findViewById(R.id.tv_call_status)).getText().toString());
        recent.performItemClick(row, 0, 0);
        Intent call = started();
        assertEquals(RhCustomerServiceActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("1", call.getStringExtra("channel"));
        // The full number, not the masked one, is handed to the call screen through this
        // preference.
        assertEquals("13912340021", SPController.getInstance().getValue("InternetPhoneActivity", ""));

        // a waybill number dials the stand-in's phone for it
        a.findViewById(R.id.tv_delete).performLongClick();
        assertEquals("", text(a, R.id.txt_pay_amount));
        CommonUtil.setLastClickTime();
        // A value that is not a phone number goes out as a waybill: the intent carries it as
        // mailId, and the phone found for it is stored for the call screen.
        type(a, "4300000000001");
        a.findViewById(R.id.tv_call).performClick();
        call = started();
        assertEquals("4300000000001", call.getStringExtra("mailId"));
        assertEquals("13800138001", SPController.getInstance().getValue("InternetPhoneActivity", ""));

        // scan: the scanner's waybill result is dialled at once
        a.findViewById(R.id.tv_scan).performClick();
        Intent scan = started();
        assertEquals(MsgScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(2, scan.getIntExtra("scan_from", 0));
        CommonUtil.setLastClickTime();
        // The result comes back with the intent that started the scanner, so it matches that
        // request. The dialer dials the scanned waybill without another press, which is why the
        // click time was reset first.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_phone", "431000000000002"));
        call = started();
        assertEquals("431000000000002", call.getStringExtra("mailId"));
        assertEquals("13800138002", SPController.getInstance().getValue("InternetPhoneActivity", ""));

        a.findViewById(R.id.tv_go_to_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), started().getComponent().getClassName());
    }

    /** 拨号盘拒绝：号码有误、5秒内再按、替身不知道的运单号（9001）；7102 直接进客服通话，挂断后计一分钟 */
    @Test
    public void refusesBadInputQuickPressAndUnknownWaybill() throws Exception {
        TestLogin.login("13805210002");
        ActivityController<RhInternetPhoneActivity> c = openDialer();
        RhInternetPhoneActivity a = c.get();
        CommonUtil.setLastClickTime();
        // The lookup finds no phone for this waybill, so the dialer reports the failure in a
        // toast.
        type(a, "4300000000099");
        a.findViewById(R.id.tv_call).performClick();
        Await.until(() -> "无法获取电话，拨打失败".equals(ShadowToast.getTextOfLatestToast()));
        // There is no click-time reset here, so the press falls within five seconds of the last
        // one and is refused before the number is checked.
        type(a, "12345");
        a.findViewById(R.id.tv_call).performClick();
        Await.until(() -> "小哥，您点击过快了，请5秒后再试！".equals(ShadowToast.getTextOfLatestToast()));
        CommonUtil.setLastClickTime();
        a.findViewById(R.id.tv_call).performClick();
        Await.until(() -> "你输入的单号或手机号有误！".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.tv_delete).performLongClick();
        CommonUtil.setLastClickTime();
        // This number opens the call screen directly and is stored as the number to dial.
        type(a, "7102");
        a.findViewById(R.id.tv_call).performClick();
        Intent call = started();
        assertEquals(RhCustomerServiceActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("7102", SPController.getInstance().getValue("InternetPhoneActivity", ""));
        ActivityController<RhCustomerServiceActivity> service = Robolectric.buildActivity(RhCustomerServiceActivity.class, call).setup();
        Await.until(() -> ShadowLog.getLogsForTag("RhCustomerServiceActivity").stream().anyMatch(l -> l.msg.startsWith("开始通话")));
        service.get().findViewById(R.id.btn_state).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        service.pause().stop().destroy();
        // the release goes out from the SIP thread: the dialer is reopened until it shows the charged minute
        Await.until(() -> {
            // Each failed check cycles pause and resume so the next poll sees freshly loaded
            // figures; the one charged minute takes the balance from 125 to 124.
            boolean charged = text(a, R.id.tv_success_count).equals("1") && text(a, R.id.tv_balance_minutes).equals("124分钟");
            if (!charged) c.pause().resume();
            return charged;
        });
    }

    /** 查到双呼通道后 token 过期：双呼失败，给出提示 */
    @Test
    public void failedDoubleCallSaysSo() throws Exception {
        TestLogin.login("13805210004");
        RhInternetPhoneActivity a = openDialer().get();
        Await.until(() -> text(a, R.id.tv_balance_minutes).equals("125分钟"));
        TestLogin.admin("channel", "{\"channel\":\"4\"}");
        CommonUtil.setLastClickTime();
        type(a, "13912340024");
        a.findViewById(R.id.tv_call).performClick();
        // the lookup's answer waits on the main looper while every token expires
        okhttp3.Dispatcher net = ReflectionHelpers.<okhttp3.OkHttpClient>getStaticField(com.prisalin.yysmsnewsdk.okhttp.OkHttpClient.class, "CLIENT").dispatcher();
        while (net.runningCallsCount() + net.queuedCallsCount() > 0) Thread.sleep(5);
        // The loop above waits until OkHttp has neither a running nor a queued call, so the
        // lookup's answer has arrived but is not yet handled. Expiring every token now makes the
        // double-call request that follows fail.
        TestLogin.admin("expire", "{}");
        Await.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 通话记录：空列表；按日期分组、输满4位搜索、点一条重拨 */
    @Test
    public void callRecordsByDateSearchAndRedial() throws Exception {
        TestLogin.login("13805210003");
        TestLogin.admin("channel", "{\"channel\":\"1\"}");
        RhInternetPhoneActivity dialer = openDialer().get();
        dialer.findViewById(R.id.tv_right).performClick();
        Intent open = started();
        CallRecordActivity empty = Robolectric.buildActivity(CallRecordActivity.class, open).setup().get();
        RecyclerView list = empty.findViewById(R.id.rlv_all);
        Await.until(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        // Two double calls are made through the SDK directly, one after the other, so the records
        // hold exactly these two in a known order.
        for (String mobile : new String[]{"13912340023", "13712345678"}) {
            SendDoubleCallReq.Request req = new SendDoubleCallReq.Request();
            req.setReceiveMobile(mobile);
            boolean[] done = {false};
            YYPhoneSdk.getInstance().doDoubleCallTask(dialer, req, new YYSmsResultListener<SendDoubleCallRes.Response>() {
                // done only flips on a true result; any other answer leaves the wait unmet.
                public void onSuccess(SendDoubleCallRes.Response r) { done[0] = r.isResult(); }
                public void onFalse(SendDoubleCallRes.Response r) {}
                public void onError(String msg) {}
            });
            Await.until(() -> done[0]);
        }

        // A new records screen, built from the same intent, loads the two calls; the empty one is
        // not reused.
        CallRecordActivity records = Robolectric.buildActivity(CallRecordActivity.class, open).setup().get();
        RecyclerView rows = records.findViewById(R.id.rlv_all);
        Await.until(() -> rows.getAdapter().getItemCount() == 2);
        View first = row(rows, 0);
        TextView date = first.findViewById(R.id.tv_tip_top);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
        // Newest comes first, so row 0 is the second number dialled. The date header shows only on
        // the first row of a date, and both calls are today's, so row 1 hides it.
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.tv_tip_top).getVisibility());
        assertEquals("137****5678", ((TextView) first.findViewById(R.id.tv_phone_num)).getText().toString());

        ((TextView) records.findViewById(R.id.et_search)).setText("0023");
        Await.until(() -> rows.getAdapter().getItemCount() == 1);
        View found = row(rows, 0);
        assertEquals("139****0023", ((TextView) found.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("双呼0秒", ((TextView) found.findViewById(R.id.tv_calling_time)).getText().toString());
        CommonUtil.setLastClickTime();
        found.findViewById(R.id.ll_item).performClick();
        Intent call = started();
        assertEquals(RhCustomerServiceActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("1", call.getStringExtra("channel"));
        assertEquals("13912340023", SPController.getInstance().getValue("InternetPhoneActivity", ""));
    }
}

package com.example.yundasms_module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prisalin.sms_sdk.msg.activity.ChooseMsgActivity;
import com.prisalin.sms_sdk.msg.activity.MsgHomeActivity;
import com.prisalin.sms_sdk.msg.activity.RechargeActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.manager.RhCheckBalanceManager;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.TestGateway;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The uni-app host's entry points: login, the balance check before the SMS home, sending to one waybill. */
@RunWith(RobolectricTestRunner.class)
public class NhPayModuleTest {
    private Activity host;
    private NhPayModule module;
    /**
     * Holds the intent last returned by next(), so a test can read its extras after checking its
     * class.
     */
    private Intent started;

    @Before
    public void setUp() {
        TestGateway.get();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module = new NhPayModule();
        // mUniSDKInstance is assigned directly and wraps the host Activity. Some screens below are
        // found as starts on the host itself.
        module.mUniSDKInstance = new io.dcloud.feature.uniapp.UniSDKInstance(host);
    }

    private void login(String mobile) throws Exception {
        // The options are built by string concatenation, with the same mobile given as both
        // loginName and mobile.
        module.startPrisaLinSms(JSON.parseObject("{\"appID\":\"sign1\",\"token\":\"t\",\"NewPlaFromAddId\":\"app1\","
                + "\"environment\":\"UAT_ENVIRONMENT\",\"user\":\"u1\",\"company\":\"c1\",\"loginName\":\"" + mobile
                + "\",\"mobile\":\"" + mobile + "\",\"envFlag\":\"UAT\"}"));
        // This reads the module's own SPController from msg.base, not the SDK's yysmsnewsdk.utils
        // one, which is read for the token further down.
        Await.until(() -> !SPController.getInstance().getValue(SPController.id.MOBILE_REGULAR, "").isEmpty());
    }

    /** Waits for the next started activity and returns its intent. */
    private Intent next() throws Exception {
        // The assignment inside the lambda stores each polled intent in started. Every call
        // consumes one entry from the application's started-activity queue.
        Await.until(() -> (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started;
    }

    private static TextView find(View v, String text) {
        // contentEquals compares against any CharSequence, so styled text matches as well as plain
        // strings.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        // The search is depth-first through ViewGroup children and returns the first match in
        // pre-order. It returns null when no view carries the text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void startPrisaLinSmsLogsInAndStoresPatterns() throws Exception {
        login("13761000101");
        assertTrue(YYSmsSdk.getInstance().getYySmsData().isHasInit());
        assertFalse(com.prisalin.yysmsnewsdk.utils.SPController.getInstance().getValue("yy_user_token", "").isEmpty());
        assertEquals("13761000101", YYSmsSdk.getInstance().getYySmsData().getMobile());
        SPController sp = SPController.getInstance();
        // The stored values are regular expressions, so each check runs a sample number through
        // String.matches.
        assertTrue("13761000101".matches(sp.getValue(SPController.id.MOBILE_REGULAR, "")));
        assertTrue("1234567890123".matches(sp.getValue(SPController.id.EXPRESS_REGULAR, "")));
        // The 13-digit waybill matches the express pattern, while a 5-digit number is rejected.
        assertFalse("12345".matches(sp.getValue(SPController.id.EXPRESS_REGULAR, "")));
    }

    @Test
    public void smsPageTipsLowBalanceOnce() throws Exception {
        login("13761000102");
        module.startPrisaLinSmsPage();
        // With the starting balance, the home opens directly and no tip dialog is shown.
        assertEquals(MsgHomeActivity.class.getName(), next().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // 285 messages at 0.035 leave 0.025 of the starting 10.
        SendSmsReq.Request send = new SendSmsReq.Request();
        List<SendSmsReq.Request.ReqBean> to = new ArrayList<>();
        for (int i = 0; i < 285; i++) {
            SendSmsReq.Request.ReqBean r = new SendSmsReq.Request.ReqBean();
            // Receivers run from 16600000000 to 16600000284, so all 285 numbers are distinct.
            r.setReceiverMobile(String.valueOf(16600000000L + i));
            r.setContent("您的快递已到");
            to.add(r);
        }
        send.setReq(to);
        send.setSendMode(Collections.singletonList("0"));
        send.setSendStatus("0");
        // One slot holds true, false or the error text, so a single wait covers every callback.
        // The assert below accepts only onSuccess.
        Object[] sent = new Object[1];
        YYSmsSdk.getInstance().sendSms(host, send, new YYSmsResultListener<SendSmsRes.Response>() {
            public void onSuccess(SendSmsRes.Response d) { sent[0] = true; }
            public void onFalse(SendSmsRes.Response d) { sent[0] = false; }
            public void onError(String e) { sent[0] = e; }
        });
        Await.until(() -> sent[0] != null);
        assertEquals(true, sent[0]);

        module.startPrisaLinSmsPage();
        // After the balance drops, the same call shows a tip dialog instead of opening the home.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        // Showing the tip sets SMS_RECHARGE_TIPS to true.
        assertTrue(SPController.getInstance().getBooleanValue(SPController.id.SMS_RECHARGE_TIPS, false));
        // The "去充值" button closes the tip and starts RechargeActivity with is_sms set to true.
        find(tip.getWindow().getDecorView(), "去充值").performClick();
        assertFalse(tip.isShowing());
        assertEquals(RechargeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(started.getBooleanExtra("is_sms", false));

        // Tipped once: the next check goes straight to the home without asking the balance.
        module.startPrisaLinSmsPage();
        // No wait is needed: once the flag is set, the home start is already recorded on the host
        // when the call returns, and the dialog count stays at 1.
        assertEquals(MsgHomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Without the flag (a fresh install) the tip comes again; "继续使用" goes on to the home.
        SPController.getInstance().setBooleanValue(SPController.id.SMS_RECHARGE_TIPS, false);
        module.startPrisaLinSmsPage();
        // The wait lasts until a second dialog has been shown in total, because the earlier tip is
        // still counted.
        Await.until(() -> ShadowDialog.getShownDialogs().size() == 2);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续使用").performClick();
        assertEquals(MsgHomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void startSmsMessageChecksAndOpensHome() throws Exception {
        // No login comes first here: the method starts its own login with a fixed UAT user.
        module.startSmsMessage();
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PrisaLinSmsActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(NhPayModule.REQUEST_CODE, forResult.requestCode);
        // Robolectric lists a start-for-result among plain starts too, so that entry is consumed
        // to keep next() from returning it.
        shadowOf(host).getNextStartedActivity(); // the same start, also listed among the plain ones
        PrisaLinSmsActivity screenless = Robolectric.buildActivity(PrisaLinSmsActivity.class, forResult.intent).setup().get();
        // Once set up, the screenless activity is already finishing, and the home start follows
        // it.
        assertTrue(screenless.isFinishing());
        assertEquals(MsgHomeActivity.class.getName(), next().getComponent().getClassName());
        // Its own login (fixed UAT user) ends too.
        Await.until(() -> !SPController.getInstance().getValue(SPController.id.MOBILE_REGULAR, "").isEmpty());
        // The fixed user's mobile replaces whatever login the earlier state held.
        assertEquals("10000000000", YYSmsSdk.getInstance().getYySmsData().getMobile());
    }

    @Test
    public void sendMessageOpensChooserWithTheWaybill() throws Exception {
        login("13761000104");
        // mailno and number become the single MsgInfoListBean passed to the chooser.
        module.startPrisaLinSendMessage(JSON.parseObject("{\"mailno\":\"1234567890123\",\"number\":\"13912345678\"}"));
        assertEquals(ChooseMsgActivity.class.getName(), next().getComponent().getClassName());
        ArrayList<MsgInfoListBean> list = started.getParcelableArrayListExtra("msg_info_list");
        assertEquals(1, list.size());
        assertEquals("1234567890123", list.get(0).getMailNo());
        assertEquals("13912345678", list.get(0).getNumber());
        // With that intent the chooser stays open, so it accepts a one-item list.
        assertFalse(Robolectric.buildActivity(ChooseMsgActivity.class, started).setup().get().isFinishing());

        // A batch over 1000 is refused after the check: a toast, no screen.
        ArrayList<MsgInfoListBean> big = new ArrayList<>();
        // 1001 empty beans is one more than the limit named in the toast.
        for (int i = 0; i < 1001; i++) big.add(new MsgInfoListBean());
        new RhCheckBalanceManager(host).check(true, big);
        Await.until(() -> "批量发短信不能超过1000条".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the queue holds no started activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Tests package buying on RechargeActivity and RechargeTcActivity, the pay result screen reached
 * through WXPayEntryActivity, and the low-balance prompts. Those prompts live on the send screen,
 * in RhCheckBalanceManager and on the dialer. Orders are read back through YYSmsSdk.getOrderRecord
 * into the shared answer slot. SPController holds the saved bill and the two recharge-tip flags
 * that the flows read and reset. Payment is driven by hand: TestLogin.admin marks an order paid,
 * and weChatAnswers sends WeChat's reply through MMessageActV2 into WXPayEntryActivity, which
 * passes the result code on to RechargeResultActivity.
 */
package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.TestLogin;
import com.prisalin.sms_sdk.call.activity.RhInternetPhoneActivity;
import com.prisalin.sms_sdk.msg.adapter.RechargeAdapter;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.db.RechargeBillInfo;
import com.prisalin.sms_sdk.msg.manager.RhCheckBalanceManager;
import com.prisalin.sms_sdk.wxapi.WXPayEntryActivity;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** Buying a package with WeChat Pay (which pays nothing without the WeChat app), the pay result, the low-balance prompts. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * One slot for the latest SDK callback result: data from onSuccess or onFalse, or the error
     * string from onError. Callers null it before a request and poll until it is set.
     */
    private final Object[] answer = new Object[1];

    /**
     * Unlike the copy in RechargeRecordsTest, this listener doesn't clear the slot, so each caller
     * resets answer[0] itself. An onError string lands in the same slot, so a failed call shows up
     * as a ClassCastException at the caller's cast.
     */
    private <T> YYSmsResultListener<T> listener() {
        return new YYSmsResultListener<T>() {
            public void onSuccess(T d) { answer[0] = d; }
            public void onFalse(T d) { answer[0] = d; }
            public void onError(String e) { answer[0] = e; }
        };
    }

    /** The orders the stand-in holds for the logged-in account. */
    private GetOrderRecordRes.Response.DataBean.PaymentDataBean lastOrder() throws Exception {
        answer[0] = null;
        GetOrderRecordReq.Request req = new GetOrderRecordReq.Request();
        req.setPage(1);
        req.setRows(20);
        YYSmsSdk.getInstance().getOrderRecord(RuntimeEnvironment.getApplication(), req, this.<GetOrderRecordRes.Response>listener());
        Await.until(() -> answer[0] != null);
        // Takes the first payment entry of the first data item, which the tests treat as the
        // newest order. An empty list throws IndexOutOfBoundsException rather than returning null.
        return ((GetOrderRecordRes.Response) answer[0]).getData().get(0).getPaymentData().get(0);
    }

    /** The dialog's view whose text contains text. */
    private static View find(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case. If
        // nothing matches, get(0) throws, and that throw is what makes assertNotNull(find(...)) a
        // real check.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the recharge screen as the balance prompt does, picks the 100 yuan package and confirms the payment sheet. */
    private RechargeActivity order() throws Exception {
        // is_sms true selects the SMS packages; the call-mode prompt in
        // lowBalancePromptsLeadToRecharge sends false instead.
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class, new Intent().putExtra("is_sms", true)).setup().get();
        GridView grid = a.findViewById(R.id.gv_list);
        // Both the two packages and the 10 yuan balance must have loaded before the grid click.
        Await.until(() -> grid.getCount() == 2 && "10".equals(text(a, R.id.tv_money)));
        // Position 1 is the 100 yuan package, as the sheet's 100元 confirms.
        grid.performItemClick(null, 1, 1);
        a.findViewById(R.id.tv_recharge).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("100元", ((TextView) sheet.findViewById(R.id.tv_dialog_money)).getText().toString());
        sheet.findViewById(R.id.tv_dialog_confirm).performClick();
        // Callers read the saved bill and the order only after the sheet has gone.
        Await.until(() -> !sheet.isShowing());
        return a;
    }

    /** WeChat's answer to the payment, as the WeChat app would deliver it to WXPayEntryActivity; returns the result screen. */
    private RechargeResultActivity weChatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // PayResp.toBundle writes errCode into the bundle, the same form in which WeChat's reply
        // arrives.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + WXPayEntryActivity.APP_ID;
        args.bundle = b;
        // Robolectric records the activity that MMessageActV2.send starts instead of running it.
        // The intent is therefore fetched, and the entry activity is built from it by hand.
        assertTrue(MMessageActV2.send(app, args));
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        // The entry activity only relays: it finishes at once and starts the result screen with
        // errCode under rechage_result. The default of 99 makes a missing extra fail the check.
        assertTrue(entry.isFinishing());
        Intent result = shadowOf(entry).getNextStartedActivity();
        assertEquals(errCode, result.getIntExtra("rechage_result", 99));
        return Robolectric.buildActivity(RechargeResultActivity.class, result).setup().get();
    }

    @Test
    public void buyingAPackageCreatesAnUnpaidOrderAndLeavesTheBill() throws Exception {
        TestLogin.login("13700000101");
        RechargeActivity a = order();
        // The bill is stored as JSON under msg_bill_info. The "{}" default parses to an empty
        // bean, so a missing save fails the bill-number check instead of throwing.
        RechargeBillInfo bill = JSON.parseObject(SPController.getInstance().getValue("msg_bill_info", "{}"), RechargeBillInfo.class);
        GetOrderRecordRes.Response.DataBean.PaymentDataBean o = lastOrder();
        assertEquals(o.getOrderId(), bill.getBillNo());
        assertEquals("100", bill.getTotalPay());
        // The PayReq reached WeChat's api, which sends nothing without the WeChat app: the order stays 未支付.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // Here status "3" goes with the unpaid order; it reads "1" after payment in the next test.
        // Recharge type "2" marks this SMS-package order, against "1" for the call package below.
        assertEquals("3", o.getStatus());
        assertEquals("2", o.getRechargeType());
        // Without a WeChat reply, no result screen starts and the balance stays unchanged.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("10", text(a, R.id.tv_money));
        // At 0.035 yuan an SMS and 0.08 a voice message or minute, 10 yuan covers 285 SMS (285.7
        // rounded down) and exactly 125 of the others.
        assertEquals("可发送285条短信,125条语音或拨打125分钟电话！", text(a, R.id.tv_count));
    }

    @Test
    public void paymentResultShowsFailureOrSuccessAndResetsTips() throws Exception {
        TestLogin.login("13700000102");
        order();
        String billNo = lastOrder().getOrderId();
        // Both tip flags are set first so the result screen's reset can be seen. getBooleanValue
        // defaults to true, so a false below means false was written.
        SPController.getInstance().setBooleanValue(SPController.id.SMS_RECHARGE_TIPS, true);
        SPController.getInstance().setBooleanValue(SPController.id.CALL_RECHARGE_TIPS, true);

        RechargeResultActivity failed = weChatAnswers(-2); // the user left WeChat's pay screen
        assertEquals("支付失败", text(failed, R.id.tv_recharge_result));
        assertEquals("返回重新购买", text(failed, R.id.tv_back));
        // The failed result still shows the saved bill's package and order number.
        assertEquals("100/100条短信", text(failed, R.id.tv_content));
        assertEquals("订单编号：" + billNo, text(failed, R.id.tv_order_number));
        assertFalse(SPController.getInstance().getBooleanValue(SPController.id.SMS_RECHARGE_TIPS, true));
        assertFalse(SPController.getInstance().getBooleanValue(SPController.id.CALL_RECHARGE_TIPS, true));

        // Paid: only the test marks the order paid in the stand-in and lets WeChat answer 0.
        assertTrue(TestLogin.admin("pay", "{\"billNo\":\"" + billNo + "\"}").contains("\"wallet\":\"110\""));
        // TestLogin.admin has paid the order, so the wallet is 10 + 100 = 110. With errCode 0 the
        // screen shows success and the order reads status "1".
        RechargeResultActivity paid = weChatAnswers(0);
        assertEquals("支付成功", text(paid, R.id.tv_recharge_result));
        assertEquals("返回", text(paid, R.id.tv_back));
        assertEquals("1", lastOrder().getStatus());
        paid.findViewById(R.id.tv_back).performClick();
        // On success, back closes the result screen instead of offering to buy again.
        assertTrue(paid.isFinishing());
    }

    @Test
    public void sharedAccountAndMissingChoiceCreateNoOrder() throws Exception {
        TestLogin.login("13700000103");
        // Built without the is_sms extra, the screen still loads two packages.
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gv_list);
        Await.until(() -> grid.getCount() == 2);
        // Tapping recharge with no package picked only shows a toast; no payment sheet is created.
        a.findViewById(R.id.tv_recharge).performClick();
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The network turns on its shared account: a tap shows the notice for 2 s instead of the payment sheet.
        TestLogin.admin("sharing", "{\"enabled\":1}");
        // The finally block turns sharing off even if setup or the wait fails, so the flag stays
        // confined to this test.
        try {
            RechargeActivity shared = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            // The private isShareAcount field, read by reflection, is polled because nothing on
            // screen shows when the sharing state has loaded.
            Await.until(() -> ((GridView) shared.findViewById(R.id.gv_list)).getCount() == 2
                    && ReflectionHelpers.<Boolean>getField(shared, "isShareAcount"));
            ((GridView) shared.findViewById(R.id.gv_list)).performItemClick(null, 0, 0);
            shared.findViewById(R.id.tv_recharge).performClick();
        } finally {
            TestLogin.admin("sharing", "{\"enabled\":0}");
        }
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNotNull(find(notice, "你的网点已开启共享账户"));
        // Only one dialog was shown in the test, so the payment sheet never opened.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Advancing the main looper by 2 s runs the notice's delayed dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(notice.isShowing());
        answer[0] = null;
        GetOrderRecordReq.Request req = new GetOrderRecordReq.Request();
        // A default request, with no page or rows set, returns no orders, so neither tap created
        // one. The first screen, a, serves as the Context.
        YYSmsSdk.getInstance().getOrderRecord(a, req, this.<GetOrderRecordRes.Response>listener());
        Await.until(() -> answer[0] != null);
        assertTrue(((GetOrderRecordRes.Response) answer[0]).getData().isEmpty());
    }

    /** The home's 购买套餐 entry pages RechargeFragment (短信 / 话费); the 话费 page orders a call package. */
    @Test
    public void voicePackageOrderFromRechargeTc() throws Exception {
        TestLogin.login("13700000104");
        RechargeTcActivity tc = HistoryScreensTest.open(HistoryScreensTest.home(), R.id.tv_home_recharge_tc);
        TabLayout tabs = tc.findViewById(R.id.tab_layout);
        assertEquals("话费", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // Idling the main looper lets the pager create the call page before getItem(1).getView()
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        RechargeAdapter adapter = (RechargeAdapter) ((ViewPager) tc.findViewById(R.id.view_pager)).getAdapter();
        View page = adapter.getItem(1).getView();
        GridView grid = page.findViewById(R.id.gv_list);
        Await.until(() -> grid.getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // The call page loads one package, and picking it sets the price text to 80.
        assertEquals("80", ((TextView) page.findViewById(R.id.tv_money)).getText().toString());
        page.findViewById(R.id.tv_recharge).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("1000条语音", ((TextView) sheet.findViewById(R.id.tv_dialog_count)).getText().toString());
        sheet.findViewById(R.id.ll_wallet_payment).performClick();
        // Wallet payment only toasts that it isn't available and leaves the sheet open for the
        // WeChat confirm.
        assertEquals("钱包支付暂未开通", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.tv_dialog_confirm).performClick();
        Await.until(() -> !sheet.isShowing());
        RechargeBillInfo bill = JSON.parseObject(SPController.getInstance().getValue("msg_bill_info", "{}"), RechargeBillInfo.class);
        GetOrderRecordRes.Response.DataBean.PaymentDataBean o = lastOrder();
        assertEquals(o.getOrderId(), bill.getBillNo());
        // The call package saves recharge type 1 in the bill and "1" in the order.
        assertEquals(1, bill.getRechargeType());
        assertEquals("1", o.getRechargeType());
        assertEquals("3", o.getStatus());
    }

    /** With 0.025 yuan left: the send screen, the balance check (SMS and call mode) and the dialer all lead to recharging. */
    @Test
    public void lowBalancePromptsLeadToRecharge() throws Exception {
        TestLogin.login("13700000105");
        Context app = RuntimeEnvironment.getApplication();
        // One 285-part SMS costs 9.975 of the 10 yuan.
        SendSmsReq.Request send = new SendSmsReq.Request();
        SendSmsReq.Request.ReqBean r = new SendSmsReq.Request.ReqBean();
        r.setReceiverMobile("13912345678");
        // 285 * 67 - 66 = 19029 characters, which is 284 full parts of 67 plus one. At 67 a part
        // the message is exactly 285 parts; at 0.035 yuan each it spends 9.975 and leaves 0.025
        // yuan.
        r.setContent(new String(new char[285 * 67 - 66]).replace('\0', '字'));
        send.setReq(Collections.singletonList(r));
        send.setSendMode(Collections.singletonList("0"));
        send.setSendStatus("0");
        YYSmsSdk.getInstance().sendSms(app, send, this.<SendSmsRes.Response>listener());
        Await.until(() -> answer[0] != null);
        assertTrue(((SendSmsRes.Response) answer[0]).isResult());

        // Send screen: no SMS left, so sending asks first.
        ArrayList<MsgInfoListBean> to = new ArrayList<>(Collections.singletonList(new MsgInfoListBean("13912345678", "")));
        SendMsgActivity s = Robolectric.buildActivity(SendMsgActivity.class, new Intent().putExtra("msg_info_list", to)).setup().get();
        // 0.025 yuan can't pay for one 0.035 yuan SMS, so the available count reads 0.
        Await.until(() -> text(s, R.id.tv_msg_available_count).startsWith("可发短信0条"));
        s.findViewById(R.id.tv_send).performClick();
        find(ShadowDialog.getLatestDialog(), "去充值").performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // Answering the prompt sets the SMS tip flag, which the balance check below depends on.
        assertTrue(SPController.getInstance().getBooleanValue(SPController.id.SMS_RECHARGE_TIPS, false));

        // Balance check, SMS mode: told once already, so it goes straight on; call mode asks (below 0.08 yuan).
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // check(true, ...) is SMS mode. With the tip flag already set, it opens MsgHomeActivity
        // without asking.
        new RhCheckBalanceManager(host).check(true, null);
        assertEquals(MsgHomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // In call mode, 0.025 is below 0.08 and no call prompt has been shown yet, so a tip dialog
        // appears, and the test waits for it.
        new RhCheckBalanceManager(host).check(false, null);
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(find(tip, host.getString(R.string.call_recharge_tip)));
        find(tip, "去充值").performClick();
        Intent go = shadowOf(host).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), go.getComponent().getClassName());
        // The default of true makes a missing is_sms extra fail, so false here was set explicitly
        // for calls.
        assertFalse(go.getBooleanExtra("is_sms", true));
        // Once the call prompt has been answered, another call-mode check stops asking and opens
        // the dialer.
        new RhCheckBalanceManager(host).check(false, null);
        assertEquals(RhInternetPhoneActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Dialer: 0 minutes left shows the tip; its recharge link opens the recharge screen.
        RhInternetPhoneActivity dialer = Robolectric.buildActivity(RhInternetPhoneActivity.class).setup().get();
        // 0.025 yuan at 0.08 a minute gives 0 whole minutes.
        Await.until(() -> "0分钟".equals(text(dialer, R.id.tv_balance_minutes)));
        assertEquals(View.VISIBLE, dialer.findViewById(R.id.tv_tip_top).getVisibility());
        dialer.findViewById(R.id.tv_go_to_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(dialer).getNextStartedActivity().getComponent().getClassName());
    }
}

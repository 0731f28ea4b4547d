/*
 * Checks the SMS home end to end. It initialises RhApplication against TestGateway, then creates
 * today's traffic and reads one notice through YYSmsSdk. It opens the home through
 * MsgUtils.JumpMsgHome and compares the home's counters with what it created. It then clicks each
 * entry in turn and checks the target class and extras of the recorded intent. Finally it feeds a
 * scan result back to show the home going on to the template choice with that phone. SDK answers
 * arrive asynchronously, so answer wraps each call in a listener and polls.
 */
package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.TestGateway;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeReq;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** The SMS home: today's count and unread notices from the gateway; every entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MsgHomeActivityTest {

    /** Runs one SDK call and waits for its answer (the response, or the error text). */
    private static <T> Object answer(Consumer<YYSmsResultListener<T>> call) throws Exception {
        // The box is a one-element array, so the listener can write to it. All three callbacks
        // fill it, so the wait ends on success, refusal or error. An error string returned where a
        // response is expected makes the caller's cast throw ClassCastException. A null delivered
        // to onSuccess or onFalse would never end the wait.
        Object[] box = new Object[1];
        call.accept(new YYSmsResultListener<T>() {
            public void onSuccess(T d) { box[0] = d; }
            public void onFalse(T d) { box[0] = d; }
            public void onError(String e) { box[0] = e; }
        });
        Await.until(() -> box[0] != null);
        return box[0];
    }

    @Test
    public void homeShowsCountsAndOpensEveryEntry() throws Exception {
        TestGateway.get();
        Application app = RuntimeEnvironment.getApplication();
        RhApplication.init(app, "sign1", "", "app1", "key", "UAT_ENVIRONMENT", "u1", "c1", "13761000201", "13761000201");
        // Waits until SPController holds a non-empty MOBILE_REGULAR value instead of treating init
        // as finished when it returns.
        Await.until(() -> !SPController.getInstance().getValue(SPController.id.MOBILE_REGULAR, "").isEmpty());
        YYSmsSdk sdk = YYSmsSdk.getInstance();
        // Today: one sent, one failed (bad number).
        SendSmsReq.Request send = new SendSmsReq.Request();
        SendSmsReq.Request.ReqBean ok = new SendSmsReq.Request.ReqBean(), bad = new SendSmsReq.Request.ReqBean();
        ok.setReceiverMobile("16612345678");
        ok.setContent("您的快递已到");
        bad.setReceiverMobile("10000000000");
        bad.setContent("您的快递已到");
        send.setReq(Arrays.asList(ok, bad));
        send.setSendMode(Collections.singletonList("0"));
        send.setSendStatus("0");
        // The explicit type argument fixes T, which the lambda alone cannot infer.
        assertTrue(((SendSmsRes.Response) MsgHomeActivityTest.<SendSmsRes.Response>answer(l -> sdk.sendSms(app, send, l))).isResult());
        // One notice read by this account.
        GetNoticeListReq.Request page = new GetNoticeListReq.Request();
        page.setPage(1);
        page.setRows(100);
        // Requests page 1 with 100 rows, so a single request returns every notice.
        List<GetNoticeListRes.Response.DataBean> notices = ((GetNoticeListRes.Response) MsgHomeActivityTest.<GetNoticeListRes.Response>answer(
                l -> sdk.getNoticeList(app, page, l))).getData();
        ReadNoticeReq.Request read = new ReadNoticeReq.Request();
        // Reading the first notice leaves notices.size() - 1 unread. For example, 3 notices show
        // "2 条未读".
        read.setNoticeId(notices.get(0).getId());
        assertTrue(((ReadNoticeRes.Response) MsgHomeActivityTest.<ReadNoticeRes.Response>answer(l -> sdk.readNotice(app, read, l))).isResult());

        MsgUtils.JumpMsgHome(Robolectric.buildActivity(Activity.class).setup().get(), null);
        // The intent JumpMsgHome starts is taken from the application's shadow and used to build
        // the home.
        MsgHomeActivity home = Robolectric.buildActivity(MsgHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView count = home.findViewById(R.id.tv_day_count), notice = home.findViewById(R.id.tv_home_notice);
        Await.until(() -> count.getText().length() > 0 && notice.getText().toString().contains("未读"));
        // Two recipients were sent to, and the bad number failed, which gives 2, 1 and 1.
        assertEquals("今日发送 2 条（成功 1，失败 1）", count.getText().toString());
        assertEquals("通知中心（" + (notices.size() - 1) + " 条未读）", notice.getText().toString());

        Object[][] entries = {{R.id.tv_home_new, ChooseMsgActivity.class}, {R.id.tv_home_scan, ScannerSwitchActivity.class}, {R.id.tv_home_sms_history, MsgHistoryActivity.class},
                {R.id.tv_home_voice_history, MsgHistoryActivity.class}, {R.id.tv_home_clock, ClockRecordActivity.class},
                {R.id.tv_home_reply, MsgReplyListActivity.class}, {R.id.tv_home_statistics, MonthStatisticsActivity.class},
                {R.id.tv_home_draft, MsgDraftActivity.class}, {R.id.tv_home_setting, MsgSettingActivity.class},
                {R.id.tv_home_notice, NotifyCenterActivity.class}, {R.id.tv_home_recharge, RechargeActivity.class}, {R.id.tv_home_recharge_tc, RechargeTcActivity.class},
                {R.id.tv_home_recharge_history, RechargeHistoryActivity.class}, {R.id.tv_home_question, CommonQuestionActivity.class},
                {R.id.tv_home_postage, PostageDetailActivity.class}};
        // Each pair is a view id and the activity class its click must start.
        for (Object[] e : entries) {
            home.findViewById((Integer) e[0]).performClick();
            Intent it = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), it.getComponent().getClassName());
            // current_position picks the history page: 0 for SMS, 1 for voice.
            if (e[0].equals(R.id.tv_home_sms_history)) assertEquals(0, it.getIntExtra("current_position", -1));
            if (e[0].equals(R.id.tv_home_voice_history)) assertEquals(1, it.getIntExtra("current_position", -1));
            if (e[0].equals(R.id.tv_home_new)) assertTrue(it.hasExtra("msg_info_list"));
        }
        // a scanned phone goes on to the template choice as one recipient
        home.findViewById(R.id.tv_home_scan).performClick();
        // receiveResult delivers the scan intent's result to the home as onActivityResult, with
        // scan_phone as its data.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("scan_phone", "13912345678"));
        ArrayList<MsgInfoListBean> list = shadowOf(home).getNextStartedActivity().getParcelableArrayListExtra("msg_info_list");
        // The next intent, to the template choice, carries the scanned phone as the first
        // MsgInfoListBean.
        assertEquals("13912345678", list.get(0).getNumber());
    }
}

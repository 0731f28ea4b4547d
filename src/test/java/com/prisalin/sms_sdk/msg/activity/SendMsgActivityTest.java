/*
 * Robolectric tests for the send screen that drive its views and popups as a user would. Results
 * are checked through what the screen shows and through the SDK's history and draft calls.
 * sendScreen reaches the screen the way the SMS home does, through the chooser and a system
 * template. It then opens the send-settings popup and keeps that popup's content in the settings
 * field, which the tests click through afterwards. Each test logs in with its own number, and the
 * exact history and balance checks count on seeing only that test's sends. Dialogs are found by
 * their newest instance and by their visible text, using the recursive text and pickers searches.
 */
package com.prisalin.sms_sdk.msg.activity;

import static com.prisalin.sms_sdk.msg.activity.ChooseMsgActivityTest.lay;
import static com.prisalin.sms_sdk.msg.activity.ChooseMsgActivityTest.list;
import static com.prisalin.sms_sdk.msg.activity.ChooseMsgActivityTest.login;
import static com.prisalin.sms_sdk.msg.activity.ChooseMsgActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The send screen: typed recipients, send settings, bulk import, numbering, recharge prompt, drafts. */
@RunWith(RobolectricTestRunner.class)
public class SendMsgActivityTest {

    /** The send-settings popup's content. */
    private View settings;

    /** As from the SMS home: the chooser with no recipients, a system template tapped (0 到件通知, 1 派件通知). */
    private SendMsgActivity sendScreen(int template) throws Exception {
        ChooseMsgActivity a = ChooseMsgActivityTest.openChooser(null);
        // Tab 1 is the system template list; the wait is for its two templates to load.
        View system = ChooseMsgActivityTest.tab(a, 1);
        Await.until(() -> rows(system).size() == 2);
        // A ListView has no child rows until it is laid out, so getChildAt would return null
        // without this.
        lay(system);
        list(system).getChildAt(template).findViewById(R.id.ll_item).performClick();
        // The send screen is built from the exact intent the chooser started, so the tapped
        // template's extras come along.
        SendMsgActivity s = Robolectric.buildActivity(SendMsgActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Opens the send settings; waits for the default send mode and the balance from the stand-in.
        s.findViewById(R.id.rl_expose_bottom).performClick();
        // The popup is not part of the activity's view tree, so its content is taken from the
        // application's latest popup window; each call to sendScreen replaces the field.
        settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Await.until(() -> ((TextView) s.findViewById(R.id.tv_bottom_tab_text)).getText().length() > 0
                && ((TextView) settings.findViewById(R.id.tv_sms_available)).getText().length() > 0);
        return s;
    }

    private static ListView recipients(Activity s) {
        return s.findViewById(R.id.lv_address_list);
    }

    /**
     * Always the newest dialog, so after one dialog opens another, the later one is the one
     * searched.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first TextView under root showing exactly this text. */
    private static View text(View root, String s) {
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), s);
                if (v != null) return v;
            }
        return null;
    }

    /**
     * Collects pickers depth first in layout order, so index 0 is the first wheel on screen; the
     * search does not look inside a picker.
     */
    private static void pickers(View root, List<NumberPicker> out) {
        if (root instanceof NumberPicker) out.add((NumberPicker) root);
        else if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) pickers(((ViewGroup) root).getChildAt(i), out);
    }

    /**
     * The first page of 50 rows is enough for the at most four sends that these tests check.
     */
    private static List<SmsListRes.Response.DataBean> history() throws Exception {
        SmsListReq.Request r = new SmsListReq.Request();
        r.setPage(1);
        r.setRows(50);
        return ChooseMsgActivityTest.<SmsListRes.Response>ask((c, l) -> YYSmsSdk.getInstance().getSmsList(c, r, l)).getData();
    }

    @Test
    public void typedRecipientsAreSentBySmsAndVoiceAtAChosenTime() throws Exception {
        login("13800000311");
        SendMsgActivity s = sendScreen(1);
        EditText input = s.findViewById(R.id.et_number_mailno);
        input.setText("13912345678");        // a mobile is added at once
        input.setText("431000000000002");    // a 15-digit waybill is looked up and added with its mobile
        // The mobile is added at once, but the waybill needs a lookup, so the test waits for both
        // rows.
        Await.until(() -> recipients(s).getCount() == 2);

        // With voice checked, each recipient later gets two sends, mode 0 (SMS) and mode 1
        // (voice).
        settings.findViewById(R.id.cb_voice).performClick();
        // Choosing timed send opens a dialog with three wheels: day, hour and minute.
        settings.findViewById(R.id.rb_timer_send).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(dialogView(), wheels);
        wheels.get(0).setValue(1);   // 明天
        wheels.get(1).setValue(9);   // 09
        wheels.get(2).setValue(3);   // 30
        text(dialogView(), "确定").performClick();
        // The expected time is today plus 86400000 ms (one day), formatted as a date, followed by
        // the picked 09:30:00.
        String at = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 09:30:00";
        assertEquals(at, ((TextView) settings.findViewById(R.id.tv_set_send_time)).getText().toString());

        s.findViewById(R.id.tv_send).performClick();
        // Sending clears the recipient list, and the toast is shown once the send has gone
        // through.
        Await.until(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, recipients(s).getCount());
        List<SmsListRes.Response.DataBean> sent = history();
        assertEquals(4, sent.size());   // two recipients, by SMS and by voice
        Set<String> seen = new HashSet<>();
        // Each send is keyed by mobile and mode, and every send must carry the picked delay time.
        for (SmsListRes.Response.DataBean m : sent) {
            seen.add(m.getReceiverMobile() + "/" + m.getSendMode());
            assertEquals(at, m.getDelaySendTime());
        }
        // 13800138002 is the mobile that the lookup returned for the 15-digit waybill.
        assertEquals(new HashSet<>(Arrays.asList("13912345678/0", "13912345678/1", "13800138002/0", "13800138002/1")), seen);
        // Template 1 is filled with the recipient's last four digits (0002) and the logged-in
        // account's number.
        for (SmsListRes.Response.DataBean m : sent)
            if (m.getReceiverMobile().equals("13800138002"))
                assertEquals("您尾号0002的快递正在派送，请保持电话畅通，联系电话13800000311。", m.getContent());
    }

    /** No recipients: send and draft are refused; a malformed mobile is not added; 定时 without a picked time is refused. Nothing reaches the stand-in. */
    @Test
    public void emptyListAndUnpickedTimeAreRefused() throws Exception {
        login("13800000312");
        SendMsgActivity s = sendScreen(1);
        s.findViewById(R.id.tv_send).performClick();
        assertEquals("收信人不能为空", ShadowToast.getTextOfLatestToast());
        // tv_right is the save-to-draft action, which gives the same refusal as sending.
        s.findViewById(R.id.tv_right).performClick();
        assertEquals("收信人不能为空", ShadowToast.getTextOfLatestToast());

        // Choosing timed send and then cancelling its dialog leaves the mode on timed with no time
        // picked.
        settings.findViewById(R.id.rb_timer_send).performClick();
        text(dialogView(), "取消").performClick();
        ((EditText) s.findViewById(R.id.et_number_mailno)).setText("1,380013800");
        // The malformed entry is not added, so the list stays empty.
        assertEquals(0, recipients(s).getCount());
        ((EditText) s.findViewById(R.id.et_number_mailno)).setText("13912345678");
        s.findViewById(R.id.tv_send).performClick();
        // The send is refused before anything is sent, and the valid recipient stays in the list.
        assertEquals("请选择延迟发送时间", ShadowToast.getTextOfLatestToast());
        assertEquals(1, recipients(s).getCount());
        // Nothing reached the server in this test.
        assertEquals(0, history().size());
    }

    /** A 13-digit waybill waits for 确认; a second waybill typed over the first is not added with the first one's phone. */
    @Test
    public void replacedWaybillIsNotPairedWithEarlierPhone() throws Exception {
        login("13800000317");
        SendMsgActivity s = sendScreen(1);
        EditText input = s.findViewById(R.id.et_number_mailno);
        // Unlike the 15-digit waybill, a 13-digit one only shows its looked-up phone in
        // tv_check_mobile and waits for 确认.
        input.setText("4300000000001");
        Await.until(() -> "13800138001".equals(((TextView) s.findViewById(R.id.tv_check_mobile)).getText().toString()));
        input.setText("4300000000999");                       // no phone at the stand-in
        s.findViewById(R.id.tv_check_confirm).performClick();   // before its lookup answers
        assertEquals(0, recipients(s).getCount());
        // Await also waits until no request is in flight, so this check runs after the second
        // lookup has answered.
        Await.until(() -> recipients(s).getCount() == 0);      // nor once it answers
    }

    /** 批量导入: mobiles pass straight through, waybills are looked up; a waybill without a phone is filled in by hand. */
    @Test
    public void bulkImportReturnsLookedUpAndFilledNumbers() throws Exception {
        login("13800000313");
        SendMsgActivity s = sendScreen(1);
        // The import screen's intent is kept so its result can be routed back to the send screen
        // later.
        s.findViewById(R.id.iv_batch_import).performClick();
        Intent toImport = shadowOf(s).getNextStartedActivity();
        MsgNumImportActivity imp = Robolectric.buildActivity(MsgNumImportActivity.class, toImport).setup().get();
        // Select all, then type: the first key replaces the whole text.
        EditText content = imp.findViewById(R.id.et_content);
        content.setText("13912345678");
        content.selectAll();
        content.getText().replace(0, content.length(), "1");
        assertEquals("1", content.getText().toString());
        ((EditText) imp.findViewById(R.id.et_content)).setText("13912345678,4300000000001 4300000000009");
        // Confirming looks up the waybills and then starts the check screen; the test waits until
        // that start has happened.
        imp.findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> shadowOf(imp).peekNextStartedActivity() != null);
        Intent toCheck = shadowOf(imp).getNextStartedActivity();
        MailNoCheckActivity check = Robolectric.buildActivity(MailNoCheckActivity.class, toCheck).setup().get();
        // The first save is refused with a dialog, because one waybill has no phone.
        check.findViewById(R.id.tv_save).performClick();
        assertTrue(text(dialogView(), "部分单号无法发送短信，请补全手机号。").isShown());
        ListView rows = check.findViewById(R.id.lv_number_list);
        lay(rows);
        assertEquals("13800138001", ((EditText) rows.getChildAt(0).findViewById(R.id.et_phone_number)).getText().toString());
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_phone_number)).setText("13700001111");
        check.findViewById(R.id.tv_save).performClick();
        // Once every row has a phone, saving finishes with result code 103.
        assertEquals(103, shadowOf(check).getResultCode());

        // Robolectric does not pass results between activities by itself, so each result is handed
        // back by hand: from the check screen to the import screen, which passes it on with 103,
        // and then to the send screen.
        shadowOf(imp).receiveResult(toCheck, 103, shadowOf(check).getResultIntent());
        assertEquals(103, shadowOf(imp).getResultCode());
        shadowOf(s).receiveResult(toImport, 103, shadowOf(imp).getResultIntent());
        assertEquals("成功导入3条数据", ShadowToast.getTextOfLatestToast());
        List<String> numbers = new ArrayList<>();
        for (int k = 0; k < recipients(s).getCount(); k++) numbers.add(((MsgInfoListBean) recipients(s).getAdapter().getItem(k)).getNumber());
        // The hand-filled number was the last one entered, so it shows first.
        assertEquals(Arrays.asList("13700001111", "13800138001", "13912345678"), numbers);   // newest on top
    }

    /** 编号设置: start at 5, counting down; the next recipient gets day + 0005 and the label moves to 0004. */
    @Test
    public void numberingRuleNumbersNewRecipients() throws Exception {
        login("13800000314");
        SendMsgActivity s = sendScreen(0);
        s.findViewById(R.id.iv_setting_number).performClick();
        Intent toSetting = shadowOf(s).getNextStartedActivity();
        NumberSettingActivity n = Robolectric.buildActivity(NumberSettingActivity.class, toSetting).setup().get();
        // Opens the start-number dialog.
        n.findViewById(R.id.tv_start_number).performClick();
        // 确定 with the field cleared changes nothing.
        ((EditText) dialogView().findViewById(R.id.et_input_number)).setText("");
        dialogView().findViewById(R.id.tv_true).performClick();
        // The empty entry left the default start, 0001, in place.
        assertEquals("0001", ((TextView) n.findViewById(R.id.tv_start_number)).getText().toString());
        ((EditText) dialogView().findViewById(R.id.et_input_number)).setText("5");
        // Confirming 5 sets the start, which the label shows padded to four digits as 0005.
        dialogView().findViewById(R.id.tv_true).performClick();
        n.findViewById(R.id.tv_sort_type).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(dialogView(), wheels);
        wheels.get(0).setValue(1);   // 递减
        text(dialogView(), "确定").performClick();
        assertEquals("0005", ((TextView) n.findViewById(R.id.tv_start_number)).getText().toString());
        assertEquals("递减", ((TextView) n.findViewById(R.id.tv_sort_type)).getText().toString());

        // Only the setting screen's result code is passed back, with no data, and the send screen
        // shows the new rule from that.
        shadowOf(s).receiveResult(toSetting, shadowOf(n).getResultCode(), null);
        // dd is today's two-digit day of the month; on the 7th, the art number is 070005 and the
        // label ends in 07-0005.
        String dd = new SimpleDateFormat("dd").format(new Date());
        TextView next = s.findViewById(R.id.tv_next_input);
        assertTrue(next.getText().toString().endsWith(dd + "-0005"));
        ((EditText) s.findViewById(R.id.et_number_mailno)).setText("13912345678");
        // The first new recipient takes the start number, and because counting is downward the
        // label then moves to 0004.
        assertEquals(dd + "0005", ((MsgInfoListBean) recipients(s).getAdapter().getItem(0)).getArtNo());
        assertTrue(next.getText().toString().endsWith(dd + "-0004"));
    }

    /** With nothing left to send with, 发送 first offers a recharge. */
    @Test
    public void emptyBalanceOffersRecharge() throws Exception {
        login("13800000315");
        // The whole starting balance (10 yuan) goes on 125 voice messages.
        SendSmsReq.Request drain = new SendSmsReq.Request();
        List<SendSmsReq.Request.ReqBean> to = new ArrayList<>();
        for (int k = 0; k < 125; k++) {
            SendSmsReq.Request.ReqBean r = new SendSmsReq.Request.ReqBean();
            // %04d pads k to four digits, so k = 7 gives 13900000007, and the 125 numbers are all
            // different.
            r.setReceiverMobile(String.format("1390000%04d", k));
            r.setContent("您的快递已到");
            to.add(r);
        }
        drain.setReq(to);
        // Mode "1" is voice, matching the 125 voice messages that use up the balance.
        drain.setSendMode(Collections.singletonList("1"));
        drain.setSendStatus("0");
        // The draining send must be accepted, or the balance check below would not hold.
        assertTrue(ChooseMsgActivityTest.<SendSmsRes.Response>ask((c, l) -> YYSmsSdk.getInstance().sendSms(c, drain, l)).isResult());

        SendMsgActivity s = sendScreen(1);
        assertEquals("可发短信0条或语音0条", ((TextView) settings.findViewById(R.id.tv_sms_available)).getText().toString());
        ((EditText) s.findViewById(R.id.et_number_mailno)).setText("13912345678");
        s.findViewById(R.id.tv_send).performClick();
        // With no balance, 发送 shows the recharge dialog rather than sending.
        assertTrue(text(dialogView(), s.getString(R.string.sms_recharge_tip)).isShown());
        text(dialogView(), "去充值").performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void draftIsSavedListedOpenedAndDeleted() throws Exception {
        login("13800000316");
        SendMsgActivity s = sendScreen(1);
        EditText input = s.findViewById(R.id.et_number_mailno);
        input.setText("13912345678");
        input.setText("13912345679");
        // Two recipients were added, one per setText, before saving.
        s.findViewById(R.id.tv_right).performClick();   // 保存至草稿箱
        ((EditText) dialogView().findViewById(R.id.et_draf_name)).setText("周一批");
        dialogView().findViewById(R.id.tv_save_draf).performClick();
        Await.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A saved draft clears the list and sets result code 6000 on the send screen.
        assertEquals(0, recipients(s).getCount());
        assertEquals(6000, shadowOf(s).getResultCode());

        MsgDraftActivity d = Robolectric.buildActivity(MsgDraftActivity.class).setup().get();
        RecyclerView rv = d.findViewById(R.id.rlv_all);
        // The draft list loads from the server, so the test waits for its single draft and then
        // lays out the RecyclerView to get its row.
        Await.until(() -> rv.getAdapter().getItemCount() == 1);
        lay(rv);
        View row = rv.getChildAt(0);
        assertEquals("周一批", ((TextView) row.findViewById(R.id.tv_draft_name)).getText().toString());
        assertEquals("2条数据", ((TextView) row.findViewById(R.id.tv_msg_count)).getText().toString());

        row.findViewById(R.id.ll_item).performClick();
        Await.until(() -> shadowOf(d).peekNextStartedActivity() != null);
        // Opening the draft starts a new send screen, which must come back with both recipients
        // and the same message text.
        SendMsgActivity again = Robolectric.buildActivity(SendMsgActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        assertEquals(2, recipients(again).getCount());
        assertEquals(((TextView) s.findViewById(R.id.tv_msg_content)).getText().toString(),
                ((TextView) again.findViewById(R.id.tv_msg_content)).getText().toString());

        // The delete icon removes the draft both from the list and on the server, which the direct
        // getSmsDraft call confirms.
        row.findViewById(R.id.iv_delete).performClick();
        Await.until(() -> rv.getAdapter().getItemCount() == 0);
        GetSmsDraftRes.Response left = ChooseMsgActivityTest.<GetSmsDraftRes.Response>ask(
                (c, l) -> YYSmsSdk.getInstance().getSmsDraft(c, new GetSmsDraftReq.Request(), l));
        assertEquals(0, left.getData().getReq().size());
    }
}

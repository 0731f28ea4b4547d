/*
 * Tests the notice centre, the notice-type settings and the help screens reached from the SMS
 * home, using Robolectric. It borrows the screen helpers from HistoryScreensTest and polls with
 * Await. Each test first logs in its own number. Notices are added through TestLogin.admin before
 * the notice centre opens. Each test then reopens a screen to show that a change was saved, not
 * just drawn on the current view.
 */
package com.prisalin.sms_sdk.msg.activity;

import static com.prisalin.sms_sdk.msg.activity.HistoryScreensTest.home;
import static com.prisalin.sms_sdk.msg.activity.HistoryScreensTest.open;
import static com.prisalin.sms_sdk.msg.activity.HistoryScreensTest.row;
import static com.prisalin.sms_sdk.msg.activity.HistoryScreensTest.rows;
import static com.prisalin.sms_sdk.msg.activity.HistoryScreensTest.send;
import static com.prisalin.sms_sdk.msg.activity.HistoryScreensTest.started;
import static com.prisalin.sms_sdk.msg.activity.HistoryScreensTest.text;
import static com.prisalin.sms_sdk.msg.activity.HistoryScreensTest.title;
import static com.prisalin.sms_sdk.msg.activity.HistoryScreensTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.TestLogin;
import com.prisalin.yysmsnewsdk.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Notices, the default notice type and the help screens, opened from the SMS home. */
@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {

    /**
     * Visibility of the row's state icon, which these tests read as the unread mark: VISIBLE while
     * unread, INVISIBLE once read.
     */
    private static int unread(RecyclerView list, int i) {
        return row(list, i).findViewById(R.id.iv_records_state).getVisibility();
    }

    @Test
    public void noticesReadOneWithBillThenAll() throws Exception {
        TestLogin.login("13800000201");
        // This one SMS send is what gives the bill's table its nonzero SMS line, 0.035 yuan.
        send("0", null, "13910300061");
        // A bill notice dated next month bills this month's send.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Calendar.add rolls December into January of the next year, so the yyyy-MM prefix is
        // always next month's. The createTime becomes the first of that month at 09:00:00, and the
        // detail screen must show that string unchanged.
        String billDay = new SimpleDateFormat("yyyy-MM").format(next.getTime()) + "-01 09:00:00";
        TestLogin.admin("notice", "{\"noticeTitle\":\"月账单\",\"noticeContent\":\"账单已生成\",\"viewType\":1,\"createTime\":\"" + billDay + "\"}");
        // Added without createTime, this notice lists in row 0, above the bill, and shows only a
        // two-digit HH:mm time.
        TestLogin.admin("notice", "{\"noticeTitle\":\"停机维护\",\"noticeContent\":\"今晚维护\"}");
        NotifyCenterActivity center = open(home(), R.id.tv_home_notice);
        RecyclerView list = center.findViewById(R.id.rlv_all);
        // The list fills asynchronously, so the test polls until there are at least four rows
        // before reading rows 0 and 1.
        Await.until(() -> rows(list) >= 4);
        assertTrue(text(row(list, 0)).matches(".*\\|停机维护\\|\\d\\d:\\d\\d\\|今晚维护\\|"));
        assertEquals(View.VISIBLE, unread(list, 0));
        assertEquals(View.VISIBLE, unread(list, 1));

        // Row 1 is the bill notice. Clicking it starts the detail screen, which started(center)
        // fetches.
        row(list, 1).findViewById(R.id.ll_item).performClick();
        Activity detail = started(center).get();
        assertTrue(text(detail.getWindow().getDecorView()).contains("月账单|" + billDay + "|账单已生成|"));
        // The bill table stays hidden until load-more is tapped and its data arrives, hence the
        // wait on its visibility.
        detail.findViewById(R.id.tv_load_more).performClick();
        View table = detail.findViewById(R.id.tv_table);
        Await.until(() -> table.getVisibility() == View.VISIBLE);
        // Only the SMS line carries a charge: the one send at 0.035 yuan, which is also the 合计
        // total. Voice and phone read 0.0元 in all three columns.
        assertTrue(text(table).matches("计费项目\\|账户扣费\\|共享账户\\|账单\\|短信\\|0.035元\\|.*"
                + "\\|语音\\|0.0元\\|0.0元\\|0.0元\\|电话\\|0.0元\\|0.0元\\|0.0元\\|合计\\|0.035元\\|.*"));
        // The stand-in has the opened one read; then all of them.
        NotifyCenterActivity again = open(home(), R.id.tv_home_notice);
        RecyclerView fresh = again.findViewById(R.id.rlv_all);
        Await.until(() -> rows(fresh) >= 4);
        // Opening the bill marked only that notice read: after reopening, row 1's icon is hidden
        // and row 0's still shows.
        assertEquals(View.INVISIBLE, unread(fresh, 1));
        assertEquals(View.VISIBLE, unread(fresh, 0));
        // The top-right action marks every notice read. Row 0's icon changes only after the 标记成功
        // toast, so it is polled.
        again.findViewById(R.id.tv_right).performClick();
        toast("标记成功");
        Await.until(() -> unread(fresh, 0) == View.INVISIBLE);
    }

    @Test
    public void defaultNoticeTypeIsSaved() throws Exception {
        TestLogin.login("13800000202");
        Activity home = home();
        MsgSettingActivity setting = open(home, R.id.tv_home_setting);
        CheckBox msg = setting.findViewById(R.id.cb_msg), voice = setting.findViewById(R.id.cb_voice);
        // SMS is the checked type once the settings have loaded.
        Await.until(msg::isChecked);
        // Checking voice saves at once and unchecks SMS, so the two main types act as a single
        // choice.
        voice.performClick();
        toast("保存成功");
        assertFalse(msg.isChecked());
        setting.findViewById(R.id.cb_supplement_msg).performClick();
        // The supplement box saves on its own. Its toast brings the count to two, counting the
        // 保存成功 toast above.
        Await.until(() -> ShadowToast.shownToastCount() == 2);

        // A fresh screen reloads what was saved: voice and the SMS supplement on, SMS and the
        // voice supplement off.
        MsgSettingActivity again = open(home, R.id.tv_home_setting);
        Await.until(() -> ((CheckBox) again.findViewById(R.id.cb_voice)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_msg)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_supplement_msg)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_supplement_voice)).isChecked());
    }

    @Test
    public void helpScreensOpen() throws Exception {
        TestLogin.login("13800000203");
        Activity home = home();
        CommonQuestionActivity faq = open(home, R.id.tv_home_question);
        String questions = text(faq.getWindow().getDecorView());
        assertTrue(questions.contains("常见问题|1. 如何发送短信？|2. 短信如何计费？|"));
        // The list shows the questions only; an answer's text appears only after its entry is
        // opened.
        assertFalse(questions.contains("发送失败不扣费"));
        Activity answer = open(faq, R.id.ll_question_2);
        assertTrue(text(answer.getWindow().getDecorView()).contains("发送失败不扣费"));

        Activity tariff = open(home, R.id.tv_home_postage);
        assertEquals("资费详情", title(tariff));
        assertTrue(text(tariff.getWindow().getDecorView()).contains(tariff.getString(R.string.postage_detail)));
    }
}

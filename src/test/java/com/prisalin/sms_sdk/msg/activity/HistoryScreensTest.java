/*
 * Runs the SDK's history screens end to end under Robolectric. Each test logs in with its own
 * number and creates real records through send. It then opens MsgHomeActivity and follows one home
 * entry into the screen under test. The helpers turn a click into the activity it starts, reach
 * the fragment pages of a ViewPager and their RecyclerView, and force a layout pass so that rows
 * exist as child views. Loads and sends finish asynchronously, so every check polls with
 * Await.until instead of asserting at once.
 */
package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.TestLogin;
import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Send history, scheduled sends, replies and daily statistics, opened from the SMS home on sends made through the SDK. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    /**
     * For example, day(1) is tomorrow and day(-1) is yesterday, in the default time zone. The long
     * literal keeps fromToday * 86400000L in long arithmetic, so it does not overflow int.
     */
    static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** Sends content to the mobiles in one batch (mode "0" SMS, "1" voice), scheduled when at is given. */
    static void send(String mode, String at, String... mobiles) throws Exception {
        // One ReqBean per mobile, all with the same content, so one call creates one record per
        // recipient.
        SendSmsReq.Request send = new SendSmsReq.Request();
        List<SendSmsReq.Request.ReqBean> req = new ArrayList<>();
        for (String m : mobiles) {
            SendSmsReq.Request.ReqBean r = new SendSmsReq.Request.ReqBean();
            r.setReceiverMobile(m);
            r.setContent("您的快递已到");
            req.add(r);
        }
        send.setReq(req);
        send.setSendMode(Collections.singletonList(mode));
        // Status "1" makes the send scheduled at delaySendTime. When at is null, the status is "0"
        // and the delay time stays null.
        send.setSendStatus(at == null ? "0" : "1");
        send.setDelaySendTime(at);
        // A one-element array lets the anonymous listener set the flag. Only onSuccess sets it, so
        // a send answered through onFalse or onError never ends the wait.
        final boolean[] ok = new boolean[1];
        YYSmsSdk.getInstance().sendSms(RuntimeEnvironment.getApplication(), send, new YYSmsResultListener<SendSmsRes.Response>() {
            public void onSuccess(SendSmsRes.Response d) { ok[0] = true; }
            public void onFalse(SendSmsRes.Response d) { }
            public void onError(String e) { }
        });
        // The wait blocks until the gateway accepts the send, so screens opened afterwards can
        // load the records.
        Await.until(() -> ok[0]);
    }

    static Activity home() {
        // setup() runs create, start and resume, so the layout's views exist before any click.
        return Robolectric.buildActivity(MsgHomeActivity.class).setup().get();
    }

    /** Clicks the view and builds the activity it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int id) throws Exception {
        // Under Robolectric, performClick does not launch the next activity. It only records the
        // intent, which started then builds.
        from.findViewById(id).performClick();
        return (T) started(from).get();
    }

    static ActivityController<? extends Activity> started(Activity from) throws Exception {
        // Takes the most recent intent recorded on from. If nothing was started, it is null and
        // getComponent throws. The class is loaded by name and built with that same intent, so its
        // extras reach the new activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
    }

    /** Visible text under v, joined by '|'. */
    static String text(View v) {
        // A hidden or gone view adds nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView, which includes its subclasses such as EditText, ends the descent. A row
        // holding a number and a status yields, for example, "139****0011|待发送|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        // Children are walked depth-first in child order, so the pieces appear in layout order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The root view of page i of a pager whose adapter is a FragmentPagerAdapter. */
    static View page(ViewPager pager, int i) {
        // Uses the view of the fragment that getItem(i) returns, so it only works if that fragment
        // is the one attached to the pager. The recreate test asks the pager through
        // instantiateItem instead.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    static RecyclerView list(View page) {
        return page.findViewById(R.id.rlv_all);
    }

    static int rows(RecyclerView list) {
        // Counts adapter items rather than laid-out children, so it works before any layout.
        return list.getAdapter().getItemCount();
    }

    /** Lays the list out and returns row i. */
    static View row(RecyclerView list, int i) {
        // Robolectric makes no real layout pass. Measuring to exactly 480x4000 and laying out
        // makes the RecyclerView bind rows as children from the top. getChildAt(i) is therefore
        // row i as long as the rows fit in 4000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(i);
    }

    static void toast(String text) throws Exception {
        // Compares only the latest toast. A toast with the same text shown earlier also satisfies
        // the wait.
        Await.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ViewPager statusTabs(Activity history, int kind) {
        // The outer pager has one page per kind (0 SMS, 1 voice in these tests). Each page holds
        // an inner pager of status tabs: 0 all, 1 successful, 2 failed.
        return page((ViewPager) history.findViewById(R.id.view_pager), kind).findViewById(R.id.child_view_pager);
    }

    /** Picks year index (0 = 2019, -1 = the last year) in the month picker and confirms. */
    private static void pickYear(Activity history, int year) {
        history.findViewById(R.id.iv_calendar_selection).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The year picker is found by position: the first child of the first child of timepicker.
        NumberPicker y = (NumberPicker) ((ViewGroup) ((ViewGroup) d.findViewById(R.id.timepicker)).getChildAt(0)).getChildAt(0);
        // setValueInternal with notify true fires the value-change listener, as a user scroll
        // would. A negative year selects the picker's maximum value.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, y, "setValueInternal",
                ClassParameter.from(int.class, year < 0 ? y.getMaxValue() : year), ClassParameter.from(boolean.class, true));
        d.findViewById(R.id.tv_finish).performClick();
    }

    @Test
    public void historyTabsSearchAndMonth() throws Exception {
        TestLogin.login("13800000101");
        // The second number fails, so the all tab lists 2 rows and the successful tab lists 1.
        send("0", null, "13910300011", "10000000000");
        send("1", null, "13910300012");
        Activity home = home();
        MsgHistoryActivity sms = open(home, R.id.tv_home_sms_history);
        ViewPager tabs = statusTabs(sms, 0);
        RecyclerView all = list(page(tabs, 0));
        Await.until(() -> rows(all) == 2);
        tabs.setCurrentItem(1);
        RecyclerView ok = list(page(tabs, 1));
        Await.until(() -> rows(ok) == 1);
        // Numbers are masked to the first three and last four digits.
        assertTrue(text(row(ok, 0)).contains("139****0011"));

        tabs.setCurrentItem(0);
        ((EditText) sms.findViewById(R.id.et_search)).setText("0011");
        Await.until(() -> rows(all) == 1);
        // A month with no sends empties the list; this month brings the row back.
        pickYear(sms, 0);
        Await.until(() -> rows(all) == 0);
        assertEquals(View.VISIBLE, page(tabs, 0).findViewById(R.id.tv_empty).getVisibility());
        pickYear(sms, -1);
        Await.until(() -> rows(all) == 1);

        MsgHistoryActivity voice = open(home, R.id.tv_home_voice_history);
        // The voice entry opens the same activity already on page 1, with its own title.
        assertEquals(1, ((ViewPager) voice.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("语音记录", title(voice));
        RecyclerView voiceAll = list(page(statusTabs(voice, 1), 0));
        Await.until(() -> rows(voiceAll) == 1);
        assertTrue(text(row(voiceAll, 0)).contains("139****0012"));
    }

    @Test
    public void failedOnesAreResentFromListAndDetail() throws Exception {
        TestLogin.login("13800000102");
        send("0", null, "13910300021", "10000000000");
        MsgHistoryActivity sms = open(home(), R.id.tv_home_sms_history);
        ViewPager tabs = statusTabs(sms, 0);
        // Tab 2 lists failed sends, which here is the one to 10000000000.
        tabs.setCurrentItem(2);
        View failedPage = page(tabs, 2);
        RecyclerView failed = list(failedPage);
        Await.until(() -> rows(failed) == 1);
        View resend = failedPage.findViewById(R.id.tv_resend);
        // Resend stays hidden until a row is checked.
        assertEquals(View.GONE, resend.getVisibility());
        row(failed, 0).findViewById(R.id.ck_message).performClick();
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        toast("已重发");
        // The old row is marked resent and the new send fails again (the number is invalid).
        Await.until(() -> rows(failed) == 2);
        assertEquals(View.GONE, resend.getVisibility());
        // Row 0 is the new failed send and row 1 is the old one, now marked resent.
        assertTrue(text(row(failed, 1)).contains("已重发"));

        // Opens the detail of the newest failed send.
        row(failed, 0).findViewById(R.id.rl_item).performClick();
        MsgNewDetailActivity detail = (MsgNewDetailActivity) started(sms).get();
        TextView again = detail.findViewById(R.id.tv_resend);
        Await.until(() -> again.getVisibility() == View.VISIBLE);
        assertEquals("短信详情", title(detail));
        again.performClick();
        again.performClick();   // a quick second tap sends nothing more
        Await.until(() -> "已重发".contentEquals(again.getText()));
        ((SmartRefreshLayout) failedPage.findViewById(R.id.ref_view)).autoRefresh();
        Await.until(() -> rows(failed) > 2);
        // Exactly 3 rows: one resend from the list and one from the detail. The double tap added
        // only one.
        assertEquals(3, rows(failed));
    }

    /** Opens the listed scheduled send, picks day, hour and minute indexes and confirms with the batch dialog's button. */
    private static void changeTime(Activity clock, RecyclerView list, int button, int... pick) throws Exception {
        // Row 0 opens the scheduled-send detail. started builds it so it can later be destroyed.
        row(list, 0).findViewById(R.id.ll_item_view).performClick();
        ActivityController<? extends Activity> detail = started(clock);
        assertEquals("定时短信详情", title(detail.get()));
        detail.get().findViewById(R.id.tv_set_time).performClick();
        // The dialog's content root has the header as child 0, with confirm at index 1, and a row
        // of three NumberPickers as child 1: day, hour, minute. The expected times show how the
        // indexes map. Day index 2 gives day(2), and minute indexes 3 and 4 give :30 and :40.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 3; i++) ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(i)).setValue(pick[i]);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        // tv_update changes the whole batch, and tv_change_this changes only this recipient, as
        // the test below shows.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // The detail finishes once the change succeeds. The toast is read only after that.
        Await.until(() -> detail.get().isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Closing the detail posts the refresh event to the list.
        detail.pause().stop().destroy();
    }

    @Test
    public void scheduledSendsChangeTimeAndDelete() throws Exception {
        TestLogin.login("13800000103");
        // at is the original time. batch is what picks (2, 8, 3) produce, and one is what (2, 9,
        // 4) produce.
        String at = day(1) + " 10:00:00", batch = day(2) + " 08:30:00", one = day(2) + " 09:40:00";
        send("0", at, "13910300031", "13910300032");
        ClockRecordActivity clock = open(home(), R.id.tv_home_clock);
        View page = page((ViewPager) clock.findViewById(R.id.view_pager), 0);
        RecyclerView list = list(page);
        EditText search = clock.findViewById(R.id.et_search);
        Await.until(() -> rows(list) == 2);
        search.setText("0031");
        Await.until(() -> rows(list) == 1);
        // The time and status sit in adjacent text views, so they appear joined by '|'.
        assertTrue(text(row(list, 0)).contains(at + "|待发送|"));

        changeTime(clock, list, R.id.tv_update, 2, 8, 3);
        Await.until(() -> text(row(list, 0)).contains(batch));
        search.setText("0032");
        // 0032 also carries the batch time, which proves tv_update moved both recipients.
        Await.until(() -> text(row(list, 0)).contains("139****0032|") && text(row(list, 0)).contains(batch));
        changeTime(clock, list, R.id.tv_change_this, 2, 9, 4);
        Await.until(() -> text(row(list, 0)).contains(one));

        // Delete mode: check the row, delete; the list shows it cancelled. The other keeps the batch time.
        clock.findViewById(R.id.tv_right).performClick();
        // Checks the 0032 row, which is the only row shown under the current search.
        row(list, 0).findViewById(R.id.ck_message).performClick();
        page.findViewById(R.id.tv_delete).performClick();
        toast("删除成功");
        Await.until(() -> text(row(list, 0)).contains("已取消"));
        // After the delete, the right button reads 删除 again.
        assertEquals("删除", ((TextView) clock.findViewById(R.id.tv_right)).getText().toString());
        search.setText("0031");
        Await.until(() -> text(row(list, 0)).contains("139****0031|"));
        // 0031 keeps the batch time, so tv_change_this moved only 0032.
        assertTrue(text(row(list, 0)).contains(batch + "|待发送|"));
    }

    /** Recreated (as on a rotation), the scheduled-send screen still searches its shown page. */
    @Test
    public void scheduledSearchAfterRecreate() throws Exception {
        TestLogin.login("13800000107");
        send("0", day(1) + " 10:00:00", "13910300071", "13910300072");
        Activity home = home();
        home.findViewById(R.id.tv_home_clock).performClick();
        // recreate() destroys and rebuilds the activity as on a configuration change, and the
        // FragmentManager restores the pager's fragments.
        Activity clock = started(home).recreate().get();
        ViewPager pager = clock.findViewById(R.id.view_pager);
        // instantiateItem returns the fragment the FragmentManager already holds for position 0,
        // which is the instance actually shown.
        RecyclerView list = list(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView());
        Await.until(() -> rows(list) == 2);
        ((EditText) clock.findViewById(R.id.et_search)).setText("0071");
        Await.until(() -> rows(list) == 1);
    }

    @Test
    public void repliesTabsSearchReadOpenAndCall() throws Exception {
        TestLogin.login("13800000104");
        send("0", null, "13910300041", "13910300042");
        send("1", null, "13910300043");
        // Posts a reply from each recipient. The content is 收到 plus the last four digits, e.g.
        // 13910300041 gives 收到0041.
        for (String m : new String[]{"13910300041", "13910300042", "13910300043"})
            TestLogin.admin("reply", "{\"receiverMobile\":\"" + m + "\",\"content\":\"收到" + m.substring(7) + "\"}");
        // Sets the channel that the call intent must carry at the end.
        TestLogin.admin("channel", "{\"channel\":\"1\"}");
        MsgReplyListActivity replies = open(home(), R.id.tv_home_reply);
        ViewPager tabs = replies.findViewById(R.id.view_pager);
        RecyclerView smsList = list(page(tabs, 0));
        // The SMS tab shows the two SMS recipients' replies, and the voice tab shows one.
        Await.until(() -> rows(smsList) == 2);
        tabs.setCurrentItem(1);
        RecyclerView voiceList = list(page(tabs, 1));
        Await.until(() -> rows(voiceList) == 1);
        assertTrue(text(row(voiceList, 0)).contains("客户回复:收到0043"));
        tabs.setCurrentItem(0);
        EditText search = replies.findViewById(R.id.et_search);
        search.setText("9999");
        // "9999" matches no number, so the list empties and the empty view shows.
        Await.until(() -> rows(smsList) == 0);
        assertEquals(View.VISIBLE, page(tabs, 0).findViewById(R.id.tv_empty).getVisibility());
        search.setText("0042");
        Await.until(() -> rows(smsList) == 1);
        TextView reply = row(smsList, 0).findViewById(R.id.tv_reply);
        assertEquals("客户回复:收到0042", reply.getText().toString());
        // Unread replies are coloured.
        assertEquals(2, ((Spanned) reply.getText()).getSpans(0, reply.length(), ForegroundColorSpan.class).length);

        // The right button marks replies read. The list shows the change only after a refresh.
        replies.findViewById(R.id.tv_right).performClick();
        toast("标记成功");
        ((SmartRefreshLayout) page(tabs, 0).findViewById(R.id.ref_view)).autoRefresh();
        Await.until(() -> {
            TextView r = row(smsList, 0).findViewById(R.id.tv_reply);
            return ((Spanned) r.getText()).getSpans(0, r.length(), ForegroundColorSpan.class).length == 0;
        });

        row(smsList, 0).findViewById(R.id.rl_item).performClick();
        MsgNewDetailActivity detail = (MsgNewDetailActivity) started(replies).get();
        ListView thread = detail.findViewById(R.id.lv_custom_list);
        // The thread of this number holds its one reply.
        Await.until(() -> thread.getAdapter().getCount() == 1);
        assertTrue(text(thread.getAdapter().getView(0, null, thread)).contains("收到0042"));
        assertEquals("短信详情", title(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_resend).getVisibility());
        detail.findViewById(R.id.iv_call_phone).performClick();
        Intent[] call = new Intent[1];
        // The array lets the lambda keep the intent it pops. The loop polls because the click may
        // start the call screen later.
        Await.until(() -> (call[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(RhCustomerServiceActivity.class.getName(), call[0].getComponent().getClassName());
        assertEquals("1", call[0].getStringExtra("channel"));
    }

    @Test
    public void dailyStatisticsPerMode() throws Exception {
        TestLogin.login("13800000105");
        send("0", null, "13910300051", "10000000000");
        send("1", null, "13910300052");
        MonthStatisticsActivity stats = open(home(), R.id.tv_home_statistics);
        ViewPager tabs = stats.findViewById(R.id.view_pager);
        // Page 0 covers the SMS send, with 2 sent, 1 successful and 1 failed (10000000000). Page 1
        // covers the voice send, with 1 sent and 1 successful.
        for (int mode = 0; mode < 2; mode++) {
            tabs.setCurrentItem(mode);
            ListView days = page(tabs, mode).findViewById(R.id.lv_list_info);
            // getView(0, null, days) builds the row directly, with no layout pass.
            Await.until(() -> days.getAdapter().getCount() == 1);
            assertEquals(day(0) + (mode == 0 ? "|当日发送2|成功1|失败1|" : "|当日发送1|成功1|失败0|"),
                    text(days.getAdapter().getView(0, null, days)));
        }
    }

    @Test
    public void failedLoadsSaySo() throws Exception {
        TestLogin.login("13800000106");
        Activity home = home();
        // Every token expires: loads fail and say so.
        TestLogin.admin("expire", "{}");
        open(home, R.id.tv_home_statistics);
        // Statistics and replies report a failed load with different toasts.
        toast("网络异常");
        MsgReplyListActivity replies = open(home, R.id.tv_home_reply);
        toast("网络请求失败!");
        // After the failed load, the reply list shows its empty view.
        assertEquals(View.VISIBLE, page((ViewPager) replies.findViewById(R.id.view_pager), 0).findViewById(R.id.tv_empty).getVisibility());
    }
}

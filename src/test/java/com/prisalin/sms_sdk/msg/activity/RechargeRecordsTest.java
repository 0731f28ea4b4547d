/*
 * Builds billing history through the SDK, then reads it back on DeductionRechargeActivity's two
 * pages, RechargeDetailActivity and RechargeHistoryActivity. One SMS-and-voice send and two wallet
 * orders, one paid through TestLogin.admin, give known rows and fees. rows() lays a RecyclerView
 * out so that column() can read its bound children, and pickYear() turns the picker dialog's year
 * wheel. Every SDK call reports through the shared answer slot.
 */
package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.TestLogin;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeReq;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Recharge and fee records by month (DeductionRechargeActivity), a record's detail, the plain recharge history. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordsTest {
    private final Object[] answer = new Object[1];

    /**
     * The listener is built as the call's argument, so clearing the slot here happens before each
     * request starts and callers need no reset. An onError string in the slot fails the caller's
     * cast.
     */
    private <T> YYSmsResultListener<T> listener() {
        answer[0] = null;
        return new YYSmsResultListener<T>() {
            public void onSuccess(T d) { answer[0] = d; }
            public void onFalse(T d) { answer[0] = d; }
            public void onError(String e) { answer[0] = e; }
        };
    }

    /**
     * Creates a wallet order with payment type "1" for package tcId and returns its bill number.
     * The order stays unpaid unless TestLogin.admin pays it.
     */
    private String order(String tcId) throws Exception {
        WalletRechargeReq.Request req = new WalletRechargeReq.Request();
        req.setPaymentType("1");
        req.setTcId(tcId);
        YYSmsSdk.getInstance().walletRecharge(RuntimeEnvironment.getApplication(), req, this.<WalletRechargeRes.Response>listener());
        Await.until(() -> answer[0] != null);
        return ((WalletRechargeRes.Response) answer[0]).getData().getBillNo();
    }

    /** The list of a page, laid out, once it holds n rows. */
    private static RecyclerView rows(View page, int n) throws Exception {
        RecyclerView list = page.findViewById(R.id.rlv_all);
        Await.until(() -> list.getAdapter().getItemCount() == n);
        // RecyclerView creates row views only when laid out, so an exact 480 by 3000 pass binds
        // the rows before getChildAt is used. Rows that would fall below 3000 pixels stay unbound
        // and are missing from column().
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    private static String text(Object in, int id) {
        // Takes an Activity, searched from its decor view, or a View; any other type throws
        // ClassCastException.
        View v = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> column(RecyclerView list, int id) {
        List<String> l = new ArrayList<>();
        // Values come in the children's layout order, top to bottom.
        for (int i = 0; i < list.getChildCount(); i++) l.add(text(list.getChildAt(i), id));
        return l;
    }

    /** Opens the month picker from the year tab, turns the year wheel to year and confirms. */
    private static void pickYear(DeductionRechargeActivity d, int year) {
        d.findViewById(R.id.tv_year_tab).performClick();
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collect(picker, wheels);
        // The first NumberPicker found depth-first is the year wheel.
        NumberPicker years = (NumberPicker) wheels.get(0);
        // The year's position among the wheel's labels, found by matching its 年 label.
        int index = Arrays.asList(years.getDisplayedValues()).indexOf(year + "年");
        // NumberPicker.setValue doesn't call the value-change listener. The hidden
        // setValueInternal is called with notify true instead, as a user's scroll would.
        ReflectionHelpers.callInstanceMethod(years, "setValueInternal", ClassParameter.from(int.class, index), ClassParameter.from(boolean.class, true));
        picker.findViewById(R.id.tv_finish).performClick();
    }

    private static void collect(View v, List<View> out) {
        // The search stops at a NumberPicker, so its own children are never searched.
        if (v instanceof NumberPicker) out.add(v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void recordsListedByMonthAndDetailOpens() throws Exception {
        TestLogin.login("13700000201");
        Context app = RuntimeEnvironment.getApplication();
        SendSmsReq.Request send = new SendSmsReq.Request();
        SendSmsReq.Request.ReqBean r = new SendSmsReq.Request.ReqBean();
        r.setReceiverMobile("13912345678");
        r.setContent("您的快递已到");
        send.setReq(Arrays.asList(r));
        // Modes "0" and "1" send the one message as SMS and as voice, at 0.035 and 0.08 yuan; that
        // makes the 0.115 total checked later.
        send.setSendMode(Arrays.asList("0", "1"));
        send.setSendStatus("0");
        YYSmsSdk.getInstance().sendSms(app, send, this.<SendSmsRes.Response>listener());
        Await.until(() -> answer[0] != null);
        // The order for "301" is paid and the one for "302" is left unpaid, giving one 支付成功 row
        // and one 未支付 row.
        assertTrue(TestLogin.admin("pay", "{\"billNo\":\"" + order("301") + "\"}").contains("\"ok\":true"));
        order("302");

        // Opened from the recharge screen's top-right link.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.tv_right).performClick();
        DeductionRechargeActivity d = Robolectric.buildActivity(DeductionRechargeActivity.class, shadowOf(recharge).getNextStartedActivity()).setup().get();
        Calendar now = Calendar.getInstance();
        // Both tabs start on the current date. Calendar.MONTH counts from zero, hence the +1.
        assertEquals(now.get(Calendar.YEAR) + "年", text(d, R.id.tv_year_tab));
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", text(d, R.id.tv_month_tab));
        ViewPager pager = d.findViewById(R.id.view_pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();

        // Page 0 of the pager lists the orders and page 1 the fees.
        RecyclerView orders = rows(pages.getItem(0).getView(), 2);
        List<String> status = column(orders, R.id.tv_recharge_status);
        assertTrue(status.containsAll(Arrays.asList("支付成功", "未支付")));
        // Statuses are checked as a set, but the amounts in order: the 100 yuan row above the 50
        // yuan row.
        assertEquals(Arrays.asList("余额充值 100元", "余额充值 50元"), column(orders, R.id.tv_recharge_count));
        assertEquals(View.VISIBLE, orders.getChildAt(0).findViewById(R.id.tv_tip_top).getVisibility());
        View paidRow = orders.getChildAt(status.indexOf("支付成功"));
        paidRow.findViewById(R.id.ll_item).performClick();
        Activity detail = Robolectric.buildActivity(RechargeDetailActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // The paid row's detail shows 50元, so the "301" order is the 50 yuan one.
        assertEquals("50元", text(detail, R.id.tv_recharge_money));
        assertEquals("微信支付", text(detail, R.id.tv_payment_method));
        assertEquals("支付成功", text(detail, R.id.tv_recharge_status));
        // The row's order number has the 订单编号： prefix; the detail's does not.
        assertEquals(text(paidRow, R.id.tv_order_number), "订单编号：" + text(detail, R.id.tv_order_number));

        d.findViewById(R.id.ll_cost_tab).performClick();
        View costs = pages.getItem(1).getView();
        // The one send makes one day row holding two items, SMS then voice.
        RecyclerView days = rows(costs, 1);
        ViewGroup items = days.getChildAt(0).findViewById(R.id.lv_list_item);
        assertEquals(2, items.getChildCount());
        assertEquals("短信", text(items.getChildAt(0), R.id.tv_sms_name));
        assertEquals("1条", text(items.getChildAt(0), R.id.tv_sms_count));
        assertEquals("0.08元", text(items.getChildAt(1), R.id.tv_sms_acount_cost));
        // The total fills in after the list, so it is polled: 0.035 + 0.08 = 0.115 yuan.
        Await.until(() -> "0.115元".equals(text(costs, R.id.tv_total_fee)));
        assertEquals("0.035元", text(costs, R.id.tv_sms_fee_detail));
        assertEquals("0.00元", text(costs, R.id.tv_call_fee_detail));
        costs.findViewById(R.id.ll_cost_expose_tab).performClick();
        assertEquals(View.VISIBLE, costs.findViewById(R.id.ll_cost_expose_detail).getVisibility());

        // Last year holds nothing; back to this year, the records return.
        pickYear(d, now.get(Calendar.YEAR) - 1);
        assertEquals((now.get(Calendar.YEAR) - 1) + "年", text(d, R.id.tv_year_tab));
        // Last year reloads the cost page with no rows and a 0.0元 total.
        rows(costs, 0);
        Await.until(() -> "0.0元".equals(text(costs, R.id.tv_total_fee)));
        d.findViewById(R.id.ll_recharge_tab).performClick();
        rows(pages.getItem(0).getView(), 0);
        // An empty year shows the empty view on the orders page.
        assertEquals(View.VISIBLE, pages.getItem(0).getView().findViewById(R.id.tv_empty).getVisibility());
        pickYear(d, now.get(Calendar.YEAR));
        rows(pages.getItem(0).getView(), 2);

        // The plain history screen (from the SMS home) lists every order.
        Activity history = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
        // The history screen shows both orders, paid and unpaid.
        rows(history.getWindow().getDecorView(), 2);
    }
}

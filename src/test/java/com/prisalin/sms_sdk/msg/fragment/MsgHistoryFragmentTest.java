package com.prisalin.sms_sdk.msg.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.MsgHistoryActivity;
import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.TestGateway;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.SPController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** SMS history: the tabs list what was sent; failed ones are checked and sent again. */
@RunWith(RobolectricTestRunner.class)
public class MsgHistoryFragmentTest {
    private final boolean[] sent = new boolean[1];

    /** Shows tab index and waits for its first rows; returns the page's root view. */
    private View page(ViewPager tabs, int index) throws Exception {
        tabs.setCurrentItem(index);
        View root = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(index).getView();
        RecyclerView list = root.findViewById(R.id.rlv_all);
        Await.until(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return root;
    }

    private static int rows(View page) {
        return ((RecyclerView) page.findViewById(R.id.rlv_all)).getAdapter().getItemCount();
    }

    @Test
    public void failedMessagesAreResent() throws Exception {
        TestGateway.get();
        Context app = RuntimeEnvironment.getApplication();
        // The test manifest has no versionName; the SDK signs requests with it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RhApplication.init(app, "sign1", "", "app1", "key", "UAT_ENVIRONMENT", "u9", "c1", "13800000009", "13800000009");
        Await.until(() -> !SPController.getInstance().getValue("mobile_regular", "").isEmpty());
        SendSmsReq.Request send = new SendSmsReq.Request();
        SendSmsReq.Request.ReqBean ok = new SendSmsReq.Request.ReqBean(), bad = new SendSmsReq.Request.ReqBean();
        ok.setReceiverMobile("13912345678");
        ok.setContent("您的快递已到");
        bad.setReceiverMobile("10000000000");
        bad.setContent("您的快递已到");
        send.setReq(Arrays.asList(ok, bad));
        send.setSendMode(Collections.singletonList("0"));
        send.setSendStatus("0");
        YYSmsSdk.getInstance().sendSms(app, send, new YYSmsResultListener<SendSmsRes.Response>() {
            public void onSuccess(SendSmsRes.Response d) { sent[0] = true; }
            public void onFalse(SendSmsRes.Response d) { }
            public void onError(String e) { }
        });
        Await.until(() -> sent[0]);

        MsgHistoryActivity activity = Robolectric.buildActivity(MsgHistoryActivity.class,
                new Intent().putExtra("current_position", 0)).setup().get();
        ViewPager tabs = activity.findViewById(R.id.child_view_pager);
        assertEquals(2, rows(page(tabs, 0)));
        View failed = page(tabs, 2);
        assertEquals(1, rows(failed));

        ((RecyclerView) failed.findViewById(R.id.rlv_all)).getChildAt(0).findViewById(R.id.ck_message).performClick();
        View resend = failed.findViewById(R.id.tv_resend);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        Await.until(() -> "已重发".equals(ShadowToast.getTextOfLatestToast()));
        // The old row is marked resent and the new send fails again (the number is invalid).
        Await.until(() -> rows(failed) == 2);
        assertEquals(View.GONE, resend.getVisibility());
    }
}

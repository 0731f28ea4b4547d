package com.prisalin.sms_sdk.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.prisalin.sms_sdk.msg.adapter.ModelAdapter;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.yysmsnewsdk.Await;
import com.prisalin.yysmsnewsdk.TestGateway;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

/** Choosing, adding, editing, deleting and sorting templates; the write-and-send tab. */
@RunWith(RobolectricTestRunner.class)
public class ChooseMsgActivityTest {
    private static final String ME = "13800000301";

    /** Logs in as the host does, with a mobile of its own, and waits for the key exchange. */
    static void login(String mobile) throws Exception {
        TestGateway.get();
        Context app = RuntimeEnvironment.getApplication();
        // The test manifest has no versionName; the SDK signs requests with it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RhApplication.init(app, "sign1", "", "app1", "key", "UAT_ENVIRONMENT", "u1", "c1", mobile, mobile);
        Await.until(() -> YYSmsSdk.getInstance().getYySmsData().isHasInit());
        CommonUtil.isFastDoubleClick(0, "");   // a fresh start: no tap of an earlier test counts as a double click
    }

    /** Opens the template chooser as MsgUtils.JumpMsgChoose does. */
    static ChooseMsgActivity openChooser(ArrayList<MsgInfoListBean> list) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgUtils.JumpMsgChoose(host, list);
        return Robolectric.buildActivity(ChooseMsgActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Shows a tab and returns its page's root view, laid out. */
    static View tab(ChooseMsgActivity a, int index) {
        ViewPager vp = a.findViewById(R.id.view_pager);
        vp.setCurrentItem(index);
        View root = ((FragmentPagerAdapter) vp.getAdapter()).getItem(index).getView();
        lay(root);
        return root;
    }

    static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    static RecyclerView list(View page) {
        return page.findViewById(R.id.rlv_all);
    }

    static List<GetSmsTemplateRes.Response.DataBean> rows(View page) {
        return ((ModelAdapter) list(page).getAdapter()).getData();
    }

    /** Presses row's drag handle and moves the finger down to y (list coordinates), then lifts it. */
    private static void drag(RecyclerView rv, int row, int y) {
        View handle = rv.getChildAt(row).findViewById(R.id.iv_msg_model_drag);
        float x = 1, y0 = 1;
        for (View v = handle; v != rv; v = (View) v.getParent()) {
            x += v.getLeft();
            y0 += v.getTop();
        }
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (float k = y0; k < y; k += 10) rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, k, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the top-right menu and picks an item by position. */
    private static void menu(ChooseMsgActivity a, int item) {
        a.findViewById(R.id.iv_right).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, item, 0);
    }

    /** Calls the SDK and waits for its answer. */
    @SuppressWarnings("unchecked")
    static <T> T ask(BiConsumer<Context, YYSmsResultListener<T>> call) throws Exception {
        Object[] got = new Object[1];
        call.accept(RuntimeEnvironment.getApplication(), new YYSmsResultListener<T>() {
            public void onSuccess(T d) { got[0] = d; }
            public void onFalse(T d) { got[0] = d; }
            public void onError(String e) { got[0] = e; }
        });
        Await.until(() -> got[0] != null);
        return (T) got[0];
    }

    private static List<GetSmsTemplateRes.Response.DataBean> myTemplatesAtStandIn() throws Exception {
        GetSmsTemplateReq.Request r = new GetSmsTemplateReq.Request();
        r.setTemplateType("1");
        return ChooseMsgActivityTest.<GetSmsTemplateRes.Response>ask((c, l) -> YYSmsSdk.getInstance().getSmsTemplate(c, r, l)).getData();
    }

    /** Fills the add/edit screen opened by intent and saves; hands its result back to the chooser. */
    private static void save(ChooseMsgActivity a, Intent opened, String title, String text) throws Exception {
        AddMsgActivity add = Robolectric.buildActivity(AddMsgActivity.class, opened).setup().get();
        ((EditText) add.findViewById(R.id.tv_msg_title)).setText(title);
        if (text != null) {
            add.findViewById(R.id.btn_insert_mail).performClick();
            ((EditText) add.findViewById(R.id.tv_msg_content)).append(text);
        }
        Thread.sleep(2000); // saves closer than 2 s (real time) are refused as double clicks
        add.findViewById(R.id.btn_save).performClick();
        Await.until(add::isFinishing);
        assertEquals(102, shadowOf(add).getResultCode());
        shadowOf(a).receiveResult(opened, 102, null);
    }

    @Test
    public void templatesAreAddedEditedSortedDeletedAndChosen() throws Exception {
        login(ME);
        ChooseMsgActivity a = openChooser(new ArrayList<>(Collections.singletonList(new MsgInfoListBean("13912345678", ""))));
        View system = tab(a, 1);
        Await.until(() -> rows(system).size() == 2);
        assertEquals("到件通知", rows(system).get(0).getTemplateName());

        // 新增模板 twice: the signature and the waybill placeholder come from the buttons, the contact line is appended.
        for (String name : new String[]{"甲", "乙"}) {
            menu(a, 0);
            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals(AddMsgActivity.class.getName(), opened.getComponent().getClassName());
            save(a, opened, name, "已到");
        }
        View mine = tab(a, 0);
        Await.until(() -> rows(mine).size() == 2);
        assertEquals("{运单号********}已到有问题请联系: " + ME, rows(mine).get(0).getTemplateContent());

        // Edit the first one.
        lay(mine);
        list(mine).getChildAt(0).findViewById(R.id.ll_edit).performClick();
        save(a, shadowOf(a).getNextStartedActivity(), "甲改", null);
        Await.until(() -> "甲改".equals(rows(mine).get(0).getTemplateName()));

        // Sort: drag the first row below the second, then 完成 saves the order.
        menu(a, 1);
        lay(mine);
        assertEquals(View.VISIBLE, list(mine).getChildAt(0).findViewById(R.id.iv_msg_model_drag).getVisibility());
        RecyclerView rv = list(mine);
        drag(rv, 0, rv.getChildAt(1).getBottom());
        assertEquals("乙", rows(mine).get(0).getTemplateName());
        a.findViewById(R.id.tv_right).performClick();
        Await.until(() -> "排序成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("乙", myTemplatesAtStandIn().get(0).getTemplateName());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_right).getVisibility());

        // Delete 乙 (now first).
        lay(mine);
        list(mine).getChildAt(0).findViewById(R.id.ll_delete).performClick();
        Await.until(() -> rows(mine).size() == 1);
        assertEquals("甲改", myTemplatesAtStandIn().get(0).getTemplateName());
        assertEquals(1, myTemplatesAtStandIn().size());

        // Choosing it opens the send screen with the recipients, as type 1 (my template).
        lay(mine);
        list(mine).getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(SendMsgActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(1, send.getIntExtra("template_type", -1));
        assertEquals("13912345678", send.<MsgInfoListBean>getParcelableArrayListExtra("msg_info_list").get(0).getNumber());
    }

    /** Writes the one-off text after the signature on the write-and-send tab and taps 下一步. */
    private static View write(ChooseMsgActivity a, String text) {
        View page = tab(a, 2);
        EditText content = page.findViewById(R.id.tv_msg_content);
        content.setText("");
        page.findViewById(R.id.btn_insert_number).performClick();
        content.append(text);
        page.findViewById(R.id.btn_next).performClick();
        return page;
    }

    @Test
    public void oneOffMessageOpensSendScreen() throws Exception {
        login("13800000302");
        ChooseMsgActivity a = openChooser(new ArrayList<>(Collections.singletonList(new MsgInfoListBean("13912345678", ""))));
        // A backspace right after the signature leaves the signature whole.
        View page = tab(a, 2);
        EditText content = page.findViewById(R.id.tv_msg_content);
        page.findViewById(R.id.btn_insert_mail).performClick();
        content.append("已到");
        content.setSelection(6);
        content.getText().delete(5, 6);
        assertEquals("【韵达快递】{运单号********}已到", content.getText().toString());
        write(a, "号包裹已到");
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(SendMsgActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(2, send.getIntExtra("template_type", -1));
        SendMsgActivity s = Robolectric.buildActivity(SendMsgActivity.class, send).setup().get();
        assertEquals("{编号**}号包裹已到有问题请联系:13800000302", ((TextView) s.findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals(1, ((ListView) s.findViewById(R.id.lv_address_list)).getAdapter().getCount());
    }

    /** A sensitive word is refused; opened to change the template (translate), the text goes back as result 101. */
    @Test
    public void sensitiveWordRefusedAndTextReturnedWhenTranslating() throws Exception {
        login("13800000303");
        ChooseMsgActivity a = Robolectric.buildActivity(ChooseMsgActivity.class,
                new Intent().putExtra("translate", true).putExtra("templateId", "1")).setup().get();
        write(a, "低息贷款");
        Await.until(() -> "存在敏感词,请修改:贷款".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        write(a, "号包裹已到");
        Await.until(a::isFinishing);
        assertEquals(101, shadowOf(a).getResultCode());
        Intent back = shadowOf(a).getResultIntent();
        assertEquals(2, back.getIntExtra("template_type", -1));
        assertEquals("{编号**}号包裹已到有问题请联系:13800000303",
                back.<GetSmsTemplateRes.Response.DataBean>getParcelableExtra("msg_model").getTemplateContent());
    }
}

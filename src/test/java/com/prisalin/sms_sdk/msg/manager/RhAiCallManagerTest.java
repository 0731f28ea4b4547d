/*
 * A Robolectric test of RhAiCallManager's public calls: looking up a waybill's mobile, an AI batch
 * call, AI call records, a double call and customer service. Got implements all four callback
 * interfaces and records which path answered: ok for true, no for false, err for error. Its await
 * waits until any of the three is set, so each call gets a fresh Got. The double call first looks
 * up the waybill's mobile and writes it into the request. A failed lookup ends the call through
 * the error path with a toast.
 */
package com.prisalin.sms_sdk.msg.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prisalin.sms_sdk.TestLogin;
import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.sms_sdk.msg.AiRecordCallBack;
import com.prisalin.sms_sdk.msg.DoubleCallCallBack;
import com.prisalin.sms_sdk.msg.QueryMobileCallBack;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.net.AIRecordReq;
import com.prisalin.sms_sdk.msg.net.AIRecordRes;
import com.prisalin.sms_sdk.msg.net.AiBatchReq;
import com.prisalin.sms_sdk.msg.net.AiBatchRes;
import com.prisalin.sms_sdk.msg.net.DoubleCallReq;
import com.prisalin.sms_sdk.msg.net.DoubleCallRes;
import com.prisalin.sms_sdk.msg.net.QueryMobileNumberRes;
import com.prisalin.yysmsnewsdk.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** RhAiCallManager's public calls against the stand-in, answered through the msg callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RhAiCallManagerTest {
    /** Takes any of the callbacks: what came back and on which path. */
    static class Got implements AiCallCallBack, AiRecordCallBack, QueryMobileCallBack, DoubleCallCallBack {
        /**
         * ok is set by every onTrueMsg, no by every onFalseMsg and err by onErrorMsg; callers cast
         * ok to the response type of the call they made.
         */
        Object ok, no;
        String err;

        public void onTrueMsg(AiBatchRes.Response r) { ok = r; }
        public void onFalseMsg(AiBatchRes.Response r) { no = r; }
        public void onTrueMsg(AIRecordRes.Response r) { ok = r; }
        public void onFalseMsg(AIRecordRes.Response r) { no = r; }
        public void onTrueMsg(QueryMobileNumberRes.Response r) { ok = r; }
        public void onFalseMsg(QueryMobileNumberRes.Response r) { no = r; }
        public void onTrueMsg(DoubleCallRes.Response r) { ok = r; }
        public void onFalseMsg(DoubleCallRes.Response r) { no = r; }
        public void onErrorMsg(String msg) { err = msg; }

        /**
         * Returns on the first path that fires, so a reused Got would return at once with an old
         * answer.
         */
        Got await() throws Exception {
            Await.until(() -> ok != null || no != null || err != null);
            return this;
        }
    }

    /** AI 批量外呼、AI 通话记录、运单号查手机号、双呼（先按单号查号）、人工客服；查不到的单号走失败回调 */
    @Test
    public void publicCallsAnswerThroughTheirCallbacks() throws Exception {
        TestLogin.login("13805210021");
        // A real activity serves as the Context, so toasts and activity starts have somewhere to
        // go.
        Context ctx = Robolectric.buildActivity(Activity.class).setup().get();
        RhAiCallManager m = RhAiCallManager.getInstance();

        Got q = new Got();
        m.queryMobile(ctx, "4300000000001", q);
        // A known waybill answers through onTrueMsg with the phone in data.
        QueryMobileNumberRes.Response phone = (QueryMobileNumberRes.Response) q.await().ok;
        assertTrue(phone.isResult());
        assertEquals("13800138001", phone.getData());
        q = new Got();
        m.queryMobile(ctx, "4300000000099", q);
        // An unknown waybill also answers through onTrueMsg; the not-found message is only in the
        // remark.
        assertEquals("未根据单号查询到相关手机号", ((QueryMobileNumberRes.Response) q.await().ok).getRemark());

        AiBatchReq.Request batch = new AiBatchReq.Request();
        // Mode "1" with one item, a mobile and waybill pair that the lookup above also knows.
        batch.setSendMode(Collections.singletonList("1"));
        batch.setSendStatus("0");
        AiBatchReq.Request.ReqBean item = new AiBatchReq.Request.ReqBean();
        item.setReceiverMobile("13800138001");
        item.setMailNo("4300000000001");
        item.setContent("您的快递已到");
        batch.setReq(Collections.singletonList(item));
        Got b = new Got();
        m.aIBatchCall(ctx, batch, b);
        assertTrue(((AiBatchRes.Response) b.await().ok).isResult());

        AIRecordReq.Request rec = new AIRecordReq.Request();
        AIRecordReq.Request.ReqBean byMail = new AIRecordReq.Request.ReqBean();
        byMail.setMailNo("4300000000001");
        rec.setReq(Collections.singletonList(byMail));
        Got r = new Got();
        m.aiCallRecord(ctx, rec, r);
        AIRecordRes.Response records = (AIRecordRes.Response) r.await().ok;
        // Records queried by waybill come back as exactly one record, with its mobile and the
        // answer given on the call.
        assertEquals(1, records.getData().size());
        assertEquals("13800138001", records.getData().get(0).getReceiverMobile());
        assertEquals("好的，谢谢", records.getData().get(0).getAnswerContent());

        DoubleCallReq.Request dc = new DoubleCallReq.Request();
        dc.setMailNo("431000000000002");
        Got d = new Got();
        // The request holds only a waybill; the manager looks up its mobile and fills it into the
        // same request object, which the next check reads.
        m.doDoubleCallTask(ctx, null, dc, d);
        assertTrue(((DoubleCallRes.Response) d.await().ok).isResult());
        assertEquals("13800138002", dc.getReceiveMobile());
        dc = new DoubleCallReq.Request();
        dc.setMailNo("4300000000099");
        d = new Got();
        m.doDoubleCallTask(ctx, null, dc, d);
        // When the lookup finds nothing, the double call ends in onErrorMsg and a toast with the
        // same message, and the true path never fires.
        assertEquals("未根据单号查询到相关手机号", d.await().err);
        assertEquals("未根据单号查询到相关手机号", ShadowToast.getTextOfLatestToast());
        assertNull(d.ok);

        // Customer service starts its activity with no extras; the phone is kept in SPController
        // under the key "InternetPhoneActivity".
        m.startCustomerService(ctx, "13912340021");
        Intent cs = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RhCustomerServiceActivity.class.getName(), cs.getComponent().getClassName());
        assertNull(cs.getExtras());
        assertEquals("13912340021", SPController.getInstance().getValue("InternetPhoneActivity", ""));
    }
}

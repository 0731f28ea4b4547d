/*
 * Runs the SDK against the shared gateway that TestGateway starts, logging in before each
 * scenario. login initialises the SDK singleton with an event callback that records every message.
 * It then calls getLoginSecret and treats the login as done once SPController holds a non-empty
 * mobile_regular value, because the exchange runs asynchronously. listener() builds a callback
 * that puts whatever arrives, a response or an error text, into answer. Each call waits for answer
 * to become non-null, so it must be cleared between calls.
 */
package com.prisalin.yysmsnewsdk;

import static org.junit.Assert.*;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.imp.YYEventHandler;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.SPController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Login, key exchange and a secured send against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    /**
     * Both event callbacks append here, so an error message would also break the single-item check
     * in loginExchangesKeysAndStoresPatterns.
     */
    private final List<String> events = new ArrayList<>();
    private Object answer;

    private void login(String mobile) throws Exception {
        // Starts the gateway on the first call of the run; later calls start nothing, and the
        // return value is not needed because the URL is fixed.
        TestGateway.get();
        Context ctx = RuntimeEnvironment.getApplication();
        YYSmsSdk.getInstance().init(new YYSmsData.Builder().setContext(ctx).setAppId("sign1").setAppVersion("1.0")
                .setEnvironment("UAT_ENVIRONMENT").setYyNewPlatformAppId("app1").setMobile(mobile)
                .setLoginName(mobile).setUser("u1").setCompany("c1").setUrl(TestGateway.URL)
                .setEventCallback(new YYEventHandler() {
                    public void onSuccess(String s) { events.add(s); }
                    public void onError(String s) { events.add(s); }
                }).build());
        YYSmsSdk.getInstance().getLoginSecret(ctx);
        Await.until(() -> !SPController.getInstance().getValue("mobile_regular", "").isEmpty());
    }

    /**
     * All three outcomes write answer: after an error it holds a String, and the casts in
     * sentMessageShowsInHistory then throw ClassCastException.
     */
    private <T> YYSmsResultListener<T> listener() {
        return new YYSmsResultListener<T>() {
            public void onSuccess(T d) { answer = d; }
            public void onError(String msg) { answer = msg; }
            public void onFalse(T d) { answer = d; }
        };
    }

    @Test
    public void loginExchangesKeysAndStoresPatterns() throws Exception {
        // Each test logs in with its own mobile number against the one gateway shared by the run.
        login("13800000001");
        assertEquals(Collections.singletonList("初始化库新平台成功"), events);
        assertTrue(YYSmsSdk.getInstance().getYySmsData().isHasInit());
        // The stored value is used as a regular expression; String.matches requires it to match
        // the whole number.
        assertTrue("13800000001".matches(SPController.getInstance().getValue("mobile_regular", "")));
    }

    @Test
    public void sentMessageShowsInHistory() throws Exception {
        login("13800000002");
        Context ctx = RuntimeEnvironment.getApplication();
        SendSmsReq.Request send = new SendSmsReq.Request();
        SendSmsReq.Request.ReqBean r = new SendSmsReq.Request.ReqBean();
        r.setMailNo("1234567890123");
        r.setReceiverMobile("13912345678");
        r.setContent("您的快递已到");
        send.setReq(Collections.singletonList(r));
        send.setSendMode(Collections.singletonList("0"));
        send.setSendStatus("0");
        YYSmsSdk.getInstance().sendSms(ctx, send, this.<SendSmsRes.Response>listener());
        Await.until(() -> answer != null);
        assertTrue(((SendSmsRes.Response) answer).isResult());

        // Cleared so the next wait ends on the list reply, not on the send result.
        answer = null;
        SmsListReq.Request list = new SmsListReq.Request();
        list.setPage(1);
        list.setRows(10);
        YYSmsSdk.getInstance().getSmsList(ctx, list, this.<SmsListRes.Response>listener());
        Await.until(() -> answer != null);
        List<SmsListRes.Response.DataBean> rows = ((SmsListRes.Response) answer).getData();
        // Exactly one row: the message sent above, with its receiver and content unchanged.
        assertEquals(1, rows.size());
        assertEquals("13912345678", rows.get(0).getReceiverMobile());
        assertEquals("您的快递已到", rows.get(0).getContent());
    }
}

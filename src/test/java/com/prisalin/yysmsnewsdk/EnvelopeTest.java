/*
 * Starts a local HTTP server that records each request body and replies with whatever answer
 * holds, points the SDK singleton at it, and checks both directions of getBalance. setUp starts
 * the server first because the SDK URL needs the port the system picked. It then registers KEY for
 * app1, so the test can decrypt what the SDK sends and encrypt what it gets back. Each test sets
 * answer before calling the getBalance helper, which clears outcome, calls the SDK and blocks
 * until one listener callback has written outcome.
 */
package com.prisalin.yysmsnewsdk;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.prisalin.dp.newydedcrption.NewYDDPConstant;
import com.prisalin.dp.newydedcrption.Utils.NewTDESUtil;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** What a request becomes on the wire, and how an answer reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    /**
     * Registered for app1 in setUp; the tests decrypt the request body and encrypt a cipher answer
     * with it, so it must match the key the SDK uses.
     */
    private static final String KEY = "123456789012345678901234";
    private HttpServer server;
    /**
     * volatile because the server's handler thread writes received and reads answer, while the
     * test thread reads received and writes answer.
     */
    private volatile String received;
    private volatile String answer;
    private String outcome;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default; the
        // actual port is read back when building the SDK URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            for (int c; (c = in.read()) != -1; ) b.write(c);
            received = b.toString("UTF-8");
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The length is exact; for the empty answer it is 0, which HttpServer sends as a
            // chunked body that the close below ends with no bytes.
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        Context ctx = RuntimeEnvironment.getApplication();
        YYSmsSdk.getInstance().init(new YYSmsData.Builder().setContext(ctx).setAppId("sign1")
                .setAppVersion("1.0").setEnvironment("UAT_ENVIRONMENT").setYyNewPlatformAppId("app1")
                .setMobile("13800000000").setToken("tok1")
                .setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/gateway/interface").build());
        // keyMap is keyed by the id given to setYyNewPlatformAppId, which also appears as appid in
        // the envelope; requestIsAnEncryptedEnvelope decrypts the body with KEY.
        NewYDDPConstant.keyMap.put("app1", KEY);
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    private void getBalance() throws Exception {
        // Cleared so the wait below ends on this call's callback, not on a result left by an
        // earlier call in the same test.
        outcome = null;
        YYSmsSdk.getInstance().getBalance(RuntimeEnvironment.getApplication(), new GetBalanceReq.Request(),
                new YYSmsResultListener<GetBalanceRes.Response>() {
                    public void onSuccess(GetBalanceRes.Response d) { outcome = "success:" + d.getData().getWallet(); }
                    public void onError(String msg) { outcome = "error:" + msg; }
                    public void onFalse(GetBalanceRes.Response d) { outcome = "false:" + d.getRemark(); }
                });
        Await.until(() -> outcome != null);
    }

    @Test
    public void requestIsAnEncryptedEnvelope() throws Exception {
        // Plain answer: body is a JSON object, not a cipher string, and its data.wallet of 9.5
        // reaches onSuccess.
        answer = "{\"success\":true,\"body\":{\"result\":true,\"data\":{\"wallet\":\"9.5\"}}}";
        getBalance();
        JSONObject env = new JSONObject(received);
        assertEquals("yuYaoApi.getBalance", env.getString("action"));
        assertEquals("tok1", env.getString("token"));
        assertEquals("app1", env.getString("appid"));
        // Only body is encrypted; action, token and appid sit in clear text in the envelope.
        JSONObject body = new JSONObject(NewTDESUtil.decrypt(KEY, env.getString("body")));
        assertEquals("sign1", body.getString("appId"));
        assertEquals("13800000000", body.getString("mobile"));
        assertEquals("success:9.5", outcome);
    }

    @Test
    public void answersMapToTheListener() throws Exception {
        // With isCipher "true" and body as ciphertext, the answer still maps to onSuccess with
        // wallet 3, so the SDK decrypts it with the app1 key first.
        String cipher = NewTDESUtil.encrypt(KEY, "{\"result\":true,\"data\":{\"wallet\":\"3\"}}");
        answer = new JSONObject().put("success", true).put("isCipher", "true").put("body", cipher).toString();
        getBalance();
        assertEquals("success:3", outcome);

        // success false with a body goes to onFalse, carrying the body's remark.
        answer = "{\"success\":false,\"body\":{\"result\":false,\"remark\":\"no\"}}";
        getBalance();
        assertEquals("false:no", outcome);

        // success true with no body, only an error code, goes to onError with the same message as
        // an empty reply.
        answer = "{\"success\":true,\"errorcode\":\"TOKEN_EXPIRED\"}";
        getBalance();
        assertEquals("error:网络异常", outcome);

        // An empty reply body also ends in onError.
        answer = "";
        getBalance();
        assertEquals("error:网络异常", outcome);
    }
}

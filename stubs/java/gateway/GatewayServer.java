/*
 * Stand-in for the SMS gateway: the HTTP side. One path takes the plain login, the signed RSA key
 * exchange (form POST) and the 3DES JSON envelopes of every other action; /admin/ routes feed
 * outside facts. Binds 127.0.0.1 only. The actions and their state live in Gateway.
 */
package gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class GatewayServer {
    static final String PATH = "/gateway/interface";
    private final HttpServer http;
    final Gateway gw = new Gateway();
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();

    /** One login: its token, RSA key pair, 3DES key K = R + S (after the exchange) and account. */
    static class Session {
        KeyPair keys;
        String key;
        Gateway.Account acc;
    }

    private GatewayServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static GatewayServer start(int port) {
        try {
            return new GatewayServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] a) {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 18088).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), out;
        int code = 200;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
            synchronized (this) {
                if (path.startsWith("/admin/")) {
                    JsonObject r = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                    JsonObject res;
                    if (path.equals("/admin/expire")) {
                        sessions.clear(); // every token is now unknown: TOKEN_EXPIRED
                        res = Gateway.o("ok", true);
                    } else res = gw.admin(path.substring(7), r);
                    if (res == null) code = 404;
                    out = res == null ? "{\"ok\":false,\"msg\":\"no such route\"}" : Gateway.json(res);
                } else if (path.equals("/v3/auth/tokens")) {
                    // the OCR service's token call (OcrTokenUrl): a fresh token in the header
                    ex.getResponseHeaders().set("X-Subject-Token", "ocr-" + Long.toHexString(new SecureRandom().nextLong()));
                    out = "{\"token\":{}}";
                } else if (!path.equals(PATH) || !"POST".equals(ex.getRequestMethod())) {
                    code = 404;
                    out = "{}";
                } else {
                    out = body.startsWith("{") ? envelope(JsonParser.parseString(body).getAsJsonObject()) : keyExchange(body);
                }
            }
        } catch (Exception e) {
            code = 500;
            out = Gateway.json(Gateway.o("success", false, "errorcode", "SERVER_ERROR", "msg", String.valueOf(e)));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String error(String errorcode, String msg) {
        return Gateway.json(Gateway.o("success", false, "errorcode", errorcode, "msg", msg));
    }

    /** Login is plain; every other action needs a known token with a 3DES key and an encrypted body. */
    private String envelope(JsonObject env) throws Exception {
        String action = Gateway.s(env, "action");
        if ("yuYaoApi.getLoginSecret".equals(action)) {
            Gateway.Account acc = gw.login(Gateway.obj(env, "body"));
            if (acc == null) return error("PARAM_ERROR", "mobile为空");
            Session s = new Session();
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            s.keys = g.generateKeyPair();
            s.acc = acc;
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, s);
            return Gateway.json(Gateway.o("success", true, "errorcode", "", "msg", "", "body", Gateway.o("result", true, "code", "0",
                    "remark", "登录成功", "token", token, "publicKey", Base64.getEncoder().encodeToString(s.keys.getPublic().getEncoded()))));
        }
        String token = Gateway.s(env, "token");
        if (token.isEmpty()) return error("ACTION_NEED_TOKEN", "缺少token");
        Session s = sessions.get(token);
        if (s == null) return error("TOKEN_EXPIRED", "token已过期");
        if (s.key == null) return error("NO_3DEX_4_TOKEN", "未协商密钥");
        JsonObject req;
        try {
            req = JsonParser.parseString(new String(tdes(Cipher.DECRYPT_MODE, s.key,
                    Base64.getMimeDecoder().decode(Gateway.s(env, "body"))), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return error("GET_ORIGIN_WORDS_FAIL", "报文解密失败");
        }
        JsonObject res = gw.call(s.acc, action, req);
        if (res == null) return error("NO_EXIST_API", "接口不存在");
        byte[] enc = tdes(Cipher.ENCRYPT_MODE, s.key, Gateway.json(res).getBytes(StandardCharsets.UTF_8));
        return Gateway.json(Gateway.o("success", true, "errorcode", "", "msg", "", "isCipher", "true",
                "body", Base64.getMimeEncoder().encodeToString(enc)));
    }

    /** microSession.create.secretkey: check the sign, RSA-decrypt R, answer S signed with the private key. */
    private String keyExchange(String form) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (String kv : form.split("&")) {
            String[] x = kv.split("=", 2);
            if (x.length == 2) p.put(x[0], x[1]);
        }
        String sign = p.remove("sign");
        if (!"microSession.create.secretkey".equals(p.get("action"))) return error("NO_EXIST_API", "接口不存在");
        if (sign == null || !sign.equals(sign(p))) return error("SIGN_ERROR", "签名错误");
        Session s = sessions.get(p.get("token"));
        if (s == null) return error("TOKEN_EXPIRED", "token已过期");
        String r;
        try {
            r = new String(rsa(Cipher.DECRYPT_MODE, s.keys.getPrivate(),
                    Base64.getMimeDecoder().decode(URLDecoder.decode(p.get("data"), "UTF-8"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return error("NO_PRIVATE_KEY_4_TOKEN", "随机数解密失败");
        }
        if (!r.matches("\\d{12}")) return error("GET_ORIGIN_WORDS_FAIL", "随机数无效");
        StringBuilder part = new StringBuilder();
        while (part.length() < 12) part.append(rnd.nextInt(10));
        s.key = r + part;
        String serverPart = Base64.getMimeEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, s.keys.getPrivate(),
                part.toString().getBytes(StandardCharsets.UTF_8)));
        return Gateway.json(Gateway.o("success", true, "errorcode", "", "msg", "", "body", Gateway.o("serverPart", serverPart)));
    }

    /** As the client signs: sorted keys, URL-decoded values, key+value of non-blank pairs, upper-hex MD5. */
    static String sign(Map<String, String> p) throws Exception {
        String[] keys = p.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder src = new StringBuilder();
        for (String k : keys) {
            String v = URLDecoder.decode(p.get(k), "utf-8");
            if (!k.trim().isEmpty() && !v.trim().isEmpty()) src.append(k).append(v);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(src.toString().getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02X", b & 255));
        return hex.toString();
    }

    static byte[] rsa(int mode, Key key, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(mode, key);
        return c.doFinal(in);
    }

    static byte[] tdes(int mode, String key, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return c.doFinal(in);
    }
}

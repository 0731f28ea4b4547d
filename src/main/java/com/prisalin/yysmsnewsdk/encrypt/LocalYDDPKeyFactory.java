/*
 * Runs two signed HTTP exchanges with the app server that together yield a per-appID 3DES key.
 * getPublicKey posts device credentials and returns the server's RSA public key and a session
 * token. init3DESKey then makes a 12-digit client random, RSA-encrypts it with that key and posts
 * it. It joins the random with the decrypted server part to form the key. The key goes into
 * NewYDDPConstant.keyMap and, when a Context is given, is also persisted through NewSpUtil. Both
 * methods share the globals mURL, mPublicKey and mRandom, and init3DESKey reads mURL unless an SDK
 * service URL is configured, so mURL must be set beforehand.
 */
package com.prisalin.yysmsnewsdk.encrypt;

import android.content.Context;

import com.prisalin.dp.newydedcrption.NewYDDPConstant;
import com.prisalin.dp.newydedcrption.Utils.NewRSAUtil;
import com.prisalin.dp.newydedcrption.Utils.NewSignUtil;
import com.prisalin.dp.newydedcrption.Utils.NewSpUtil;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.utils.LocalHttpUtil;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LocalYDDPKeyFactory {
    /**
     * This always posts over plain HTTP to the given ip and port, overwriting the shared mURL that
     * init3DESKey later reads.
     */
    public static Map<String, String> getPublicKey(String server_ip, int server_port, String appId,
                                                   String appVer, String devSn, String mobile, String pass,
                                                   String sign_method, String action, String version) throws Exception {

        NewYDDPConstant.mServerIP = server_ip;
        NewYDDPConstant.mURL = "http://" + server_ip + ":" + server_port + "/appserver/interface.do";

        // The payload is a flat JSON object of appver, devsn, mobile and pass, built by string
        // concatenation.
        String data = "{\"appver\":\"" + appVer + "\",\"devsn\":\"" +
                devSn + "\",\"mobile\":\"" + mobile + "\",\"pass\":\"" + pass + "\"}";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign_method", sign_method);
        params.put("req_time", String.valueOf(System.currentTimeMillis()));
        params.put("data", data);
        params.put("action", action);
        params.put("appver", appVer);
        params.put("version", version);


        // NewSignUtil.addSign turns the parameter map into the signed body string that is posted.
        String signedParams = NewSignUtil.addSign(params);

        String result;
        LocalHttpUtil httpUtil;
        try {
            httpUtil = new LocalHttpUtil();
            result = httpUtil.requestByPost(NewYDDPConstant.mURL, signedParams);
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        }

        // If the request failed, result is null and this constructor throws, so the failure leaves
        // the method as an exception rather than a return value.
        JSONObject json = new JSONObject(result);
        // The response carries its payload as a JSON string under "body", so it is parsed a second
        // time.
        json = new JSONObject(json.getString("body"));

        NewYDDPConstant.mPublicKey = json.getString("publicKey");
        Map<String, String> map = new HashMap<String, String>();
        map.put("publicKey", json.getString("publicKey"));
        map.put("token", json.getString("token"));
        return map;
    }


    /**
     * Builds randomPwdSize decimal digits, each 0-9 from SecureRandom; 12 gives a string such as
     * "047219384650" with leading zeros allowed, and 0 gives an empty string.
     */
    static String randNumber(int randomPwdSize) {
        StringBuilder sb = new StringBuilder();
        SecureRandom rnd = new SecureRandom();
        for (int i = 0; i < randomPwdSize; i++) {
            sb.append(rnd.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * 初始化随机数(3DES加密Key的一部分)
     */
    public static void init3DESKey(Context context, String token, String publicKey, String appVer, String appID, String customerId) throws Exception {


        Map<String, Object> params = new HashMap<String, Object>();

        // The random is kept in the shared mRandom and becomes the leading 12 characters of the
        // final key.
        NewYDDPConstant.mRandom = randNumber(12);
        String enRanData = NewRSAUtil.encryptData(publicKey, NewYDDPConstant.mRandom);

        params.put("action", "microSession.create.secretkey");
        params.put("appid", appID);
        params.put("appver", appVer);
        // The RSA ciphertext is URL-encoded as UTF-8 before it is signed.
        params.put("data", URLEncoder.encode(enRanData, "UTF-8"));
        params.put("req_time", String.valueOf(System.currentTimeMillis()));
        params.put("sign_method", "yd_md5");
        params.put("token", token);
        params.put("version", "V1.0");


        String signedParams = NewSignUtil.addSign(params);
        String result;
        long start = System.currentTimeMillis();


        try {
            // The endpoint is chosen in this order: the configured SDK URL, then mURL if it is
            // HTTPS, then one of two fixed gateways picked by whether customerId contains "uat" or
            // "UAT".
            String configuredUrl = YYSmsSdk.getInstance().getYySmsData().getUrl();
            if (configuredUrl != null && configuredUrl.length() > 0) {
                // 配置了服务地址时，密钥交换也走该地址
                result = new LocalHttpUtil().requestByPost(configuredUrl, signedParams);
            } else if (NewYDDPConstant.mURL.contains("https://")) {
                result = new LocalHttpUtil().requestByPost(NewYDDPConstant.mURL, signedParams);
            } else if (customerId.contains("uat") || customerId.contains("UAT")) {//通过客户号判断发布的环境
                LocalHttpUtil httpUtil = new LocalHttpUtil();
                result = httpUtil.requestByPost("https://sit-pxapi.example/gateway/interface", signedParams);
            } else {
                LocalHttpUtil httpUtil = new LocalHttpUtil();
                result = httpUtil.requestByPost("https://pxapi.example:38861/gateway/interface", signedParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        }


        String duration = String.valueOf(System.currentTimeMillis() - start);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("appver", token);
        map.put("duration", duration);
        map.put("url", NewYDDPConstant.mURL);


        // A failed request leaves result null, so parsing throws and no key is stored.
        JSONObject json = new JSONObject(result);
        json = new JSONObject(json.getString("body"));
        String serverPart = json.getString("serverPart");

        String pAppID = null;
        if (context == null) {
            // Key = client random followed by the server part decrypted with the public key;
            // random "012345678901" and server part "abc" give "012345678901abc".
            pAppID = NewYDDPConstant.mRandom + NewRSAUtil.decryptData(publicKey, serverPart);
            NewYDDPConstant.keyMap.put(appID, pAppID);
        } else {
            pAppID = NewYDDPConstant.mRandom + NewRSAUtil.decryptData(publicKey, serverPart);
            // With a Context the key is also persisted so LocalNativeEncryption can reload it;
            // both branches put it in keyMap.
            NewSpUtil.setTDESkey(context, appID, pAppID);
            NewSpUtil.getTDESkey(context, appID);
            NewYDDPConstant.keyMap.put(appID, pAppID);
        }

    }
}

/*
 * Supplies an access token for the OCR service, caching it in memory and in SPController storage
 * together with the time it was saved. getHuaWeiOcrToken chooses between the cache and a network
 * request. getOCRToken posts a password-auth JSON body built by createTokenReq and takes the token
 * from a response header. A successful fetch saves the token and timestamp, and a failed one
 * clears both, so the next call requests again.
 */
package com.fenbelix.sdk;

import com.prisalin.sms_sdk.msg.base.ConfigReader;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.yysmsnewsdk.okhttp.OkHttpClient;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 华为OCRToken
 */
public class OcrToken {

    private static final String TAG = "OcrToken";
    //华为token请求地址正式；配置项 OcrTokenUrl（sms_config.properties）有值时用配置
    private static final String HUAWEI_OCR_TOKEN_URL = !android.text.TextUtils.isEmpty(ConfigReader.getConfig("OcrTokenUrl"))
            ? ConfigReader.getConfig("OcrTokenUrl") : "https://iam" +
            ".cn-south-1.myhuaweicloud.com/v3/auth/tokens";
    private static final String HUAWEI_OCR_USERNAME = "sample1";
    private static final String HUAWEI_OCR_PASSWORD = "YOUR_PASSWORD";
    private static final String HUAWEI_OCR_DOMAIN = "sample1";

    private static final String HUAWEI_OCR_TOKEN_METHODS = "password";

    /**
     * Per-instance cache; each new OcrToken starts empty and falls back to the stored copy.
     */
    private String mToken = "";

    /**
     * onError receives a message meant for the user; when the request body cannot be built,
     * neither method is called.
     */
    public interface OCRTokenCallback {
        void onResult(String token);

        void onError(String msg);
    }

    /**
     * 获取华为OCRToken
     *
     * @param callback
     */
    public void getHuaWeiOcrToken(OCRTokenCallback callback) {
        // Decision order: a saved time of 0 fetches; an offset above 23 hours fetches; otherwise
        // the memory copy is used, then the stored copy, and an empty stored copy fetches.
        // Example: an offset of 24 refetches, while 5 reuses the token.
        long tokenSaveTime = getTokenSaveTime();
        if (tokenSaveTime == 0) {
            //token不存在执行请求
            getOCRToken(callback);
        } else {
            long tm = System.currentTimeMillis();
            long ofsetHour = DateFormatUtils.getOffsetHour(tm, tokenSaveTime);
            //token存在但是过期超过23个小时
            if (ofsetHour > 23) {
                LogUtils.i(TAG, "超时重新获取token");
                getOCRToken(callback);
            } else {
                //有内存中优先获取内存中
                if (StringUtils.strNotNull(mToken)) {
                    callback.onResult(mToken);
                } else {
                    //判断本地是否拥有
                    String token = getToken();
                    //判断本地是否为空执行网络请求
                    if (StringUtils.isEmpty(token)) {
                        // mToken takes the empty stored value before the request, which overwrites
                        // it on success.
                        mToken = token;
                        getOCRToken(callback);
                    } else {
                        //如果本地存在直接本地，赋值给成员变量
                        mToken = token;
                        callback.onResult(mToken);
                    }
                }
            }
        }
    }


    /**
     * 华为token获取
     */
    private void getOCRToken(final OCRTokenCallback callback) {
        LogUtils.i(TAG, "网络获取token");
        String tokenReqGson = createTokenReq();
        // An empty body, left by a serialization failure, returns without calling either callback
        // method.
        if (StringUtils.isEmpty(tokenReqGson)) {
            return;
        }
        OkHttpClient.postJsonAsync(HUAWEI_OCR_TOKEN_URL,
                new OkHttpClient.ResultCallback<Response>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.i(TAG, e.toString());
                        // Clearing resets tokenDate to 0, so the next getHuaWeiOcrToken goes
                        // straight to the network.
                        clearToken();
                        callback.onError("token获取失败，请重试");
                    }

                    @Override
                    public void onResponse(Response response) {

                    }

                    @Override
                    public void onFailure() {
                        clearToken();
                        callback.onError("token获取失败，请重试");
                    }

                    @Override
                    protected void onResponse(Response res, String response) {
                        //获取响应头的token
                        mToken = res.headers().get("X-Subject-Token");
                        // The token arrives in the X-Subject-Token header, not the body; when
                        // StringUtils finds it empty, an error is reported and the stored values
                        // stay as they were.
                        if (StringUtils.isEmpty(mToken)) {
                            callback.onError("token获取失败，请重试");
                        } else {
                            LogUtils.i(TAG, "token获取成功");
                            //保存token
                            saveToken(mToken);
                            callback.onResult(mToken);
                        }
                    }
                }, tokenReqGson);
    }


    //保存华为Token
    private void saveToken(String token) {
        //记录此时的时间
        SPController.getInstance().setValueLong("tokenDate", System.currentTimeMillis());
        //存储Token
        String encryptToken = CommonUtil.doBase64Encrypt(token);
        // Stores the token encoded by doBase64Encrypt next to the saved time. getToken reverses
        // the encoding with doBase64Decrypt, and the time drives the expiry check.
        SPController.getInstance().setValue("huaWeitoken", encryptToken);

    }

    //清空Token保存的值
    private void clearToken() {
        SPController.getInstance().setValueLong("tokenDate", 0);
        SPController.getInstance().setValue("huaWeitoken", "");
    }

    //获取token存储时间
    private long getTokenSaveTime() {
        // 0 is both the default and the value clearToken writes, and getHuaWeiOcrToken reads it as
        // no token.
        return SPController.getInstance().getValueLong("tokenDate", 0);
    }

    //获取华为token
    private String getToken() {
        String result = SPController.getInstance().getValue("huaWeitoken", "");
        // An empty stored value is returned unchanged, without decoding.
        if (!StringUtils.isEmpty(result)) {
            result = CommonUtil.doBase64Decrypt(result);
        }

        LogUtils.i(TAG, "本地获取token");
        return result;
    }

    /**
     * Builds the request bean nested as auth, then identity with methods, password, user and
     * domain, and scope with project. Returns an empty string if JSON conversion throws, and
     * getOCRToken then sends no request.
     */
    private String createTokenReq() {
        String result = "";
        OcrTokenReq requestBean = new OcrTokenReq();
        OcrTokenReq.AuthBean authBean = new OcrTokenReq.AuthBean();
        OcrTokenReq.AuthBean.IdentityBean identityBean =
                new OcrTokenReq.AuthBean.IdentityBean();
        List<String> methods = new ArrayList<>();
        methods.add(HUAWEI_OCR_TOKEN_METHODS);
        identityBean.setMethods(methods);
        OcrTokenReq.AuthBean.IdentityBean.PasswordBean passwordBean =
                new OcrTokenReq.AuthBean.IdentityBean.PasswordBean();
        OcrTokenReq.AuthBean.IdentityBean.PasswordBean.UserBean userBean = new OcrTokenReq.AuthBean
                .IdentityBean.PasswordBean.UserBean();
        userBean.setName(HUAWEI_OCR_USERNAME);
        userBean.setPassword(HUAWEI_OCR_PASSWORD);
        OcrTokenReq.AuthBean.IdentityBean.PasswordBean.UserBean.DomainBean domainBean =
                new OcrTokenReq.AuthBean.IdentityBean.PasswordBean.UserBean.DomainBean();
        domainBean.setName(HUAWEI_OCR_DOMAIN);
        userBean.setDomain(domainBean);
        passwordBean.setUser(userBean);
        OcrTokenReq.AuthBean.ScopeBean scopeBean = new OcrTokenReq.AuthBean.ScopeBean();
        OcrTokenReq.AuthBean.ScopeBean.ProjectBean projectBean =
                new OcrTokenReq.AuthBean.ScopeBean.ProjectBean();
        projectBean.setName("cn-south-1");
        scopeBean.setProject(projectBean);
        identityBean.setPassword(passwordBean);
        authBean.setIdentity(identityBean);
        authBean.setScope(scopeBean);
        requestBean.setAuth(authBean);

        try {
            result = JsonUtils.objectToJson(requestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}

/*
 * Sets up the SMS SDK and shared static state for the host app. init stores the application
 * context and details of the calling thread, prepares SPController and saves the current user. It
 * then hands the SDK a builder-filled YYSmsData and requests a login secret. initSmsData restores
 * the same statics and takes the environment from data the SDK already holds. getExpressRegular
 * later fetches validation patterns through the SDK and caches them via SPController, so one of
 * the two setup methods must run first; each setup call replaces the shared fields.
 */
package com.prisalin.sms_sdk.msg.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.sms_sdk.msg.db.UserAgentInterceptor;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularReq;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularRes;
import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.imp.YYEventHandler;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.ListUtils;

public class RhApplication  {

    /**
     * Must run on a thread that has a Looper, normally the main thread, because the no-argument
     * Handler constructor binds to the current thread's Looper and throws otherwise.
     */
    public static void init(Context applicationContext,  String sign,  String authAppid,  String newPlaFromAPPID,String key,String environment,final String userId,final String company,final String loginName,final String mobile){
        // Stored before the SDK builder below, because setContext(getApplication()) reads this
        // field; setting it later would hand the SDK null.
        mApplicationContext=applicationContext;
        mMainThreadId=Process.myTid();
        mMainThread=Thread.currentThread();
        mMainThreadHandler=new Handler();
        mMainLooper=mApplicationContext.getMainLooper();
        // SPController has to be initialised here so that getExpressRegular can later persist
        // patterns; before init its setters return false without writing.
        SPController.getInstance().init(applicationContext);
        ConfigReader.environment=environment;
        UserInfo currUser = new UserInfo();
        currUser.setEmpid(userId);
        currUser.setCompany(company);
        currUser.setMobile(mobile);
        currUser.setName(loginName);
        currUser.setAppid(sign);
        currUser.setAccessKey(key);
        currUser.setEnvironment(environment);
        CommonUtil.saveCurrentUser(currUser);
        try {
            // If the package lookup throws NameNotFoundException, the version and the SDK init are
            // both skipped, but getLoginSecret below still runs.
            String versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            CommonUtil.setVersion(versionName);
            YYSmsSdk.getInstance().init(new YYSmsData.Builder()
                    .setAppVersion(applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName)
                    .setContext(getApplication())
                    .setAppId(sign)
                    .setAccessKey(key)
                    .setEnvironment(ConfigReader.environment)
                    .setYyNewPlatformAppId(newPlaFromAPPID)
                    .setUrl(ConfigReader.getConfig(ConfigReader.CONFIG_KEY_HTTP_SERVER_URL))
                    .setInterceptor(new UserAgentInterceptor(applicationContext))
                    .setCompany(company)
                    .setUser(userId)
                    .setMobile(mobile)
                    .setLoginName(loginName)
                    .setEventCallback(new YYEventHandler() {
                        @Override
                        public void onSuccess(String s) {
                            Log.i("rh_app",s);
                        }
                        @Override
                        public void onError(String s) {
                            Log.i("rh_app",s);
                        }
                    })
                    .build());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs after the try block whether or not the SDK init above completed.
        YYSmsSdk.getInstance().getLoginSecret(applicationContext);
    }

    public static void initSmsData(Context applicationContext){
        mApplicationContext=applicationContext;
        mMainThreadId=Process.myTid();
        mMainThread=Thread.currentThread();
        mMainThreadHandler=new Handler();
        mMainLooper=mApplicationContext.getMainLooper();
        SPController.getInstance().init(applicationContext);
        YYSmsSdk yySmsSdk = YYSmsSdk.getInstance();
        YYSmsData yySmsData = yySmsSdk.getYySmsData();
        // Takes the environment from the SDK's stored data rather than a parameter, so this relies
        // on the SDK having been given YYSmsData earlier.
        ConfigReader.environment=yySmsData.getEnvironment();
    }

    public static void getExpressRegular(){
        // Passes the context stored by init or initSmsData; called before either, it passes null.
        YYSmsSdk.getInstance().getExpressRegular(mApplicationContext, new GetExpressRegularReq.Request(), new YYSmsResultListener<GetExpressRegularRes.Response>() {
            @Override
            public void onSuccess(GetExpressRegularRes.Response response) {
                // A null response, a false result or an empty data list leaves previously stored
                // patterns unchanged.
                if (response!=null&&response.isResult()){
                    if (!ListUtils.isEmpty(response.getData())){
                        for (GetExpressRegularRes.Response.DataBean dataBean:response.getData()){

                            //快递单号
                            if (TextUtils.equals(dataBean.getExpressCompany(),"韵达快递")){
                                SPController.getInstance().setValue(SPController.id.EXPRESS_REGULAR, dataBean.getRegular());
                            }
                            //手机号
                            if (TextUtils.equals(dataBean.getExpressCompany(),"手机号正则")){
                                SPController.getInstance().setValue(SPController.id.MOBILE_REGULAR, dataBean.getRegular());
                            }
                        }
                    }
                }
            }
            @Override
            public void onError(String s) {

            }

            @Override
            public void onFalse(GetExpressRegularRes.Response response) {

            }
        });
    }

    /**
     * 按当前环境返回新平台AppId
     */
    public static String getNewPlaFromAPPID() {
        String result = "";
        // A null environment makes this String switch throw NullPointerException; any value other
        // than the two cases returns the empty string.
        switch (ConfigReader.environment) {
            case "PRO_ENVIRONMENT":
                result = "YOUR_PRO_NEW_PLATFORM_APP_ID";
                break;
            case "UAT_ENVIRONMENT":
                result = "YOUR_UAT_NEW_PLATFORM_APP_ID";
                break;
        }
        return result;
    }

    //务必通过# getApplication() 获取妥妥的全局上下文对象
    private static Context mApplicationContext;
    //全局Handler
    private static Handler mMainThreadHandler;
    // 线程未初始化时的默认id
    private static int mMainThreadId = -1;
    private static Thread mMainThread;
    private static Looper mMainLooper;

    /**
     * Returns null until init or initSmsData has run.
     */
    public static Context getApplication() {
        return mApplicationContext;
    }
    /**
     * -1 until setup; after that, the Linux thread id of the setup caller from Process.myTid(),
     * which is not Thread.getId().
     */
    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    public static Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }
}

/*
 * Places one outgoing SIP audio call through pjsua2 and reports its progress to a
 * YYCallStateCallback. The constructor captures server address, credentials and call id, then
 * doCallTask validates them and initReq builds the shared MyApp once, removes earlier accounts and
 * registers an account for the current user. pjsua2 events arrive through the MyAppObserver
 * methods, which post messages to a Handler so that handleMessage runs on that Handler's looper.
 * There it dials on the first successful registration, and on registration failure or
 * disconnection it unregisters, notifies the callback and sends a release request. Most fields are
 * static, so all instances share the app, account, current call and credentials.
 */
package com.prisalin.yysmsnewsdk.function;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.DirectRelaseCallReq;
import com.prisalin.yysmsnewsdk.bean.DirectRelaseCallRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.SipHeader;
import org.pjsip.pjsua2.SipHeaderVector;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * 对接SIP电话
 **/
public class DirectCaller implements MyAppObserver, android.os.Handler.Callback {
    public final static String TAG = "DirectCaller";

    // MAIN handler
    private Handler handler = new Handler(this);
    private static MyApp mApp;
    private static MyCall mCurrentCall;
    private static MyAccount mAccount;
    private static AccountConfig mAccCfg;
    /**
     * 1 while a dial is pending after initReq; set to 0 once makeCall runs or registration fails,
     * so a later successful re-registration does not dial a second time.
     */
    private static int AllowCall;
    private static YYCallStateCallback mCallStateCallback;

    private static String user = "";
    private static String pwd = "";
    private static String ip = "";
    private static String ucid = "";
    // 待接收的电话号码
    private static String mReceiveMobile;
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static String CallMSG = "";
    /**
     * 声音管理
     */
    private final AudioManager mAudioManager;
    /**
     * 是否静音
     */
    private boolean mute = false;
    /**
     * 扬声器是否打开
     */
    private boolean speakerphoneOn = false;

    private WeakReference<Context> mContextWeakReference;

    /**
     * Overwrites the static ip, user, pwd and ucid, so the most recently constructed instance
     * decides them for all instances.
     */
    public DirectCaller(Context context, CallInfoBean callInfo) {
        Log.d(TAG, callInfo.toString());
        mContextWeakReference = new WeakReference<>(context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        ip = callInfo.getIp();
        user = callInfo.getUser();
        pwd = callInfo.getPwd();
        ucid = callInfo.getCallUcid();
    }

    /**
     * 执行打电话任务
     *
     * @param mobile            手机号码
     * @param callStateCallback 通话状态回调
     */
    public void doCallTask(String mobile, YYCallStateCallback callStateCallback) {
        // Checks the static values, which may have been set by another instance's constructor.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            callStateCallback.callFail(-1, "必要参数为空");
            return;
        }
        mCallStateCallback = callStateCallback;
        mReceiveMobile = mobile;
        // Unmutes the microphone and resets the flag so that a mute from an earlier call does not
        // carry into this one.
        mAudioManager.setMicrophoneMute(false);
        mute = false;
        // Only starts registration; the call itself is placed later, when handleMessage sees the
        // registration succeed.
        initReq();
    }

    private void initReq() {
        CallMSG += sdf.format(new Date()) + "@initReq=1<>";

        AllowCall = 1;
        // mApp is static, so the pjsua2 stack is initialised once per process and reused by later
        // calls.
        if (mApp == null) {
            mApp = new MyApp();

            if ((mContextWeakReference.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
            mApp.init(this, mContextWeakReference.get().getFilesDir().getAbsolutePath());
        }
        System.out.println("account:" + (mAccount != null));
        System.out.println("app.accList.size()---->" + mApp.accList.size());

        // 停止已有账号的注册
        if (mAccount != null) {
            try {
                System.out.println("account.getInfo().null:" + (mAccount.getInfo() == null));
                System.out.println("account.getInfo().getId():" + mAccount.getInfo().getId());

                mAccount.getInfo().setRegIsConfigured(false);
                mAccount.setRegistration(false);

                mAccount.getInfo().setRegIsActive(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //需要注销掉所有之前的
        try {
            System.out.println("app.accList.size()====>" + mApp.accList.size());
            // Removes every earlier account from MyApp and frees its native object; an exception
            // is only printed and leaves any remaining accounts in the list.
            for (MyAccount acc : mApp.accList) {
                mApp.delAcc(acc);
                acc.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CallMSG += sdf.format(new Date()) + "@accListSize=" + mApp.accList.size() + "<>";
        System.out.println("app.accList.size():" + mApp.accList.size());
        /**
         * 增加账号的配置
         */
        if (mApp.accList.size() == 0) {
            mAccCfg = new AccountConfig();
            mAccCfg.setIdUri("sip:" + user + "@" + ip);
            mAccCfg.getRegConfig().setRegistrarUri("sip:" + user + "@" + ip);
            mAccCfg.getNatConfig().setIceEnabled(false);
            mAccCfg.getRegConfig().setRetryIntervalSec(100);
            mAccCfg.getRegConfig().setUnregWaitMsec(2);
            AuthCredInfoVector creds = mAccCfg.getSipConfig().getAuthCreds();
            creds.clear();
            // Realm "*" lets these credentials answer a challenge from any realm, and data type 0
            // marks the last argument as a plain-text password.
            creds.add(new AuthCredInfo("Digest", "*",
                    user, 0, pwd));
            mAccCfg.getSipConfig().getProxies().clear();

            mAccount = mApp.addAcc(mAccCfg);
            try {
                mAccount.getInfo().setId(0);
                mAccount.setDefault();
                MyAccount acc = mAccount;
                acc.getInfo().setRegIsActive(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            mAccount = mApp.accList.get(0);
            mAccCfg = mAccount.cfg;
            mAccCfg.setIdUri("sip:" + user + "@" + ip);
            mAccCfg.getRegConfig().setRegistrarUri("sip:" + user + "@" + ip);
            mAccCfg.getNatConfig().setIceEnabled(false);
            mAccCfg.getRegConfig().setRetryIntervalSec(100);
            mAccCfg.getRegConfig().setUnregWaitMsec(2);

            modify(user, pwd);

        }
    }

    /**
     * 修改用户名和密码
     *
     * @param user 用户名
     * @param pwd  密码
     */
    private void modify(String user, String pwd) {
        // Replaces all stored credentials with the given pair and clears proxies before applying
        // the config, which re-registers the existing account.
        AuthCredInfoVector creds = mAccCfg.getSipConfig().getAuthCreds();
        creds.clear();
        creds.add(new AuthCredInfo("Digest", "*",
                user, 0, pwd));
        mAccCfg.getSipConfig().getProxies().clear();
        try {
            mAccount.modify(mAccCfg);
            mAccount.setDefault();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开或关闭静音
     */
    public boolean muteSwitch() {
        // On API 24 and above, if do-not-disturb policy access is missing it opens that settings
        // screen and returns false without toggling; otherwise it flips the mute state and returns
        // the new value.
        NotificationManager notificationManager = (NotificationManager) mContextWeakReference.get().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 24) {
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                mContextWeakReference.get().startActivity(intent);
                return false;
            }
        }
        if (mAudioManager != null) {
            mute = !mute;
            mAudioManager.setMicrophoneMute(mute);
        }
        return mute;
    }

    /**
     * 打开或关闭扬声器
     */
    public void loudspeakerSwitch() {
        if (mAudioManager != null) {
            speakerphoneOn = !speakerphoneOn;
            mAudioManager.setSpeakerphoneOn(speakerphoneOn);
        }
    }

    /**
     * 停止打电话
     */
    public void stopCallTask() {
        // Hangs up with 603 Decline; the resulting disconnection is reported through
        // notifyCallState and handled by handleMessage, which calls release.
        if (mCurrentCall != null) {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
            try {
                mCurrentCall.hangup(prm);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        } else {
            LogUtils.i(TAG, "stopCallTask  release");
        }
    }


    /**
     * Unregisters the account, reports state (0, 1) to the callback and posts a release request
     * carrying the dialled number, agent user, call id and SDK identity fields; the server
     * response is ignored.
     */
    private void release() {
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            return;
        }
        try {
            if (mAccount != null)
                mAccount.setRegistration(false);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        if (mCallStateCallback != null) {
            //电话挂断，正常结束
            mCallStateCallback.notifyCallStateChanged(0, 1);
        }

        DirectRelaseCallReq req = new DirectRelaseCallReq();
        DirectRelaseCallReq.Request request = new DirectRelaseCallReq.Request();
        request.setReceiveMobile(mReceiveMobile);
        request.setCallType("0");
        request.setAgentDn(user);
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setCallUcid(ucid);
        req.setBody(request);

        Log.e(TAG, "release" + ucid);
        new HttpTask<DirectRelaseCallReq, DirectRelaseCallRes>(mContextWeakReference.get()) {
            @Override
            public void onTrueMsg(DirectRelaseCallReq request, DirectRelaseCallRes response) {
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.directRelaseCall", req, true);
    }

    // Notification of registration status.
    // Notification is posted even if Registration was successful.
    @Override
    public void notifyRegState(pjsip_status_code code, String reason, int expiration) {

        // Zero expiration marks an unregistration; the status class is code / 100, so 200 gives
        // "Registration successful" while 401 gives "Registration failed: " plus the reason.
        String msg_str = (expiration == 0 ? "Unregistration" : "Registration");
        if (code.swigValue() / 100 == 2)
            msg_str += " successful";
        else
            msg_str += " failed: " + reason;

        Log.e(TAG, CallMSG);

        // handleMessage compares these exact texts; unregistration results match neither check
        // there because of the lowercase "registration".
        Message msg2 = Message.obtain(handler, MSG_TYPE.REG_STATE, msg_str);
        msg2.sendToTarget();
    }

    @Override
    public void notifyIncomingCall(MyCall call) {
        Message m = Message.obtain(handler, MSG_TYPE.INCOMING_CALL, call);
        m.sendToTarget();
    }

    @Override
    public void notifyCallState(MyCall call) {
        // Events for any call other than the current one are dropped.
        if (mCurrentCall == null || call.getId() != mCurrentCall.getId())
            return;
        CallInfo ci = null;
        try {
            ci = call.getInfo();
        } catch (Exception e) {
        }
        if (ci != null) {
            CallMSG += sdf.format(new Date()) + "@CallState=" + ci.getState() + "<>";
            LogUtils.i(TAG, CallMSG);
            // A confirmed invite session means the callee answered, reported as state (3, 4).
            if (pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED == ci.getState()) {
                // 已接通电话
                if (mCallStateCallback != null) {
                    mCallStateCallback.notifyCallStateChanged(3, 4);
                }
            }
        }
        Message m = Message.obtain(handler, MSG_TYPE.CALL_STATE, ci);
        m.sendToTarget();

        // Cleared here on disconnection so that a new call can be placed or accepted afterwards.
        if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            mCurrentCall = null;
        }
    }

    // Handle messages from the callbacks.
    @Override
    public boolean handleMessage(Message m) {
        System.out.println("MSG->MainActivity:" + m.what);

        // No MSG_TYPE uses 0; this branch shuts pjsua2 down and kills the process.
        if (m.what == 0) {
            mApp.deinit();
            Runtime.getRuntime().gc();
            android.os.Process.killProcess(android.os.Process.myPid());

        } else if (m.what == MSG_TYPE.CALL_STATE) {
            // On disconnection the call is hung up if still held, then release unregisters and
            // notifies the server.
            if (((CallInfo) m.obj).getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                if (mCurrentCall != null) {
                    CallOpParam prm = new CallOpParam();
                    prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
                    try {
                        mCurrentCall.hangup(prm);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());

                    }
                }
                release();
                LogUtils.i(TAG, "pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED  release");

            }
        } else if (m.what == MSG_TYPE.BUDDY_STATE) {
            // Re-runs the state check for the current call.
            notifyCallState(mCurrentCall);
        } else if (m.what == MSG_TYPE.REG_STATE) {

            String msg_str = (String) m.obj;
            // A failed registration cancels the pending dial before releasing, so a later success
            // cannot start a call.
            if (msg_str.contains("Registration failed")) {
                AllowCall = 0;
                release();
                LogUtils.i(TAG, "Registration failed  release");
            }
            // Dials only when a dial is pending; AllowCall is then cleared so repeated
            // registration refreshes do not dial again.
            if (msg_str.equals("Registration successful") && AllowCall == 1) {
                makeCall();
                AllowCall = 0;
            }

        } else if (m.what == MSG_TYPE.INCOMING_CALL) {
            MyCall call = (MyCall) m.obj;
            /* Only one call at anytime */
            CallOpParam prm = new CallOpParam();

            // Only one call at a time: an incoming call while another is active is deleted without
            // answering.
            if (mCurrentCall != null) {
                call.delete();
                return true;
            }

            /* Just accept the call */
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);

            try {
                call.answer(prm);
            } catch (Exception e) {
            }

            mCurrentCall = call;
        } else {
            /* Message not handled */
            return false;
        }

        return true;
    }

    private void makeCall() {
        CallMSG += sdf.format(new Date()) + "@makecall=1<>";

        String call_uri = null;
        if (!StringUtils.isEmpty(mReceiveMobile)) {
            call_uri = "sip:" + mReceiveMobile + "@" + ip;
        } else {
            call_uri = "sip:7102@" + ip;
        }
        if (call_uri.length() == 0)
            return;

        // 一个电话不能拨打多个
        if (mCurrentCall != null) {
            return;
        }

        String buddy_uri = call_uri.trim();

        MyCall call = new MyCall(mAccount, -1);
        CallOpParam prm = new CallOpParam();

        CallSetting opt = prm.getOpt();
        SipHeader header = new SipHeader();
        // Custom header carrying the call id to the server with the INVITE.
        header.setHName("X-IOK-PhoneNUM");
        header.setHValue(ucid);

        Log.d("ucid====", ucid);

        // One audio stream and no video.
        opt.setAudioCount(1);
        opt.setVideoCount(0);
        try {
            SipHeaderVector shv = prm.getTxOption().getHeaders();
            shv.add(header);
            prm.getTxOption().setHeaders(shv);
            CallMSG += sdf.format(new Date()) + "@buddy_uri=" + buddy_uri + "<>";
            call.makeCall(buddy_uri, prm);
            Log.e(TAG, buddy_uri);

        } catch (Exception e) {
            // If dialling throws, the native call is freed and mCurrentCall stays null.
            call.delete();
            return;
        }

        mCurrentCall = call;
    }

    /**
     * Values for Message.what posted by the observer methods and dispatched in handleMessage.
     */
    public static class MSG_TYPE {
        static final int INCOMING_CALL = 1;
        static final int CALL_STATE = 2;
        static final int REG_STATE = 3;
        static final int BUDDY_STATE = 4;

    }

    /**
     * Hangs up any active call and drops the callback so later events, including the notice sent
     * by release, no longer reach the caller.
     */
    public void onDestroy() {
        stopCallTask();
        mCallStateCallback = null;
    }

}

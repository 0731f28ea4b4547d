/*
 * Runs an in-app call screen that dials a number stored in preferences through YYPhoneSdk's
 * direct-call task. It shows a running timer, mute, speaker and keypad toggles, and digit buttons
 * that send DTMF. The number is read and normalized in init. onCreate then sets a "calling_status"
 * preference flag and calls doTask, which wires the buttons, builds a SendDirectCallReq request
 * and hands it to callPhone. SDK callbacks finish the screen, report failures and broadcast
 * errors, and onDestroy clears the flag and hangs up. A second, pjsua2-based path also exists:
 * initReq sets up a SIP account, the MyAppObserver callbacks post messages to a Handler, and
 * handleMessage starts makeCall once registration succeeds. Its state lives in static fields that
 * every instance shares.
 */
package com.prisalin.sms_sdk.call.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.CallContactInfo;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.MathUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SdkFailReq;
import com.prisalin.yysmsnewsdk.bean.SdkFailRes;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.function.MyAccount;
import com.prisalin.yysmsnewsdk.function.MyApp;
import com.prisalin.yysmsnewsdk.function.MyAppObserver;
import com.prisalin.yysmsnewsdk.function.MyCall;
import com.prisalin.yysmsnewsdk.imp.YYCallEventHandler;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.jessyan.autosize.internal.CustomAdapt;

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
 * 人工客服，获取收件人和发件人等信息，拨打电话
 */
public class RhCustomerServiceActivity extends BaseActivity implements MyAppObserver, Handler.Callback, View.OnClickListener, CustomAdapt {
    /**
     * Formats the timestamp put in front of each entry appended to CallMSG.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The pjsua2 objects are static, so they outlive any single activity. app is created once in
     * initReq and reused after that, and currentCall is the one active SIP call, or null when
     * there is none.
     */
    public static MyApp app = null;
    public static MyAccount account = null;
    public static AccountConfig accCfg = null;
    public static MyCall currentCall = null;
    /**
     * Arms the call on registration. initReq sets it to 1, and the REG_STATE branch of
     * handleMessage calls makeCall only while it is 1 and then resets it to 0. This means only the
     * first successful registration after initReq dials.
     */
    public static int AllowCall = 0;
    /**
     * Built with this activity as its Callback on the thread that constructs the activity.
     * Observer callbacks from pjsua therefore end up in handleMessage on that thread's looper.
     */
    private Handler handler = new Handler(this);
    private static String user = "";
    /**
     * ip is set by initReq and used as the host part of the URI in makeCall. ucid is sent as a SIP
     * header value on the outgoing call.
     */
    private static String ip = "";
    private static String ucid = "";
    private static String pwd = "";
    private Chronometer ch;
    private LinearLayout ll_keyboard;
    /**
     * Comes from the "InternetPhoneActivity" preference key and is normalized in init. If it is
     * empty, onCreate finishes the screen.
     */
    private String calleeNumber = "";
    private String orderId;
    private String type;
    private String isFromList;
    private String businessType;
    private String orderType;
    /**
     * Defaults to "1", but init overwrites it with the intent extra, which can be null. doTask
     * falls back to "1" in that case.
     */
    private String channel = "1";
    private String secretNumber;
    private String mailId;
    private String source = "";
    private CallContactInfo callContactInfo;
    // 双呼业务类型
    private ArrayList<String> bizType;

    /**
     * Caps on logging. Only the first 2 registration states and the first 5 call states are
     * appended to CallMSG. CallMSG holds entries shaped "timestamp@key=value<>".
     */
    private static int regcount = 2;
    private static int callcount = 5;
    private static String CallMSG = "";

    @Override
    protected void init() {
        // Reads the callee number and launch extras and normalizes the number. onCreate's
        // emptiness check depends on calleeNumber being set here.
        super.init();
        setContentView(R.layout.rh_activity_customer_service);
        calleeNumber = SPController.getInstance().getValue("InternetPhoneActivity", "");
        //初始化所有参数
        ip = "";
        user = "";
        pwd = "";
        AllowCall = 0;
        regcount = 2;
        callcount = 5;
        CallMSG = "";
        Intent intent = getIntent();
        if (intent != null) {
            isFromList = intent.getStringExtra("fromList");
            type = intent.getStringExtra("type");
            orderId = intent.getStringExtra("orderId");
            mailId = intent.getStringExtra("mailId");
            businessType = intent.getStringExtra("businessType");
            orderType = intent.getStringExtra("orderType");
            channel = intent.getStringExtra("channel");

            secretNumber = intent.getStringExtra("secret_number");
            callContactInfo = intent.getParcelableExtra("callContactInfo");
            bizType=intent.getStringArrayListExtra("bizType");
        }
        // The number is kept unchanged when it is 13 or 15 characters long, does not start with
        // "86" and passes checkMailNo. Otherwise it is kept if it passes checkMobile or equals one
        // of the two fixed codes. Anything else is rewritten by CommonUtil.returnPhone. For
        // example, a valid 11-digit mobile fails the length test, passes checkMobile, and stays as
        // it is.
        if (!(StringUtils.strNotNull(calleeNumber) && (calleeNumber.length() == 13 || calleeNumber.length() == 15) && !calleeNumber.startsWith("86") && CommonUtil.checkMailNo(calleeNumber))) {
            if (!CommonUtil.checkMobile(calleeNumber, true)) {
                if (TextUtils.equals(calleeNumber, "7102")) {
                    calleeNumber = "7102";
                } else if (TextUtils.equals(calleeNumber, "7103")) {
                    calleeNumber = "7103";
                } else {
                    calleeNumber = CommonUtil.returnPhone(calleeNumber);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before the number is checked, so it is true even when the screen
        // finishes right away. onDestroy sets it back to false, and the SDK state callback in
        // callPhone hangs up whenever it reads false.
        super.onCreate(savedInstanceState);
        SPController.getInstance().setBooleanValue("calling_status",true);
        if (StringUtils.isEmpty(calleeNumber)) {
            UIUtils.showToastSafe("手机号异常");
            finish();
        } else {
            doTask();
        }
    }

    private void doTask() {
        // Binds the UI and then dials in one pass. The chronometer is started just before
        // callPhone, so its count measures time since dialing, not since the call was answered.
        ch = (Chronometer) findViewById(R.id.ch);
        ll_keyboard = (LinearLayout) findViewById(R.id.ll_keyboard);
        // Every digit button uses the activity as its listener, and onClick maps each button to a
        // DTMF code.
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.btn_5).setOnClickListener(this);
        findViewById(R.id.btn_6).setOnClickListener(this);
        findViewById(R.id.btn_7).setOnClickListener(this);
        findViewById(R.id.btn_8).setOnClickListener(this);
        findViewById(R.id.btn_9).setOnClickListener(this);
        findViewById(R.id.btn_x).setOnClickListener(this);
        findViewById(R.id.btn_0).setOnClickListener(this);
        findViewById(R.id.btn_y).setOnClickListener(this);
        final TextView top = (TextView) findViewById(R.id.tv_top);

        final AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Unmutes the microphone at the start of each call, so a mute left over from an earlier
        // session does not carry into this one.
        mAudioManager.setMicrophoneMute(false);
        // Hang-up button. Under 3 seconds on the timer, finish is delayed 2.5 seconds through
        // postFinish; otherwise it happens at once. Either way, onDestroy does the actual hang-up.
        // For example, a press at 1 second closes the screen about 3.5 seconds after dialing.
        findViewById(R.id.btn_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = MathUtils.getChronometerSeconds(ch);
                if (count < 3) {
                    postFinish();
                } else {
                    finish();
                }
            }
        });
        final TextView iv_mute = (TextView) findViewById(R.id.iv_mute);
        iv_mute.setOnClickListener(new View.OnClickListener() {
            // True means the next click turns mute on. The flag only drives the toast and the
            // selected state. muteSwitch takes no argument, so the icon matches the SDK only
            // because both are flipped on the same click.
            public boolean mute = true;

            @Override
            public void onClick(View view) {
                NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // On Android N and later, without notification policy access, the click opens that
                // settings screen and returns without toggling anything.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (!notificationManager.isNotificationPolicyAccessGranted()) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivity(intent);
                        return;
                    }
                }
                if (mAudioManager != null) {
                    if (mute) {
                        UIUtils.showToastSafe("静音开启");
                        iv_mute.setSelected(true);
                        mute = false;
                    } else {
                        iv_mute.setSelected(false);
                        UIUtils.showToastSafe("静音关闭");
                        mute = true;
                    }
                    YYPhoneSdk.getInstance().muteSwitch();
                }
            }
        });
        final TextView iv_hf = (TextView) findViewById(R.id.iv_hf);
        iv_hf.setOnClickListener(new View.OnClickListener() {
            // Works the same way as the mute toggle: true means the next click turns the speaker
            // on, and loudspeakerSwitch flips the SDK side.
            public boolean SpeakerphoneOn = true;

            @Override
            public void onClick(View view) {
                if (mAudioManager != null) {
                    if (SpeakerphoneOn) {
                        UIUtils.showToastSafe("扬声器开启");
                        iv_hf.setSelected(true);
                        SpeakerphoneOn = false;
                    } else {
                        UIUtils.showToastSafe("扬声器关闭");
                        iv_hf.setSelected(false);
                        SpeakerphoneOn = true;
                    }
                    YYPhoneSdk.getInstance().loudspeakerSwitch();
                }
            }
        });
        final TextView iv_jp = (TextView) findViewById(R.id.iv_jp);
        iv_jp.setOnClickListener(new View.OnClickListener() {
            // The keypad toggle only shows or hides ll_keyboard and makes no SDK call.
            public boolean KeyboardOpen = false;

            @Override
            public void onClick(View view) {
                if (mAudioManager != null) {
                    if (KeyboardOpen) {
                        UIUtils.showToastSafe("键盘关闭");
                        ll_keyboard.setVisibility(View.GONE);
                        iv_jp.setSelected(false);
                        KeyboardOpen = false;
                    } else {
                        UIUtils.showToastSafe("键盘开启");
                        iv_jp.setSelected(true);
                        ll_keyboard.setVisibility(View.VISIBLE);
                        KeyboardOpen = true;
                    }
                }
            }
        });
        SendDirectCallReq.Request request = new SendDirectCallReq.Request();
        // Sets the source code. From the list with type "2" it is 2, from the list with any other
        // type it is 3, and outside the list it is 4. Outside the list, the order fields and
        // service id are sent as empty strings.
        if (StringUtils.strNotNull(isFromList)) {
            if ("2".equals(type)) {
                source = "receiveCall";
                request.setSource(2);
            } else {
                source = "dispatchCall";
                request.setSource(3);
            }
            request.setReceiveName("");
            request.setOrderId(orderId);
            request.setOrderType(orderType);
            request.setBusinessType(businessType);
            request.setComplaintId("");
            request.setReceiveType(type);
            request.setServiceId("2");
        } else {
            request.setSource(4);
            request.setReceiveName("");
            request.setOrderId("");
            request.setOrderType("");
            request.setBusinessType(businessType);
            request.setComplaintId("");
            request.setReceiveType("");
            request.setServiceId("");
        }
        request.setMailNo(mailId);
        request.setChannel(channel == null ? "1" : channel);
        request.setBizType(bizType);
        // Converts the parcelable contact info from the intent into the request's form through
        // MsgUtils.
        request.setCallContactAgain(MsgUtils.transformCallInfo(callContactInfo));
        if (ch != null) {
            ch.setBase(SystemClock.elapsedRealtime());
            ch.start();
        }
        callPhone(top, request);
    }

    private void callPhone(final TextView top, SendDirectCallReq.Request request) {
        // The receiver mobile is set only when calleeNumber passes checkMobile. Other numbers,
        // such as 13- or 15-character ones kept by init, are left off the request.
        if (CommonUtil.checkMobile(calleeNumber, true)) {
            request.setReceiveMobile(calleeNumber);
        }
        YYPhoneSdk.getInstance().doDirectTask(mContext, request, new YYCallEventHandler() {
            @Override
            public void notifySpeakerChanged(String curSpeaker) {
                super.notifySpeakerChanged(curSpeaker);
            }

            @Override
            public void notifyCallStateChanged(final int newState, int reason) {
                super.notifyCallStateChanged(newState, reason);
                // Moves to the UI thread because the work below calls finish and reads preferences
                // alongside the activity lifecycle.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "notifySpeakerChanged:"+newState);
                        // State 0 finishes the screen, which runs onDestroy. States 3 and 4 are
                        // only logged.
                        switch (newState) {
                            case 0:
                                LogUtils.i(TAG, "挂断:"+newState);
                                finish();
                                break;
                            case 3:
                                LogUtils.i(TAG, "开始通话:"+newState);
                                break;
                            case 4:
                                LogUtils.i(TAG, "呼叫中:"+newState);

                                break;
                        }
                        // If the screen has already been destroyed, calling_status is false. The
                        // callback then hangs up and destroys the task, so a state change that
                        // arrives late cannot keep a call running with no screen.
                        if (!SPController.getInstance().getBooleanValue("calling_status",false)){
                            LogUtils.i(TAG, "释放:"+newState);
                            YYPhoneSdk.getInstance().hangUp();
                            YYPhoneSdk.getInstance().callTaskOnDestroy();
                        }
                    }
                });
            }

            @Override
            public void callSuccess() {
                super.callSuccess();
            }

            @Override
            public void callFail(int code, String message) {
                super.callFail(code, message);
                // Code 0 with this exact message is the channel-switch case. The call info saved
                // under "yy_error_callinfo" is parsed and reported through sdkFailRecord, whose
                // result is only logged. Any other failure shows the SDK message, or a generic
                // retry text when the message is empty.
                if (code == 0 && TextUtils.equals(message, "拨打失败")) {
                    UIUtils.showToastSafe("拨打失败,已切换通道,请重试");
                    String yyCallInfoStr = SPController.getInstance().getValue("yy_error_callinfo", "");
                    if (!TextUtils.isEmpty(yyCallInfoStr)) {
                        CallInfoBean callInfoBean = JsonUtils.parseJson(yyCallInfoStr, CallInfoBean.class);
                        SdkFailReq.Request request = new SdkFailReq.Request();
                        request.setReceiverMobile(callInfoBean.getReceiveMobile());
                        request.setRequestId(callInfoBean.getRequestId());
                        request.setMailNo(callInfoBean.getMailNo());
                        request.setChannel(callInfoBean.getChannelId());
                        YYSmsSdk.getInstance(). sdkFailRecord(mContext, request, new YYSmsResultListener<SdkFailRes.Response>() {
                            @Override
                            public void onSuccess(SdkFailRes.Response response) {
                                LogUtils.d("sdkFail onSuccess");
                            }

                            @Override
                            public void onFalse(SdkFailRes.Response response) {
                                LogUtils.d("sdkFail onFalse");
                            }

                            @Override
                            public void onError(String message) {
                                LogUtils.d("sdkFail onError");
                            }
                        });
                    }
                } else {
                    UIUtils.showToastSafe(TextUtils.isEmpty(message) ? "服务异常，请稍后再试！" : message);
                }
                // Every failure closes the screen and broadcasts error type 2. The broadcast is
                // sent only for screens opened from the list.
                finish();
                sendLocalBroadcast(2);
            }

            @Override
            public void notifyPeerAccept() {
                super.notifyPeerAccept();
            }

            // A login failure shows the code and broadcasts error type 4, but does not finish the
            // screen.
            @Override
            public void loginFail(int code) {
                super.loginFail(code);
                UIUtils.showToastSafe("登录注册失败，请重试(" + code+")");
                sendLocalBroadcast(4);
            }
        });
        if (CommonUtil.notNull(calleeNumber)) {
            // For the top label, secretNumber wins when present. Otherwise an 11-character number
            // is masked by secretPhone and any other length is shown as it is, so a 13-character
            // number appears in full.
            if (!TextUtils.isEmpty(secretNumber)) {
                top.setText(secretNumber);
            } else {
                if (calleeNumber.length() == 11) {
                    top.setText(StringUtils.secretPhone(calleeNumber));
                } else {
                    top.setText(calleeNumber);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons 0 to 9 send their own digit as the DTMF code. btn_x sends 10 and btn_y sends 11.
        int i = v.getId();
        if (i == R.id.btn_1) {
            YYPhoneSdk.getInstance().sendDtmf(1);
        } else if (i == R.id.btn_2) {
            YYPhoneSdk.getInstance().sendDtmf(2);

        } else if (i == R.id.btn_3) {
            YYPhoneSdk.getInstance().sendDtmf(3);

        } else if (i == R.id.btn_4) {
            YYPhoneSdk.getInstance().sendDtmf(4);

        } else if (i == R.id.btn_5) {
            YYPhoneSdk.getInstance().sendDtmf(5);

        } else if (i == R.id.btn_6) {
            YYPhoneSdk.getInstance().sendDtmf(6);

        } else if (i == R.id.btn_7) {
            YYPhoneSdk.getInstance().sendDtmf(7);

        } else if (i == R.id.btn_8) {
            YYPhoneSdk.getInstance().sendDtmf(8);

        } else if (i == R.id.btn_9) {
            YYPhoneSdk.getInstance().sendDtmf(9);

        } else if (i == R.id.btn_0) {
            YYPhoneSdk.getInstance().sendDtmf(0);

        } else if (i == R.id.btn_x) {
            YYPhoneSdk.getInstance().sendDtmf(10);

        } else if (i == R.id.btn_y) {
            YYPhoneSdk.getInstance().sendDtmf(11);
        }
    }

    private void initReq(String _ip, String number, String password) {
        // Prepares the pjsua2 account that the REG_STATE handler waits on. It stores the host,
        // arms AllowCall, and creates and initializes MyApp only on first use.
        CallMSG += sdf.format(new Date()) + "@initReq=1<>";
        ip = _ip;
        AllowCall = 1;
        if (app == null) {
            app = new MyApp();

            // In a debuggable build, the thread waits 3 seconds before the library is initialized.
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
            }
            app.init(this, getFilesDir().getAbsolutePath());
        }
        System.out.println("account:" + (account != null) + "");
        System.out.println("app.accList.size()---->" + app.accList.size());
        // Deactivates registration on the previous account before the account list is cleared.
        // Exceptions are only printed, so the clean-up carries on regardless.
        if (account != null) {
            try {
                System.out.println("account.getInfo().null:" + (account.getInfo() == null) + "");
                System.out.println("account.getInfo().getId():" + account.getInfo().getId());
                account.getInfo().setRegIsConfigured(false);
                account.setRegistration(false);
                account.getInfo().setRegIsActive(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            System.out.println("app.accList.size()====>" + app.accList.size());
            // Removes every account from the app and deletes its native object, so that normally a
            // fresh account is created below.
            for (final MyAccount tempAccount : app.accList) {
                app.delAcc(tempAccount);
                tempAccount.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CallMSG += sdf.format(new Date()) + "@accListSize=" + app.accList.size() + "<>";
        System.out.println("app.accList.size():" + app.accList.size());
        // An empty list gets a new AccountConfig. The else branch reuses the first account only
        // when accounts remain after the deletion loop.
        if (app.accList.size() == 0)
        {
            accCfg = new AccountConfig();
            accCfg.setIdUri("sip:" + number + "@" + _ip);
            accCfg.getRegConfig().setRegistrarUri("sip:" + number + "@" + _ip);

            accCfg.getNatConfig().setIceEnabled(false);

            // Registration is retried every 100 seconds, and unregistration waits 2 milliseconds.
            accCfg.getRegConfig().setRetryIntervalSec(100);
            accCfg.getRegConfig().setUnregWaitMsec(2);

            AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
            creds.clear();

            // A digest credential for any realm ("*"), with the number as the user name. Data type
            // 0 means the password is given as plain text.
            creds.add(new AuthCredInfo("Digest", "*", number, 0, password));
            // Clearing the proxies sends requests straight to the registrar URI.
            accCfg.getSipConfig().getProxies().clear();
            // Adding the account starts registration, and its outcome comes back through
            // notifyRegState.
            account = app.addAcc(accCfg);
            try {
                account.getInfo().setId(0);
                account.setDefault();

                account.getInfo().setRegIsActive(true);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            account = app.accList.get(0);

            accCfg = account.cfg;

            accCfg.setIdUri("sip:" + number + "@" + _ip);
            accCfg.getRegConfig().setRegistrarUri("sip:" + number + "@" + _ip);


            accCfg.getNatConfig().setIceEnabled(false);

            accCfg.getRegConfig().setRetryIntervalSec(100);
            accCfg.getRegConfig().setUnregWaitMsec(2);
            modify(number, password);
        }
    }

    private void modify(String number, String password) {
        // Replaces the credentials on the shared accCfg and applies the whole config to the
        // existing account. It needs both account and accCfg to be set already, which the else
        // branch of initReq does just before calling it.
        AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
        creds.clear();
        creds.add(new AuthCredInfo("Digest", "*", number, 0, password));
        accCfg.getSipConfig().getProxies().clear();
        try {
            account.modify(accCfg);
            account.setDefault();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收消息
     */
    @Override
    public boolean handleMessage(Message m) {
        // Runs on the handler's thread for the messages posted by the observer callbacks. It
        // returns false only for unknown codes, so those pass on to other handling.
        System.out.println("MSG->MainActivity:" + m.what);
        switch (m.what) {
            case 0: {
                // what 0 shuts the library down and kills the whole process, which ends every
                // activity in it.
                app.deinit();
                Runtime.getRuntime().gc();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            }

            case MSG_TYPE.CALL_STATE:
                CallInfo callInfo = (CallInfo) m.obj;
                // When the call reaches DISCONNECTED and is still tracked, it is hung up with a
                // decline status. Both the failing and succeeding paths reach release.
                if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                    if (currentCall != null) {
                        CallOpParam prm = new CallOpParam();
                        prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
                        try {
                            currentCall.hangup(prm);
                        } catch (Exception e) {
                            release();
                        }
                    }
                    release();
                }

                break;
            case MSG_TYPE.BUDDY_STATE:

            {
                // Re-runs notifyCallState for the current call, which posts a fresh CALL_STATE. It
                // does nothing when no call is tracked.
                notifyCallState(currentCall);
                break;
            }


            case MSG_TYPE.REG_STATE:
                String msg_str = (String) m.obj;

                // Matches the text built by notifyRegState. "Registration failed: Forbidden"
                // matches, but "Unregistration failed: ..." does not, because contains is
                // case-sensitive and "Unregistration" has a lowercase r.
                if (msg_str.contains("Registration failed")) {
                    UIUtils.showToastSafe("呼叫失败，请重试");
                    release();
                }

                // An exact match, so "Unregistration successful" never dials. makeCall runs once,
                // and then AllowCall is disarmed.
                if (msg_str.equals("Registration successful")) {
                    if (AllowCall == 1) {
                        makeCall();
                        AllowCall = 0;
                    }
                }
                break;

            case MSG_TYPE.INCOMING_CALL: {
                MyCall call = (MyCall) m.obj;
                CallOpParam prm = new CallOpParam();
                // Only one call is allowed at a time. A second incoming call is deleted without
                // any answer while one is tracked.
                if (currentCall != null) {
                    call.delete();
                    break;
                }
                /* Only one call at anytime */
                prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
                try {
                    call.answer(prm);
                } catch (Exception e) {
                }
                currentCall = call;
                break;
            }

            default:
                return false;
        }
        return true;
    }

    /**
     * 发起呼叫
     */
    public void makeCall() {
        // Dials the number stored under the "InternetPhoneActivity" preference at the registered
        // host, falling back to the fixed code 7102 when that preference is empty. It returns
        // early while currentCall is set, so only one call is placed at a time.
        CallMSG += sdf.format(new Date()) + "@makecall=1<>";
        String uri = "";
        String tel = SPController.getInstance().getValue("InternetPhoneActivity", "");
        if (CommonUtil.notNull(tel)) {

            uri = "sip:" + tel + "@" + RhCustomerServiceActivity.ip;
        } else {
            uri = "sip:" + 7102 + "@" + RhCustomerServiceActivity.ip;
        }

        if (uri.length() == 0)
            return;

        if (currentCall != null)
            return;

        uri = uri.trim();
        MyCall call = new MyCall(RhCustomerServiceActivity.account, -1);
        CallOpParam prm = new CallOpParam();
        CallSetting opt = prm.getOpt();
        // Attaches ucid to the INVITE as a custom SIP header.
        SipHeader ucidSipHeader = new SipHeader();
        ucidSipHeader.setHName("X-IOK-PhoneNUM");
        ucidSipHeader.setHValue(ucid);
        Log.d("ucid====", ucid);
        // One audio stream and no video.
        opt.setAudioCount(1);
        opt.setVideoCount(0);
        try {
            SipHeaderVector ucidSipHeaderVector = prm.getTxOption().getHeaders();
            ucidSipHeaderVector.add(ucidSipHeader);
            prm.getTxOption().setHeaders(ucidSipHeaderVector);
            CallMSG += sdf.format(new Date()) + "@buddy_uri=" + uri + "<>";
            call.makeCall(uri, prm);
        } catch (Exception e) {
            call.delete();
            return;
        }


        currentCall = call;
    }


    @Override
    public void notifyIncomingCall(MyCall call) {
        // Called from the SIP library, so the call is handed to handleMessage through the handler
        // instead of being handled here.
        Message m = Message.obtain(handler, MSG_TYPE.INCOMING_CALL, call);
        m.sendToTarget();
    }

    @Override
    public void notifyRegState(pjsip_status_code code, String reason,
                               int expiration) {
        // Builds the text that the REG_STATE branch matches on. Expiration 0 means unregistration,
        // and any 2xx code means success. For example, code 200 with expiration 300 gives
        // "Registration successful", and code 403 with reason "Forbidden" gives "Registration
        // failed: Forbidden".
        String msg_str = "";
        if (expiration == 0)
            msg_str += "Unregistration";
        else
            msg_str += "Registration";

        if (code.swigValue() / 100 == 2)
            msg_str += " successful";
        else
            msg_str += " failed: " + reason;

        if (regcount > 0) {
            CallMSG += sdf.format(new Date()) + "@RegState=" + code.swigValue() + "<>";
            regcount--;
        }
        Message m = Message.obtain(handler, MSG_TYPE.REG_STATE, msg_str);
        m.sendToTarget();
    }

    @Override
    public void notifyCallState(MyCall call) {
        // Ignores updates for any call other than currentCall, and also returns when no call is
        // tracked.
        if (currentCall == null || call.getId() != currentCall.getId())
            return;

        CallInfo ci = null;
        try {
            // If getInfo throws, ci stays null and the state is neither logged nor checked for
            // disconnect.
            ci = call.getInfo();
        } catch (Exception e) {
        }

        if (ci != null && callcount > 0) {
            CallMSG += sdf.format(new Date()) + "@CallState=" + ci.getState() + "<>";
            callcount--;
        }
        Message m = Message.obtain(handler, MSG_TYPE.CALL_STATE, ci);
        m.sendToTarget();

        // Clearing currentCall on disconnect is what lets makeCall and incoming calls go ahead
        // again.
        if (ci != null) {
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                currentCall = null;
            }
        }
    }

    /**
     * Message codes shared by the observer callbacks that post messages and by handleMessage,
     * which switches on them.
     */
    public class MSG_TYPE {
        public final static int INCOMING_CALL = 1;
        public final static int CALL_STATE = 2;
        public final static int REG_STATE = 3;
        public final static int BUDDY_STATE = 4;
    }

    public void release() {

    }


    private void postFinish() {
        // Closes the screen 2500 milliseconds later through UIUtils.postDelayed. The hang-up
        // button uses it for calls under 3 seconds old.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer, then clears calling_status before hanging up. A state callback that
        // arrives after this also reads false and takes its own hang-up path.
        if (ch != null) {
            ch.stop();
            ch = null;
        }
        SPController.getInstance().setBooleanValue("calling_status",false);
        YYPhoneSdk.getInstance().hangUp();
        YYPhoneSdk.getInstance().callTaskOnDestroy();
        super.onDestroy();
    }

    @Override
    public float getSizeInDp() {
        // For the AndroidAutoSize adapter, the layout is designed at 720 dp. Because isBaseOnWidth
        // returns false, that value is applied to the screen height.
        return 720;
    }

    //true表示对宽度进行适配 false表示对高度进行适配
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    private void sendLocalBroadcast(int errorType) {
        // Broadcasts only for screens opened from the list. Receivers get the stored number, the
        // error type (2 for a call failure, 4 for a login failure) and the isFromList value,
        // delivered within the app process through LocalBroadcastManager.
        if (TextUtils.isEmpty(isFromList))
            return;
        String number = SPController.getInstance().getValue("InternetPhoneActivity", "");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("COM.PRISALIN.BMAPP.CALL_FAIL_ACTION");
        intent.putExtra("number",number);
        intent.putExtra("errorType",errorType);
        intent.putExtra("isFromList",isFromList);
        broadcastManager.sendBroadcast(intent);
    }
}

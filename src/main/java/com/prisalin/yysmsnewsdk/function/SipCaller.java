/*
 * Places an outgoing call through the SipPhoneCtrl singleton and controls local audio while it
 * runs. doCallTask keeps the state callback, then initSdk loads credentials and the server
 * address, configures the singleton, and registers a listener that turns registration and call
 * events into callback calls. It then initializes the stack and dials through call. hangUp and
 * sendDtmf act on the same singleton, while the speaker and mute toggles use the AudioManager
 * taken in the constructor. The mute and speaker flags live in this instance.
 */
package com.prisalin.yysmsnewsdk.function;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bravezo.siphone.core.SipCoreCall;
import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipCoreUtils;
import com.bravezo.siphone.core.SipPhoneCtrl;
import com.prisalin.sms_sdk.msg.base.ConfigReader;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.config.NewPlafromConfiguration;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;

/**
 * sip拨号
 */
public class SipCaller {

    private static final String TAG_SIP_CALLER_CALLER = "SipCaller";
    private Context mContext;
    /**
     * Supplies the SIP password, the request and user ids placed in the call header, and the
     * record saved when dialing fails.
     */
    private CallInfoBean mCallInfoBean;
    private final AudioManager mAudioManager;
    /**
     * Mirrors the microphone mute state set by muteSwitch; it starts false to match the unmute
     * done in the constructor.
     */
    private boolean mMute = false;
    /**
     * Assumed off at start whatever the device routing is, so the first loadSpeakerSwitch call
     * turns the speakerphone on.
     */
    private boolean mSpeakerphoneOn = false;
    /**
     * Set only by doCallTask and only while still null, so a later call with a different callback
     * keeps the first one.
     */
    private YYCallStateCallback mCallStateCallback;

    public SipCaller(Context context, CallInfoBean callInfoBean) {
        mContext = context;
        mCallInfoBean = callInfoBean;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Clears any mute left on the device so the device agrees with mMute being false.
        mAudioManager.setMicrophoneMute(false);
    }

    private void initSdk(String targetNumber) {
        String ownNumPwd = mCallInfoBean.getPwd();
        // The account number serves as both SIP number and auth name below, with the call info
        // password as the secret.
        String mobile = YYSmsSdk.getInstance().getYySmsData().getMobile();
        // 配置了SIP服务器（SERVERIPDN/SERVERPORT）时优先使用
        String ip = ConfigReader.getConfig(ConfigReader.CONFIG_KEY_ENCYPT_SERVERIPDN);
        String port = ConfigReader.getConfig(ConfigReader.CONFIG_KEY_ENCYPT_PORT);
        // Empty or null config values fall back one field at a time, so a configured ip can pair
        // with the default port or the reverse.
        if (TextUtils.isEmpty(ip)) ip = NewPlafromConfiguration.getSipCallerIp();
        if (TextUtils.isEmpty(port)) port = NewPlafromConfiguration.getSipCallerPort();
        //检测版本
        LogUtils.i(TAG_SIP_CALLER_CALLER, SipPhoneCtrl.Instance().GetVersion());
        SipPhoneCtrl.Instance().SetNumber(mobile);
        SipPhoneCtrl.Instance().SetAuthName(mobile);
        SipPhoneCtrl.Instance().SetPassWord(ownNumPwd);
        SipPhoneCtrl.Instance().SetDomain(ip);
        // The same host is used both as SIP domain and as server address.
        SipPhoneCtrl.Instance().SetServer(ip);
        SipPhoneCtrl.Instance().SetTraceFlag(3);
        SipPhoneCtrl.Instance().SetFileFlag(2);
        // The port string is converted with SipCoreUtils.StringToInt before it reaches the stack.
        SipPhoneCtrl.Instance().SetServerPort(SipCoreUtils.StringToInt(port));
        SipPhoneCtrl.Instance().SetSipService(false);
        SipPhoneCtrl.Instance().SetDefaultCodec(8);
        SipPhoneCtrl.Instance().SetAutoRegister(false);
        // The cast throws when the context is not an Activity; the catch prints it and setup
        // continues without binding the volume keys to the voice call stream.
        try {
            ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs on every doCallTask, so each dial hands the singleton a new listener object.
        SipPhoneCtrl.Instance().RegisterEvent(new SipPhoneCtrl.IEvent() {
            @Override
            public void onRegistrationStateChanged(SipCoreEvent.RegistrationState state, String msg) {

                LogUtils.i(TAG_SIP_CALLER_CALLER, "onRegistrationStateChanged" + state.toString());
                // None, Failed and Cleared all report registerFail with the state's toString text;
                // RegistrationOk and any other state report nothing.
                if (state == SipCoreEvent.RegistrationState.RegistrationNone
                        || state == SipCoreEvent.RegistrationState.RegistrationFailed
                        || state == SipCoreEvent.RegistrationState.RegistrationCleared) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.registerFail(state.toString());
                    }
                } else {
                    if (state == SipCoreEvent.RegistrationState.RegistrationOk) {

                    }
                }
            }

            @Override
            public void onCallStateChanged(SipCoreCall call, SipCoreEvent.CallState state, String statusText) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onCallStateChanged" + state.toString() + statusText);
                //连上
                if (state == SipCoreEvent.CallState.Connected) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.notifyCallStateChanged(3, 4);
                    }
                }
                if (state == SipCoreEvent.CallState.CallEnd) {
                    if (mCallStateCallback != null) {
                        mCallStateCallback.notifyCallStateChanged(0, 3);
                    }
                }
            }

            @Override
            public void onMediaConsultation(String s, String s1) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, String.format("onMediaConsultation(%s,%s)", s, s1));
            }

            @Override
            public void onMediaStatics(SipCoreEvent.VedioInfo vedioInfo) {

            }

            @Override
            public void onMessage(int i, String s) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, "onMessage" + s);
                // Code 100 is the only message code acted on, and only with an extra log line.
                if (i == 100) {
                    LogUtils.i(TAG_SIP_CALLER_CALLER, "日志上传成功");
                }
            }

            @Override
            public void onDebugEvent(String level, String info) {
                LogUtils.i(TAG_SIP_CALLER_CALLER, level + ":" + info);
            }
        });

        // Initial runs after all settings and the listener are in place, and dialing follows at
        // once with the callback kept by doCallTask.
        SipPhoneCtrl.Instance().Initial(mContext);
        call(targetNumber, mCallStateCallback);
    }

    public void doCallTask(String targetNumber, YYCallStateCallback stateCallback) {
        // Passing null while the field is still null leaves it null, so events and failures go
        // unreported until a later call supplies a callback.
        if (mCallStateCallback == null) {
            mCallStateCallback = stateCallback;
        }
        initSdk(targetNumber);
    }

    private void call(String targetNumber, YYCallStateCallback stateCallback) {
        try {
            // The header joins a token part and a User-to-User part with "|||"; the latter is
            // requestId&userId, so ids 42 and 7 give "User-to-User:42&7".
            String soapheadcontext = "Token:" + "YOUR_SIP_TOKEN" + "|||" + "User-to-User:" + mCallInfoBean.getRequestId() + "&" + mCallInfoBean.getUserId();
            // If the number is null, this throws into the catch below, so neither callFail nor the
            // saved record happens.
            if (!SipPhoneCtrl.Instance().DoCall(targetNumber.trim(), soapheadcontext)) {
                //发起失败，记录失败数据（先记下，回调里上报的就是这次通话）
                SPController.getInstance().setValue("yy_error_callinfo", JsonUtils.objectToJson(mCallInfoBean));
                // Only a false return from DoCall reports failure here; a true return leaves
                // further progress to the registered listener.
                stateCallback.callFail(0, "拨打失败");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hangUp() {
        // Goes straight to the shared SipPhoneCtrl singleton and changes no state in this
        // instance.
        SipPhoneCtrl.Instance().Disconnect();
    }

    public void sendDtmf(int code) {
        SipPhoneCtrl.Instance().SendDtmf(code);
    }

    /**
     * Each call flips the speaker state. Turning the speaker off also sends audio to the earpiece
     * and puts the device back into in-communication mode.
     */
    public void loadSpeakerSwitch() {
        mSpeakerphoneOn = !mSpeakerphoneOn;
        // mAudioManager is final and set in the constructor, so this check only matters if
        // getSystemService returned null; the flag has already flipped even then.
        if (mAudioManager != null) {
            if (mSpeakerphoneOn) {
                mAudioManager.setSpeakerphoneOn(true);
            } else {
                mAudioManager.setSpeakerphoneOn(false);
                mAudioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE,
                        AudioManager.ROUTE_ALL);
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
    }

    public boolean muteSwitch() {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android N and later without notification policy access, the settings screen opens and
        // false is returned without toggling, so false can mean either unmuted or not yet
        // permitted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            mContext.startActivity(intent);
            return false;
        }
        if (mAudioManager != null) {
            // The flag is toggled and then applied, so the return value is the new state: true
            // means the microphone is now muted.
            mMute = !mMute;
            mAudioManager.setMicrophoneMute(mMute);
        }
        return mMute;
    }

    public void onDestroy() {

    }
}

/*
 * Wraps the SilkVoice singleton SDK for one outgoing call described by a CallInfoBean. The
 * constructor registers a log handler and initializes the SDK with the device id and city.
 * doCallTask registers the event handler and then either places the call or, when not yet logged
 * in, registers a one-shot login handler. On success that handler sets the shared
 * YYPhoneSdk.mHasLogin flag and calls doCallTask again. SDK events are turned into
 * YYCallStateCallback calls, and a release event leads to hangUp. Mute and loudspeaker toggles
 * keep their own flags, and onDestroy hangs up and removes the event and log handlers.
 */
package com.prisalin.yysmsnewsdk.function;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.silkvoice.core.CALL_STATE;
import com.silkvoice.core.CallInfo;
import com.silkvoice.core.SVSDK_ERR_DEF;
import com.silkvoice.core.SVSDK_LOG_LEVEL;
import com.silkvoice.core.SilkVoice;
import com.silkvoice.core.SilkVoiceEventHandler;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.utils.LogUtils;

public class SilkCaller {
    private static final String TAG_SILK_CALLER = "SilkCaller";
    private Context mContext;
    /**
     * Supplies the request id passed with the call and the user id used for login.
     */
    private CallInfoBean mCallInfoBean;

    /**
     * 回调
     */
    private YYCallStateCallback mCallStateCallback;

    public SilkCaller(Context context, CallInfoBean callInfoBean) {
        this.mContext = context;
        this.mCallInfoBean = callInfoBean;
        initSdk();
    }

    private void initSdk() {
        // A null or empty device id falls back to the fixed terminal id "SilkVoice", and a null
        // city becomes "", so initSDK never gets null for either.
        String terminalId = YYSmsSdk.getInstance().getYySmsData().getDeviceId();
        if (TextUtils.isEmpty(terminalId)) terminalId = "SilkVoice";
        String city = YYSmsSdk.getInstance().getYySmsData().getCity();
        if (TextUtils.isEmpty(city)) city = "";
        //注册log事件
        SilkVoice.getInstance().registerEventHandler(mSilkVoiceLogHandler);
        SilkVoice.getInstance().initSDK(mContext, terminalId, city);
        SilkVoice.getInstance().setEnableBTHeadset(true);
    }

    /**
     * 麦克风静音状态
     */
    private boolean mMute = false;
    /**
     * 扬声器外放状态
     */
    private boolean mLoadSpeaker = false;

    /**
     * 静音开关，返回切换后的静音状态
     */
    public boolean muteSwitch() {
        //Android 7.0以上需要勿扰权限
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 7.0 and later, without do-not-disturb policy access it opens that settings
        // screen and returns false without toggling. In that case the result does not reflect the
        // current mute state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            mContext.startActivity(intent);
            return false;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // If AudioManager is null, the flag is left alone and the unchanged state is returned.
        if (audioManager != null) {
            // The flag starts false, so the first successful call mutes the microphone and returns
            // true, and the next one returns false.
            mMute = !mMute;
            audioManager.setMicrophoneMute(mMute);//true改为false    false改为true
        }
        return mMute;
    }

    //log事件句柄
    private SilkVoiceEventHandler mSilkVoiceLogHandler = new SilkVoiceEventHandler() {

        @Override
        public void SDKLog(SVSDK_LOG_LEVEL level, String tag, String logText) {
            // Every SDK log line goes to Log.d at debug level whatever its SDK level, under the
            // SDK's own tag.
            Log.d(tag, logText);
        }

    };


    //事件句柄
    private SilkVoiceEventHandler mSilkVoiceEventHandler = new SilkVoiceEventHandler() {

        @Override
        public void warning(String warningText) {
        }

        @Override
        public void callSuccess(CallInfo info) {
            // Each event checks for a null callback, because doCallTask may have been handed null.
            if (mCallStateCallback != null) {
                mCallStateCallback.callSuccess();
            }
        }

        @Override
        public void callFail(SVSDK_ERR_DEF errDef, String errorText) {

            if (mCallStateCallback != null) {
                // The error enum is reduced to its int value before it reaches the callback.
                mCallStateCallback.callFail(errDef.value(), errorText);
            }
        }

        @Override
        public void notifyPeerAccept() {
            if (mCallStateCallback != null) {
                mCallStateCallback.notifyPeerAccept();
            }
        }

        @Override
        public void notifyCallRelease() {
            // A release from the SDK is answered by hanging up on this side.
            hangUp();
        }

        @Override
        public void notifyCallStateChanged(CALL_STATE oldState, CALL_STATE newState) {

            // Only the old state is logged here.
            LogUtils.i(TAG_SILK_CALLER, oldState.toString());
            if (mCallStateCallback != null) {
                // CALL_STATE maps to 0 to 5 in the order IDLE, CALLING, RINGING, TALKING,
                // CALLRINGING, HANGUPING. Any other value is sent as -1. The new state goes first:
                // CALLING to TALKING arrives as (3, 1).
                int _oldState = -1;
                int _newState = -1;
                switch (oldState) {
                    case IDLE:
                        _oldState = 0;
                        break;
                    case CALLING:
                        _oldState = 1;
                        break;
                    case RINGING:
                        _oldState = 2;
                        break;
                    case TALKING:
                        _oldState = 3;
                        break;
                    case CALLRINGING:
                        _oldState = 4;
                        break;
                    case HANGUPING:
                        _oldState = 5;
                        break;
                }

                switch (newState) {
                    case IDLE:
                        _newState = 0;
                        break;
                    case CALLING:
                        _newState = 1;
                        break;
                    case RINGING:
                        _newState = 2;
                        break;
                    case TALKING:
                        _newState = 3;
                        break;
                    case CALLRINGING:
                        _newState = 4;
                        break;
                    case HANGUPING:
                        _newState = 5;
                        break;
                }

                mCallStateCallback.notifyCallStateChanged(_newState, _oldState);
            }
        }

        @Override
        public void notifySpeakerChanged(int speaker) {
            String stateName = "当前麦克风：";
            // Codes 2, 3 and 4 map to loudspeaker, wired headset and Bluetooth headset. Any other
            // value, 1 included, is reported as the earpiece.
            if (speaker == 2) {
                stateName += "外放";
            } else if (speaker == 3) {
                stateName += "有线耳机";
            } else if (speaker == 4) {
                stateName += "蓝牙耳机";
            } else {
                stateName += "听筒";
            }

            if (mCallStateCallback != null) {
                mCallStateCallback.notifySpeakerChanged(stateName);
            }
        }
    };

    /**
     * 呼叫，未登录时先登录
     */
    public void doCallTask(final String callPhone, YYCallStateCallback stateCallback) {
        // Only the first non-null callback is kept, and later arguments are ignored. The login
        // retry passes mCallStateCallback back in, so it keeps the same one.
        if (mCallStateCallback == null) {
            mCallStateCallback = stateCallback;
        }
        // Removing the handler before adding it means repeated calls, such as the retry after
        // login, do not leave it registered twice.
        SilkVoice.getInstance().unregisterEventHandler(mSilkVoiceEventHandler);
        //重新注册事件
        SilkVoice.getInstance().registerEventHandler(mSilkVoiceEventHandler);

        // mHasLogin is static on YYPhoneSdk, so a login made through any SilkCaller lets later
        // ones call directly.
        if (!YYPhoneSdk.mHasLogin) {
            doLogin(callPhone);
        } else {
            // Each '#' becomes '-', so "1234#56" is dialled as "1234-56".
            String trueCallPhone = callPhone.replace("#", "-");
            String city = YYSmsSdk.getInstance().getYySmsData().getCity();
            if (TextUtils.isEmpty(city)) {
                city = "";
            }
            // The request id fills two argument positions, and the mobile number comes from the
            // SDK data, not from the bean.
            SilkVoice.getInstance().call(trueCallPhone, false, YYSmsSdk.getInstance().getYySmsData().getMobile(), mCallInfoBean.getRequestId(), mCallInfoBean.getRequestId(), city, "", "0");
        }
    }

    /**
     * 登录
     */
    private void doLogin(final String callPhone) {
        //登录事件，登录成功后继续呼叫
        SilkVoiceEventHandler mLoginHandler = new SilkVoiceEventHandler() {
            @Override
            public void loginSuccess() {
                // The login handler removes itself on both success and failure, so it acts on a
                // single login result.
                SilkVoice.getInstance().unregisterEventHandler(this);
                YYPhoneSdk.mHasLogin = true;
                // The flag is now true, so this second doCallTask takes the call branch instead of
                // logging in again.
                doCallTask(callPhone, mCallStateCallback);
            }

            @Override
            public void loginFail(SVSDK_ERR_DEF errDef) {
                SilkVoice.getInstance().unregisterEventHandler(this);
                // The flag stays false after a failure, so the next doCallTask tries to log in
                // again.
                YYPhoneSdk.mHasLogin = false;
                if (mCallStateCallback != null) {
                    mCallStateCallback.loginFail(errDef.value());
                }
            }
        };
        // The handler is registered before login starts so that the login result is not missed.
        SilkVoice.getInstance().registerEventHandler(mLoginHandler);
        SilkVoice.getInstance().login(mCallInfoBean.getUserId(), YYSmsSdk.getInstance().getYySmsData().getMobile());
        LogUtils.i(TAG_SILK_CALLER, "login:" + mCallInfoBean.getUserId() + "mobile:" + YYSmsSdk.getInstance().getYySmsData().getMobile());
    }


    /**
     * 挂断
     */
    public void hangUp() {
        SilkVoice.getInstance().hangup();
    }


    /**
     * 扬声器外放
     */
    public void loadSpeakerSwitch() {
        // The flag starts false, so the first call turns the loudspeaker on and the second turns
        // it off.
        mLoadSpeaker = !mLoadSpeaker;
        SilkVoice.getInstance().setSpeakerOut(mLoadSpeaker);
    }



    /**
     * 销毁电话
     */
    public void onDestroy() {
        // The call is hung up before the handlers are removed, so any release events it raises can
        // still reach the event handler.
        SilkVoice.getInstance().hangup();
        SilkVoice.getInstance().unregisterEventHandler(mSilkVoiceEventHandler);
        SilkVoice.getInstance().unregisterEventHandler(mSilkVoiceLogHandler);
    }
}

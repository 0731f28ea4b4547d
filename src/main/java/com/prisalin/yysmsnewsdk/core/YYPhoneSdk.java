/*
 * Single entry point for placing and controlling phone calls. initCnCall sets up the AlicomRTC
 * client: it asks the backend for an RTC id, then gives the client a token updater that fetches
 * fresh tokens on demand. doDirectTask asks CallType for the channel, builds the matching
 * CallPhoneDelegate and keeps it in mCallPhoneDelegate. The hang-up, speaker, mute, DTMF and
 * destroy methods then act on that delegate. The channel-6 delegate reuses the RTC client and id,
 * so initCnCall should finish before such a call, while double calls, counts, records and
 * statistics go straight to PhoneInfoGetter.
 */
package com.prisalin.yysmsnewsdk.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alicom.rtc.AlicomRTC;
import com.alicom.rtc.Call;
import com.alicom.rtc.ServiceListener;
import com.alicom.rtc.Token;
import com.alicom.rtc.TokenUpdater;
import com.alicom.rtc.VideoCall;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.CallRecordsReq;
import com.prisalin.yysmsnewsdk.bean.CallRecordsRes;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdReq;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdRes;
import com.prisalin.yysmsnewsdk.bean.CnTokenReq;
import com.prisalin.yysmsnewsdk.bean.CnTokenRes;
import com.prisalin.yysmsnewsdk.bean.DayCallCountReq;
import com.prisalin.yysmsnewsdk.bean.DayCallCountRes;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.CallType;
import com.prisalin.yysmsnewsdk.function.PhoneInfoGetter;
import com.prisalin.yysmsnewsdk.imp.CnPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.SipPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.imp.WHPhoneCallDelegate;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;

public class YYPhoneSdk {

    public static boolean mHasLogin = false;
    public static boolean SIP_REGISTER = false;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static YYPhoneSdk INSTANCE = null;

    private Application application;
    private AlicomRTC alicomRTC;
    private CallPhoneDelegate mCallPhoneDelegate;
    /**
     * Stays empty until the RTC id request succeeds; initCnCall uses that emptiness to decide
     * whether setup must run again.
     */
    private String RTCID = "";

    private YYPhoneSdk() {
    }

    public static YYPhoneSdk getInstance() {
        if (INSTANCE == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (YYPhoneSdk.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YYPhoneSdk();
                }
            }
        }
        return INSTANCE;
    }

    //设置CnApplication
    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Re-runs setup with the stored application. It does nothing if a client exists and an RTC id
     * is held, and it passes null if neither setApplication nor initCnCall has stored an
     * application.
     */
    public void restartCn() {
        this.initCnCall(application);
    }

    //初始化菜鸟电话
    public void initCnCall(Application application) {
        this.application = application;
        // Setup runs when there is no client or the RTC id request has not yet succeeded. A failed
        // earlier attempt therefore leaves RTCID empty, and a later call builds a fresh AlicomRTC.
        if (alicomRTC == null || TextUtils.isEmpty(RTCID)) {
            alicomRTC = new AlicomRTC(application);
            // The listener only logs service and incoming-call events; it changes no state of this
            // class.
            alicomRTC.addListener(new ServiceListener() {
                @Override
                public void onServiceAvailable() {
                    Log.d("CnCaller-RTCID", "ServiceAvailable");
                }

                @Override
                public void onServiceUnavailable(int code, String errorMessage) {
                    Log.d("CnCaller-RTCID", "ServiceUnavailable");
                }

                @Override
                public void onServiceIdle() {
                    Log.d("CnCaller-RTCID", "ServiceIdle");
                }

                @Override
                public void onReceivingAudioCall(Call call) {
                    Log.d("CnCaller-RTCID", "ReceivingAudioCall");
                }

                @Override
                public void onReceivingVideoCall(VideoCall videoCall) {
                    Log.d("CnCaller-RTCID", "ReceivingVideoCall");
                }
            });
            CnRtcIdReq.Request rtcIdReq = new CnRtcIdReq.Request();
            YYSmsSdk.getInstance().initRtcId(application, rtcIdReq, new YYSmsResultListener<CnRtcIdRes.Response>() {
                @Override
                public void onSuccess(CnRtcIdRes.Response rtcIdRes) {
                    // Only a true result flag stores the id and initialises the client; a false
                    // flag inside a successful response is ignored without logging.
                    if (rtcIdRes.isResult()) {
                        RTCID = rtcIdRes.getData().getRtcId();
                        TokenUpdater tokenUpdater = new TokenUpdater() {
                            @Override
                            public void updateToken(TokenHandler tokenHandler) {
                                CnTokenReq.Request cnTokenReq = new CnTokenReq.Request();
                                cnTokenReq.setRtcId(RTCID);
                                YYSmsSdk.getInstance().initCnToken(application, cnTokenReq,
                                        new YYSmsResultListener<CnTokenRes.Response>() {
                                            @Override
                                            public void onSuccess(CnTokenRes.Response cnTokenRes) {
                                                if (cnTokenRes.isResult()) {
                                                    String token = JsonUtils.objectToJson(cnTokenRes.getData().getCaiNiaoToken());
                                                    Log.d("CnCaller-RTCID", "token=" + token);
                                                    tokenHandler.setToken(Token.fromJsonString(token));
                                                }
                                            }

                                            @Override
                                            public void onFalse(CnTokenRes.Response response) {

                                            }

                                            @Override
                                            public void onError(String msg) {

                                            }
                                        });
                            }
                        };
                        // The client is initialised only here, once the id is known, because
                        // initWithRtcId needs both the id and the updater.
                        alicomRTC.initWithRtcId(RTCID, tokenUpdater);
                    }
                }

                @Override
                public void onFalse(CnRtcIdRes.Response response) {
                    if (!TextUtils.isEmpty(response.getRemark())) {
                        Log.d("CnCaller-RTCID", response.getRemark());
                    }
                }

                @Override
                public void onError(String msg) {
                    Log.d("CnCaller-RTCID", "error");
                }
            });
        }
    }

    public void doDirectTask(final Context context, final SendDirectCallReq.Request directCallReq, final YYCallStateCallback callStateCallback) {
        // The outcome arrives through callStateCallback: callFail(-1, msg) when the channel lookup
        // errors, callFail(0, ...) for an unknown channel, otherwise the chosen delegate reports
        // on the call. A null CallInfoBean produces no callback at all.
        new CallType().getCallType(context, directCallReq, new CallType.CallTypeCallback() {
            @Override
            public void callType(CallInfoBean callInfoBean) {
                if (callInfoBean != null) {
                    // Switching on a String throws NullPointerException if the channel id is null.
                    // Each matched case replaces mCallPhoneDelegate, so later control calls reach
                    // only the newest call.
                    switch (callInfoBean.getChannelId()) {
                        case "1"://网络电话
                            mCallPhoneDelegate = new WHPhoneCallDelegate(context, callInfoBean);
                            mCallPhoneDelegate.doDirectTask(context, directCallReq.getReceiveMobile(), callStateCallback);
                            break;
                        case "3"://sip
                            mCallPhoneDelegate = new SipPhoneCallDelegate(context, callInfoBean);
                            mCallPhoneDelegate.doDirectTask(context, directCallReq.getReceiveMobile(), callStateCallback);
                            break;
                        case "6"://菜鸟直拨
                            mCallPhoneDelegate = new CnPhoneCallDelegate(alicomRTC, RTCID, callInfoBean);
                            // This channel dials by mail number rather than receiving mobile and
                            // relies on the client and id from initCnCall; if setup has not
                            // finished, RTCID is still empty here.
                            mCallPhoneDelegate.doDirectTask(context, directCallReq.getMailNo(), callStateCallback);
                            break;
                        default:
                            callStateCallback.callFail(0, "拨打通道获取失败");
                            Log.d("directTask", "");
                            break;
                    }
                }
            }

            @Override
            public void callError(String msg) {
                callStateCallback.callFail(-1, msg);
            }
        });
    }


    /**
     * Passes straight to PhoneInfoGetter and stores no delegate, so hangUp and the other controls
     * do not act on a double call.
     */
    public void doDoubleCallTask(Context context, SendDoubleCallReq.Request doubleCallReq, YYSmsResultListener<SendDoubleCallRes.Response> listener) {
        new PhoneInfoGetter().doubleCallReq(context, doubleCallReq, listener);
    }


    /**
     * This and the following control methods do nothing until doDirectTask has created a delegate.
     */
    public void hangUp() {
        if (mCallPhoneDelegate != null) {
            mCallPhoneDelegate.hangUp();
        }

    }

    public void loudspeakerSwitch() {
        if (mCallPhoneDelegate != null) {
            mCallPhoneDelegate.loadSpeakerSwitch();
        }
    }

    /**
     * Returns the delegate's result, or false when no call has been set up.
     */
    public boolean muteSwitch() {
        if (mCallPhoneDelegate != null) {
            return mCallPhoneDelegate.muteSwitch();
        }
        return false;
    }

    public void callTaskOnDestroy() {
        if (mCallPhoneDelegate != null) {
            mCallPhoneDelegate.onDestroy();
        }
    }

    public void sendDtmf(int dtmf) {
        if (mCallPhoneDelegate != null) {
            mCallPhoneDelegate.sendDtmf(dtmf);
        }
    }


    //获取当日拨打次数
    public void getDayCallCount(Context context, YYSmsResultListener<DayCallCountRes.Response> listener) {
        // Builds a fresh empty request each time, so callers cannot pass any request fields for
        // this query.
        new PhoneInfoGetter().getDayCallCount(context, new DayCallCountReq.Request(), listener);
    }

    //分页查询拨打记录
    public void getCallRecords(Context context, CallRecordsReq.Request callRecordsReq, YYSmsResultListener<CallRecordsRes.Response> listener) {
        new PhoneInfoGetter().getCallRecords(context, callRecordsReq, listener);
    }

    //根据周期获取拨打统计
    public void getCallStatistics(Context context, GetStatisticsReq.Request getStatisticsReq, YYSmsResultListener<GetStatisticsRes.Response> listener) {
        new PhoneInfoGetter().getCallStatistics(context, getStatisticsReq, listener);
    }


}

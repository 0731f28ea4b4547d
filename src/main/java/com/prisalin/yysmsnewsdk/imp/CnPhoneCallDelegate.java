/*
 * Adapts a CnCaller to the CallPhoneDelegate interface. The constructor builds the caller from the
 * AlicomRTC instance, the failure-message string and the call info, and every call-control method
 * forwards to it. The Context passed to doDirectTask is not used. doDoubleCallTask has an empty
 * body, so its listener never receives a result from this delegate.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.alicom.rtc.AlicomRTC;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.CnCaller;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class CnPhoneCallDelegate implements CallPhoneDelegate {

    /**
     * Created once in the constructor and shared by every forwarded call.
     */
    private final CnCaller mCnCaller;

    public CnPhoneCallDelegate(AlicomRTC alicomRTC, String showAGWFailedSms, CallInfoBean mCallInfoBean) {
        mCnCaller = new CnCaller(alicomRTC, showAGWFailedSms, mCallInfoBean);
    }

    @Override
    public void doDirectTask(Context context, String remoteNumber, YYCallStateCallback stateCallback) {
        mCnCaller.doCallTask(remoteNumber, stateCallback);
    }

    @Override
    public void hangUp() {
        mCnCaller.hangUp();
    }

    @Override
    public void doDoubleCallTask(Context context, SendDoubleCallReq.Request sendDoubleCallReq, YYSmsResultListener<SendDoubleCallRes.Response> eventCallback) {

    }

    @Override
    public void sendDtmf(int code) {
        mCnCaller.sendDtmf(code);
    }

    @Override
    public void loadSpeakerSwitch() {
        mCnCaller.loadSpeakerSwitch();
    }

    @Override
    public boolean muteSwitch() {
        return mCnCaller.muteSwitch();
    }

    @Override
    public void onDestroy() {
        mCnCaller.onDestroy();
    }
}

/*
 * Adapts a SipCaller to CallPhoneDelegate. The SipCaller is built once from the constructor's
 * context and call info, so the context given to doDirectTask is unused. Hang-up, DTMF, speaker,
 * mute and destroy forward to it, while double calls skip it and go through a new PhoneInfoGetter.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.PhoneInfoGetter;
import com.prisalin.yysmsnewsdk.function.SipCaller;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class SipPhoneCallDelegate implements CallPhoneDelegate {

    private SipCaller mSipCaller;

    public SipPhoneCallDelegate(Context context, CallInfoBean mCallInfoBean) {
        mSipCaller = new SipCaller(context, mCallInfoBean);
    }

    @Override
    public void doDirectTask(Context context, String remoteNumber, YYCallStateCallback stateCallback) {
        // Each call re-runs SipCaller's stack setup before dialing, and only the first callback
        // passed in is kept.
        mSipCaller.doCallTask(remoteNumber, stateCallback);
    }

    @Override
    public void hangUp() {
        mSipCaller.hangUp();
    }

    @Override
    public void sendDtmf(int code) {
        mSipCaller.sendDtmf(code);
    }

    @Override
    public void doDoubleCallTask(Context context, SendDoubleCallReq.Request sendDoubleCallReq, YYSmsResultListener<SendDoubleCallRes.Response> eventCallback) {
        //发起双呼请求
        PhoneInfoGetter phoneInfoGetter = new PhoneInfoGetter();
        phoneInfoGetter.doubleCallReq(context, sendDoubleCallReq, eventCallback);
    }

    @Override
    public void loadSpeakerSwitch() {
        mSipCaller.loadSpeakerSwitch();
    }

    @Override
    public boolean muteSwitch() {
        return mSipCaller.muteSwitch();
    }

    @Override
    public void onDestroy() {
        mSipCaller.onDestroy();
    }

}

/*
 * Adapts a SilkCaller, built from the constructor's context and call info, to CallPhoneDelegate.
 * Direct calls, hang-up, speaker, mute and destroy forward to that caller, while doDirectTask
 * ignores its own context argument. Double calls go through a new PhoneInfoGetter per request
 * instead of the caller, and sendDtmf does nothing.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.PhoneInfoGetter;
import com.prisalin.yysmsnewsdk.function.SilkCaller;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class SilkPhoneCallDelegate implements CallPhoneDelegate {

    private SilkCaller mSilkCaller;

    public SilkPhoneCallDelegate(Context context, CallInfoBean mCallInfoBean) {
        mSilkCaller = new SilkCaller(context, mCallInfoBean);
    }

    @Override
    public void doDirectTask(Context context, String remoteNumber, YYCallStateCallback stateCallback) {
        mSilkCaller.doCallTask(remoteNumber, stateCallback);
    }

    @Override
    public void hangUp() {
        mSilkCaller.hangUp();
    }

    @Override
    public void doDoubleCallTask(Context context, SendDoubleCallReq.Request sendDoubleCallReq, YYSmsResultListener<SendDoubleCallRes.Response> eventCallback) {
        //发起双呼请求
        PhoneInfoGetter phoneInfoGetter = new PhoneInfoGetter();
        // Each request creates its own PhoneInfoGetter, and results reach the caller only through
        // eventCallback.
        phoneInfoGetter.doubleCallReq(context, sendDoubleCallReq, eventCallback);
    }

    @Override
    public void sendDtmf(int code) {

    }

    @Override
    public void loadSpeakerSwitch() {
        mSilkCaller.loadSpeakerSwitch();
    }

    @Override
    public boolean muteSwitch() {
        return mSilkCaller.muteSwitch();
    }

    @Override
    public void onDestroy() {
        mSilkCaller.onDestroy();
    }

}

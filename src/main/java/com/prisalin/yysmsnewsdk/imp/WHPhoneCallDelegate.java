/*
 * Adapts a DirectCaller, built once from the constructor's context and call info, to
 * CallPhoneDelegate. Direct calls forward to doCallTask, hang-up maps to stopCallTask and the
 * speaker toggle to loudspeakerSwitch, while mute and destroy forward by the same names. Double
 * calls go through a new PhoneInfoGetter per request. sendDtmf has an empty body, so tones are
 * dropped.
 */
package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.function.DirectCaller;
import com.prisalin.yysmsnewsdk.function.PhoneInfoGetter;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class WHPhoneCallDelegate implements CallPhoneDelegate {

    private DirectCaller mDirectCaller;

    public WHPhoneCallDelegate(Context context, CallInfoBean mCallInfoBean) {
        mDirectCaller = new DirectCaller(context, mCallInfoBean);
    }

    @Override
    public void doDirectTask(Context context, String remoteNumber, YYCallStateCallback stateCallback) {
        mDirectCaller.doCallTask(remoteNumber, stateCallback);
    }

    @Override
    public void hangUp() {
        // Hang-up and the speaker toggle are the only methods whose DirectCaller counterpart has a
        // different name.
        mDirectCaller.stopCallTask();
    }

    @Override
    public void doDoubleCallTask(Context context, SendDoubleCallReq.Request sendDoubleCallReq, YYSmsResultListener<SendDoubleCallRes.Response> eventCallback) {
        //发起双呼请求
        PhoneInfoGetter phoneInfoGetter = new PhoneInfoGetter();
        phoneInfoGetter.doubleCallReq(context, sendDoubleCallReq, eventCallback);
    }

    @Override
    public void sendDtmf(int code) {
    }

    @Override
    public void loadSpeakerSwitch() {
        mDirectCaller.loudspeakerSwitch();
    }

    @Override
    public boolean muteSwitch() {
        return mDirectCaller.muteSwitch();
    }

    @Override
    public void onDestroy() {
        mDirectCaller.onDestroy();
    }
}

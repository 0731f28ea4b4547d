/*
 * Declares the calling operations an implementation supplies: a direct call reporting through
 * YYCallStateCallback, a double call answered through YYSmsResultListener, in-call speaker, mute,
 * hang-up and DTMF controls, and onDestroy cleanup.
 */
package com.prisalin.yysmsnewsdk.interfaze;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;

public interface CallPhoneDelegate {
    //实现拨打电话功能
    void doDirectTask(Context context, String mobileNo, YYCallStateCallback callStateCallback);

    //实现双呼拨打功能
    void doDoubleCallTask(Context context, SendDoubleCallReq.Request request, YYSmsResultListener<SendDoubleCallRes.Response> resultListener);

    //切换扬声器
    void loadSpeakerSwitch();

    //静音或取消静音
    boolean muteSwitch();

    //挂电话
    void hangUp();

    //发送dtmf按键
    void sendDtmf(int dtmf);

    //释放通话资源
    void onDestroy();
}

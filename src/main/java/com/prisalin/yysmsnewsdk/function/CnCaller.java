/*
 * Places a PSTN call through AlicomRTC for the callee described by a CallInfoBean and provides
 * in-call controls. doCallTask builds an extras JSON of callee type, cp code and request and user
 * ids. It then creates and starts a Call that reports to the inner Listener, and keeps it in
 * mCall. The hang-up, DTMF, speaker and mute methods act on that Call and do nothing, or return
 * the current state, before one exists. Listener mostly logs, and on onStopped it reports through
 * the callback stored by doCallTask.
 */
package com.prisalin.yysmsnewsdk.function;

import android.text.TextUtils;
import android.util.Log;

import com.alicom.rtc.AlicomRTC;
import com.alicom.rtc.Call;
import com.alicom.rtc.MonitorStats;
import com.alicom.rtc.Participant;
import com.alicom.rtc.Talk;
import com.alicom.rtc.VideoCallListener;
import com.alicom.rtc.struct.DVSShowNumberType;
import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.CnCallData;
import com.prisalin.yysmsnewsdk.bean.CnExtrasData;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;

/**
 * 流程说明 : ALRTC场景式封装呼叫
 */
public class CnCaller {
    /**
     * Null until doCallTask builds a call, and each control checks it before use.
     */
    private Call mCall;


    /**
     * Local mirrors of the mute and speaker state: they start false and flip on each toggle, and
     * are not read back from the Call.
     */
    private boolean mMute = false;
    private boolean mSpeakerphoneOn = false;


    private Listener mListener;
    private YYCallStateCallback mCallStateCallback;
    private AlicomRTC alicomRTC;
    /**
     * An empty id means the RTC channel is not ready, and doCallTask refuses to dial.
     */
    private String RTCID = "";
    private final CallInfoBean callInfoBean;


    public CnCaller(AlicomRTC alicomRTC, String RTCID, CallInfoBean callInfoBean) {
        mListener = new Listener();
        this.alicomRTC = alicomRTC;
        this.RTCID = RTCID;
        this.callInfoBean = callInfoBean;
    }


    public void doCallTask(String callNumber, final YYCallStateCallback callStateCallback) {
        // Only the first callback is kept for stop events; later calls still report an immediate
        // failure to their own argument.
        if (mCallStateCallback == null) {
            mCallStateCallback = callStateCallback;
        }
        // An empty id restarts the channel through YYPhoneSdk and fails with code 1 so the caller
        // can retry.
        if (TextUtils.equals(RTCID, "")) {
            YYPhoneSdk.getInstance().restartCn();
            callStateCallback.callFail(1, "通道初始化中,请稍后重试");
            return;
        }

        CnExtrasData cnExtrasData = new CnExtrasData();
        String phone = callInfoBean.getReceiveMobile();
        String mailNo = callInfoBean.getMailNo();
        // The callNumber argument is always replaced: the receive mobile if non-empty, otherwise
        // the mail number, with calleeType set to "phone" or "mailNo" to match.
        if (TextUtils.isEmpty(phone)) {
            cnExtrasData.setCalleeType("mailNo");
            callNumber = mailNo;
        } else {
            cnExtrasData.setCalleeType("phone");
            callNumber = phone;
        }
        cnExtrasData.setCpCode("PRISALIN");
        CnCallData callData = new CnCallData();
        callData.setRequestId(callInfoBean.getRequestId());
        callData.setUserId(callInfoBean.getUserId());
        // callData is serialized to a JSON string that is nested inside the extras JSON, so it is
        // encoded twice.
        cnExtrasData.setCallData(JsonUtils.objectToJson(callData));

        String ext = JsonUtils.objectToJson(cnExtrasData);
        // A platform fixed number is shown to the callee, and RTCID identifies the caller side.
        mCall = alicomRTC.builder().pstnCall(DVSShowNumberType.SHOW_NUMBER_PLATFORM_FIX_NUMBER, RTCID, callNumber)
                .extendExtras(ext).listener(mListener).build();
        mCall.start();


    }


    public void hangUp() {
        if (mCall != null) {
            mCall.stop();
        }
    }

    public void sendDtmf(int value) {
        if (mCall != null) {
            // The digit is sent as its decimal string; 5 becomes "5".
            mCall.sendDtmfData(value + "");

        }
    }


    public void loadSpeakerSwitch() {
        if (mCall != null) {
            // From the initial false, the first toggle turns the speaker on.
            mCall.speakerOn(!mSpeakerphoneOn);
            mSpeakerphoneOn = !mSpeakerphoneOn;
        }
    }

    /**
     * 功能描述: 静音
     */
    public boolean muteSwitch() {
        // Without a call the mute state is returned unchanged.
        if (mCall == null) {
            return mMute;
        }
        if (mMute) {
            mCall.unmuteLocalAudio();
        } else {
            mCall.muteLocalAudio();
        }
        mMute = !mMute;
        return mMute;
    }



    public void onDestroy() {

    }

    private class Listener implements VideoCallListener {

        @Override
        public void onCalleeRinging(Talk talk) {
            Log.d("CnCaller-RTCID","CalleeRinging"+talk.getChannelId());
        }

        @Override
        public void onCalleeConnecting(Talk talk) {
            Log.d("CnCaller-RTCID","CalleeConnecting");

        }

        @Override
        public void onActive(Talk talk) {
            Log.d("CnCaller-RTCID","Active"+talk.getChannelId());

        }

        @Override
        public void onDtmfData(String data, long timestamps, Talk talk) {
            Log.d("CnCaller-RTCID","nDtmfData");

        }

        @Override
        public void onCameraSwitchDone(boolean success) {
            Log.d("CnCaller-RTCID","CameraSwitchDone");

        }

        @Override
        public void onConnected(Talk talk) {
            Log.d("CnCaller-RTCID","Connected"+talk.getChannelId());

        }

        @Override
        public void onPeerVideoModeChanged(boolean videoEnabled, Talk talk) {

        }

        @Override
        public void onAudioFirstReceived() {


        }

        @Override
        public void onParticipantVideoAdded(Participant participant, Talk talk) {

        }

        @Override
        public void onParticipantVideoRemoved(Participant participant, Talk talk) {

        }

        @Override
        public void onMediaStatistics(MonitorStats stats, Talk talk) {

        }

        @Override
        public void onNetworkQuality(int quality, Talk talk) {

        }

        @Override
        public void onStoppping(int code, String msg, Talk talk) {
            Log.d("CnCaller-RTCID","Stoppping");
        }

        @Override
        public void onStopped(int code, String msg, Talk talk) {
            // Notifies the callback stored by doCallTask with (0, 3), so doCallTask must have set
            // it before the call can stop.
            mCallStateCallback.notifyCallStateChanged(0,3);
            Log.d("CnCaller-RTCID","Stopped");

        }


    }



}

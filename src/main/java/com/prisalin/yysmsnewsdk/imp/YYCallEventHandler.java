/*
 * Implements every YYCallStateCallback method with an empty body, so an instance ignores all call
 * events and a subclass overrides only the ones it needs.
 */
package com.prisalin.yysmsnewsdk.imp;

import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;

/**
 * SipCaller calls notifyCallStateChanged, registerFail and callFail; here they all return without
 * effect.
 */
public class YYCallEventHandler implements YYCallStateCallback {

    /**
     * 呼叫状态
     *
     * @param newStatus 新状态
     * @param oldStatus 原状态
     */
    @Override
    public void notifyCallStateChanged(int newStatus, int oldStatus) {

    }

    /**
     * 登陆失败
     */
    @Override
    public void loginFail(int errorCode) {

    }

    /**
     * 注册失败
     *
     * @param stateCode
     */
    @Override
    public void registerFail(String stateCode) {

    }

    /**
     * 拨打失败
     */
    @Override
    public void callFail(int errorCode, String errorMessage) {

    }

    @Override
    public void notifyPeerAccept() {
    }

    /**
     * 拨打成功
     */
    @Override
    public void callSuccess() {

    }

    /**
     * 音频切换
     *
     * @param curSpeaker
     */
    @Override
    public void notifySpeakerChanged(String curSpeaker) {

    }
}

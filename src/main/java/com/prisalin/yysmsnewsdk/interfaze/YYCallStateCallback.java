package com.prisalin.yysmsnewsdk.interfaze;

/**
 * Login failures carry an int code and registration failures a message, while call state and
 * reason arrive as raw ints.
 */
public interface YYCallStateCallback {
    //登录失败
    void loginFail(int errorCode);

    //注册失败
    void registerFail(String errorMsg);

    //通知呼叫状态改变
    void notifyCallStateChanged(int callSt, int reason);

    //通知当前音频播放方式
    void notifySpeakerChanged(String audioDev);

    /* 单呼成功
     */
    void callSuccess();

    /* 单呼失败
     *
     * @param errCode      错误码
     * @param errMsg       错误消息
     */
    void callFail(int errCode, String errMsg);

    /* 通知对方已接听
     */
    void notifyPeerAccept();
}

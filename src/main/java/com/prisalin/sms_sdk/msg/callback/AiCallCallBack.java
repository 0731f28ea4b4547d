/*
 * Callback for an AI batch call: two methods take a parsed AiBatchRes response, one takes only a
 * message.
 */
package com.prisalin.sms_sdk.msg.callback;

import com.prisalin.sms_sdk.msg.net.AiBatchRes;

/**
 * description : AI双向呼叫回调接口
 */

public interface AiCallCallBack {

    void onTrueMsg(AiBatchRes.Response rst);

    void onFalseMsg(AiBatchRes.Response rst);

    void onErrorMsg(String msg);
}

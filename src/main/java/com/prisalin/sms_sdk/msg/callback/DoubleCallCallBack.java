/*
 * Callback for a two-way call request: two methods take a parsed DoubleCallRes response, and one
 * takes only a text message.
 */
package com.prisalin.sms_sdk.msg.callback;

import com.prisalin.sms_sdk.msg.net.DoubleCallRes;

/**
 * description : AI双向呼叫回调接口
 */

public interface DoubleCallCallBack {

    void onTrueMsg(DoubleCallRes.Response rst);

    void onFalseMsg(DoubleCallRes.Response rst);

    void onErrorMsg(String msg);
}

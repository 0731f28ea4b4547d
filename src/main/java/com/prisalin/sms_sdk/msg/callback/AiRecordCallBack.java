/*
 * Callback for the per-record AI query: two methods take a parsed AIRecordRes response, one takes
 * only a text message.
 */
package com.prisalin.sms_sdk.msg.callback;

import com.prisalin.sms_sdk.msg.net.AIRecordRes;

/**
 * description : AI逐条记录接口的回调
 */

public interface AiRecordCallBack {

    void onTrueMsg(AIRecordRes.Response rst);

    void onFalseMsg(AIRecordRes.Response rst);

    void onErrorMsg(String msg);
}

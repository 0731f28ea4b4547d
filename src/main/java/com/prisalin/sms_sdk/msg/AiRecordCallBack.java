/*
 * Declares a callback with three outcomes for an AI record request: AIRecordRes.Response on
 * success or failure, or a plain error string.
 */
package com.prisalin.sms_sdk.msg;

import com.prisalin.sms_sdk.msg.net.AIRecordRes;

public interface AiRecordCallBack {
    void onTrueMsg(AIRecordRes.Response trueRes); //成功

    void onFalseMsg(AIRecordRes.Response falseRes); //失败

    void onErrorMsg(String error);

}

/*
 * Callback for an AI batch send: converted response on true or false outcomes, message text on
 * error.
 */
package com.prisalin.sms_sdk.msg.manager;

import com.prisalin.sms_sdk.msg.net.AiBatchRes;

public interface AiCallCallBack {
    void onTrueMsg(AiBatchRes.Response  data);
    void onFalseMsg(AiBatchRes.Response  data);
    void onErrorMsg(String msg);
}

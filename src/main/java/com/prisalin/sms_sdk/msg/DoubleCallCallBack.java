/*
 * Declares a callback with three outcomes for a double call request: DoubleCallRes.Response on
 * success or failure, or a plain error string.
 */
package com.prisalin.sms_sdk.msg;

import com.prisalin.sms_sdk.msg.net.DoubleCallRes;

public interface DoubleCallCallBack {
    void onTrueMsg(DoubleCallRes.Response trueRes); //成功

    void onFalseMsg(DoubleCallRes.Response falseRes); //失败

    void onErrorMsg(String error);

}

/*
 * Declares a callback with three outcomes for a mobile number query: QueryMobileNumberRes.Response
 * on success or failure, or an error string.
 */
package com.prisalin.sms_sdk.msg;

import com.prisalin.sms_sdk.msg.net.QueryMobileNumberRes;

public interface QueryMobileCallBack {
    void onTrueMsg(QueryMobileNumberRes.Response trueRes); //成功

    void onFalseMsg(QueryMobileNumberRes.Response falseRes); //失败

    void onErrorMsg(String error);

}

/*
 * Callback for the latest phone number status query: two methods take a parsed
 * QueryMobileNumberRes response, one takes only a message.
 */
package com.prisalin.sms_sdk.msg.callback;

import com.prisalin.sms_sdk.msg.net.QueryMobileNumberRes;

/**
 * description : 查询手机号码最新状态的回调接口
 */

public interface QueryMobileCallBack {

    void onTrueMsg(QueryMobileNumberRes.Response rst);

    void onFalseMsg(QueryMobileNumberRes.Response rst);

    void onErrorMsg(String msg);
}

package com.prisalin.sms_sdk.msg.net;

import com.prisalin.yysmsnewsdk.bean.QueryMobileRes;

/**
 * 运单号查手机号结果（与 SDK 的 QueryMobileRes 同一报文）
 */
public class QueryMobileNumberRes extends QueryMobileRes {
}

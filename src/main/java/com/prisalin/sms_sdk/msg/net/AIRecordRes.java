package com.prisalin.sms_sdk.msg.net;

import com.prisalin.yysmsnewsdk.bean.AICallRecordRes;

/**
 * AI逐条记录结果（与 SDK 的 AICallRecordRes 同一报文）
 */
public class AIRecordRes extends AICallRecordRes {
}

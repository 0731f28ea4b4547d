package com.prisalin.sms_sdk.msg.net;

import com.prisalin.yysmsnewsdk.bean.SendSmsRes;

/**
 * AI批量发送结果（与 SDK 的 SendSmsRes 同一报文）
 */
public class AiBatchRes extends SendSmsRes {
}

package com.prisalin.sms_sdk.msg.net;

import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;

/**
 * 双呼结果（与 SDK 的 SendDoubleCallRes 同一报文）
 */
public class DoubleCallRes extends SendDoubleCallRes {
}

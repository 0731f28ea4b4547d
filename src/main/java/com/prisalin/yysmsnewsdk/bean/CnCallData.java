/*
 * Holds two strings, requestId and userId, through setters only. The class itself offers no way to
 * read them back.
 */
package com.prisalin.yysmsnewsdk.bean;

/**
 * 菜鸟呼叫的客户数据（放进 CnExtrasData.callData）
 */
public class CnCallData {
    private String requestId;
    private String userId;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

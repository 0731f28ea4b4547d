/*
 * Holds three String values: cpCode, calleeType and callData. Each is stored and returned
 * unchanged through its own setter and getter, is null until set, and has no checks or parent
 * class.
 */
package com.prisalin.yysmsnewsdk.bean;

/**
 * 菜鸟ExtrasData
 */
public class CnExtrasData {
    /**
     * cpCode
     */
    private String cpCode;
    /**
     * 呼入用户组
     */
    private String calleeType;
    /**
     * 呼入客户数据
     */
    private String callData;

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getCalleeType() {
        return calleeType;
    }

    public void setCalleeType(String calleeType) {
        this.calleeType = calleeType;
    }

    public String getCallData() {
        return callData;
    }

    public void setCallData(String callData) {
        this.callData = callData;
    }
}

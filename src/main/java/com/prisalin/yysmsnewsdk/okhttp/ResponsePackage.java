/*
 * Holds one reply's raw text, parsed bean and time; only the parsed bean can be read back.
 */
package com.prisalin.yysmsnewsdk.okhttp;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 一次响应的包：原始报文、解析后的Bean和响应时间
 */
public class ResponsePackage {

    private Object param;
    private String paramStr;
    private long responseTime;

    public YYSmsResponseBean getParam() {
        // param is stored as Object, so a value that is not a YYSmsResponseBean fails here with
        // ClassCastException.
        return (YYSmsResponseBean) param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public void setParamStr(String paramStr) {
        this.paramStr = paramStr;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}

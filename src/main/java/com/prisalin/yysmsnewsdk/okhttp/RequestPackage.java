/*
 * Bundles the values of one request at construction; afterwards only the security flag and the
 * action can be read back.
 */
package com.prisalin.yysmsnewsdk.okhttp;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * 一次请求的包：地址、接口、请求ID、时间、请求Bean，以及是否加密
 */
public class RequestPackage {

    private String url;
    private String action;
    private int reqID;
    /**
     * time is a long stored as passed in; no unit is fixed here.
     */
    private long time;
    private Object tag;
    private YYSmsRequestBean requestBean;
    private boolean needSecurity;

    public RequestPackage(String url, String action, int reqID, long time, Object tag,
                          YYSmsRequestBean requestBean, boolean needSecurity) {
        this.url = url;
        this.action = action;
        this.reqID = reqID;
        this.time = time;
        this.tag = tag;
        this.requestBean = requestBean;
        this.needSecurity = needSecurity;
    }

    public boolean isNeedSecurity() {
        return needSecurity;
    }

    public String getAction() {
        return action;
    }

    /**
     * toString leaves out tag and requestBean, so logging a package never prints the request body.
     */
    @Override
    public String toString() {
        return "RequestPackage{url='" + url + "', action='" + action + "', reqID=" + reqID
                + ", time=" + time + ", needSecurity=" + needSecurity + "}";
    }
}

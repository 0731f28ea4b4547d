/*
 * Only action, version and body can be read back; req_time, appid, token and option have setters
 * alone.
 */
package com.prisalin.yysmsnewsdk.okhttp.base;

/**
 * 请求报文信封：action、版本、请求时间、appid、token、option，body 为业务请求（加密后为字符串）
 */
public class YYSmsRequestBean<T> {

    private String action;
    private String version;
    private long req_time;
    private String appid;
    private String token;
    private String option;
    /**
     * body is typed Object so it can also hold the encrypted string; getBody casts to T unchecked,
     * so a String body comes back without error and fails only where the caller uses it as T.
     */
    private Object body;

    public T getBody() {
        return (T) body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setReq_time(long req_time) {
        this.req_time = req_time;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOption(String option) {
        this.option = option;
    }
}

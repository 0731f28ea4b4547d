/*
 * Generic reply envelope whose status fields describe the call as a whole, separate from any
 * result flag inside the body.
 */
package com.prisalin.yysmsnewsdk.okhttp.base;

/**
 * 响应报文信封：success、msg、errorcode，body 为业务响应
 */
public class YYSmsResponseBean<T> {

    private boolean success;
    private String msg;
    private String errorcode;
    /**
     * body has a getter but no setter, so code outside this class cannot assign it through a
     * method.
     */
    private T body;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public T getBody() {
        return body;
    }
}

/*
 * Mutable holder for the details of one direct call: nine String fields, each with a getter and
 * setter, and a toString that prints every field by name. It extends no base type, unlike the
 * request and response beans in this package.
 */
package com.prisalin.yysmsnewsdk.bean;

/**
 * 直拨通话信息（sendDirectCall 返回后组装）
 */
public class CallInfoBean {
    private String ip;
    private String user;
    private String pwd;
    private String channelId;
    private String requestId;
    private String userId;
    private String callUcid;
    /**
     * Named receiveMobile, while the request and response beans here use receiverMobile.
     */
    private String receiveMobile;
    private String mailNo;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCallUcid() {
        return callUcid;
    }

    public void setCallUcid(String callUcid) {
        this.callUcid = callUcid;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes; a null field prints as 'null', the same as the text
        // null.
        return "CallInfoBean{" +
                "ip='" + ip + '\'' +
                ", user='" + user + '\'' +
                ", pwd='" + pwd + '\'' +
                ", channelId='" + channelId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", userId='" + userId + '\'' +
                ", callUcid='" + callUcid + '\'' +
                ", receiveMobile='" + receiveMobile + '\'' +
                ", mailNo='" + mailNo + '\'' +
                '}';
    }
}

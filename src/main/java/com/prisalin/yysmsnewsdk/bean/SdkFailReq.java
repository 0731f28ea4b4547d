/*
 * Holds the parameters of one report as a mutable bean whose Request is the type argument of
 * YYSmsRequestBean. Beyond the identity and client fields it adds receiverMobile, requestId,
 * mailNo and channel, all plain Strings. mobile and receiverMobile are separate fields, and
 * nothing here ties them together or checks either one.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * 推送SDK失败数据请求
 */
public class SdkFailReq extends YYSmsRequestBean<SdkFailReq.Request> {

    /**
     * Static nested, instantiated with its implicit no-argument constructor.
     */
    public static class Request {
        private String appId;
        /**
         * Primitive int, defaulting to 0 when never set.
         */
        private int deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        /**
         * Distinct from mobile above; setting one leaves the other untouched.
         */
        private String receiverMobile;
        /**
         * Stored as given; the class neither generates a request id nor checks that one was set.
         */
        private String requestId;
        /**
         * Null until set, with no format check.
         */
        private String mailNo;
        /**
         * Free-form String, so any channel value is accepted, including null or empty.
         */
        private String channel;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}

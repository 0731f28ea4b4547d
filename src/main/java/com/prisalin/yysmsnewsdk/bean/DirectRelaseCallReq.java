/*
 * Binds YYSmsRequestBean to its nested Request payload. Request holds eleven String fields: the
 * seven also found in DeletePendingSmsReq, plus four more. Each field has a plain getter and
 * setter with no validation, so any combination of values can be set in any order. Every field,
 * including deviceType, is a String and reads null until set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * 直拨释放请求
 */
public class DirectRelaseCallReq extends YYSmsRequestBean<DirectRelaseCallReq.Request> {

    /**
     * Static nested class with an implicit no-argument constructor, so it can be created without
     * an outer DirectRelaseCallReq.
     */
    public static class Request {
        private String appId;
        private String deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        /**
         * Spelled receiveMobile here but receiverMobile in GetChannelNewReq, so code copying
         * values between the two must map the names explicitly.
         */
        private String receiveMobile;
        /**
         * A free-form String; this class enforces no set of allowed values.
         */
        private String callType;
        private String agentDn;
        private String callUcid;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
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

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public String getAgentDn() {
            return agentDn;
        }

        public void setAgentDn(String agentDn) {
            this.agentDn = agentDn;
        }

        public String getCallUcid() {
            return callUcid;
        }

        public void setCallUcid(String callUcid) {
            this.callUcid = callUcid;
        }
    }
}

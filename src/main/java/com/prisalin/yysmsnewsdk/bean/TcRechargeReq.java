/*
 * Request payload for a recharge, bound as the type argument of YYSmsRequestBean. The nested
 * Request carries the caller identity fields plus a payment type and tcId, both held as Strings.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * 充值请求
 */
public class TcRechargeReq extends YYSmsRequestBean<TcRechargeReq.Request> {

    /**
     * Plain mutable holder with no validation. Every String, the payment fields included, stays
     * null until its setter runs, and deviceType stays 0.
     */
    public static class Request {
        private String appId;
        /**
         * An int, so an unset value reads 0 rather than null.
         */
        private int deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        /**
         * Payment type as free text. The holder accepts any String and does not check it against a
         * set of allowed values.
         */
        private String paymentType;
        /**
         * Kept as a String, so no numeric range applies and leading zeros survive.
         */
        private String tcId;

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

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getTcId() {
            return tcId;
        }

        public void setTcId(String tcId) {
            this.tcId = tcId;
        }
    }
}

/*
 * Binds YYSmsRequestBean to a nested Request with eleven fields. These are the seven shared with
 * GetBalanceReq, including an int deviceType, plus two Strings, a list of Strings and an int
 * source. Getters return exactly what the setters stored, with no validation or copying, so unset
 * references read null and unset ints read 0.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * 获取通道请求
 */
public class GetChannelNewReq extends YYSmsRequestBean<GetChannelNewReq.Request> {

    public static class Request {
        private String appId;
        private int deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        /**
         * Spelled receiverMobile here; DirectRelaseCallReq uses receiveMobile for its field.
         */
        private String receiverMobile;
        private String mailNo;
        /**
         * Despite the singular name, this is a List of Strings; it stays null until setBizType is
         * called.
         */
        private List<String> bizType;
        /**
         * An int with no range check; left unset it reads 0, and negative values are stored as
         * given.
         */
        private int source;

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

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public List<String> getBizType() {
            return bizType;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list
         * change this request.
         */
        public void setBizType(List<String> bizType) {
            this.bizType = bizType;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }
    }
}

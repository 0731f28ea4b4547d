/*
 * Requests deletion of delayed SMS messages. A nested Request, the type argument of
 * YYSmsRequestBean, carries the identity fields plus a list of smsIds naming the messages. All
 * accessors store and return values unchanged.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * 删除延时短信请求
 */
public class DeleteDelaySmsReq extends YYSmsRequestBean<DeleteDelaySmsReq.Request> {

    public static class Request {
        private String appId;
        /**
         * deviceType is a String here and is null until set, whereas the int deviceType in
         * DeleteAccountReq defaults to 0.
         */
        private String deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        /**
         * smsIds is stored by reference, so later edits to the caller's list change what getSmsIds
         * returns. Nothing rejects a null or empty list or removes repeated ids; for example,
         * ["a","a"] is kept with two entries.
         */
        private List<String> smsIds;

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

        public List<String> getSmsIds() {
            return smsIds;
        }

        public void setSmsIds(List<String> smsIds) {
            this.smsIds = smsIds;
        }
    }
}

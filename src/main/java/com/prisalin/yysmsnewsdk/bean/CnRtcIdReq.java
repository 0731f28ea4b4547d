/*
 * Carries identity fields for fetching an RTC id, held in a nested Request that is the type
 * argument of YYSmsRequestBean. The fields are app id, int device type, company, user, mobile,
 * login name and app version. There is no query-specific field. CnTokenReq has these same fields
 * plus an rtcId of the same name as the one CnRtcIdRes returns.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * 获取RTC的ID请求
 */
public class CnRtcIdReq extends YYSmsRequestBean<CnRtcIdReq.Request> {

    public static class Request {
        private String appId;
        /**
         * deviceType is a primitive int, so an unset Request sends 0 rather than leaving the value
         * absent.
         */
        private int deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;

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
    }
}

/*
 * Holds the parameters of a call-record query in a nested Request, which is the type argument of
 * YYSmsRequestBean. Each field is private and has a matching getter and setter. No setter checks
 * or converts its input, so null strings and any int value are stored unchanged.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * 通话记录请求
 */
public class CallRecordsReq extends YYSmsRequestBean<CallRecordsReq.Request> {

    /**
     * Request carries identity fields (app id, device type, company, user, mobile, login name and
     * app version) plus the query fields recordType, condition and fuzzySearch. Here deviceType is
     * a String, while CnRtcIdReq, CnTokenReq and CreateGroupReq declare it as an int. Code that
     * fills both kinds must convert between them.
     */
    public static class Request {
        private String appId;
        private String deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        private String recordType;
        private String condition;
        private String fuzzySearch;
        /**
         * page and rows are primitive ints, so an unset Request holds 0 for both rather than null.
         * Callers that need a particular page number or page size must set both explicitly.
         */
        private int page;
        private int rows;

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

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getFuzzySearch() {
            return fuzzySearch;
        }

        public void setFuzzySearch(String fuzzySearch) {
            this.fuzzySearch = fuzzySearch;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }
    }
}

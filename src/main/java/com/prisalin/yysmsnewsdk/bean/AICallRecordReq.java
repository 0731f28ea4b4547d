/*
 * Request payload type for the AI call-record list: the outer class only binds YYSmsRequestBean's
 * type parameter to the nested Request, which holds account and client fields, paging values and a
 * list of ReqBean entries. All the types are plain mutable holders with no validation.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * AI电话列表请求
 */
public class AICallRecordReq extends YYSmsRequestBean<AICallRecordReq.Request> {

    public static class Request {
        private String appId;
        /**
         * Primitive int, so it reads 0 if never set, while the String fields stay null.
         */
        private int deviceType;
        private String company;
        private String user;
        private String loginName;
        private String appVersion;
        /**
         * page and rows are stored as given; no range check is made, so 0 or negative values pass
         * through.
         */
        private int page;
        private int rows;
        /**
         * Null until setReq is called.
         */
        private List<ReqBean> req;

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

        public List<ReqBean> getReq() {
            return req;
        }

        /**
         * Stores the caller's list reference, so later changes to that list are seen here.
         */
        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * One entry of req, pairing a mailNo with a receiverMobile.
         */
        public static class ReqBean {
            private String mailNo;
            private String receiverMobile;

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }
        }
    }
}

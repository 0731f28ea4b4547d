/*
 * Builds a batch waybill lookup. One Request, the type argument of YYSmsRequestBean, carries the
 * caller's identity plus a list of MailNosBean entries. Each entry gives an id, a mailNo and a
 * priority. All accessors store or return values unchanged.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * 批量运单查询手机号请求
 */
public class CheckMailNoReq extends YYSmsRequestBean<CheckMailNoReq.Request> {

    public static class Request {
        private String appId;
        /**
         * deviceType is an int here and defaults to 0 if never set. CallRecordsReq holds
         * deviceType as a String instead.
         */
        private int deviceType;
        private String mobile;
        private String loginName;
        private String appVersion;
        /**
         * setMailNos stores the list by reference without copying it, so later changes the caller
         * makes to the list show through getMailNos. A null or empty list is accepted without
         * complaint.
         */
        private List<MailNosBean> mailNos;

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

        public List<MailNosBean> getMailNos() {
            return mailNos;
        }

        public void setMailNos(List<MailNosBean> mailNos) {
            this.mailNos = mailNos;
        }

        /**
         * id, mailNo and priority are all free Strings. Nothing checks that mailNo values are
         * distinct, so duplicate entries pass through as given.
         */
        public static class MailNosBean {
            private String id;
            private String mailNo;
            private String priority;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getPriority() {
                return priority;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }
        }
    }
}

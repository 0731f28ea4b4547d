/*
 * Holds a batch request as a mutable bean whose Request is the type argument of YYSmsRequestBean.
 * Request has the shared identity and client fields, a source code and a list of ReqBean entries,
 * each with its own content, receiver and mailNo. The caller fills each ReqBean, collects them in
 * a List and passes that List to setReq. Nothing here copies, sorts or checks the entries.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * 二次提交请求
 */
public class SendSmsAgainReq extends YYSmsRequestBean<SendSmsAgainReq.Request> {

    public static class Request {
        private String appId;
        /**
         * Declared as String here, whereas QueryMobileReq, SdkFailReq and similar beans declare it
         * as int, so a value such as 1 must be passed as the text "1".
         */
        private String deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        /**
         * Primitive int, defaulting to 0 when unset.
         */
        private int source;
        /**
         * Null until setReq is called, so an unset request carries no list at all rather than an
         * empty one.
         */
        private List<ReqBean> req;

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

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public List<ReqBean> getReq() {
            return req;
        }

        /**
         * Stores the caller's List reference, so adding to that List afterwards changes this
         * request's contents.
         */
        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * Static nested element type of req, built with its implicit no-argument constructor and
         * filled through setters.
         */
        public static class ReqBean {
            /**
             * id, artno and templateId are independent Strings; nothing here checks that they
             * refer to anything or are unique across the list.
             */
            private String id;
            private String artno;
            private String content;
            private String receiverMobile;
            /**
             * sendMode is free text, so no set of allowed modes is enforced here.
             */
            private String sendMode;
            private String templateId;
            /**
             * Each entry has its own mailNo and receiverMobile, so one list can mix several of
             * them.
             */
            private String mailNo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getSendMode() {
                return sendMode;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }
        }
    }
}

/*
 * Request payload type for adding an SMS draft: the outer class binds YYSmsRequestBean's type
 * parameter to the nested Request. It joins the account and client fields seen in the other
 * requests here with batch, send and template fields, plus a list of ReqBean entries, each a
 * mailNo, artno and receiverMobile. Every setter stores its value without checking it.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * 添加发送短信草稿请求
 */
public class AddSmsDraftReq extends YYSmsRequestBean<AddSmsDraftReq.Request> {

    public static class Request {
        private String appId;
        /**
         * int, reading 0 when unset.
         */
        private int deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        private String batchName;
        /**
         * int like deviceType: 0 when unset, and any int value is accepted.
         */
        private int sendType;
        /**
         * Free-form string; no allowed values are enforced here.
         */
        private String source;
        /**
         * templateContent, templateId and templateName are independent strings; nothing here
         * checks that they refer to the same template.
         */
        private String templateContent;
        private String templateId;
        private String templateName;
        /**
         * Null until setReq is called; an empty list is also accepted.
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

        public String getBatchName() {
            return batchName;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public int getSendType() {
            return sendType;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTemplateContent() {
            return templateContent;
        }

        public void setTemplateContent(String templateContent) {
            this.templateContent = templateContent;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public List<ReqBean> getReq() {
            return req;
        }

        /**
         * Keeps the caller's list reference, so entries added to it afterwards become part of this
         * request.
         */
        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * Unlike the ReqBean of the call-record request, this one also carries artno.
         */
        public static class ReqBean {
            private String mailNo;
            private String artno;
            private String receiverMobile;

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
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

/*
 * Describes an edit to one SMS template. Request carries the seven identity and client values plus
 * id, which picks the template, and its new name, content and type. The outer class binds
 * YYSmsRequestBean to Request, and each value is set through its setter before use.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * 编辑短信模版请求
 */
public class ModifySmsTemplateReq extends YYSmsRequestBean<ModifySmsTemplateReq.Request> {

    /**
     * Request does no validation. Unset strings stay null, so each value meant to be sent must be
     * set explicitly.
     */
    public static class Request {
        private String appId;
        /**
         * deviceType is a String here, matching GetSmsTemplateReq.
         */
        private String deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        /**
         * id selects the template being edited. It is not checked, so a null or unknown id is
         * stored as is.
         */
        private String id;
        /**
         * templateName, templateContent and templateType use the same names as
         * GetSmsTemplateRes.DataBean. A fetched template can therefore be copied in value by value
         * before its content is changed.
         */
        private String templateName;
        private String templateContent;
        private String templateType;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getTemplateContent() {
            return templateContent;
        }

        public void setTemplateContent(String templateContent) {
            this.templateContent = templateContent;
        }

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }
    }
}

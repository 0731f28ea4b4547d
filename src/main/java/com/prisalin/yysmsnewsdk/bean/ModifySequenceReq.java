/*
 * Describes a change to template order. Request carries the seven identity and client values plus
 * a list of ReqBean pairs. Each pair links a template id to its new sequence value. The caller
 * builds the list, hands it to setReq, and the outer class binds YYSmsRequestBean to Request.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * 修改模版顺序请求
 */
public class ModifySequenceReq extends YYSmsRequestBean<ModifySequenceReq.Request> {

    /**
     * Request does no validation. Unset strings are null and req is null until setReq is called.
     */
    public static class Request {
        private String appId;
        private String deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        /**
         * The list is stored by reference, not copied, so changes to it after setReq show in the
         * request. Nothing here rejects duplicate ids or duplicate sequence values.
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

        public List<ReqBean> getReq() {
            return req;
        }

        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * Each ReqBean pairs one template id with one position. Both are Strings, so sorting them
         * as text differs from sorting them as numbers: "10" sorts before "2" as text but after it
         * as numbers.
         */
        public static class ReqBean {
            private String id;
            private String sequence;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSequence() {
                return sequence;
            }

            public void setSequence(String sequence) {
                this.sequence = sequence;
            }
        }
    }
}

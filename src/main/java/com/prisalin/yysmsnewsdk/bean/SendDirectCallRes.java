/*
 * Represents a reply that carries call setup data. Response, the type argument of
 * YYSmsResponseBean, holds a success flag, a code, a remark and a nested DataBean with eight
 * String fields. Nothing here derives or validates any of those values. Because no default
 * DataBean is created, a reader has to check getData() for null before using it.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 直拨响应
 */
public class SendDirectCallRes extends YYSmsResponseBean<SendDirectCallRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * Null until setData is called, with no empty DataBean fallback, so getData().getDomain()
         * on an unset Response throws NullPointerException.
         */
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Static nested, so it can be built on its own with new
         * SendDirectCallRes.Response.DataBean().
         */
        public static class DataBean {
            private String domain;
            private String agentDn;
            /**
             * pwd and pass are two separate String fields; nothing here links, masks or checks
             * them, and the getters return them as stored.
             */
            private String pwd;
            private String pass;
            /**
             * channelId is stored as text, so any numeric form it may take is left unparsed here.
             */
            private String channelId;
            private String requestId;
            private String userId;
            /**
             * Like the other DataBean fields, a plain String that stays null until set.
             */
            private String callUcid;

            public String getDomain() {
                return domain;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public String getAgentDn() {
                return agentDn;
            }

            public void setAgentDn(String agentDn) {
                this.agentDn = agentDn;
            }

            public String getPwd() {
                return pwd;
            }

            public void setPwd(String pwd) {
                this.pwd = pwd;
            }

            public String getPass() {
                return pass;
            }

            public void setPass(String pass) {
                this.pass = pass;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getRequestId() {
                return requestId;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getCallUcid() {
                return callUcid;
            }

            public void setCallUcid(String callUcid) {
                this.callUcid = callUcid;
            }
        }
    }
}

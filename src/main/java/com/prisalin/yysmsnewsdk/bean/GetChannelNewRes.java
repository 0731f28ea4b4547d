/*
 * Supplies YYSmsResponseBean's payload type. Response adds a single DataBean to the result, code
 * and remark fields, and DataBean holds two Strings. To reach a value, callers go through
 * getData() and then a DataBean getter.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 获取通道响应
 */
public class GetChannelNewRes extends YYSmsResponseBean<GetChannelNewRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * Null until setData is called, so callers must check it before calling getChannel or
         * getReceiverMobile on it.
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
         * Static, so it can be created without a Response instance; its receiverMobile field has
         * the same name as the one in GetChannelNewReq.
         */
        public static class DataBean {
            private String channel;
            private String receiverMobile;

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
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

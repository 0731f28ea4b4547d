/*
 * Models the call-statistics reply. Response holds result, code and remark, and its DataBean holds
 * three counts. Response is the type argument of YYSmsResponseBean.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 今日通话统计响应
 */
public class DayCallCountRes extends YYSmsResponseBean<DayCallCountRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * data is a single object, not a list, and it stays null until setData is called.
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
         * totalCall, successCall and faillCall are all Strings, so they must be parsed before
         * arithmetic; for example, Integer.parseInt("12") gives 12. Nothing here checks that
         * successCall plus faillCall equals totalCall. DayMsgCountRes.DataBean holds its counts as
         * ints instead.
         */
        public static class DataBean {
            private String totalCall;
            private String successCall;
            private String faillCall;

            public String getTotalCall() {
                return totalCall;
            }

            public void setTotalCall(String totalCall) {
                this.totalCall = totalCall;
            }

            public String getSuccessCall() {
                return successCall;
            }

            public void setSuccessCall(String successCall) {
                this.successCall = successCall;
            }

            public String getFaillCall() {
                return faillCall;
            }

            public void setFaillCall(String faillCall) {
                this.faillCall = faillCall;
            }
        }
    }
}

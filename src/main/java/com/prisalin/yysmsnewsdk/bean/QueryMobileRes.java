/*
 * Models a reply as a bean: Response is the type argument of YYSmsResponseBean and holds a success
 * flag, a code, a remark and a single String payload.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 运单查询手机号响应
 */
public class QueryMobileRes extends YYSmsResponseBean<QueryMobileRes.Response> {

    public static class Response {
        /**
         * Primitive boolean, so it reads false until setResult(true) is called.
         */
        private boolean result;
        private String code;
        private String remark;
        private String data;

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

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

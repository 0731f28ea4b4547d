/*
 * Represents a reply as a bean whose Response, the type argument of YYSmsResponseBean, holds a
 * result flag, a code, a remark and a nested DataBean object.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 查询可接单组织响应
 */
public class QuerySharingOrgRes extends YYSmsResponseBean<QuerySharingOrgRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * Null until setData is called, so callers must check getData() for null before reading
         * getEnabled().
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

        public static class DataBean {
            /**
             * A numeric flag rather than a boolean; a DataBean built without setEnabled reports 0.
             */
            private int enabled;

            public int getEnabled() {
                return enabled;
            }

            public void setEnabled(int enabled) {
                this.enabled = enabled;
            }
        }
    }
}

/*
 * Supplies YYSmsResponseBean's payload type. Response holds result, code, remark and a list of
 * DataBean entries, and each entry holds two Strings. Reading an entry means calling getData() and
 * indexing the list.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 查询运单规则响应
 */
public class GetExpressRegularRes extends YYSmsResponseBean<GetExpressRegularRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * Unlike GetChannelNewRes, data here is a list of DataBean rather than one object; it is
         * null until set and is kept by reference.
         */
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Each entry holds two Strings with no validation; regular is stored as raw text, and
         * nothing in this class parses it.
         */
        public static class DataBean {
            private String expressCompany;
            private String regular;

            public String getExpressCompany() {
                return expressCompany;
            }

            public void setExpressCompany(String expressCompany) {
                this.expressCompany = expressCompany;
            }

            public String getRegular() {
                return regular;
            }

            public void setRegular(String regular) {
                this.regular = regular;
            }
        }
    }
}

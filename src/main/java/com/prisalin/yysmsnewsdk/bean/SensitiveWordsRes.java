/*
 * Response shape for the sensitive-word lookup, bound as the type argument of YYSmsResponseBean.
 * The nested Response carries a result flag, a code and a remark, plus a DataBean that holds the
 * verdict and the matched words.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 查询敏感词响应
 */
public class SensitiveWordsRes extends YYSmsResponseBean<SensitiveWordsRes.Response> {

    public static class Response {
        /**
         * Primitive flag, false when never set.
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * Stays null until set, so readers must check it before reading the verdict.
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
            private boolean isSensitive;
            private String sensitiveWords;

            /**
             * Under JavaBeans naming, this getter and setIsSensitive expose a property called
             * isSensitive, the same name as the field.
             */
            public boolean isIsSensitive() {
                return isSensitive;
            }

            public void setIsSensitive(boolean isSensitive) {
                this.isSensitive = isSensitive;
            }

            public String getSensitiveWords() {
                return sensitiveWords;
            }

            public void setSensitiveWords(String sensitiveWords) {
                this.sensitiveWords = sensitiveWords;
            }
        }
    }
}

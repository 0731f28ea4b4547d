/*
 * Holds the reply to the template reorder. The nested Response carries a flag, a code and a
 * remark, plus an untyped data value.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 修改模版顺序响应
 */
public class ModifySequenceRes extends YYSmsResponseBean<ModifySequenceRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * data is declared as Object, so its runtime type depends on whatever fills it. Callers
         * need an instanceof check before casting, and it may be null.
         */
        private Object data;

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

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}

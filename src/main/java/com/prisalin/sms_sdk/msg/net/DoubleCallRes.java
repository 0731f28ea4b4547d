package com.prisalin.sms_sdk.msg.net;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 外呼（双呼）结果
 */
public class DoubleCallRes extends YYSmsResponseBean<DoubleCallRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;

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
    }
}

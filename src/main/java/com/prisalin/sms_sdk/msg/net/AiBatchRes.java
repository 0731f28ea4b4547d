package com.prisalin.sms_sdk.msg.net;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * Ai批量接口结果（由发送短信的结果转换：只保留 code、remark、result）
 */
public class AiBatchRes extends YYSmsResponseBean<AiBatchRes.Response> {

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

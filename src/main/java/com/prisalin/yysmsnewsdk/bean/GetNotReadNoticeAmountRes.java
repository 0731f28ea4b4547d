/*
 * Response wrapper for the unread notice count. The nested Response is the YYSmsResponseBean type
 * argument and holds the result flag, code, remark and an int count.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 获取未读消息数响应
 */
public class GetNotReadNoticeAmountRes extends YYSmsResponseBean<GetNotReadNoticeAmountRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * There is a getter for data but no setter, and nothing in this class assigns it, so it
         * stays 0 unless it is filled without going through the setters.
         */
        private int data;

        public int getData() {
            return data;
        }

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

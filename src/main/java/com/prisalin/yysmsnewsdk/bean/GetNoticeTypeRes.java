/*
 * Response wrapper for the default notice type. The nested Response is the YYSmsResponseBean type
 * argument and holds the result flag, code, remark and a single DataBean, not a list. That
 * DataBean pairs an int noticeType with a String supplyType.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 获取默认短信通知类型响应
 */
public class GetNoticeTypeRes extends YYSmsResponseBean<GetNoticeTypeRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * A single object rather than a list, and it is null until setData is called.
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
         * Holds the two type values exactly as set, and no mapping of their values is defined in
         * this class.
         */
        public static class DataBean {
            /**
             * Because noticeType is a primitive int, it reads 0 when never set, while supplyType
             * reads null.
             */
            private int noticeType;
            private String supplyType;

            public int getNoticeType() {
                return noticeType;
            }

            public void setNoticeType(int noticeType) {
                this.noticeType = noticeType;
            }

            public String getSupplyType() {
                return supplyType;
            }

            public void setSupplyType(String supplyType) {
                this.supplyType = supplyType;
            }
        }
    }
}

/*
 * Models the SMS-count reply. Response holds result, code and remark with getters and setters, and
 * its DataBean holds three int counts. Response is the type argument of YYSmsResponseBean.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 单公司今日短信返回数量响应
 */
public class DayMsgCountRes extends YYSmsResponseBean<DayMsgCountRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        private DataBean data;

        /**
         * data and the three DataBean counts have getters only, and nothing in this class assigns
         * them. A directly constructed Response therefore returns null from getData().
         */
        public DataBean getData() {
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
    
        public static class DataBean {
            /**
             * The counts are primitive ints, so an unset count reads 0 rather than null. A real
             * zero cannot be told apart from a missing value.
             */
            private int sendTotal;
            private int sendSuccessNum;
            private int sendFailNum;

            public int getSendTotal() {
                return sendTotal;
            }

            public int getSendSuccessNum() {
                return sendSuccessNum;
            }

            public int getSendFailNum() {
                return sendFailNum;
            }
        }
    }
}

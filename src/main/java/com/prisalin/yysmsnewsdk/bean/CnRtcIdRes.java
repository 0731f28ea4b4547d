/*
 * Models the reply carrying an RTC id. Response holds result, code and remark, and its DataBean
 * holds a single rtcId string. Response is the type argument of YYSmsResponseBean.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 获取RTC的ID响应
 */
public class CnRtcIdRes extends YYSmsResponseBean<CnRtcIdRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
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
         * data starts as null and changes only through setData. Check getData() for null before
         * calling getRtcId() on it.
         */
        public static class DataBean {
            private String rtcId;

            public String getRtcId() {
                return rtcId;
            }

            public void setRtcId(String rtcId) {
                this.rtcId = rtcId;
            }
        }
    }
}

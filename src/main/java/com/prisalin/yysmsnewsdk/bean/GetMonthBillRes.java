/*
 * Response wrapper for the monthly bill query. The nested Response is the YYSmsResponseBean type
 * argument and pairs a result flag, code and remark with a list of DataBean bill rows. Every value
 * is a plain field behind a getter and setter, and no totals are computed in this class.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 月账单/详单响应
 */
public class GetMonthBillRes extends YYSmsResponseBean<GetMonthBillRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * Stays null until setData is called, so callers that iterate over getData() need a null
         * check.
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
         * One bill row holding a sendMode and three amounts. It has the same four fields as
         * GetNoticeListRes FormDataBean, but this class is not Parcelable.
         */
        public static class DataBean {
            private String sendMode;
            /**
             * All three amounts are Strings, so they must be parsed before any arithmetic. Adding
             * totalFee and groupFee as Strings would concatenate them, not add them.
             */
            private String totalFee;
            private String groupFee;
            private String totalBill;

            public String getSendMode() {
                return sendMode;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public String getTotalFee() {
                return totalFee;
            }

            public void setTotalFee(String totalFee) {
                this.totalFee = totalFee;
            }

            public String getGroupFee() {
                return groupFee;
            }

            public void setGroupFee(String groupFee) {
                this.groupFee = groupFee;
            }

            public String getTotalBill() {
                return totalBill;
            }

            public void setTotalBill(String totalBill) {
                this.totalBill = totalBill;
            }
        }
    }
}

/*
 * Holds a fee-statistics totals reply. Response is the type argument given to YYSmsResponseBean
 * and carries a code, a remark, a result flag and one DataBean. DataBean holds grand totals for
 * fee and bill beside a list of DetatilsBean entries, and each entry gives totals for one sendMode
 * code. None of these classes sums or cross-checks the figures; they only store what is set on
 * them.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetFeeStatisticsTotalRes extends YYSmsResponseBean<GetFeeStatisticsTotalRes.Response>{

    public static class Response{

        private String code;
        private String remark;
        /**
         * A single object rather than a list as in the per-date statistics reply, and null until
         * set.
         */
        private DataBean data;
        private boolean result;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {

            /**
             * Doubles default to 0.0, so an unset total reads as zero rather than as absent.
             * Nothing here keeps these totals equal to the sums over detatils.
             */
            private double grandTotalFee;
            private double grandTotalBill;

            private List<DetatilsBean> detatils;

            public double getGrandTotalFee() {
                return grandTotalFee;
            }

            public void setGrandTotalFee(double grandTotalFee) {
                this.grandTotalFee = grandTotalFee;
            }

            public double getGrandTotalBill() {
                return grandTotalBill;
            }

            public void setGrandTotalBill(double grandTotalBill) {
                this.grandTotalBill = grandTotalBill;
            }

            public List<DetatilsBean> getDetatils() {
                return detatils;
            }

            public void setDetatils(List<DetatilsBean> detatils) {
                this.detatils = detatils;
            }

            public static class DetatilsBean {

                /**
                 * Keeps the raw sendMode code with no label or unit mapping, unlike the per-date
                 * rows, which turn the code into text.
                 */
                private String sendMode;
                private double totalBill;
                private double totalFee;

                public String getSendMode() {
                    return sendMode;
                }

                public void setSendMode(String sendMode) {
                    this.sendMode = sendMode;
                }

                public double getTotalFee() {
                    return totalFee;
                }

                public void setTotalFee(double totalFee) {
                    this.totalFee = totalFee;
                }

                public double getTotalBill() {
                    return totalBill;
                }

                public void setTotalBill(double totalBill) {
                    this.totalBill = totalBill;
                }
            }
        }
    }
}

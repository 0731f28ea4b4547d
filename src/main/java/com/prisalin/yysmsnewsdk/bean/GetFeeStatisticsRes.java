/*
 * Holds a fee-statistics reply. Response is the type argument given to YYSmsResponseBean and
 * carries a code, a remark, a result flag and a list of DataBean entries. Each DataBean groups
 * SendDataBean rows under one sendDate string, and each row keeps its figures (count, fee, bill)
 * as raw strings. The only logic is in SendDataBean, which turns the sendMode code into a display
 * label and a unit, so sendMode must be set before either of those two getters is called.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetFeeStatisticsRes extends YYSmsResponseBean<GetFeeStatisticsRes.Response>{

    public static class Response{

        private String code;
        private String remark;
        /**
         * Holds one entry per send date and stays null until setData is called, so callers must
         * check it before iterating.
         */
        private List<DataBean> data;

        /**
         * Primitive, so it reads false when never set.
         */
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

        public static class DataBean {

            private String sendDate;
            /**
             * Holds the rows for this date; nothing here checks that each row's statsDate matches
             * sendDate.
             */
            private List<SendDataBean> sendData;

            public String getSendDate() {
                return sendDate;
            }

            public void setSendDate(String sendDate) {
                this.sendDate = sendDate;
            }

            public List<SendDataBean> getSendData() {
                return sendData;
            }

            public void setSendData(List<SendDataBean> sendData) {
                this.sendData = sendData;
            }

            public static class SendDataBean {

                private String sendMode;
                private String mobile;
                private String statsDate;
                /**
                 * count, fee and bill stay strings exactly as set, so any arithmetic needs parsing
                 * by the caller, which must also handle non-numeric text.
                 */
                private String count;
                private String fee;
                private String bill;
                /**
                 * A plain flag that neither getSendType nor getSendContSuf reads.
                 */
                private boolean showDate;

                public boolean isShowDate() {
                    return showDate;
                }

                public void setShowDate(boolean showDate) {
                    this.showDate = showDate;
                }

                /**
                 * Maps codes 0 to 6 to Chinese labels: 0 短信 (SMS), 1 语音 (voice), 2 闪信 (flash SMS),
                 * 3 语音(按键) (voice with keypress), 4 电话 (phone call), 5 电话(双呼) (dual call), 6 智能外呼
                 * (smart outbound call). Any other code comes back unchanged, so "9" yields "9". A
                 * null sendMode makes the string switch throw NullPointerException.
                 */
                public String getSendType() {
                    switch (sendMode) {
                        case "0":
                            return "短信";
                        case "1":
                            return "语音";
                        case "2":
                            return "闪信";
                        case "3":
                            return "语音(按键)";
                        case "4":
                            return "电话";
                        case "5":
                            return "电话(双呼)";
                        case "6":
                            return "智能外呼";
                        default:
                            return sendMode;
                    }
                }

                /**
                 * Picks the unit that goes with getSendType. Codes 0 to 3 give 条 (a per-item
                 * count) and codes 4 to 6 give 分钟 (minutes), so "5" gives 分钟 while "2" gives 条. An
                 * unknown code returns the code itself rather than a unit, and a null code throws
                 * here as well, so this switch and the one in getSendType must keep the same set
                 * of cases.
                 */
                public String getSendContSuf(){
                    switch (sendMode) {
                        case "0":
                        case "1":
                        case "2":
                        case "3":
                            return "条";
                        case "4":
                        case "5":
                        case "6":
                            return "分钟";
                        default:
                            return sendMode;
                    }
                }

                public String getBill() {
                    return bill;
                }

                public void setBill(String bill) {
                    this.bill = bill;
                }

                public String getSendMode() {
                    return sendMode;
                }

                public void setSendMode(String sendMode) {
                    this.sendMode = sendMode;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getStatsDate() {
                    return statsDate;
                }

                public void setStatsDate(String statsDate) {
                    this.statsDate = statsDate;
                }

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public String getFee() {
                    return fee;
                }

                public void setFee(String fee) {
                    this.fee = fee;
                }
            }
        }
    }
}

/*
 * Models the reply to a call-record query as a three-level tree. Response holds the outcome fields
 * and a list of DataBean groups. Each DataBean pairs a sendDate string with a list of SendDataBean
 * entries, and each SendDataBean describes one call. Response is the type argument of
 * YYSmsResponseBean. Every member is a plain getter or setter with no checks, so any list may be
 * null or empty, and readers must guard each level before they iterate.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 通话记录响应
 */
public class CallRecordsRes extends YYSmsResponseBean<CallRecordsRes.Response> {

    /**
     * result, code and remark form the same status triple as the other response beans, such as
     * CnRtcIdRes and CreateGroupRes. Nothing in this class ties a true result to a non-null data
     * list, so check both separately.
     */
    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * The list is stored and returned by reference with no copy. A caller that edits the list
         * after setData changes what getData returns.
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
         * DataBean groups calls under one sendDate. sendDate is held as a raw String, so sorting
         * or comparing groups by date is left to the caller as string handling.
         */
        public static class DataBean {
            private String sendDate;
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

            /**
             * SendDataBean describes a single call. Every field is an unparsed String, including
             * the time fields sendTime, answerTime and firstPayDate. callType and status are free
             * strings, and no constants are defined here to compare them against.
             */
            public static class SendDataBean {
                private String secretMobile;
                private String sendTime;
                private String orderId;
                private String mailNo;
                private String callType;
                private String status;
                private String answerTime;
                private String receiverMobile;
                private String firstPayDate;

                public String getSecretMobile() {
                    return secretMobile;
                }

                public void setSecretMobile(String secretMobile) {
                    this.secretMobile = secretMobile;
                }

                public String getSendTime() {
                    return sendTime;
                }

                public void setSendTime(String sendTime) {
                    this.sendTime = sendTime;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getMailNo() {
                    return mailNo;
                }

                public void setMailNo(String mailNo) {
                    this.mailNo = mailNo;
                }

                public String getCallType() {
                    return callType;
                }

                public void setCallType(String callType) {
                    this.callType = callType;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getAnswerTime() {
                    return answerTime;
                }

                public void setAnswerTime(String answerTime) {
                    this.answerTime = answerTime;
                }

                public String getReceiverMobile() {
                    return receiverMobile;
                }

                public void setReceiverMobile(String receiverMobile) {
                    this.receiverMobile = receiverMobile;
                }

                public String getFirstPayDate() {
                    return firstPayDate;
                }

                public void setFirstPayDate(String firstPayDate) {
                    this.firstPayDate = firstPayDate;
                }
            }
        }
    }
}

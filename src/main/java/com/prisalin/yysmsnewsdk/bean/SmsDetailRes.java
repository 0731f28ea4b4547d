/*
 * Response shape for the message-detail query, bound as the type argument of YYSmsResponseBean.
 * The nested Response carries a result flag, a code, a remark and a list of DataBean records, each
 * a flat set of String fields describing one message. Every DataBean field is a String, numbers
 * and times included, so any arithmetic or date handling falls to the caller.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 短信详情响应
 */
public class SmsDetailRes extends YYSmsResponseBean<SmsDetailRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * This is a list rather than a single object, even though the request names one smsId. It
         * stays null until set, so check for null before iterating.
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
         * One message record. The getters return exactly what was stored, with no conversion and
         * no default other than null.
         */
        public static class DataBean {
            private String sender;
            private String content;
            private String secretMobile;
            private String mailNo;
            /**
             * Time kept as raw text; this class fixes no format for it.
             */
            private String sendTime;
            /**
             * A count stored as text. Parse it before comparing or summing, since as Strings "10"
             * sorts before "9".
             */
            private String smsCounts;
            /**
             * status and sendStatus are both Strings here, while the message-list row keeps them
             * as ints, so values copied between the two types need conversion.
             */
            private String status;
            private String sendStatus;
            /**
             * Record identifier as a String, the same type as the smsId field of the detail
             * request.
             */
            private String id;
            private String artno;
            private String receiverMobile;
            private String sendMode;
            private String templateId;

            public String getSender() {
                return sender;
            }

            public void setSender(String sender) {
                this.sender = sender;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSecretMobile() {
                return secretMobile;
            }

            public void setSecretMobile(String secretMobile) {
                this.secretMobile = secretMobile;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getSmsCounts() {
                return smsCounts;
            }

            public void setSmsCounts(String smsCounts) {
                this.smsCounts = smsCounts;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSendStatus() {
                return sendStatus;
            }

            public void setSendStatus(String sendStatus) {
                this.sendStatus = sendStatus;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getSendMode() {
                return sendMode;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }
        }
    }
}

/*
 * Response shape for the reply history, bound as the type argument of YYSmsResponseBean. The
 * nested Response holds a result flag, a code, a remark and a list of DataBean rows, each pairing
 * sent text with its reply. Unlike the message-list rows, these are not Parcelable, so they carry
 * no Parcel code.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 历史回复列表响应
 */
public class SmsReplyListRes extends YYSmsResponseBean<SmsReplyListRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * Null until set; check before iterating.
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
         * One sent message with its reply. The getters hand back stored values unchanged, nulls
         * included.
         */
        public static class DataBean {
            private String id;
            /**
             * Named sendContent here, whereas the list and detail rows use content, so code that
             * copies between these types must map the names by hand.
             */
            private String sendContent;
            private String sendTime;
            private String artno;
            private String secretMobile;
            /**
             * status is an int here, so an unset value reads 0; the detail response holds status
             * as a String instead.
             */
            private int status;
            private String receiverMobile;
            private String mailNo;
            /**
             * replyStatus is an int here, while the message-list row keeps replyStatus as a
             * String. A value moved between them needs Integer.parseInt or String.valueOf.
             */
            private int replyStatus;
            /**
             * Stays null when unset; no empty-string default is applied.
             */
            private String replyContent;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSendContent() {
                return sendContent;
            }

            public void setSendContent(String sendContent) {
                this.sendContent = sendContent;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public String getSecretMobile() {
                return secretMobile;
            }

            public void setSecretMobile(String secretMobile) {
                this.secretMobile = secretMobile;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public int getReplyStatus() {
                return replyStatus;
            }

            public void setReplyStatus(int replyStatus) {
                this.replyStatus = replyStatus;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }
        }
    }
}

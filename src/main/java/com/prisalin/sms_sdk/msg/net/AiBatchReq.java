/*
 * Holds the request body for an AI batch call. One Request carries the sender's account, device,
 * template and sending settings plus a list of ReqBean entries, one per waybill and receiver. Each
 * entry can carry a CallContactAgain block describing a follow-up call. Every member is a plain
 * field with a getter and setter and no checks, so unset fields stay null, or 0 for the int
 * fields.
 */
package com.prisalin.sms_sdk.msg.net;

import com.prisalin.yysmsnewsdk.bean.AiBatchCallReq;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * Ai批量接口参数
 */
public class AiBatchReq extends YYSmsRequestBean<AiBatchCallReq.Request> {

    /**
     * Top-level parameters shared by every entry in req.
     */
    public static class Request {
        /**
         * Left at 0 unless the caller sets it.
         */
        private int source;
        private String appId;//云服授权
        private String deviceType;
        private String templateId;
        private String mobile;//真实手机号
        private String sendType;
        /**
         * Delivery modes travel as a list of strings, while the resend modes in supplyModes are a
         * single string.
         */
        private List<String> sendMode;//下发方式
        private String appVersion;
        private String user;//登录名
        private String company;
        private String loginName;
        private String delaySendTime;
        private String sendStatus;
        private String supplyModes;//补发方式

        public String getSupplyModes() {
            return supplyModes;
        }

        public void setSupplyModes(String supplyModes) {
            this.supplyModes = supplyModes;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSendType() {
            return sendType;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getDelaySendTime() {
            return delaySendTime;
        }

        public void setDelaySendTime(String delaySendTime) {
            this.delaySendTime = delaySendTime;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public List<String> getSendMode() {
            return sendMode;
        }

        public void setSendMode(List<String> sendMode) {
            this.sendMode = sendMode;
        }


        /**
         * Per-recipient entries; null until setReq is called.
         */
        private List<ReqBean> req;

        public List<ReqBean> getReq() {
            return req;
        }

        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * One entry per waybill, pairing the message content with the receiver's mobile.
         */
        public static class ReqBean {

            private String mailNo;
            private String content;
            private String receiverMobile;
            /**
             * Optional follow-up call settings for this entry; null when none are set.
             */
            private CallContactAgain callContactAgain;

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public CallContactAgain getCallContactAgain() {
                return callContactAgain;
            }

            public void setCallContactAgain(CallContactAgain callContactAgain) {
                this.callContactAgain = callContactAgain;
            }

            /**
             * Follow-up call settings for one entry. The int fields default to 0 and the string
             * and list fields to null.
             */
            public static class CallContactAgain {

                /**
                 * Plain int fields with no range checks.
                 */
                private int isContainAi;
                private int noAnswerTimes;
                private String templateParam;
                /**
                 * Read and written through getTemplateId and setTemplateId rather than accessors
                 * named after the field.
                 */
                private String triggerTemplateId;// 回访模板id
                private String payer;
                private String callExtra1;
                private String callExtra2;
                private List<String> bizType;
                /**
                 * Read and written through getSendMode and setSendMode, so the field name and the
                 * accessor name differ.
                 */
                private List<String> triggerType;

                public int getIsContainAi() {
                    return isContainAi;
                }

                public void setIsContainAi(int isContainAi) {
                    this.isContainAi = isContainAi;
                }

                public int getNoAnswerTimes() {
                    return noAnswerTimes;
                }

                public void setNoAnswerTimes(int noAnswerTimes) {
                    this.noAnswerTimes = noAnswerTimes;
                }

                public String getTemplateParam() {
                    return templateParam;
                }

                public void setTemplateParam(String templateParam) {
                    this.templateParam = templateParam;
                }

                /**
                 * Returns triggerTemplateId.
                 */
                public String getTemplateId() {
                    return triggerTemplateId;
                }

                public void setTemplateId(String templateId) {
                    this.triggerTemplateId = templateId;
                }

                public String getPayer() {
                    return payer;
                }

                public void setPayer(String payer) {
                    this.payer = payer;
                }

                public String getCallExtra1() {
                    return callExtra1;
                }

                public void setCallExtra1(String callExtra1) {
                    this.callExtra1 = callExtra1;
                }

                public String getCallExtra2() {
                    return callExtra2;
                }

                public void setCallExtra2(String callExtra2) {
                    this.callExtra2 = callExtra2;
                }

                public List<String> getBizType() {
                    return bizType;
                }

                public void setBizType(List<String> bizType) {
                    this.bizType = bizType;
                }

                /**
                 * Returns the triggerType list.
                 */
                public List<String> getSendMode() {
                    return triggerType;
                }

                public void setSendMode(List<String> sendMode) {
                    this.triggerType = sendMode;
                }
            }
        }
    }
}

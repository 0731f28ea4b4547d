/*
 * Carries the business fields for changing the delayed send time of a message, as the Request held
 * in the body of the generic request envelope.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * 修改延时发送时间请求
 */
public class UpdateDelaySendTimeReq extends YYSmsRequestBean<UpdateDelaySendTimeReq.Request> {

    /**
     * Request is the type argument T of YYSmsRequestBean, so an instance goes into the envelope
     * through setBody and comes back from getBody by an unchecked cast; nothing here checks that
     * fields are filled, and unset ones stay null.
     */
    public static class Request {
        /**
         * appId through appVersion identify the app, device and user, much as the other request
         * beans here do; deviceType is a String here, while UpdateDeliverySmsSendStatusReq,
         * VerifyCodeReq and WalletRechargeReq hold it as int.
         */
        private String appId;
        private String deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        /**
         * batchId and smsId name the message whose time changes; oldDelaySendTime and
         * newDelaySendTime are plain text, so this class checks neither their format nor their
         * order.
         */
        private String batchId;
        private String smsId;
        private String oldDelaySendTime;
        private String newDelaySendTime;
        /**
         * modifyType, sendStatus and isRemind are also free text, with no set of allowed values
         * defined here.
         */
        private String modifyType;
        private String sendStatus;
        private String isRemind;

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

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getSmsId() {
            return smsId;
        }

        public void setSmsId(String smsId) {
            this.smsId = smsId;
        }

        public String getOldDelaySendTime() {
            return oldDelaySendTime;
        }

        public void setOldDelaySendTime(String oldDelaySendTime) {
            this.oldDelaySendTime = oldDelaySendTime;
        }

        public String getNewDelaySendTime() {
            return newDelaySendTime;
        }

        public void setNewDelaySendTime(String newDelaySendTime) {
            this.newDelaySendTime = newDelaySendTime;
        }

        public String getModifyType() {
            return modifyType;
        }

        public void setModifyType(String modifyType) {
            this.modifyType = modifyType;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }

        public String getIsRemind() {
            return isRemind;
        }

        public void setIsRemind(String isRemind) {
            this.isRemind = isRemind;
        }
    }
}

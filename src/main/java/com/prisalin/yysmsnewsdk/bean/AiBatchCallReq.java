/*
 * Builds the request for a smart voice batch call. Request holds who is asking (source, app,
 * device, company, user, login, version), the business type and the arrears flag. It also holds a
 * list of ReqBean entries, and YYSmsRequestBean is typed with Request as its payload. Every member
 * is a plain field with a getter and a setter, and nothing is validated or defaulted here. A
 * request built without setters has 0 in its int fields and null in every String and in the list.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * 智能语音申请
 */
public class AiBatchCallReq extends YYSmsRequestBean<AiBatchCallReq.Request> {


    /**
     * Payload carried by the generic parent. Callers fill it through the setters in any order, and
     * no field depends on another.
     */
    public static class Request {
        /**
         * 来源
         */
        private int source;
        /**
         * 应用标识
         */
        private String appId;
        /**
         * 设备类型
         */
        private int deviceType;
        /**
         * 客户名称
         */
        private String company;
        /**
         * 用户名称
         */
        private String user;
        /**
         * 手机号
         */
        private String mobile;
        /**
         * 登录名
         */
        private String loginName;
        /**
         * app版本
         */
        private String appVersion;

        /**
         * 具体业务
         */
        private String businessType;

        /**
         * 是否欠费发送
         */
        private int isOweSend;

        /**
         * 语音请求参数列表
         */
        private List<ReqBean> req;

        /**
         * int field, so it reads 0 when never set; the class can't tell an unset source from an
         * explicit 0.
         */
        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        /**
         * Same as source: an int that reads 0 until set, with no range check on what is stored.
         */
        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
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

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        /**
         * Kept as an int rather than a boolean. Whatever number the caller sets is stored as is,
         * and 0 when unset; this class does not decide which values mean yes.
         */
        public int getIsOweSend() {
            return isOweSend;
        }

        public void setIsOweSend(int isOweSend) {
            this.isOweSend = isOweSend;
        }

        /**
         * Returns the list object held by this request, not a copy. Adding or removing entries
         * through it changes the request itself.
         */
        public List<ReqBean> getReq() {
            return req;
        }

        /**
         * Stores the caller's list reference directly. Later changes to that list show up in this
         * request, and null is accepted.
         */
        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * One element of the req list. Every field is a String except receiveType, and values are
         * kept exactly as set with no trimming or format check.
         */
        public static class ReqBean {
            /**
             * mailNo, callUcid, receiveMobile and orderId have no comment of their own. Like the
             * other fields, they are read back unchanged and are null until set.
             */
            private String mailNo;
            private String callUcid;
            private String receiveMobile;
            private String orderId;
            /**
             * 运单类型
             */
            private String orderType;
            /**
             * 投诉单号
             */
            private String complaintId;
            /**
             * 收件人地址类型
             */
            private int receiveType;
            /**
             * 收件人名称
             */
            private String receiveName;
            /**
             * 工单唯一id
             */
            private String serviceId;
            /**
             * 寄件地址
             */
            private String sendAdd;
            /**
             * 发件人名称
             */
            private String sendName;
            /**
             * 发件人联系方式
             */
            private String sendPhone;
            /**
             * 时间字符串
             */
            private String expTime;
            /**
             * 寄件网点名称
             */
            private String expShop;
            /**
             * 收件地址
             */
            private String receiveAdd;
            /**
             * 件量名称
             */
            private String expSize;
            /**
             * 件量类型编码
             */
            private String expName;

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getCallUcid() {
                return callUcid;
            }

            public void setCallUcid(String callUcid) {
                this.callUcid = callUcid;
            }

            public String getReceiveMobile() {
                return receiveMobile;
            }

            public void setReceiveMobile(String receiveMobile) {
                this.receiveMobile = receiveMobile;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getComplaintId() {
                return complaintId;
            }

            public void setComplaintId(String complaintId) {
                this.complaintId = complaintId;
            }

            /**
             * int field, so it reads 0 when never set; an explicit 0 looks the same as a missing
             * value.
             */
            public int getReceiveType() {
                return receiveType;
            }

            public void setReceiveType(int receiveType) {
                this.receiveType = receiveType;
            }

            public String getReceiveName() {
                return receiveName;
            }

            public void setReceiveName(String receiveName) {
                this.receiveName = receiveName;
            }

            public String getServiceId() {
                return serviceId;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }

            public String getSendAdd() {
                return sendAdd;
            }

            public void setSendAdd(String sendAdd) {
                this.sendAdd = sendAdd;
            }

            public String getSendName() {
                return sendName;
            }

            public void setSendName(String sendName) {
                this.sendName = sendName;
            }

            public String getSendPhone() {
                return sendPhone;
            }

            public void setSendPhone(String sendPhone) {
                this.sendPhone = sendPhone;
            }

            /**
             * Held as text with no parsing, so its format is whatever the caller supplies.
             */
            public String getExpTime() {
                return expTime;
            }

            public void setExpTime(String expTime) {
                this.expTime = expTime;
            }

            public String getExpShop() {
                return expShop;
            }

            public void setExpShop(String expShop) {
                this.expShop = expShop;
            }

            public String getReceiveAdd() {
                return receiveAdd;
            }

            public void setReceiveAdd(String receiveAdd) {
                this.receiveAdd = receiveAdd;
            }

            public String getExpSize() {
                return expSize;
            }

            public void setExpSize(String expSize) {
                this.expSize = expSize;
            }

            public String getExpName() {
                return expName;
            }

            public void setExpName(String expName) {
                this.expName = expName;
            }
        }
    }

}

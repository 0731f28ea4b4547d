/*
 * Holds the parameters for an outbound call request. Request carries the caller's account and
 * device, the receiver, order, complaint and waybill fields, a business-type list, and an optional
 * follow-up call block. All accessors are plain gets and sets with no checks, so unset strings
 * stay null and unset ints stay 0. The nested CallContactAgain can travel in a Parcel:
 * writeToParcel and the Parcel constructor handle the same nine fields in the same order, and
 * CREATOR rebuilds instances from a parcel.
 */
package com.prisalin.sms_sdk.msg.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * 外呼参数
 */
public class DoubleCallReq extends YYSmsRequestBean<DoubleCallReq.Request> {

    public static class Request {

        /**
         * Left at 0 unless the caller sets it, like deviceType.
         */
        private int source;
        private String channel;
        private String ver;
        private String appId;//云服授权
        private String appVersion;
        private String loginName;
        /**
         * Business types are sent as a list, while businessType below is a single string.
         */
        private List<String> bizType;
        private int deviceType;
        private String callType;
        private String user;//登录名
        private String company;//分公司
        /**
         * mobile is the caller's own number; receiveMobile below is the number of the person being
         * called.
         */
        private String mobile;//业务员真实手机号
        private String receiveMobile;//收件人实际手机号
        private String callUcid;
        private String businessType;//业务类型
        private String orderId;//订单号
        private String orderType;//工单类型
        private String complaintId;//客户投诉id
        private String receiveType;
        private String receiveName;
        private String serviceId;
        private String mailNo;//运单号
        /**
         * Typed with SendDirectCallReq's CallContactAgain class, so the getter and setter take and
         * return that type.
         */
        private SendDirectCallReq.Request.CallContactAgain callContactAgain;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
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

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public String getCallUcid() {
            return callUcid;
        }

        public void setCallUcid(String callUcid) {
            this.callUcid = callUcid;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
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

        public String getReceiveType() {
            return receiveType;
        }

        public void setReceiveType(String receiveType) {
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

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getChannel() {
            return channel;
        }

        public List<String> getBizType() {
            return bizType;
        }

        public void setBizType(List<String> bizType) {
            this.bizType = bizType;
        }

        public SendDirectCallReq.Request.CallContactAgain getCallContactAgain() {
            return callContactAgain;
        }

        public void setCallContactAgain(SendDirectCallReq.Request.CallContactAgain callContactAgain) {
            this.callContactAgain = callContactAgain;
        }

        /**
         * Follow-up call settings that can be passed between components through a Parcel.
         */
        public static class CallContactAgain implements Parcelable {
            /**
             * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and
             * newArray returns an array of the given size whose slots are all null.
             */
            public static final Creator<CallContactAgain> CREATOR = new Creator<CallContactAgain>() {
                @Override
                public CallContactAgain createFromParcel(Parcel in) {
                    return new CallContactAgain(in);
                }

                @Override
                public CallContactAgain[] newArray(int size) {
                    return new CallContactAgain[size];
                }
            };
            private int isContainAi;
            private int noAnswerTimes;
            private String templateParam;
            private String triggerTemplateId;//回访模板id
            private String payer;
            private String callExtra1;
            private String callExtra2;
            private List<String> bizType;
            private List<String> triggerType;

            /**
             * Used for normal construction; ints start at 0 and the references start as null.
             */
            public CallContactAgain() {
            }

            /**
             * Must read in exactly the order writeToParcel writes: two ints, five strings, then
             * two string lists. Reordering either side would shift every later value into the
             * wrong field.
             */
            protected CallContactAgain(Parcel in) {
                isContainAi = in.readInt();
                noAnswerTimes = in.readInt();
                templateParam = in.readString();
                triggerTemplateId = in.readString();
                payer = in.readString();
                callExtra1 = in.readString();
                callExtra2 = in.readString();
                // createStringArrayList gives null back when writeStringList was given null, so an
                // unset list stays unset after the round trip.
                bizType = in.createStringArrayList();
                triggerType = in.createStringArrayList();
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so the flags are 0.
                return 0;
            }

            /**
             * Writes the fields in the order the Parcel constructor reads them. A new field has to
             * be added at the same position in both methods.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(isContainAi);
                dest.writeInt(noAnswerTimes);
                dest.writeString(templateParam);
                dest.writeString(triggerTemplateId);
                dest.writeString(payer);
                dest.writeString(callExtra1);
                dest.writeString(callExtra2);
                dest.writeStringList(bizType);
                dest.writeStringList(triggerType);
            }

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
             * Returns triggerTemplateId; there is no field called templateId.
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
             * Returns triggerType, and setSendMode below stores into the same field.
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

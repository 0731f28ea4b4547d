/*
 * Builds the body of a direct-call request. Request is the type argument given to YYSmsRequestBean
 * and carries caller, app, receiver, order and complaint fields plus an optional CallContactAgain
 * block. CallContactAgain holds an AI flag, a no-answer count, template data, a payer, two extra
 * strings and two string lists. It is the only Parcelable type here, so it can pass through a
 * Parcel on its own. Two of its accessor pairs are named differently from their fields: TemplateId
 * reads and writes triggerTemplateId, and SendMode reads and writes triggerType.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

public class SendDirectCallReq extends YYSmsRequestBean<SendDirectCallReq.Request>{


    public static class Request{


        private String appId;
        private int deviceType;
        private String callType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        private String callUcid;
        private String receiveMobile;
        private String businessType;
        private String orderId;
        private String orderType;
        private String complaintId;
        private String receiveType;
        private String serviceId;
        private String receiveName;
        private String channel;
        /**
         * Request has its own bizType list, CallContactAgain keeps a separate one, and nothing
         * here copies between them.
         */
        private List<String> bizType;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int source;
        private String mailNo;
        private String ver;

        /**
         * Null unless setCallContactAgain is called. The setter stores the reference, so later
         * changes to that object show up in this request.
         */
        private CallContactAgain callContactAgain;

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

        public String getChannel() {
            return channel;
        }

        public List<String> getBizType() {
            return bizType;
        }

        public void setBizType(List<String> bizType) {
            this.bizType = bizType;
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

        public CallContactAgain getCallContactAgain() {
            return callContactAgain;
        }

        public void setCallContactAgain(CallContactAgain callContactAgain) {
            this.callContactAgain = callContactAgain;
        }

        /**
         * A Parcelable block whose read order and write order must stay in step; the no-arg
         * constructor is for filling it through the setters.
         */
        public static class CallContactAgain implements Parcelable {

            /**
             * An int rather than a boolean, so any integer can be stored; nothing here limits its
             * range, and the same holds for noAnswerTimes.
             */
            private int isContainAi;
            private int noAnswerTimes;
            private String templateParam;
            private String triggerTemplateId;
            private String payer;
            private String callExtra1;
            private String callExtra2;
            private List<String> bizType;
            private List<String> triggerType;

            public CallContactAgain() {
            }

            /**
             * Reads in the same order writeToParcel writes: two ints, five strings, then the two
             * lists. The Parcel carries no field names, so swapping any two reads would silently
             * put values into the wrong fields.
             */
            protected CallContactAgain(Parcel in) {
                this.isContainAi = in.readInt();
                this.noAnswerTimes = in.readInt();
                this.templateParam = in.readString();
                this.triggerTemplateId = in.readString();
                this.payer = in.readString();
                this.callExtra1 = in.readString();
                this.callExtra2 = in.readString();
                // createStringArrayList returns null when writeStringList wrote a null list, so a
                // null bizType or triggerType comes back as null rather than as an empty list.
                this.bizType = in.createStringArrayList();
                this.triggerType = in.createStringArrayList();
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.isContainAi);
                dest.writeInt(this.noAnswerTimes);
                dest.writeString(this.templateParam);
                dest.writeString(this.triggerTemplateId);
                dest.writeString(this.payer);
                dest.writeString(this.callExtra1);
                dest.writeString(this.callExtra2);
                // The lists go last. Each is written as its length followed by its strings, and
                // createStringArrayList reads them back in that order.
                dest.writeStringList(this.bizType);
                dest.writeStringList(this.triggerType);
            }

            /**
             * Android uses CREATOR to rebuild instances; createFromParcel hands the Parcel to the
             * protected constructor.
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
             * A value set through this pair travels in the Parcel as the fourth field, right after
             * templateParam, because it lives in triggerTemplateId.
             */
            public String getTemplateId() {
                return triggerTemplateId;
            }

            public void setTemplateId(String triggerTemplateId) {
                this.triggerTemplateId = triggerTemplateId;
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
             * The list returned here is the second list written to the Parcel, after bizType, so
             * swapping the two list writes or reads would exchange their contents.
             */
            public List<String> getSendMode() {
                return triggerType;
            }

            public void setSendMode(List<String> triggerType) {
                this.triggerType = triggerType;
            }
        }
    }

}

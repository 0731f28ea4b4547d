/*
 * Carries the parameters for a two-party call request. A Request holder of flat string and int
 * fields is the payload type of YYSmsRequestBean, and an optional nested CallContactAgain object
 * can also travel through Android Parcels. Callers fill Request through its setters and attach a
 * CallContactAgain with setCallContactAgain. Nothing in Request checks values or fills defaults,
 * so an unset String stays null and an unset int stays 0. CallContactAgain's Parcel constructor
 * and its writeToParcel must keep the same field order, because a Parcel stores values in sequence
 * with no field names.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * Binds the generic request base to the nested Request type and declares no members of its own.
 */
public class SendDoubleCallReq extends YYSmsRequestBean<SendDoubleCallReq.Request> {
    /**
     * Plain data holder with no constructor logic and no validation. It is not Parcelable, so only
     * its CallContactAgain member can be written to a Parcel.
     */
    public static class Request {

        private String appId;
        private String appVersion;
        private String loginName;
        /**
         * Held as an int here, while SendSmsReq keeps deviceType as a String, so a value moved
         * between the two needs a conversion.
         */
        private int deviceType;
        private String callType;
        private String user;
        private String company;
        private String mobile;
        private String receiveMobile;
        private String callUcid;
        private String businessType;
        private String orderId;
        private String orderType;
        private String complaintId;
        private String receiveType;
        private String receiveName;
        private String serviceId;
        private String mailNo;
        private String channel;

        /**
         * This list is separate from CallContactAgain's own bizType; setting one leaves the other
         * unchanged.
         */
        private List<String> bizType;
        /**
         * Reads 0 when never set, which cannot be told apart from an explicit 0; the same holds
         * for deviceType.
         */
        private int source;
        private String ver;

        /**
         * Optional nested block that stays null unless setCallContactAgain is called.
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


        /**
         * Returns the stored list itself, so changes made through the returned list also change
         * this request.
         */
        public List<String> getBizType() {
            return bizType;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes the caller makes to
         * that list show up here.
         */
        public void setBizType(List<String> bizType) {
            this.bizType = bizType;
        }

        public CallContactAgain getCallContactAgain() {
            return callContactAgain;
        }

        public void setCallContactAgain(CallContactAgain callContactAgain) {
            this.callContactAgain = callContactAgain;
        }

        /**
         * Parcelable block of call settings. Its Parcel layout follows the field order below: two
         * ints, then five strings, then two string lists.
         */
        public static class CallContactAgain implements Parcelable {

            private int isContainAi;
            private int noAnswerTimes;
            private String templateParam;
            private String triggerTemplateId;
            private String payer;
            private String callExtra1;
            private String callExtra2;
            private List<String> bizType;
            /**
             * Stored under the name triggerType but reached only through getSendMode and
             * setSendMode.
             */
            private List<String> triggerType;

            /**
             * Lets the object be built with setters; every int starts at 0 and every other field
             * at null.
             */
            public CallContactAgain() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them. Swapping any two reads
             * would shift every later value into the wrong field.
             */
            protected CallContactAgain(Parcel in) {
                isContainAi = in.readInt();
                noAnswerTimes = in.readInt();
                templateParam = in.readString();
                triggerTemplateId = in.readString();
                payer = in.readString();
                callExtra1 = in.readString();
                callExtra2 = in.readString();
                // createStringArrayList returns null when writeStringList was given null, so a
                // null bizType or triggerType comes back as null rather than as an empty list.
                bizType = in.createStringArrayList();
                triggerType = in.createStringArrayList();
            }

            /**
             * Factory that the Android Parcel machinery calls to rebuild instances;
             * createFromParcel hands the Parcel to the protected constructor above.
             */
            public static final Creator<CallContactAgain> CREATOR = new Creator<CallContactAgain>() {
                @Override
                public CallContactAgain createFromParcel(Parcel in) {
                    return new CallContactAgain(in);
                }

                @Override
                public CallContactAgain[] newArray(int size) {
                    // Returns an array of the requested size in which every slot is null.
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
             * Reads the triggerTemplateId field, because the class has no separate templateId
             * field.
             */
            public String getTemplateId() {
                return triggerTemplateId;
            }

            /**
             * Writes triggerTemplateId, so the value set here is the fourth item that
             * writeToParcel emits (after isContainAi, noAnswerTimes and templateParam).
             */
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
             * Returns the triggerType list itself, not a copy.
             */
            public List<String> getSendMode() {
                return triggerType;
            }

            public void setSendMode(List<String> sendMode) {
                this.triggerType = sendMode;
            }

            @Override
            public int describeContents() {
                // 0 means the written data contains no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the two ints, then the five strings, then bizType and triggerType. Any
                // new field must be added at the same position here and in the Parcel constructor.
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
        }
    }
}

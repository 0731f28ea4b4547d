/*
 * Builds the body of a request that saves pending SMS. Request is the type argument given to
 * YYSmsRequestBean and carries sender, app and scheduling fields, a list of sendMode codes and a
 * list of ReqBean items that each carry a receiver mobile and content. Only ReqBean is Parcelable,
 * so a single item can pass through an Android Parcel while Request itself cannot. templateId,
 * source and priority exist on Request and on each ReqBean as separate fields. No code here copies
 * one level into the other, so callers must set each level they need.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

public class SavePendingSmsReq extends YYSmsRequestBean<SavePendingSmsReq.Request> {

    public static class Request {

        private String appId;
        /**
         * deviceType, isPushToGzh, delayTime and source are primitives that default to 0 when not
         * set, so an omitted value cannot be told apart from an explicit 0.
         */
        private int deviceType;
        private String company;
        private String user;
        private String mobile;
        private String loginName;
        private String appVersion;
        private String templateId;
        private String sendStatus;
        /**
         * delaySendTime is a String and delayTime is a long; they are independent fields and
         * nothing here converts between them.
         */
        private String delaySendTime;
        private String sendType;
        private int isPushToGzh;
        private long delayTime;
        private String supplyModes;
        private int source;
        private String priority;
        /**
         * A list, so several modes can go in one request; supplyModes is a single String kept
         * apart from it.
         */
        private List<String> sendMode;
        /**
         * Holds the items to send and stays null until setReq is called.
         */
        private List<ReqBean> req;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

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

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }

        public String getDelaySendTime() {
            return delaySendTime;
        }

        public void setDelaySendTime(String delaySendTime) {
            this.delaySendTime = delaySendTime;
        }

        public String getSendType() {
            return sendType;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public int getIsPushToGzh() {
            return isPushToGzh;
        }

        public void setIsPushToGzh(int isPushToGzh) {
            this.isPushToGzh = isPushToGzh;
        }

        public long getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(long delayTime) {
            this.delayTime = delayTime;
        }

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

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public List<String> getSendMode() {
            return sendMode;
        }

        public void setSendMode(List<String> sendMode) {
            this.sendMode = sendMode;
        }

        public List<ReqBean> getReq() {
            return req;
        }

        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * Parcelable so that one item can be written to a Parcel and rebuilt from it; the no-arg
         * constructor is for building items by hand through the setters.
         */
        public static class ReqBean implements Parcelable {

            private String templateId;
            private String receiverMobile;
            private String content;
            private String mailNo;
            private String artno;
            private int source;
            private String priority;

            public ReqBean() {
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public String getPriority() {
                return priority;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }

            /**
             * Reads fields in the exact order writeToParcel writes them: receiverMobile, content,
             * mailNo, artno, source, priority, then templateId, which comes last even though it is
             * declared first. Any field that is added or moved must be changed the same way in
             * both methods, or every later value is read into the wrong field.
             */
            protected ReqBean(Parcel in) {
                receiverMobile = in.readString();
                content = in.readString();
                mailNo = in.readString();
                artno = in.readString();
                source = in.readInt();
                priority = in.readString();
                templateId = in.readString();
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the fixed layout that the Parcel constructor reads back. A null string is
                // written as null and comes back as null.
                dest.writeString(receiverMobile);
                dest.writeString(content);
                dest.writeString(mailNo);
                dest.writeString(artno);
                dest.writeInt(source);
                dest.writeString(priority);
                dest.writeString(templateId);
            }

            /**
             * Android uses this to rebuild ReqBean from a Parcel. createFromParcel hands the
             * Parcel to the protected constructor, and newArray returns a null-filled array of the
             * requested size.
             */
            public static final Parcelable.Creator<ReqBean> CREATOR = new Parcelable.Creator<ReqBean>() {
                @Override
                public ReqBean createFromParcel(Parcel source) {
                    return new ReqBean(source);
                }

                @Override
                public ReqBean[] newArray(int size) {
                    return new ReqBean[size];
                }
            };
        }
    }



}

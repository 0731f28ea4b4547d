/*
 * Builds the payload for an SMS send request. A Request holder of sender, template and scheduling
 * fields is the payload type of YYSmsRequestBean, and it carries a list of ReqBean entries, each
 * with its own receiver mobile, content and an optional CallContactAgain block. ReqBean and its
 * nested CallContactAgain are Parcelable. ReqBean writes its five strings first and then passes
 * its CallContactAgain to writeParcelable, so the nested object's writeToParcel runs inside the
 * outer one, and reading repeats that order through each class's CREATOR. Request itself has no
 * Parcel support and no validation.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * Binds the generic request base to the nested Request type and declares nothing of its own.
 */
public class SendSmsReq extends YYSmsRequestBean<SendSmsReq.Request> {

    public static class Request {
        private String appId;
        /**
         * Held as a String here, unlike the int deviceType in SendDoubleCallReq.
         */
        private String deviceType;

        private String mobile;

        private String sendType;

        private String appVersion;
        private String loginName;

        /**
         * Kept as an opaque String; nothing in this class parses it or checks its format.
         */
        private String delaySendTime;

        private String company;
        /**
         * The only int field in Request, so it reads 0 when never set, while every other field
         * reads null.
         */
        private int source;
        private String sendStatus;
        private String user;
        private String templateId;
        private String supplyModes;

        /**
         * Request-level list, separate from the triggerType list that each nested CallContactAgain
         * exposes through its own getSendMode.
         */
        private List<String> sendMode;

        /**
         * supplyModes is a single String, unlike the list-valued sendMode.
         */
        public String getSupplyModes() {
            return supplyModes;
        }

        public void setSupplyModes(String supplyModes) {
            this.supplyModes = supplyModes;
        }

        /**
         * Declared after the supplyModes accessors but otherwise an ordinary field; it is null
         * until setReq is called.
         */
        private List<ReqBean> req;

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
         * Returns the live list, so entries added through it become part of this request.
         */
        public List<ReqBean> getReq() {
            return req;
        }

        /**
         * Stores the caller's list reference as it is; passing null leaves the request with no
         * entry list.
         */
        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * Parcelable per-entry data. Its Parcel layout is mailNo, receiverMobile, content,
         * priority and artno, followed by the nested CallContactAgain.
         */
        public static class ReqBean implements Parcelable {
            private String mailNo;
            private String receiverMobile;
            private String content;
            private String priority;
            private String artno;
            /**
             * Uses the CallContactAgain type declared inside ReqBean. It has the same fields and
             * Parcel layout as the one in SendDoubleCallReq, but the two are distinct types and
             * one cannot be assigned to the other.
             */
            private CallContactAgain callContactAgain;

            /**
             * Lets an entry be built with setters; every field starts as null.
             */
            public ReqBean() {
            }

            /**
             * Mirrors writeToParcel's order exactly. CallContactAgain's class loader lets
             * readParcelable resolve the class name that writeParcelable stored.
             */
            protected ReqBean(Parcel in) {
                mailNo = in.readString();
                receiverMobile = in.readString();
                content = in.readString();
                priority = in.readString();
                artno = in.readString();
                // A callContactAgain that was null when written is read back here as null.
                callContactAgain = in.readParcelable(CallContactAgain.class.getClassLoader());
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public String getPriority() {
                return priority;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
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

            public CallContactAgain getCallContactAgain() {
                return callContactAgain;
            }

            public void setCallContactAgain(CallContactAgain callContactAgain) {
                this.callContactAgain = callContactAgain;
            }

            @Override
            public int describeContents() {
                // 0 means no file descriptors are contained in the written data.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the strings first and the nested object last; a new field must be
                // inserted at the same spot in the Parcel constructor.
                dest.writeString(mailNo);
                dest.writeString(receiverMobile);
                dest.writeString(content);
                dest.writeString(priority);
                dest.writeString(artno);
                // writeParcelable records the class name first and then calls
                // CallContactAgain.writeToParcel with the same flags.
                dest.writeParcelable(callContactAgain, flags);
            }

            public static final Creator<ReqBean> CREATOR = new Creator<ReqBean>() {
                @Override
                public ReqBean createFromParcel(Parcel in) {
                    // Delegates to the protected Parcel constructor, which reads the nested object
                    // in turn.
                    return new ReqBean(in);
                }

                @Override
                public ReqBean[] newArray(int size) {
                    // Returns an array of the requested size in which every slot is null.
                    return new ReqBean[size];
                }
            };

            /**
             * Same Parcel layout as in the double-call request: two ints, then five strings, then
             * two string lists, in declaration order.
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
                 * Reached only through getSendMode and setSendMode, not through accessors named
                 * after the field.
                 */
                private List<String> triggerType;

                /**
                 * Lets the object be built with setters; ints start at 0 and the other fields at
                 * null.
                 */
                public CallContactAgain() {
                }

                /**
                 * Reads in exactly the order writeToParcel writes. A mismatch would move every
                 * later value into the wrong field and could misalign the rest of the outer
                 * ReqBean read.
                 */
                protected CallContactAgain(Parcel in) {
                    isContainAi = in.readInt();
                    noAnswerTimes = in.readInt();
                    templateParam = in.readString();
                    triggerTemplateId = in.readString();
                    payer = in.readString();
                    callExtra1 = in.readString();
                    callExtra2 = in.readString();
                    // A list written as null by writeStringList comes back as null, not as an
                    // empty list.
                    bizType = in.createStringArrayList();
                    triggerType = in.createStringArrayList();
                }

                /**
                 * The Parcel machinery looks up this field when ReqBean's Parcel constructor calls
                 * readParcelable, and uses it to rebuild the nested object.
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
                 * Reads triggerTemplateId, because the class has no separate templateId field.
                 */
                public String getTemplateId() {
                    return triggerTemplateId;
                }

                /**
                 * Writes triggerTemplateId, which is the fourth item in the Parcel layout.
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
                 * Returns the triggerType list itself, so changes made through it change this
                 * object.
                 */
                public List<String> getSendMode() {
                    return triggerType;
                }

                /**
                 * Stores the caller's list reference into triggerType without copying it.
                 */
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
                    // Writes ints, then strings, then lists; this order must stay in step with the
                    // Parcel constructor above.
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
}

/*
 * Response shape for the paged message list, bound as the type argument of YYSmsResponseBean. The
 * nested Response holds a result flag, a code, a remark and a list of DataBean rows. Each DataBean
 * is Android Parcelable: writeToParcel flattens its fields into a Parcel in a fixed order, and
 * CREATOR rebuilds a row by calling the Parcel constructor, which reads them back in that same
 * order. Single rows can therefore be placed in Android Bundles and Intents; the outer Response
 * itself is not Parcelable.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 短信列表响应
 */
public class SmsListRes extends YYSmsResponseBean<SmsListRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * Null until set, so check before iterating. The rows it holds can be parceled one by one,
         * while the list itself is a plain List.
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
         * One message row. Its field order in writeToParcel and in the Parcel constructor must
         * match exactly. A Parcel has no field names, so shifting a single read would hand, say,
         * mailNo's text to content and misalign every later field.
         */
        public static class DataBean implements Parcelable {
            private String id;
            private String content;
            private String mailNo;
            private String secretMobile;
            private String receiverMobile;
            private String artno;
            private String batchId;
            private String batchCount;
            private String delaySendTime;
            private String extra1;
            private String isRemind;
            private String replyContent;
            private String replyStatus;
            private String sendMode;
            /**
             * sendStatus and status are ints here, written with writeInt and read with readInt; if
             * never set, they are 0.
             */
            private int sendStatus;
            private String sendTime;
            private int status;
            private String createTime;
            /**
             * Boolean flag carried through the parcel as the final byte, so its setting survives a
             * write and rebuild.
             */
            private boolean selected;

            /**
             * Leaves every String null, both ints 0 and selected false.
             */
            public DataBean() {
            }

            /**
             * Rebuilds a row from a Parcel by reading values in exactly the order writeToParcel
             * wrote them: fourteen Strings, an int, a String, an int, a String, then a byte. It is
             * protected; CREATOR calls it when Android unparcels a row.
             */
            protected DataBean(Parcel in) {
                id = in.readString();
                content = in.readString();
                mailNo = in.readString();
                secretMobile = in.readString();
                receiverMobile = in.readString();
                artno = in.readString();
                batchId = in.readString();
                batchCount = in.readString();
                delaySendTime = in.readString();
                extra1 = in.readString();
                isRemind = in.readString();
                replyContent = in.readString();
                replyStatus = in.readString();
                sendMode = in.readString();
                // Read with readInt because writeToParcel used writeInt here. Reading a String at
                // this spot would put every later field out of step.
                sendStatus = in.readInt();
                sendTime = in.readString();
                status = in.readInt();
                createTime = in.readString();
                // The flag travels as a byte: true is written as 1 and false as 0, and any nonzero
                // byte reads back as true.
                selected = in.readByte() != 0;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getSecretMobile() {
                return secretMobile;
            }

            public void setSecretMobile(String secretMobile) {
                this.secretMobile = secretMobile;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public String getBatchId() {
                return batchId;
            }

            public void setBatchId(String batchId) {
                this.batchId = batchId;
            }

            public String getBatchCount() {
                return batchCount;
            }

            public void setBatchCount(String batchCount) {
                this.batchCount = batchCount;
            }

            public String getDelaySendTime() {
                return delaySendTime;
            }

            public void setDelaySendTime(String delaySendTime) {
                this.delaySendTime = delaySendTime;
            }

            public String getExtra1() {
                return extra1;
            }

            public void setExtra1(String extra1) {
                this.extra1 = extra1;
            }

            public String getIsRemind() {
                return isRemind;
            }

            public void setIsRemind(String isRemind) {
                this.isRemind = isRemind;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public String getReplyStatus() {
                return replyStatus;
            }

            public void setReplyStatus(String replyStatus) {
                this.replyStatus = replyStatus;
            }

            public String getSendMode() {
                return sendMode;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public int getSendStatus() {
                return sendStatus;
            }

            public void setSendStatus(int sendStatus) {
                this.sendStatus = sendStatus;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            @Override
            public int describeContents() {
                // Returning 0 declares that the parceled data holds no file descriptors. That
                // fits, since every field is a String, an int or a boolean.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(content);
                dest.writeString(mailNo);
                dest.writeString(secretMobile);
                dest.writeString(receiverMobile);
                dest.writeString(artno);
                dest.writeString(batchId);
                dest.writeString(batchCount);
                dest.writeString(delaySendTime);
                dest.writeString(extra1);
                dest.writeString(isRemind);
                dest.writeString(replyContent);
                dest.writeString(replyStatus);
                dest.writeString(sendMode);
                dest.writeInt(sendStatus);
                dest.writeString(sendTime);
                dest.writeInt(status);
                dest.writeString(createTime);
                dest.writeByte((byte) (selected ? 1 : 0));
            }

            /**
             * Parcelable requires this public static field. Android looks it up by the name
             * CREATOR to rebuild rows, so the name must stay.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null; the caller
                    // fills it.
                    return new DataBean[size];
                }
            };
        }
    }
}

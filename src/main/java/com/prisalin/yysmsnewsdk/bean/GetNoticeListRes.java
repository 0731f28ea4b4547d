/*
 * Response wrapper for the notice list. The nested Response is the YYSmsResponseBean type argument
 * and holds the result flag, code, remark and a list of DataBean notices. DataBean and its nested
 * FormDataBean both implement Parcelable, so a notice, including its form rows, can be written
 * into an Android Parcel and rebuilt from it. Each class's Parcel constructor reads fields in
 * exactly the order that its writeToParcel writes them. Parcels hold values by position only, so
 * the two methods must change together.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 通知列表响应
 */
public class GetNoticeListRes extends YYSmsResponseBean<GetNoticeListRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * Stays null until setData is called, so callers must check for null before iterating.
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
         * One notice entry. It is flattened to and from a Parcel by writeToParcel, the Parcel
         * constructor and CREATOR. The write sequence is five Strings, two ints, then the
         * FormDataBean list, and the read sequence matches it.
         */
        public static class DataBean implements Parcelable {
            private String id;
            private String noticeTitle;
            private String noticeContent;
            private String createTime;
            private String imgUrl;
            /**
             * Both isRead and viewType are raw ints, and no constants for their values are defined
             * in this class.
             */
            private int isRead;
            private int viewType;
            private List<FormDataBean> formData;

            /**
             * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this
             * one is needed to build an empty instance and fill it with setters.
             */
            public DataBean() {
            }

            /**
             * Reads values back by position. To add a field, insert its read here and its write in
             * writeToParcel at the same position. Otherwise every later value shifts, for example
             * an int could be read where a String was written.
             */
            protected DataBean(Parcel in) {
                id = in.readString();
                noticeTitle = in.readString();
                noticeContent = in.readString();
                createTime = in.readString();
                imgUrl = in.readString();
                isRead = in.readInt();
                viewType = in.readInt();
                // Rebuilds the list by calling FormDataBean.CREATOR for each element. A null list
                // written by writeTypedList comes back as null, and an empty list comes back as an
                // empty list.
                formData = in.createTypedArrayList(FormDataBean.CREATOR);
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNoticeTitle() {
                return noticeTitle;
            }

            public void setNoticeTitle(String noticeTitle) {
                this.noticeTitle = noticeTitle;
            }

            public String getNoticeContent() {
                return noticeContent;
            }

            public void setNoticeContent(String noticeContent) {
                this.noticeContent = noticeContent;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public int getViewType() {
                return viewType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }

            public List<FormDataBean> getFormData() {
                return formData;
            }

            public void setFormData(List<FormDataBean> formData) {
                this.formData = formData;
            }

            @Override
            public int describeContents() {
                // Returns 0 because the flattened content holds only Strings, ints and nested
                // Parcelables, with no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order is a contract with the Parcel constructor above: id, noticeTitle,
                // noticeContent, createTime, imgUrl, isRead, viewType, formData.
                dest.writeString(id);
                dest.writeString(noticeTitle);
                dest.writeString(noticeContent);
                dest.writeString(createTime);
                dest.writeString(imgUrl);
                dest.writeInt(isRead);
                dest.writeInt(viewType);
                // Writes the element count, then each FormDataBean through its own writeToParcel.
                // A null list is recorded so that it reads back as null.
                dest.writeTypedList(formData);
            }

            /**
             * Android looks up a Parcelable's creator through a public static final field named
             * CREATOR, so renaming this field breaks unparceling of DataBean.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null, and the
                    // framework then fills it.
                    return new DataBean[size];
                }
            };

            /**
             * A row attached to a notice, with the same four fields as GetMonthBillRes.DataBean.
             * This class is Parcelable so it can be written inside a parceled DataBean.
             */
            public static class FormDataBean implements Parcelable {
                private String sendMode;
                private String totalFee;
                private String groupFee;
                private String totalBill;

                public FormDataBean() {
                }

                /**
                 * Reads the four Strings in the same order that writeToParcel writes them:
                 * sendMode, totalFee, groupFee, totalBill.
                 */
                protected FormDataBean(Parcel in) {
                    sendMode = in.readString();
                    totalFee = in.readString();
                    groupFee = in.readString();
                    totalBill = in.readString();
                }

                public String getSendMode() {
                    return sendMode;
                }

                public void setSendMode(String sendMode) {
                    this.sendMode = sendMode;
                }

                public String getTotalFee() {
                    return totalFee;
                }

                public void setTotalFee(String totalFee) {
                    this.totalFee = totalFee;
                }

                public String getGroupFee() {
                    return groupFee;
                }

                public void setGroupFee(String groupFee) {
                    this.groupFee = groupFee;
                }

                public String getTotalBill() {
                    return totalBill;
                }

                public void setTotalBill(String totalBill) {
                    this.totalBill = totalBill;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // This order must stay in step with the Parcel constructor, because the Parcel
                    // stores values by position with no field names.
                    dest.writeString(sendMode);
                    dest.writeString(totalFee);
                    dest.writeString(groupFee);
                    dest.writeString(totalBill);
                }

                /**
                 * Used by DataBean's createTypedArrayList to rebuild each form row, so this field
                 * must keep this exact name and signature.
                 */
                public static final Creator<FormDataBean> CREATOR = new Creator<FormDataBean>() {
                    @Override
                    public FormDataBean createFromParcel(Parcel in) {
                        return new FormDataBean(in);
                    }

                    @Override
                    public FormDataBean[] newArray(int size) {
                        return new FormDataBean[size];
                    }
                };
            }
        }
    }
}

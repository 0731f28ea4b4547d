/*
 * Holds the reply to the SMS template query. Response carries a flag, a code, a remark and a list
 * of DataBean templates. DataBean also implements Android Parcelable so one template can be put in
 * an Intent or Bundle. Its Parcel constructor and writeToParcel must read and write the same five
 * strings in the same order.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 获取短信模版响应
 */
public class GetSmsTemplateRes extends YYSmsResponseBean<GetSmsTemplateRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * data is null until setData runs. getData returns the stored list itself, not a copy.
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
         * DataBean fields mirror the template values of ModifySmsTemplateReq, except
         * auditingStatus, so an edit request can be filled from a DataBean value by value.
         */
        public static class DataBean implements Parcelable {
            private String id;
            private String templateName;
            private String templateContent;
            private String templateType;
            private String auditingStatus;

            /**
             * The no-argument constructor leaves all five values null and lets the bean be built
             * and then filled through setters.
             */
            public DataBean() {
            }

            /**
             * The read order here must match writeToParcel exactly: id, templateName,
             * templateContent, templateType, auditingStatus. Adding a field means adding it at the
             * same position in both methods, or values shift into the wrong fields.
             */
            protected DataBean(Parcel in) {
                id = in.readString();
                templateName = in.readString();
                templateContent = in.readString();
                templateType = in.readString();
                auditingStatus = in.readString();
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTemplateName() {
                return templateName;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public String getTemplateContent() {
                return templateContent;
            }

            public void setTemplateContent(String templateContent) {
                this.templateContent = templateContent;
            }

            public String getTemplateType() {
                return templateType;
            }

            public void setTemplateType(String templateType) {
                this.templateType = templateType;
            }

            public String getAuditingStatus() {
                return auditingStatus;
            }

            public void setAuditingStatus(String auditingStatus) {
                this.auditingStatus = auditingStatus;
            }

            @Override
            public int describeContents() {
                // Returning 0 declares that the parcel holds no file descriptors, which holds
                // because only strings are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Parcel.writeString accepts null and readString gives it back as null, so unset
                // fields survive the round trip.
                dest.writeString(id);
                dest.writeString(templateName);
                dest.writeString(templateContent);
                dest.writeString(templateType);
                dest.writeString(auditingStatus);
            }

            /**
             * Android requires CREATOR as a public static field to rebuild DataBean from a Parcel.
             * createFromParcel simply delegates to the Parcel constructor.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    // newArray returns an array of the requested size whose slots are all null.
                    // The Parcel machinery fills them afterwards.
                    return new DataBean[size];
                }
            };
        }
    }
}

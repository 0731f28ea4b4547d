/*
 * Models a three-level reply payload for YYSmsResponseBean. Response holds result, code, remark
 * and one DataBean. DataBean holds three Strings, an int sendType and a list of ReqBean, and each
 * ReqBean holds three Strings. To reach an entry, callers go getData(), then getReq(), then an
 * index, and either of the first two steps can return null if the matching setter was never
 * called.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 获取短信草稿详情响应
 */
public class GetDraftDetailRes extends YYSmsResponseBean<GetDraftDetailRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * Null until setData is called; callers must check it before reading any template field.
         */
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Static nested class, so it can be built without an enclosing Response.
         */
        public static class DataBean {
            private String templateContent;
            private String templateName;
            private String templateId;
            /**
             * An int, so an unset value reads 0; this class attaches no meaning to particular
             * numbers.
             */
            private int sendType;
            /**
             * Null until set, and it may also be empty; callers iterating it must handle both
             * cases.
             */
            private List<ReqBean> req;

            public String getTemplateContent() {
                return templateContent;
            }

            public void setTemplateContent(String templateContent) {
                this.templateContent = templateContent;
            }

            public String getTemplateName() {
                return templateName;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public int getSendType() {
                return sendType;
            }

            public void setSendType(int sendType) {
                this.sendType = sendType;
            }

            public List<ReqBean> getReq() {
                return req;
            }

            /**
             * Stores the given list reference without copying, so changes made through getReq or
             * through the caller's list are shared.
             */
            public void setReq(List<ReqBean> req) {
                this.req = req;
            }

            /**
             * The innermost of three static levels (Response, DataBean, ReqBean), so each level
             * can be constructed on its own.
             */
            public static class ReqBean {
                private String mailNo;
                private String receiverMobile;
                private String artno;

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

                public String getArtno() {
                    return artno;
                }

                public void setArtno(String artno) {
                    this.artno = artno;
                }
            }
        }
    }
}

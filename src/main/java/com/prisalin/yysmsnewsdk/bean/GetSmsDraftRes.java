/*
 * Holds the reply to the SMS draft query. Unlike the list replies in this package, data is a
 * single DataBean that wraps the draft list in its req field. A caller reaches the drafts through
 * getData().getReq(). Each ReqBean describes one draft batch by id, name, creation time, count and
 * template text.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 获取短信草稿响应
 */
public class GetSmsDraftRes extends YYSmsResponseBean<GetSmsDraftRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * data is one object rather than a list. It stays null until setData runs, so getData()
         * must be checked before getReq() is called on it.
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
         * DataBean only wraps the list. Its req field is null until setReq runs, so a reply can
         * have data present and still have no draft list.
         */
        public static class DataBean {
            private List<ReqBean> req;

            public List<ReqBean> getReq() {
                return req;
            }

            public void setReq(List<ReqBean> req) {
                this.req = req;
            }

            /**
             * ReqBean is an entry of the reply despite its name. All five values are Strings, so
             * draftCount must be parsed before arithmetic, for example Integer.parseInt("3") gives
             * 3.
             */
            public static class ReqBean {
                private String batchId;
                private String batchName;
                /**
                 * createTime is kept as raw text. Nothing here parses or checks its format.
                 */
                private String createTime;
                private String draftCount;
                private String templateContent;

                public String getBatchId() {
                    return batchId;
                }

                public void setBatchId(String batchId) {
                    this.batchId = batchId;
                }

                public String getBatchName() {
                    return batchName;
                }

                public void setBatchName(String batchName) {
                    this.batchName = batchName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getDraftCount() {
                    return draftCount;
                }

                public void setDraftCount(String draftCount) {
                    this.draftCount = draftCount;
                }

                public String getTemplateContent() {
                    return templateContent;
                }

                public void setTemplateContent(String templateContent) {
                    this.templateContent = templateContent;
                }
            }
        }
    }
}

/*
 * Models the batch lookup reply. Response carries result, code and remark, and its DataBean wraps
 * a list of ItemBean entries that each hold one string named privately. Response is the type
 * argument of YYSmsResponseBean. Readers must null-check data, and then item, before iterating.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 批量运单查询手机号响应
 */
public class CheckMailNoRes extends YYSmsResponseBean<CheckMailNoRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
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

        public static class DataBean {
            private List<ItemBean> item;

            public List<ItemBean> getItem() {
                return item;
            }

            public void setItem(List<ItemBean> item) {
                this.item = item;
            }

            /**
             * ItemBean has no id or mailNo field, so nothing inside an item links it by key to a
             * MailNosBean from the request.
             */
            public static class ItemBean {
                private String privately;

                public String getPrivately() {
                    return privately;
                }

                public void setPrivately(String privately) {
                    this.privately = privately;
                }
            }
        }
    }
}

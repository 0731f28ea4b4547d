/*
 * Holds the reply to the recharge package query. The nested Response carries a flag, a code and a
 * remark, plus a list of DataBean entries. Each entry describes one package by id, amount and
 * items, and the caller walks the list through getData.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 钱包列表响应
 */
public class GetRechargeTcRes extends YYSmsResponseBean<GetRechargeTcRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * data is null until setData runs, so callers must check for null before iterating.
         * getData returns the stored list itself, so changes made through it show in this
         * Response.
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
         * DataBean keeps every value, including tcMoney, as a String. Numeric use needs parsing,
         * for example Double.parseDouble("9.9"), which throws NumberFormatException on text such
         * as "" or "abc".
         */
        public static class DataBean {
            private String id;
            private String tcMoney;
            private String tcItems;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTcMoney() {
                return tcMoney;
            }

            public void setTcMoney(String tcMoney) {
                this.tcMoney = tcMoney;
            }

            public String getTcItems() {
                return tcItems;
            }

            public void setTcItems(String tcItems) {
                this.tcItems = tcItems;
            }
        }
    }
}

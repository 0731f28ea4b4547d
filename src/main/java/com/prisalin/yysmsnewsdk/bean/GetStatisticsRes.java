/*
 * Holds the reply to the statistics query. Response carries a flag, a code and a remark, plus a
 * list of DataBean rows. Each row gives a date with total, successful and failed send counts, and
 * the caller iterates getData to read them.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * 获取账号短信统计响应
 */
public class GetStatisticsRes extends YYSmsResponseBean<GetStatisticsRes.Response> {

    public static class Response {
        private boolean result;
        private String code;
        private String remark;
        /**
         * data is null until setData runs. getData hands back the stored list itself, so callers
         * should test for null first.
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
         * All four counts are Strings and nothing here checks that sendSuccessNum plus sendFailNum
         * equals sendTotal. For example, "10", "8" and "2" are stored as given, and a sum needs
         * Integer.parseInt on each, which throws on empty or non-numeric text.
         */
        public static class DataBean {
            /**
             * statsDate is raw text. No format is parsed or enforced here.
             */
            private String statsDate;
            private String sendTotal;
            private String sendSuccessNum;
            private String sendFailNum;

            public String getStatsDate() {
                return statsDate;
            }

            public void setStatsDate(String statsDate) {
                this.statsDate = statsDate;
            }

            public String getSendTotal() {
                return sendTotal;
            }

            public void setSendTotal(String sendTotal) {
                this.sendTotal = sendTotal;
            }

            public String getSendSuccessNum() {
                return sendSuccessNum;
            }

            public void setSendSuccessNum(String sendSuccessNum) {
                this.sendSuccessNum = sendSuccessNum;
            }

            public String getSendFailNum() {
                return sendFailNum;
            }

            public void setSendFailNum(String sendFailNum) {
                this.sendFailNum = sendFailNum;
            }
        }
    }
}

/*
 * Models the reply to a balance query. YYSmsResponseBean is typed with Response, which carries a
 * result flag, a code, a remark and a DataBean of balances. Every amount and converted amount in
 * DataBean is a String, so no arithmetic or parsing happens here. Callers that need numbers must
 * convert them and handle null or non-numeric text themselves.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 获取余额响应
 */
public class GetBalanceRes extends YYSmsResponseBean<GetBalanceRes.Response> {

    /**
     * Payload carried by the generic parent; fields are independent and unchecked.
     */
    public static class Response {
        /**
         * 结果
         */
        private boolean result;
        /**
         * 返回码
         */
        private String code;

        /**
         * A primitive boolean, so a Response whose result was never set reads false, the same as a
         * failed query.
         */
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

        /**
         * May return null, so check it before reading any balance.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Declared after its accessors; field order has no effect in Java.
         */
        private DataBean data;
        /**
         * 备注信息
         */
        private String remark;

        /**
         * 数据bean
         */
        public static class DataBean {

            /**
             * 钱包余额
             */
            private String wallet;

            /**
             * 短信余额
             */
            private String smsBalance;

            /**
             * 短信余额转化成钱余额
             */
            private String smsBalanceToCash;

            /**
             * 呼叫中心通话余额
             */
            private String callBalance;

            /**
             * 呼叫中心通话余额转化成钱余额
             */
            private String callBalanceToCash;

            /**
             * 呼叫中心通话余额转化成分钟数
             */
            private String callBalanceToMin;

            /**
             * 钱转化成呼叫中心余额
             */
            private String walletToCall;

            /**
             * 钱转化成短信条数
             */
            private String walletToSms;

            /**
             * 钱转化为语音呼叫的分钟数
             */
            private String walletToVoiceCall;

            /**
             * The getters and setters follow a different order from the field declarations. Each
             * one still reads or writes only its own field, with no conversion between wallet, SMS
             * and call amounts.
             */
            public String getWalletToCall() {
                return walletToCall;
            }

            public void setWalletToCall(String walletToCall) {
                this.walletToCall = walletToCall;
            }

            public String getWalletToSms() {
                return walletToSms;
            }

            public void setWalletToSms(String walletToSms) {
                this.walletToSms = walletToSms;
            }

            public String getWallet() {
                return wallet;
            }

            public void setWallet(String wallet) {
                this.wallet = wallet;
            }

            public String getSmsBalance() {
                return smsBalance;
            }

            public void setSmsBalance(String smsBalance) {
                this.smsBalance = smsBalance;
            }

            public String getSmsBalanceToCash() {
                return smsBalanceToCash;
            }

            public void setSmsBalanceToCash(String smsBalanceToCash) {
                this.smsBalanceToCash = smsBalanceToCash;
            }

            public String getCallBalance() {
                return callBalance;
            }

            public void setCallBalance(String callBalance) {
                this.callBalance = callBalance;
            }

            public String getCallBalanceToCash() {
                return callBalanceToCash;
            }

            public void setCallBalanceToCash(String callBalanceToCash) {
                this.callBalanceToCash = callBalanceToCash;
            }

            public String getCallBalanceToMin() {
                return callBalanceToMin;
            }

            public void setCallBalanceToMin(String callBalanceToMin) {
                this.callBalanceToMin = callBalanceToMin;
            }

            /**
             * Returned exactly as set; it is not worked out from wallet or any other field.
             */
            public String getWalletToVoiceCall() {
                return walletToVoiceCall;
            }

            public void setWalletToVoiceCall(String walletToVoiceCall) {
                this.walletToVoiceCall = walletToVoiceCall;
            }
        }
    }
}

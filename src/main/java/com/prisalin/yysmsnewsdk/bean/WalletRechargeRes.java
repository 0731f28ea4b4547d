/*
 * Holds the recharge reply, with a Response as the envelope's body: the outcome plus a nested
 * DataBean of returned strings. TcRechargeRes extends this class unchanged, so any change to this
 * shape also changes that reply.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 钱包充值响应
 */
public class WalletRechargeRes extends YYSmsResponseBean<WalletRechargeRes.Response> {

    /**
     * result is false unless set, and data is null unless the reply fills it, so check getData()
     * for null before use. ClassUtils.getSuperClassGenricType(WalletRechargeRes.class, 0) gives
     * this Response, but for TcRechargeRes it gives Object.class, because that class extends
     * WalletRechargeRes without type arguments.
     */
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

        /**
         * All seven DataBean fields are Strings, timestamp included, and are held as given with no
         * parsing; appid here is distinct from the envelope's appid and from the request's appId.
         */
        public static class DataBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String sign;
            private String noncestr;
            private String timestamp;
            private String billNo;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getBillNo() {
                return billNo;
            }

            public void setBillNo(String billNo) {
                this.billNo = billNo;
            }
        }
    }
}

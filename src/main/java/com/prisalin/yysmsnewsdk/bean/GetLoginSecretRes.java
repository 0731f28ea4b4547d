/*
 * Response wrapper for the login-secret call. The nested Response is the YYSmsResponseBean type
 * argument and holds a result flag, a code, a remark, and the returned publicKey and token, each
 * stored exactly as set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 获取登录密钥响应
 */
public class GetLoginSecretRes extends YYSmsResponseBean<GetLoginSecretRes.Response> {

    public static class Response {
        /**
         * A primitive boolean defaults to false, so a Response whose result was never set reports
         * false from isResult().
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * Both publicKey and token are plain Strings, and this class does no decoding, parsing or
         * expiry handling on them.
         */
        private String publicKey;
        private String token;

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

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}

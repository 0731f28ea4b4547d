/*
 * Models the reply to a token fetch. YYSmsResponseBean is typed with Response, which carries a
 * result flag, a code, a remark and a DataBean. DataBean holds rtcId plus a CaiNiaoTokenBean of
 * connection settings: host, two ports and a TLS flag, MQTT-style topics, timing values, client
 * and server ids, and opaque token data. A reader walks getData().getCaiNiaoToken(), and each step
 * returns null when that part was never set. Nothing here validates or converts a value.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 获取菜鸟的token响应
 */
public class CnTokenRes extends YYSmsResponseBean<CnTokenRes.Response> {

    /**
     * Payload carried by the generic parent; all fields are independent and unchecked.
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
         * reported failure.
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
         * May return null. Check it before calling getCaiNiaoToken, or the chained call throws
         * NullPointerException.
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
         * Declared after its accessors; field order has no effect on how Java builds or reads the
         * object.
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
             * rtcId:对方Id
             */
            private String rtcId;
            /**
             * 菜鸟token
             */
            private CaiNiaoTokenBean caiNiaoToken;

            public String getRtcId() {
                return rtcId;
            }

            public void setRtcId(String rtcId) {
                this.rtcId = rtcId;
            }

            /**
             * Null until set, so code that reads host or ports must check it first.
             */
            public CaiNiaoTokenBean getCaiNiaoToken() {
                return caiNiaoToken;
            }

            public void setCaiNiaoToken(CaiNiaoTokenBean caiNiaoToken) {
                this.caiNiaoToken = caiNiaoToken;
            }

            /**
             * Connection settings grouped in one object. Every int field reads 0 and every boolean
             * false until set, and every String reads null.
             */
            public static class CaiNiaoTokenBean {

                /**
                 * meetingEventKeepAliveInterval, registerTime and reconnectTimeout are plain ints
                 * whose unit this class does not fix. A value of 0 may simply mean the field was
                 * never set.
                 */
                private int meetingEventKeepAliveInterval;
                private int registerTime;
                private String username;
                /**
                 * false when unset, so a missing value and an explicit false look the same.
                 */
                private boolean cleansession;
                private String conferenceTopic;
                private String phoneTopic;
                private String dataTopic;
                private int reconnectTimeout;
                /**
                 * Stored alongside both port and tlsport. This class does not pick between the two
                 * ports by this flag; the reader must do that.
                 */
                private boolean useTLS;
                private String host;
                private String sgwServerTopic;
                private int port;
                private int tlsport;
                private String serverId;
                /**
                 * Kept as an opaque String and returned unchanged, with no decoding here.
                 */
                private String tokenData;
                private int sdkClientPort;
                private String clientId;

                public int getMeetingEventKeepAliveInterval() {
                    return meetingEventKeepAliveInterval;
                }

                public void setMeetingEventKeepAliveInterval(int meetingEventKeepAliveInterval) {
                    this.meetingEventKeepAliveInterval = meetingEventKeepAliveInterval;
                }

                public int getRegisterTime() {
                    return registerTime;
                }

                public void setRegisterTime(int registerTime) {
                    this.registerTime = registerTime;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public boolean isCleansession() {
                    return cleansession;
                }

                public void setCleansession(boolean cleansession) {
                    this.cleansession = cleansession;
                }

                public String getConferenceTopic() {
                    return conferenceTopic;
                }

                public void setConferenceTopic(String conferenceTopic) {
                    this.conferenceTopic = conferenceTopic;
                }

                public String getPhoneTopic() {
                    return phoneTopic;
                }

                public void setPhoneTopic(String phoneTopic) {
                    this.phoneTopic = phoneTopic;
                }

                public String getDataTopic() {
                    return dataTopic;
                }

                public void setDataTopic(String dataTopic) {
                    this.dataTopic = dataTopic;
                }

                public int getReconnectTimeout() {
                    return reconnectTimeout;
                }

                public void setReconnectTimeout(int reconnectTimeout) {
                    this.reconnectTimeout = reconnectTimeout;
                }

                public boolean isUseTLS() {
                    return useTLS;
                }

                public void setUseTLS(boolean useTLS) {
                    this.useTLS = useTLS;
                }

                public String getHost() {
                    return host;
                }

                public void setHost(String host) {
                    this.host = host;
                }

                public String getSgwServerTopic() {
                    return sgwServerTopic;
                }

                public void setSgwServerTopic(String sgwServerTopic) {
                    this.sgwServerTopic = sgwServerTopic;
                }

                public int getPort() {
                    return port;
                }

                public void setPort(int port) {
                    this.port = port;
                }

                public int getTlsport() {
                    return tlsport;
                }

                public void setTlsport(int tlsport) {
                    this.tlsport = tlsport;
                }

                public String getServerId() {
                    return serverId;
                }

                public void setServerId(String serverId) {
                    this.serverId = serverId;
                }

                public String getTokenData() {
                    return tokenData;
                }

                public void setTokenData(String tokenData) {
                    this.tokenData = tokenData;
                }

                public int getSdkClientPort() {
                    return sdkClientPort;
                }

                public void setSdkClientPort(int sdkClientPort) {
                    this.sdkClientPort = sdkClientPort;
                }

                public String getClientId() {
                    return clientId;
                }

                public void setClientId(String clientId) {
                    this.clientId = clientId;
                }
            }
        }
    }
}

/*
 * Request body for the AI record lookup: a list of entries, each holding a mailNo and a
 * receiverMobile, wrapped by YYSmsRequestBean.
 */
package com.prisalin.sms_sdk.msg.net;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * AI逐条记录查询参数：按运单号/手机号查询
 */
public class AIRecordReq extends YYSmsRequestBean<AIRecordReq.Request> {

    public static class Request {
        /**
         * Stays null until setReq; entries are stored as given, without checks.
         */
        private List<ReqBean> req;

        public List<ReqBean> getReq() {
            return req;
        }

        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        public static class ReqBean {
            private String mailNo;
            private String receiverMobile;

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
        }
    }
}

/*
 * Requests direct-call connection details from the server and returns them through a callback.
 * getCallType fills the caller's request with call type "1", device type 0 and identity fields
 * from the YYSmsSdk configuration. It wraps that request in a SendDirectCallReq and posts it
 * asynchronously through HttpTask as "yuYaoApi.sendDirectCall". A successful response with data
 * becomes a CallInfoBean passed to callType, and failures reach callError as a message. The
 * callback may be null.
 */
package com.prisalin.yysmsnewsdk.function;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

public class CallType {


    /**
     * The passed request is changed in place, and its receive mobile and mail number are read back
     * in the success handler.
     */
    public void getCallType(Context context, SendDirectCallReq.Request request, CallTypeCallback callTypeCallback) {
        SendDirectCallReq directCallReq = new SendDirectCallReq();

        request.setCallType("1");
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType(0);
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        directCallReq.setBody(request);


        // onErrorMsg reports a fixed network-error message; onTrueMsg and onFalseMsg receive the
        // parsed response.
        new HttpTask<SendDirectCallReq, SendDirectCallRes>(context) {
            @Override
            public void onErrorMsg(SendDirectCallReq sendDirectCallReq) {
                super.onErrorMsg(sendDirectCallReq);
                if (callTypeCallback != null) {
                    callTypeCallback.callError("网络异常");
                }
            }

            @Override
            public void onTrueMsg(SendDirectCallReq sendDirectCallReq, SendDirectCallRes sendDirectCallRes) {

                // A true result with non-null data is the only path that produces a CallInfoBean.
                if (sendDirectCallRes.getBody().isResult()) {
                    SendDirectCallRes.Response.DataBean data = sendDirectCallRes.getBody().getData();
                    if (data != null) {
                        CallInfoBean callInfoBean = new CallInfoBean();
                        callInfoBean.setIp(data.getDomain());
                        callInfoBean.setUser(data.getAgentDn());
                        // pwd is preferred, and pass is used when pwd is null or empty.
                        callInfoBean.setPwd(!StringUtils.isEmpty(data.getPwd()) ? data.getPwd() : data.getPass());
                        callInfoBean.setChannelId(data.getChannelId());
                        callInfoBean.setRequestId(data.getRequestId());
                        callInfoBean.setUserId(data.getUserId());
                        callInfoBean.setCallUcid(data.getCallUcid());
                        // The callee fields come from the original request, not the response, so
                        // the bean ties the server session to the number or mail number being
                        // called.
                        String receiveMobile = request.getReceiveMobile();
                        callInfoBean.setReceiveMobile(receiveMobile);
                        String mailNo = request.getMailNo();
                        callInfoBean.setMailNo(mailNo);
                        if (callTypeCallback != null) {
                            callTypeCallback.callType(callInfoBean);
                        }
                    } else if (callTypeCallback != null) {
                        // The fallback message is the request action followed by ":获取信息失败".
                        callTypeCallback.callError(sendDirectCallReq.getAction() + ":获取信息失败");
                    }
                } else {
                    if (callTypeCallback != null) {
                        if (sendDirectCallRes.getBody() != null) {
                            // A server remark, when present, takes precedence over the
                            // action-based fallback message.
                            callTypeCallback.callError(sendDirectCallRes.getBody().getRemark() != null ? sendDirectCallRes.getBody().getRemark() : sendDirectCallReq.getAction() + ":获取信息失败");
                        }
                    }
                }
            }

            @Override
            public void onFalseMsg(SendDirectCallReq sendDirectCallReq, SendDirectCallRes sendDirectCallRes) {
                super.onFalseMsg(sendDirectCallReq, sendDirectCallRes);
                if (callTypeCallback != null) {
                    if (sendDirectCallRes.getBody() != null) {
                        callTypeCallback.callError(sendDirectCallRes.getBody().getRemark() != null ? sendDirectCallRes.getBody().getRemark() : sendDirectCallReq.getAction() + ":获取信息失败");
                    } else {
                        callTypeCallback.callError(sendDirectCallReq.getAction() + ":获取信息失败");
                    }
                }
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.sendDirectCall", directCallReq, true);

    }


    /**
     * callType receives the assembled call details on success, and callError receives a readable
     * message on failure.
     */
    public interface CallTypeCallback {
        void callType(CallInfoBean callInfoBean);

        void callError(String msg);
    }
}

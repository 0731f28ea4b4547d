/*
 * Sends four server requests: double call, today's call count, call records and line statistics.
 * Each method fills the caller's request body with app id, company, user, mobile, login name and
 * app version read from the YYSmsSdk singleton's data at call time. It then wraps the body in a
 * request envelope and posts it as JSON asynchronously through an anonymous HttpTask, under a
 * method-name string. The outcome reaches the listener as onSuccess or onFalse with the response
 * body, or as onError with a fixed text on a network error. The caller's request object is changed
 * in place.
 */
package com.prisalin.yysmsnewsdk.function;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallRecordsReq;
import com.prisalin.yysmsnewsdk.bean.CallRecordsRes;
import com.prisalin.yysmsnewsdk.bean.DayCallCountReq;
import com.prisalin.yysmsnewsdk.bean.DayCallCountRes;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;

/**
 * @description:电话功能信息获取
 */
public class PhoneInfoGetter {


    /**
     * 双呼请求
     */
    public void doubleCallReq(Context context, SendDoubleCallReq.Request request,
                              final YYSmsResultListener<SendDoubleCallRes.Response> listener) {
        // The setters below overwrite whatever the caller had put in these fields; only fields not
        // set here keep the caller's values.
        SendDoubleCallReq sendDoubleCallReq = new SendDoubleCallReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // Only this request sets device type as the int 0 rather than the string "0", and only
        // this one fixes the call type, to "0".
        request.setDeviceType(0);
        request.setCallType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        sendDoubleCallReq.setBody(request);
        // HttpTask picks which override runs; the method name and the trailing true are passed to
        // sendPostJsonAsyncRequest as they stand.
        new HttpTask<SendDoubleCallReq, SendDoubleCallRes>(context) {
            @Override
            public void onTrueMsg(SendDoubleCallReq request, SendDoubleCallRes response) {
                // Any response routed here goes straight to onSuccess without checking the body's
                // result flag, unlike the day-count and call-record requests.
                listener.onSuccess(response.getBody());
            }

            @Override
            public void onErrorMsg(SendDoubleCallReq request) {
                // The superclass handler runs first, and the listener is told afterwards.
                super.onErrorMsg(request);
                listener.onError("\u7f51\u7edc\u5f02\u5e38");
            }

            @Override
            public void onFalseMsg(SendDoubleCallReq request, SendDoubleCallRes response) {
                super.onFalseMsg(request, response);
                // The failed response's body is handed on so the listener can read the server's
                // details.
                listener.onFalse(response.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.sendDoubleCall", sendDoubleCallReq, true);
    }

    /**
     * 获取用户当日通话数量
     */

    public void getDayCallCount(Context context, DayCallCountReq.Request request, final YYSmsResultListener<DayCallCountRes.Response> listener) {
        DayCallCountReq dayCallCountReq = new DayCallCountReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        dayCallCountReq.setBody(request);
        new HttpTask<DayCallCountReq, DayCallCountRes>(context) {
            @Override
            public void onTrueMsg(DayCallCountReq request, DayCallCountRes response) {
                // A response routed here still splits on the body's result flag: true goes to
                // onSuccess, false to onFalse. The listener therefore only sees success when the
                // server reports it in the body.
                if (response.getBody().isResult()) {
                    listener.onSuccess(response.getBody());
                } else {
                    listener.onFalse(response.getBody());
                }
            }

            @Override
            public void onFalseMsg(DayCallCountReq request, DayCallCountRes response) {
                // Server-side failures and a false result flag both end in onFalse, so the
                // listener gets the same kind of body either way.
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onErrorMsg(DayCallCountReq request) {
                super.onErrorMsg(request);
                // A network failure carries no response, so only the fixed text reaches the
                // listener.
                listener.onError("\u7f51\u7edc\u5f02\u5e38");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.dayCallCount", dayCallCountReq, true);
    }

    /**
     * 获取通话记录
     */
    public void getCallRecords(Context context, CallRecordsReq.Request request, final YYSmsResultListener<CallRecordsRes.Response> listener) {
        CallRecordsReq callRecordsReq = new CallRecordsReq();
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        callRecordsReq.setBody(request);
        new HttpTask<CallRecordsReq, CallRecordsRes>(context) {
            @Override
            public void onTrueMsg(CallRecordsReq request, CallRecordsRes response) {
                // Same split as the day count: the result flag decides between onSuccess and
                // onFalse.
                if (response.getBody().isResult()) {
                    listener.onSuccess(response.getBody());
                } else {
                    listener.onFalse(response.getBody());
                }
            }

            @Override
            public void onFalseMsg(CallRecordsReq request, CallRecordsRes response) {
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onErrorMsg(CallRecordsReq request) {
                super.onErrorMsg(request);
                listener.onError("\u7f51\u7edc\u5f02\u5e38");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCallRecord", callRecordsReq, true);
    }


    /**
     * 获取商户线路统计
     */
    public void getCallStatistics(Context context, GetStatisticsReq.Request request, final YYSmsResultListener<GetStatisticsRes.Response> listener) {
        GetStatisticsReq getStatisticsReq = new GetStatisticsReq();
        // Send mode is fixed to "3" before the shared fields are filled; of these four requests,
        // only statistics sets it.
        request.setSendMode("3");
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        request.setDeviceType("0");
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        getStatisticsReq.setBody(request);
        new HttpTask<GetStatisticsReq, GetStatisticsRes>(context) {
            @Override
            public void onTrueMsg(GetStatisticsReq request, GetStatisticsRes response) {
                // As with the double call, the body goes to onSuccess without checking isResult.
                listener.onSuccess(response.getBody());
            }

            @Override
            public void onFalseMsg(GetStatisticsReq request, GetStatisticsRes response) {
                super.onFalseMsg(request, response);
                listener.onFalse(response.getBody());
            }

            @Override
            public void onErrorMsg(GetStatisticsReq request) {
                super.onErrorMsg(request);
                listener.onError("\u7f51\u7edc\u5f02\u5e38");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getStatistics", getStatisticsReq, true);
    }

}

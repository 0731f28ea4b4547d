package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import android.text.TextUtils;

import com.prisalin.yysmsnewsdk.bean.AICallRecordReq;
import com.prisalin.yysmsnewsdk.bean.AICallRecordRes;
import com.prisalin.yysmsnewsdk.bean.AddAccountReq;
import com.prisalin.yysmsnewsdk.bean.AddAccountRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.AiBatchCallReq;
import com.prisalin.yysmsnewsdk.bean.AiBatchCallRes;
import com.prisalin.yysmsnewsdk.bean.BreakGroupReq;
import com.prisalin.yysmsnewsdk.bean.BreakGroupRes;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdReq;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdRes;
import com.prisalin.yysmsnewsdk.bean.CnTokenReq;
import com.prisalin.yysmsnewsdk.bean.CnTokenRes;
import com.prisalin.yysmsnewsdk.bean.CreateGroupReq;
import com.prisalin.yysmsnewsdk.bean.CreateGroupRes;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountReq;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountRes;
import com.prisalin.yysmsnewsdk.bean.DeleteAccountReq;
import com.prisalin.yysmsnewsdk.bean.DeleteAccountRes;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsReq;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsRes;
import com.prisalin.yysmsnewsdk.bean.DeletePendingSmsReq;
import com.prisalin.yysmsnewsdk.bean.DeletePendingSmsRes;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetCallChannelReq;
import com.prisalin.yysmsnewsdk.bean.GetCallChannelRes;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListReq;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListRes;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailReq;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailRes;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularReq;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalRes;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretReq;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretRes;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillReq;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillRes;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountReq;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;
import com.prisalin.yysmsnewsdk.bean.GetPendingSmsListReq;
import com.prisalin.yysmsnewsdk.bean.GetPendingSmsListRes;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcReq;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupReq;
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupRes;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceReq;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceRes;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.QueryMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryMobileRes;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgReq;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgRes;
import com.prisalin.yysmsnewsdk.bean.QuitGroupReq;
import com.prisalin.yysmsnewsdk.bean.QuitGroupRes;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeReq;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeRes;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadReq;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadRes;
import com.prisalin.yysmsnewsdk.bean.SaveMobileToDeliveryListReq;
import com.prisalin.yysmsnewsdk.bean.SaveMobileToDeliveryListRes;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.SavePendingSmsReq;
import com.prisalin.yysmsnewsdk.bean.SavePendingSmsRes;
import com.prisalin.yysmsnewsdk.bean.SdkFailReq;
import com.prisalin.yysmsnewsdk.bean.SdkFailRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsReq;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsRes;
import com.prisalin.yysmsnewsdk.bean.ShowGroupReq;
import com.prisalin.yysmsnewsdk.bean.ShowGroupRes;
import com.prisalin.yysmsnewsdk.bean.SmsDetailReq;
import com.prisalin.yysmsnewsdk.bean.SmsDetailRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListReq;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListRes;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalRes;
import com.prisalin.yysmsnewsdk.bean.TcRechargeReq;
import com.prisalin.yysmsnewsdk.bean.TcRechargeRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDeliverySmsSendStatusReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDeliverySmsSendStatusRes;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeReq;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeRes;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeReq;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.EventCallback;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.utils.EncryptUtil;
import com.prisalin.yysmsnewsdk.utils.ListUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

import java.util.List;

/**
 * Holds no state besides isLogining. Request bodies passed in are changed in place and are not
 * copied, so after a call returns the caller's object already holds the stamped identity fields.
 * Reusing that object for a later call changes which fill-only-if-empty branches run.
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * Set just before the login request is created and cleared in each of the three HttpTask
     * callbacks; while it is true, getLoginSecret returns at once. Example: two calls made before
     * the first reply produce one request, and a call after any reply sends a new one. It is an
     * instance field, so two delegate instances would each keep their own flag.
     */
    private boolean isLogining = false;

    @Override
    public void getLoginSecret(final Context context) {

        //正在登录中时不重复调用接口
        if (isLogining) {
            // Returning here sends nothing and fires no callback. A caller skipped because a login
            // was already running learns the outcome only through the shared state and the
            // EventCallback that the first request updates.
            return;
        }

        // Unlike the other methods, the body is not taken from the caller; every field is copied
        // from the shared data at this moment, so later changes to the shared data do not reach
        // this request.
        GetLoginSecretReq req = new GetLoginSecretReq();

        GetLoginSecretReq.Request body = new GetLoginSecretReq.Request();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setAccessKey(YYSmsSdk.getInstance().getYySmsData().getAccessKey());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // The device type is passed as the text "0" because this bean's setter takes a string;
        // many beans further down take the number 0 instead, and each call has to match its bean's
        // setter type.
        body.setDeviceType("0");

        req.setBody(body);
        // Only the login envelope sets this option; no other request in this class touches it.
        req.setOption("true");
        // Raised only after the body and envelope are fully built and right before the task is
        // created. An exception while building therefore leaves the flag false, and later calls
        // are not blocked.
        isLogining = true;
        // This is the only request in the class sent with false as the last argument of
        // sendPostJsonAsyncRequest; every other method passes true. The anonymous task captures
        // this instance, so its callbacks clear this instance's flag.
        new HttpTask<GetLoginSecretReq, GetLoginSecretRes>(context) {
            @Override
            public void onTrueMsg(GetLoginSecretReq req, GetLoginSecretRes res) {
                // Cleared on every answer, also one without a usable body, so later logins are
                // not blocked. Both init branches below clear it again.
                isLogining = false;
                // A null answer skips everything below. Token, public key and init state from any
                // earlier login stay as they were, and no EventCallback fires.
                if (res != null) {
                    // Only a successful answer that carries a body changes state. A success
                    // without a body, or a non-success delivered here, is dropped apart from the
                    // flag reset above.
                    if (res.isSuccess() && res.getBody() != null) {
                        String publicKey = res.getBody().getPublicKey();
                        String token = res.getBody().getToken();
                        res.getBody().getCode();
                        // Token and public key are persisted under fixed keys before the in-memory
                        // copies are set and before encryption init. They are therefore written to
                        // SPController whatever the init result turns out to be.
                        SPController.getInstance().setValue("yy_user_token", token);
                        SPController.getInstance().setValue("yy_user_publickey", publicKey);

                        YYSmsSdk.getInstance().getYySmsData().setToken(token);
                        YYSmsSdk.getInstance().getYySmsData().setPublicKey(publicKey);

                        // Read once from the shared data and possibly null; both init branches
                        // check it before calling.
                        EventCallback eventCallback = YYSmsSdk.getInstance().getYySmsData().getEventCallback();
                        // hasInit is set to true only when EncryptUtil reports success. On failure
                        // it is left untouched, so a true value from an earlier successful login
                        // stays in place. Either way the flag is cleared once more inside the
                        // branch.
                        if (EncryptUtil.initEncyptLibNewPlatform(context, token, publicKey)) {
                            YYSmsSdk.getInstance().getYySmsData().setHasInit(true);
                            if (eventCallback != null) {
                                eventCallback.onSuccess("初始化库新平台成功");
                            }
                            LogUtils.i("YY_TAG", "初始化库新平台成功");
                            isLogining = false;
                        } else {
                            LogUtils.i("YY_TAG", "初始化库新平台失败");
                            if (eventCallback != null) {
                                // The error text joins a fixed prefix with the remark taken from
                                // the login answer body, so the callback receives the server's
                                // remark.
                                eventCallback.onError("初始化库新平台失败:" + res.getBody().getRemark());
                            }
                            isLogining = false;
                        }

                        //登录成功，获取快递正则和手机号正则
                        YYSmsSdk.getInstance().getExpressRegular(context, new GetExpressRegularReq.Request(), new YYSmsResultListener<GetExpressRegularRes.Response>() {
                            @Override
                            public void onSuccess(GetExpressRegularRes.Response baseBody) {
                                // A null body, a false result or an empty data list returns
                                // without writing, so patterns saved by an earlier run remain in
                                // SPController.
                                if (baseBody != null){
                                    if (baseBody.isResult()){
                                        List<GetExpressRegularRes.Response.DataBean> dataBeans = baseBody.getData();

                                        if (ListUtils.isEmpty(dataBeans)){
                                            return;
                                        }

                                        // Each entry is compared with two fixed company labels. A
                                        // match on the first writes express_regular and a match on
                                        // the second writes mobile_regular. When several entries
                                        // carry the same label, the last one in list order wins,
                                        // because each write replaces the previous value. Example:
                                        // entries [first-label A, second-label B, first-label C]
                                        // leave express_regular = C and mobile_regular = B.
                                        // Entries matching neither label are skipped.
                                        for (GetExpressRegularRes.Response.DataBean bean : dataBeans) {
                                            if (TextUtils.equals(bean.getExpressCompany(), "韵达快递")) {
                                                SPController.getInstance().setValue("express_regular", bean.getRegular());
                                            }

                                            if (TextUtils.equals(bean.getExpressCompany(), "手机号正则")) {
                                                SPController.getInstance().setValue("mobile_regular", bean.getRegular());
                                            }
                                        }
                                    }
                                }
                            }

                            // Transport errors and false answers of the pattern fetch are ignored.
                            // Login has already been reported, and the stored patterns keep
                            // whatever values they had.
                            @Override
                            public void onError(String msg) {

                            }

                            @Override
                            public void onFalse(GetExpressRegularRes.Response baseBody) {

                            }
                        });
                    }
                }
            }

            // A false login answer runs the base handling and then clears the flag. No
            // EventCallback fires, and token, public key and hasInit are not changed.
            @Override
            public void onFalseMsg(GetLoginSecretReq req, GetLoginSecretRes res) {
                super.onFalseMsg(req, res);
                isLogining = false;
            }

            // A transport failure likewise clears the flag after the base handling, so the next
            // getLoginSecret call sends a fresh request. No other state changes.
            @Override
            public void onErrorMsg(GetLoginSecretReq req) {
                super.onErrorMsg(req);
                isLogining = false;
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getLoginSecret", req, false);
    }

    /*发送短信*/
    @Override
    public void sendSms(final Context context, SendSmsReq.Request body, final YYSmsResultListener<SendSmsRes.Response> listener) {
        // The caller's body must be non-null, since it is written to before anything is checked.
        // Mobile, app version, login name, company, user, device type and app id are overwritten
        // from the shared data, replacing any values the caller put there. Fields not set here
        // keep the caller's values and travel as given.
        SendSmsReq req = new SendSmsReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setDeviceType("0");
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<SendSmsReq, SendSmsRes>(context) {
            // A true answer passes the response body straight to onSuccess without reading its
            // result flag, unlike getDayMsgCount; a null body would reach the listener as null.
            @Override
            public void onTrueMsg(SendSmsReq req, SendSmsRes res) {
                listener.onSuccess(res.getBody());
            }

            // The base false handling runs first; the listener is then handed the body of the
            // false answer through onFalse, with the same body type that onSuccess would receive.
            @Override
            public void onFalseMsg(SendSmsReq req, SendSmsRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            // A transport error carries no response, so the listener gets only the fixed
            // network-error text and no body. Callers must not expect a body on this path.
            @Override
            public void onErrorMsg(SendSmsReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.sendSms", req, true);

    }

    @Override
    public void getDayMsgCount(Context context, DayMsgCountReq.Request body, final YYSmsResultListener<DayMsgCountRes.Response> listener) {

        // Stamps the same identity fields as sendSms, with the device type as the string "0", then
        // posts to the daily message count endpoint. Identity values are read at call time, so a
        // change to the shared data between two calls changes what the second request carries.
        DayMsgCountReq req = new DayMsgCountReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        req.setBody(body);
        new HttpTask<DayMsgCountReq, DayMsgCountRes>(context) {
            @Override
            public void onTrueMsg(DayMsgCountReq req, DayMsgCountRes res) {
                // This handler is the only one in the class that inspects the body on a true
                // answer. result=true goes to onSuccess and result=false goes to onFalse. Example:
                // a transport-level true answer whose body says result=false reaches the listener
                // through onFalse, exactly as a server-side false answer would. The listener
                // therefore never sees a false result through onSuccess here.
                if (res.getBody().isResult()) {
                    listener.onSuccess(res.getBody());
                } else {
                    listener.onFalse(res.getBody());
                }
            }

            @Override
            public void onFalseMsg(DayMsgCountReq req, DayMsgCountRes res) {
                // A false answer goes to onFalse without a result check, so the listener's onFalse
                // can be reached by two routes: this one and the result=false case above.
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(DayMsgCountReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.dayMsgCount", req, true);
    }

    /*短信列表*/
    @Override
    public void getSmsList(Context context, SmsListReq.Request body, final YYSmsResultListener<SmsListRes.Response> listener) {

        // Query values the caller put on the body, apart from the stamped identity fields, are
        // sent unchanged to the SMS list endpoint; identity fields are replaced unconditionally.
        SmsListReq req = new SmsListReq();

        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<SmsListReq, SmsListRes>(context) {
            // The list body is forwarded as received; any paging or emptiness handling is left to
            // the listener.
            @Override
            public void onTrueMsg(SmsListReq req, SmsListRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(SmsListReq req, SmsListRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            // On a transport failure the listener gets only the fixed network-error text, never a
            // partial list.
            @Override
            public void onErrorMsg(SmsListReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsList", req, true);
    }

    /*再次发送短信*/
    @Override
    public void sendSmsAgain(Context context, SendSmsAgainReq.Request body, final YYSmsResultListener<SendSmsAgainRes.Response> listener) {

        // Stamps identity fields onto the caller's resend body, overwriting them, and keeps
        // whatever identifies the message to resend. Device type is sent as the string "0".
        SendSmsAgainReq req = new SendSmsAgainReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<SendSmsAgainReq, SendSmsAgainRes>(context) {
            // Each of the three outcomes calls exactly one listener method, so a resend produces
            // one callback per request.
            @Override
            public void onTrueMsg(SendSmsAgainReq req, SendSmsAgainRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(SendSmsAgainReq req, SendSmsAgainRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(SendSmsAgainReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.sendSmsAgain", req, true);
    }

    /*从组删除帐号*/
    @Override
    public void deleteAccount(Context context, DeleteAccountReq.Request body, final YYSmsResultListener<DeleteAccountRes.Response> listener) {

        // Posts to the endpoint that removes an account from an account group; the endpoint name
        // differs from the method name, which matters when matching server logs to this call.
        DeleteAccountReq req = new DeleteAccountReq();

        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // The number 0 is passed here because this bean's setter takes a numeric type, unlike the
        // string "0" used by the login, SMS and template beans.
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<DeleteAccountReq, DeleteAccountRes>(context) {
            // The response body is forwarded unchecked; the listener decides what its content
            // means.
            @Override
            public void onTrueMsg(DeleteAccountReq req, DeleteAccountRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(DeleteAccountReq req, DeleteAccountRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(DeleteAccountReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.deleteFromAccountGroup", req, true);
    }

    /*向组加入帐号*/
    @Override
    public void addAccount(Context context, AddAccountReq.Request body, final YYSmsResultListener<AddAccountRes.Response> listener) {


        // Posts to the endpoint that adds an account to an account group, mirroring deleteAccount.
        // Identity fields are overwritten on the caller's body, and the numeric device type is
        // used.
        AddAccountReq req = new AddAccountReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // Same three-way mapping as deleteAccount: true answer to onSuccess, false answer to
        // onFalse after the base handling, transport error to onError with the fixed text.
        new HttpTask<AddAccountReq, AddAccountRes>(context) {
            @Override
            public void onTrueMsg(AddAccountReq req, AddAccountRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(AddAccountReq req, AddAccountRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(AddAccountReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.addToAccountGroup", req, true);
    }

    /*获取敏感词*/
    @Override
    public void getSensitiveWords(Context context, SensitiveWordsReq.Request body, final YYSmsResultListener<SensitiveWordsRes.Response> listener) {

        // Asks the server for sensitive words with a body stamped from the shared data. The
        // numeric 0 is used for device type because this bean takes a number.
        SensitiveWordsReq req = new SensitiveWordsReq();

        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // Whatever word list the body holds is passed on as is; nothing is cached in this class.
        new HttpTask<SensitiveWordsReq, SensitiveWordsRes>(context) {
            @Override
            public void onTrueMsg(SensitiveWordsReq req, SensitiveWordsRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(SensitiveWordsReq req, SensitiveWordsRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(SensitiveWordsReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSensitiveWords", req, true);
    }

    /*获取模版数据*/
    @Override
    public void getSmsTemplate(Context context, GetSmsTemplateReq.Request body, final YYSmsResultListener<GetSmsTemplateRes.Response> listener) {

        // The template methods from here to deleteSmsTemplate use the string "0" for device type,
        // matching their beans' setter type. Each overwrites the same seven identity fields on the
        // caller's body.
        GetSmsTemplateReq req = new GetSmsTemplateReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetSmsTemplateReq, GetSmsTemplateRes>(context) {
            // Template data is forwarded to onSuccess without inspection; a false answer goes to
            // onFalse after the base handling.
            @Override
            public void onTrueMsg(GetSmsTemplateReq req, GetSmsTemplateRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetSmsTemplateReq req, GetSmsTemplateRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetSmsTemplateReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsTemplate", req, true);
    }

    /*存储模版内容*/
    @Override
    public void addSmsTemplate(Context context, AddSmsTemplateReq.Request body, final YYSmsResultListener<AddSmsTemplateRes.Response> listener) {

        // Stores a template on the server. Template content set by the caller is sent as given,
        // while identity fields are replaced from the shared data at call time.
        AddSmsTemplateReq req = new AddSmsTemplateReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<AddSmsTemplateReq, AddSmsTemplateRes>(context) {
            // The response body is handed to the listener as is; nothing about the saved template
            // is kept locally.
            @Override
            public void onTrueMsg(AddSmsTemplateReq req, AddSmsTemplateRes res) {
                listener.onSuccess(res.getBody());


            }

            @Override
            public void onFalseMsg(AddSmsTemplateReq req, AddSmsTemplateRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(AddSmsTemplateReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.addSmsTemplate", req, true);
    }

    /*修改短信模版*/
    @Override
    public void modifySmsTemplate(Context context, ModifySmsTemplateReq.Request body, final YYSmsResultListener<ModifySmsTemplateRes.Response> listener) {

        // Modifies a template. Whatever the caller set to identify and change it is left
        // untouched, and only the identity fields are overwritten.
        ModifySmsTemplateReq req = new ModifySmsTemplateReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // One listener call per outcome; the body of a false answer goes to onFalse after the base
        // handling.
        new HttpTask<ModifySmsTemplateReq, ModifySmsTemplateRes>(context) {
            @Override
            public void onTrueMsg(ModifySmsTemplateReq req, ModifySmsTemplateRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(ModifySmsTemplateReq req, ModifySmsTemplateRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(ModifySmsTemplateReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.modifySmsTemplate", req, true);
    }

    /*删除短信模版*/
    @Override
    public void deleteSmsTemplate(Context context, DeleteSmsTemplateReq.Request body, final YYSmsResultListener<DeleteSmsTemplateRes.Response> listener) {

        // Deletes a template with the same identity stamping as the other template calls, using
        // the string device type.
        DeleteSmsTemplateReq req = new DeleteSmsTemplateReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // Success is reported whenever the transport answer is true; the body's own result flag is
        // not checked here.
        new HttpTask<DeleteSmsTemplateReq, DeleteSmsTemplateRes>(context) {
            @Override
            public void onTrueMsg(DeleteSmsTemplateReq req, DeleteSmsTemplateRes res) {
                listener.onSuccess(res.getBody());


            }

            @Override
            public void onFalseMsg(DeleteSmsTemplateReq req, DeleteSmsTemplateRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(DeleteSmsTemplateReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.deleteSmsTemplate", req, true);
    }

    /*修改顺序*/
    @Override
    public void modifySequence(Context context, ModifySequenceReq.Request body, final YYSmsResultListener<ModifySequenceRes.Response> listener) {

        // Sends the caller's ordering data to the sequence endpoint with the identity fields
        // overwritten from the shared data.
        ModifySequenceReq req = new ModifySequenceReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());


        req.setBody(body);
        new HttpTask<ModifySequenceReq, ModifySequenceRes>(context) {
            // The body goes straight to onSuccess; reading any result flag in it is left to the
            // listener.
            @Override
            public void onTrueMsg(ModifySequenceReq req, ModifySequenceRes res) {

                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(ModifySequenceReq req, ModifySequenceRes res) {

                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(ModifySequenceReq req) {

                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.modifySequence", req, true);
    }

    /*单日统计信息*/
    @Override
    public void getStatistics(Context context, GetStatisticsReq.Request body, final YYSmsResultListener<GetStatisticsRes.Response> listener) {

        // Company, user, app id, device type and app version are always overwritten. Mobile and
        // login name are only defaults, so a caller can ask for statistics of a mobile or login
        // name other than the current one.
        GetStatisticsReq req = new GetStatisticsReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());

        // Filled only when the caller left it null or empty. Example: a body with mobile unset is
        // sent with the shared mobile; a body already holding a mobile keeps it. Because the body
        // is changed in place, reusing it keeps the first filled value even after the shared
        // mobile changes.
        if (StringUtils.isEmpty(body.getMobile())) {
            body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        }

        // Same rule for the login name: an empty value takes the shared login name, and a
        // caller-supplied value is sent unchanged.
        if (StringUtils.isEmpty(body.getLoginName())) {
            body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        }

        // App version is written unconditionally, unlike the two fill-only fields above.
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetStatisticsReq, GetStatisticsRes>(context) {
            @Override
            public void onTrueMsg(GetStatisticsReq req, GetStatisticsRes res) {

                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetStatisticsReq req, GetStatisticsRes res) {

                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(GetStatisticsReq req) {

                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getStatistics", req, true);
    }

    /*删除延时短信*/
    @Override
    public void deleteDelaySms(Context context, DeleteDelaySmsReq.Request body, final YYSmsResultListener<DeleteDelaySmsRes.Response> listener) {

        // Fields are stamped in a different order than in the other methods, but the result is the
        // same: all seven identity fields are overwritten before the delete request is sent.
        DeleteDelaySmsReq req = new DeleteDelaySmsReq();


        // String form of the device type, matching this bean's setter.
        body.setDeviceType("0");
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());

        req.setBody(body);
        new HttpTask<DeleteDelaySmsReq, DeleteDelaySmsRes>(context) {
            @Override
            public void onTrueMsg(DeleteDelaySmsReq req, DeleteDelaySmsRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(DeleteDelaySmsReq req, DeleteDelaySmsRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(DeleteDelaySmsReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.deleteDelaySms", req, true);
    }

    /*修改发送时间*/
    @Override
    public void updateDelaySendTime(Context context, UpdateDelaySendTimeReq.Request body, final YYSmsResultListener<UpdateDelaySendTimeRes.Response> listener) {

        // Sends the caller's new send time for a delayed message. Identity fields are overwritten,
        // and the time value set by the caller is sent as given.
        UpdateDelaySendTimeReq req = new UpdateDelaySendTimeReq();

        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<UpdateDelaySendTimeReq, UpdateDelaySendTimeRes>(context) {
            // Outcome mapping is the same as the other pass-through methods; no local schedule is
            // updated here.
            @Override
            public void onTrueMsg(UpdateDelaySendTimeReq req, UpdateDelaySendTimeRes res) {
                listener.onSuccess(res.getBody());
            }

            @Override
            public void onFalseMsg(UpdateDelaySendTimeReq req, UpdateDelaySendTimeRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());
            }

            @Override
            public void onErrorMsg(UpdateDelaySendTimeReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.updateDelaySendTime", req, true);
    }

    /*获取钱包余额*/
    @Override
    public void getBalance(Context context, GetBalanceReq.Request body, final YYSmsResultListener<GetBalanceRes.Response> listener) {

        // The wallet and recharge methods that follow use the numeric device type. Each stamps the
        // seven identity fields from the shared data before posting.
        GetBalanceReq req = new GetBalanceReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetBalanceReq, GetBalanceRes>(context) {
            // The balance body is forwarded as received, and this class keeps no copy of it.
            @Override
            public void onTrueMsg(GetBalanceReq req, GetBalanceRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetBalanceReq req, GetBalanceRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetBalanceReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getBalance", req, true);
    }

    /*钱包充值*/
    @Override
    public void walletRecharge(Context context, WalletRechargeReq.Request body, final YYSmsResultListener<WalletRechargeRes.Response> listener) {

        // Sends the caller's recharge data to the wallet recharge endpoint; any amount or payment
        // fields set by the caller are kept.
        WalletRechargeReq req = new WalletRechargeReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // A true answer is reported as success from the transport result alone, without checking
        // the body's own result flag.
        new HttpTask<WalletRechargeReq, WalletRechargeRes>(context) {
            @Override
            public void onTrueMsg(WalletRechargeReq req, WalletRechargeRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(WalletRechargeReq req, WalletRechargeRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(WalletRechargeReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.walletRecharge", req, true);
    }

    /*钱包充值微信*/
    @Override
    public void walletRechargeYY(Context context, WalletRechargeReq.Request body, final YYSmsResultListener<WalletRechargeRes.Response> listener) {

        // Uses the same request and response beans as walletRecharge but posts to a separate
        // endpoint, so the two methods differ only in endpoint name.
        WalletRechargeReq req = new WalletRechargeReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // Mapping matches walletRecharge: body to onSuccess, body to onFalse after the base
        // handling, fixed text to onError.
        new HttpTask<WalletRechargeReq, WalletRechargeRes>(context) {
            @Override
            public void onTrueMsg(WalletRechargeReq req, WalletRechargeRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(WalletRechargeReq req, WalletRechargeRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(WalletRechargeReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.walletRechargeToWx", req, true);
    }

    /*通过账户加油包充值*/
    @Override
    public void tcRecharge(Context context, TcRechargeReq.Request body, final YYSmsResultListener<TcRechargeRes.Response> listener) {

        // Posts a recharge through the account's package to its own endpoint, with identity fields
        // overwritten and the numeric device type.
        TcRechargeReq req = new TcRechargeReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // The body is passed to the listener unchanged.
        new HttpTask<TcRechargeReq, TcRechargeRes>(context) {
            @Override
            public void onTrueMsg(TcRechargeReq req, TcRechargeRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(TcRechargeReq req, TcRechargeRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(TcRechargeReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.tcRecharge", req, true);
    }

    /*充值流水*/
    @Override
    public void getOrderRecord(Context context, GetOrderRecordReq.Request body, final YYSmsResultListener<GetOrderRecordRes.Response> listener) {

        // Fetches recharge records; any paging or range values the caller put on the body are sent
        // as given.
        GetOrderRecordReq req = new GetOrderRecordReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetOrderRecordReq, GetOrderRecordRes>(context) {
            // The record list is forwarded without inspection.
            @Override
            public void onTrueMsg(GetOrderRecordReq req, GetOrderRecordRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetOrderRecordReq req, GetOrderRecordRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetOrderRecordReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getOrderRecord", req, true);
    }

    /*短信详情*/
    @Override
    public void getSmsDetail(Context context, SmsDetailReq.Request body, final YYSmsResultListener<SmsDetailRes.Response> listener) {

        // Posts to an endpoint whose name differs from the method name; the caller's message
        // identifier on the body is kept, and identity fields are overwritten.
        SmsDetailReq req = new SmsDetailReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // The detail body goes to onSuccess as received.
        new HttpTask<SmsDetailReq, SmsDetailRes>(context) {
            @Override
            public void onTrueMsg(SmsDetailReq req, SmsDetailRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(SmsDetailReq req, SmsDetailRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(SmsDetailReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDetailedSmsContent", req, true);
    }

    /*获取加油包列表*/
    @Override
    public void getRechargeTc(Context context, GetRechargeTcReq.Request body, final YYSmsResultListener<GetRechargeTcRes.Response> listener) {

        // Lists the available packages using a body stamped with the seven identity fields and the
        // numeric device type.
        GetRechargeTcReq req = new GetRechargeTcReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // The package list is forwarded as received; nothing is cached for later recharges.
        new HttpTask<GetRechargeTcReq, GetRechargeTcRes>(context) {
            @Override
            public void onTrueMsg(GetRechargeTcReq req, GetRechargeTcRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetRechargeTcReq req, GetRechargeTcRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetRechargeTcReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getRechargeTc", req, true);
    }

    /*创建组群*/
    @Override
    public void createGroup(Context context, CreateGroupReq.Request body, final YYSmsResultListener<CreateGroupRes.Response> listener) {

        // The group methods from here to quitGroup share one shape: numeric device type, the seven
        // identity fields overwritten, and a pass-through of the response body.
        CreateGroupReq req = new CreateGroupReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // The created group's data reaches the listener only through the response body; no group
        // state is kept in this class.
        new HttpTask<CreateGroupReq, CreateGroupRes>(context) {
            @Override
            public void onTrueMsg(CreateGroupReq req, CreateGroupRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(CreateGroupReq req, CreateGroupRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(CreateGroupReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.createGroup", req, true);
    }

    /*验证码*/
    @Override
    public void verifyCode(Context context, VerifyCodeReq.Request body, final YYSmsResultListener<VerifyCodeRes.Response> listener) {

        // Sends the caller's verification data with identity fields overwritten from the shared
        // data.
        VerifyCodeReq req = new VerifyCodeReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // Success depends only on the transport answer being true; whether the code was accepted
        // has to be read from the body by the listener.
        new HttpTask<VerifyCodeReq, VerifyCodeRes>(context) {
            @Override
            public void onTrueMsg(VerifyCodeReq req, VerifyCodeRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(VerifyCodeReq req, VerifyCodeRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(VerifyCodeReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.verifyCode", req, true);
    }

    /*组群信息*/
    @Override
    public void showGroup(Context context, ShowGroupReq.Request body, final YYSmsResultListener<ShowGroupRes.Response> listener) {

        // Requests group information with the stamped body; group identifiers set by the caller
        // are kept.
        ShowGroupReq req = new ShowGroupReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<ShowGroupReq, ShowGroupRes>(context) {
            @Override
            public void onTrueMsg(ShowGroupReq req, ShowGroupRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(ShowGroupReq req, ShowGroupRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(ShowGroupReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.showGroup", req, true);
    }

    /*邀请成员加入组群*/
    @Override
    public void inviteMemberToAccountGroup(Context context, InviteMemberToAccountGroupReq.Request body, final YYSmsResultListener<InviteMemberToAccountGroupRes.Response> listener) {

        // Invites a member to an account group; the invitee data set by the caller is kept, while
        // the inviter's identity fields are overwritten from the shared data.
        InviteMemberToAccountGroupReq req = new InviteMemberToAccountGroupReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<InviteMemberToAccountGroupReq, InviteMemberToAccountGroupRes>(context) {
            @Override
            public void onTrueMsg(InviteMemberToAccountGroupReq req, InviteMemberToAccountGroupRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(InviteMemberToAccountGroupReq req, InviteMemberToAccountGroupRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(InviteMemberToAccountGroupReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.inviteMemberToAccountGroup", req, true);
    }

    /*解散组群*/
    @Override
    public void breakGroup(Context context, BreakGroupReq.Request body, final YYSmsResultListener<BreakGroupRes.Response> listener) {

        // Breaks up a group with the same stamping as the other group calls.
        BreakGroupReq req = new BreakGroupReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<BreakGroupReq, BreakGroupRes>(context) {
            @Override
            public void onTrueMsg(BreakGroupReq req, BreakGroupRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(BreakGroupReq req, BreakGroupRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(BreakGroupReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.breakGroup", req, true);
    }

    /*退出组群*/
    @Override
    public void quitGroup(Context context, QuitGroupReq.Request body, final YYSmsResultListener<QuitGroupRes.Response> listener) {

        // Leaves a group; identity fields come from the shared data at call time, so the request
        // acts for whichever account is current then.
        QuitGroupReq req = new QuitGroupReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<QuitGroupReq, QuitGroupRes>(context) {
            @Override
            public void onTrueMsg(QuitGroupReq req, QuitGroupRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(QuitGroupReq req, QuitGroupRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(QuitGroupReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.quitGroup", req, true);
    }

    /*多日统计信息*/
    @Override
    public void getStatisticsTotal(Context context, StatisticsTotalReq.Request body, final YYSmsResultListener<StatisticsTotalRes.Response> listener) {

        // Mirrors getStatistics for a range of days. Company, user, app id, device type and app
        // version are overwritten, while mobile may keep a caller-supplied value.
        StatisticsTotalReq req = new StatisticsTotalReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        // Filled only when empty. Example: a body with mobile unset gets the shared mobile, and a
        // body with a mobile already set keeps it, so statistics for a chosen mobile can be
        // requested.
        if (StringUtils.isEmpty(body.getMobile())) {
            body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        }

        if (StringUtils.isEmpty(body.getLoginName())) {
            body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        }

        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<StatisticsTotalReq, StatisticsTotalRes>(context) {
            @Override
            public void onTrueMsg(StatisticsTotalReq req, StatisticsTotalRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(StatisticsTotalReq req, StatisticsTotalRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(StatisticsTotalReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getStatisticsTotal", req, true);
    }

    /*根据运单号查询收件人手机号*/
    @Override
    public void queryMobileByMailno(Context context, QueryMobileReq.Request body, final YYSmsResultListener<QueryMobileRes.Response> listener) {

        // Looks up a recipient's mobile by waybill number. The sender's mobile is not stamped
        // here, so the body's mobile field travels as the caller left it.
        QueryMobileReq req = new QueryMobileReq();

        // Only app id, device type, company, user, login name and app version are written; the
        // mobile setter is not called.
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<QueryMobileReq, QueryMobileRes>(context) {
            @Override
            public void onTrueMsg(QueryMobileReq req, QueryMobileRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(QueryMobileReq req, QueryMobileRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(QueryMobileReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.queryMobileByMailNo", req, true);
    }

    /*AI批量呼叫*/
    @Override
    public void aiBatchCall(Context context, AiBatchCallReq.Request body, final YYSmsResultListener<AiBatchCallRes.Response> listener) {

        // Starts a batch of AI calls. As in queryMobileByMailno, the mobile field is not
        // overwritten, so the numbers or mobile the caller set are kept.
        AiBatchCallReq req = new AiBatchCallReq();

        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<AiBatchCallReq, AiBatchCallRes>(context) {
            @Override
            public void onTrueMsg(AiBatchCallReq req, AiBatchCallRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(AiBatchCallReq req, AiBatchCallRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(AiBatchCallReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.AIBatchCall", req, true);
    }

    /*AI呼叫记录*/
    @Override
    public void aiCallRecord(Context context, AICallRecordReq.Request body, final YYSmsResultListener<AICallRecordRes.Response> listener) {

        // Fetches AI call records with the same six stamped fields as aiBatchCall; mobile is left
        // as the caller set it.
        AICallRecordReq req = new AICallRecordReq();

        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<AICallRecordReq, AICallRecordRes>(context) {
            @Override
            public void onTrueMsg(AICallRecordReq req, AICallRecordRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(AICallRecordReq req, AICallRecordRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(AICallRecordReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getAICallRecord", req, true);
    }

    /*消费统计数据*/
    @Override
    public void getFeeStatistics(Context context, GetFeeStatisticsReq.Request body, final YYSmsResultListener<GetFeeStatisticsRes.Response> listener) {

        // Fetches fee statistics with all seven identity fields overwritten and the numeric device
        // type.
        GetFeeStatisticsReq req = new GetFeeStatisticsReq();

        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetFeeStatisticsReq, GetFeeStatisticsRes>(context) {
            @Override
            public void onTrueMsg(GetFeeStatisticsReq req, GetFeeStatisticsRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetFeeStatisticsReq req, GetFeeStatisticsRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetFeeStatisticsReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getFeeStatistics", req, true);

    }

    /*消费统计汇总数据*/
    @Override
    public void getFeeStatisticsTotal(Context context, GetFeeStatisticsTotalReq.Request body, final YYSmsResultListener<GetFeeStatisticsTotalRes.Response> listener) {

        // Fetches summary fee statistics with the same stamping as getFeeStatistics; only the
        // endpoint differs.
        GetFeeStatisticsTotalReq req = new GetFeeStatisticsTotalReq();

        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetFeeStatisticsTotalReq, GetFeeStatisticsTotalRes>(context) {
            @Override
            public void onTrueMsg(GetFeeStatisticsTotalReq req, GetFeeStatisticsTotalRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetFeeStatisticsTotalReq req, GetFeeStatisticsTotalRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetFeeStatisticsTotalReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getFeeStatisticsTotal", req, true);

    }

    /****
     * 获取正则
     */
    @Override
    public void getExpressRegular(Context context, GetExpressRegularReq.Request body, final YYSmsResultListener<GetExpressRegularRes.Response> listener) {

        // getLoginSecret reaches the regex endpoint through the SDK facade with an empty body.
        // This method stamps the identity fields onto such a body, so a fresh, empty request
        // object is enough to call it.
        GetExpressRegularReq req = new GetExpressRegularReq();

        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetExpressRegularReq, GetExpressRegularRes>(context) {
            // The pattern list is forwarded as received. Saving the patterns to SPController
            // happens in the listener getLoginSecret supplies, not here.
            @Override
            public void onTrueMsg(GetExpressRegularReq req, GetExpressRegularRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetExpressRegularReq req, GetExpressRegularRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetExpressRegularReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getExpressRegular", req, true);
    }

    /*获取默认通知类型*/
    @Override
    public void getDefaultNoticeType(Context context, GetNoticeTypeReq.Request body, final YYSmsResultListener<GetNoticeTypeRes.Response> listener) {

        // Reads the default notice type with a stamped body and the numeric device type.
        GetNoticeTypeReq req = new GetNoticeTypeReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetNoticeTypeReq, GetNoticeTypeRes>(context) {
            @Override
            public void onTrueMsg(GetNoticeTypeReq req, GetNoticeTypeRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetNoticeTypeReq req, GetNoticeTypeRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetNoticeTypeReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDefaultNoticeType", req, true);
    }

    @Override
    public void saveNoticeType(Context context, SaveNoticeTypeReq.Request body, final YYSmsResultListener<SaveNoticeTypeRes.Response> listener) {

        // Saves the default notice type at an endpoint whose name differs from the method name;
        // the caller's chosen type is kept while identity fields are overwritten.
        SaveNoticeTypeReq req = new SaveNoticeTypeReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<SaveNoticeTypeReq, SaveNoticeTypeRes>(context) {
            @Override
            public void onTrueMsg(SaveNoticeTypeReq req, SaveNoticeTypeRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(SaveNoticeTypeReq req, SaveNoticeTypeRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(SaveNoticeTypeReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.saveDefaultNoticeType", req, true);
    }

    @Override
    public void checkMailNo(Context context, CheckMailNoReq.Request body, final YYSmsResultListener<CheckMailNoRes.Response> listener) {

        // Checks a waybill number. Company and user are not stamped here, so they travel as the
        // caller left them.
        CheckMailNoReq req = new CheckMailNoReq();
        // Only app id, device type, mobile, login name and app version are written for this
        // request.
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<CheckMailNoReq, CheckMailNoRes>(context) {
            @Override
            public void onTrueMsg(CheckMailNoReq req, CheckMailNoRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(CheckMailNoReq req, CheckMailNoRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(CheckMailNoReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.checkMailNo", req, true);
    }

    @Override
    public void addSmsDraft(Context context, AddSmsDraftReq.Request body, final YYSmsResultListener<AddSmsDraftRes.Response> listener) {

        // The draft methods from here to deleteSmsDraft overwrite all seven identity fields and
        // use the numeric device type; draft content set by the caller is kept.
        AddSmsDraftReq req = new AddSmsDraftReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<AddSmsDraftReq, AddSmsDraftRes>(context) {
            @Override
            public void onTrueMsg(AddSmsDraftReq req, AddSmsDraftRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(AddSmsDraftReq req, AddSmsDraftRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(AddSmsDraftReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.addSmsDraft", req, true);
    }

    @Override
    public void getSmsDraft(Context context, GetSmsDraftReq.Request body, final YYSmsResultListener<GetSmsDraftRes.Response> listener) {

        // Lists drafts with the stamped body; the listener receives the list body unchanged.
        GetSmsDraftReq req = new GetSmsDraftReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetSmsDraftReq, GetSmsDraftRes>(context) {
            @Override
            public void onTrueMsg(GetSmsDraftReq req, GetSmsDraftRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetSmsDraftReq req, GetSmsDraftRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetSmsDraftReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsDraft", req, true);
    }

    @Override
    public void getSmsDraftDetail(Context context, GetDraftDetailReq.Request body, final YYSmsResultListener<GetDraftDetailRes.Response> listener) {

        // Fetches one draft's detail; the draft identifier on the caller's body is sent as given.
        GetDraftDetailReq req = new GetDraftDetailReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetDraftDetailReq, GetDraftDetailRes>(context) {
            @Override
            public void onTrueMsg(GetDraftDetailReq req, GetDraftDetailRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetDraftDetailReq req, GetDraftDetailRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetDraftDetailReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getSmsDraftDetail", req, true);
    }

    @Override
    public void deleteSmsDraft(Context context, DeleteSmsDraftReq.Request body, final YYSmsResultListener<DeleteSmsDraftRes.Response> listener) {

        // Deletes a draft with the same identity stamping as the other draft calls.
        DeleteSmsDraftReq req = new DeleteSmsDraftReq();
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<DeleteSmsDraftReq, DeleteSmsDraftRes>(context) {
            @Override
            public void onTrueMsg(DeleteSmsDraftReq req, DeleteSmsDraftRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(DeleteSmsDraftReq req, DeleteSmsDraftRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(DeleteSmsDraftReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.deleteSmsDraft", req, true);
    }

    @Override
    public void getPendingSmsList(Context context, GetPendingSmsListReq.Request body, final YYSmsResultListener<GetPendingSmsListRes.Response> listener) {

        // The pending-message methods stamp fields in a different order from most others, starting
        // with mobile, but all seven are overwritten before sending.
        GetPendingSmsListReq req = new GetPendingSmsListReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        req.setBody(body);
        new HttpTask<GetPendingSmsListReq, GetPendingSmsListRes>(context) {
            @Override
            public void onTrueMsg(GetPendingSmsListReq req, GetPendingSmsListRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetPendingSmsListReq req, GetPendingSmsListRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetPendingSmsListReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getPendingSmsList", req, true);
    }

    @Override
    public void savePendingSms(Context context, SavePendingSmsReq.Request body, final YYSmsResultListener<SavePendingSmsRes.Response> listener) {

        // Saves a pending message. The caller's message data is kept, and identity fields are
        // replaced from the shared data at call time.
        SavePendingSmsReq req = new SavePendingSmsReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        req.setBody(body);
        new HttpTask<SavePendingSmsReq, SavePendingSmsRes>(context) {
            @Override
            public void onTrueMsg(SavePendingSmsReq req, SavePendingSmsRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(SavePendingSmsReq req, SavePendingSmsRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(SavePendingSmsReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.savePendingSms", req, true);
    }

    @Override
    public void querySharingOrg(Context context, QuerySharingOrgReq.Request body, final YYSmsResultListener<QuerySharingOrgRes.Response> listener) {

        // Queries sharing organisations with all seven identity fields overwritten.
        QuerySharingOrgReq req = new QuerySharingOrgReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        req.setBody(body);
        new HttpTask<QuerySharingOrgReq, QuerySharingOrgRes>(context) {
            @Override
            public void onTrueMsg(QuerySharingOrgReq req, QuerySharingOrgRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(QuerySharingOrgReq req, QuerySharingOrgRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(QuerySharingOrgReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.querySharingOrg", req, true);
    }

    @Override
    public void smsReplyList(Context context, SmsReplyListReq.Request body, final YYSmsResultListener<SmsReplyListRes.Response> listener) {

        // Fetches the reply list with the same stamping as querySharingOrg; paging or filter
        // values set by the caller are kept.
        SmsReplyListReq req = new SmsReplyListReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        req.setBody(body);
        new HttpTask<SmsReplyListReq, SmsReplyListRes>(context) {
            @Override
            public void onTrueMsg(SmsReplyListReq req, SmsReplyListRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(SmsReplyListReq req, SmsReplyListRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(SmsReplyListReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.smsReplyList", req, true);
    }

    @Override
    public void replyAllRead(Context context, ReplyAllReadReq.Request body, final YYSmsResultListener<ReplyAllReadRes.Response> listener) {

        // Marks all replies as read with a fully stamped body; the outcome comes back only through
        // the listener.
        ReplyAllReadReq req = new ReplyAllReadReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        req.setBody(body);
        new HttpTask<ReplyAllReadReq, ReplyAllReadRes>(context) {
            @Override
            public void onTrueMsg(ReplyAllReadReq req, ReplyAllReadRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(ReplyAllReadReq req, ReplyAllReadRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(ReplyAllReadReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.replyAllRead", req, true);
    }

    @Override
    public void getDeliverySmsList(Context context, GetDeliverySmsListReq.Request body, final YYSmsResultListener<GetDeliverySmsListRes.Response> listener) {

        // Mobile and login name are always overwritten, but company and user are defaults only, so
        // a caller may ask for another company's or user's delivery list under the current login.
        GetDeliverySmsListReq req = new GetDeliverySmsListReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());

        // Filled only when null or empty. Example: company unset means the shared company is sent,
        // while company set by the caller is sent unchanged. A reused body keeps the first filled
        // value.
        if (StringUtils.isEmpty(body.getCompany())) {
            body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        }

        // Same fill-if-empty rule for the user field.
        if (StringUtils.isEmpty(body.getUser())){
            body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        }

        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        req.setBody(body);
        new HttpTask<GetDeliverySmsListReq, GetDeliverySmsListRes>(context) {
            @Override
            public void onTrueMsg(GetDeliverySmsListReq req, GetDeliverySmsListRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetDeliverySmsListReq req, GetDeliverySmsListRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetDeliverySmsListReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDeliverySmsList", req, true);
    }

    @Override
    public void saveMobileToDeliveryList(Context context, SaveMobileToDeliveryListReq.Request body, final YYSmsResultListener<SaveMobileToDeliveryListRes.Response> listener) {

        // Follows the same field rules as getDeliverySmsList: mobile and login name overwritten,
        // company and user kept when the caller set them.
        SaveMobileToDeliveryListReq req = new SaveMobileToDeliveryListReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());

        // Company and user are filled from the shared data only when missing, so a caller-chosen
        // company or user is kept for the saved entry.
        if (StringUtils.isEmpty(body.getCompany())) {
            body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        }

        if (StringUtils.isEmpty(body.getUser())){
            body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        }

        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        req.setBody(body);
        new HttpTask<SaveMobileToDeliveryListReq, SaveMobileToDeliveryListRes>(context) {
            @Override
            public void onTrueMsg(SaveMobileToDeliveryListReq req, SaveMobileToDeliveryListRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(SaveMobileToDeliveryListReq req, SaveMobileToDeliveryListRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(SaveMobileToDeliveryListReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.saveMobileToDeliveryList", req, true);
    }

    @Override
    public void updateDeliverySmsSendStatus(Context context, UpdateDeliverySmsSendStatusReq.Request body, final YYSmsResultListener<UpdateDeliverySmsSendStatusRes.Response> listener) {

        // Updates a delivery message's send status. Company is not stamped here, so it travels as
        // the caller left it.
        UpdateDeliverySmsSendStatusReq req = new UpdateDeliverySmsSendStatusReq();
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());

        // User is overwritten unconditionally here, unlike the fill-if-empty handling in
        // getDeliverySmsList.
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setDeviceType(0);
        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        req.setBody(body);
        new HttpTask<UpdateDeliverySmsSendStatusReq, UpdateDeliverySmsSendStatusRes>(context) {
            @Override
            public void onTrueMsg(UpdateDeliverySmsSendStatusReq req, UpdateDeliverySmsSendStatusRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(UpdateDeliverySmsSendStatusReq req, UpdateDeliverySmsSendStatusRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(UpdateDeliverySmsSendStatusReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.updateDeliverySmsSendStatus", req, true);
    }

    @Override
    public void deletePendingSms(Context context, DeletePendingSmsReq.Request body, final YYSmsResultListener<DeletePendingSmsRes.Response> listener) {

        // Deletes a pending message using the string form of the device type, unlike
        // getPendingSmsList and savePendingSms, which pass the number.
        DeletePendingSmsReq req = new DeletePendingSmsReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<DeletePendingSmsReq, DeletePendingSmsRes>(context) {
            @Override
            public void onTrueMsg(DeletePendingSmsReq req, DeletePendingSmsRes res) {
                listener.onSuccess(res.getBody());


            }

            @Override
            public void onFalseMsg(DeletePendingSmsReq req, DeletePendingSmsRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(DeletePendingSmsReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.deletePendingSms", req, true);
    }

    /**
     * 获取通道
     */
    @Override
    public void getCallChannel(Context context,GetCallChannelReq.Request body, final YYSmsResultListener<GetCallChannelRes.Response> listener) {

        // Fetches call channels with the string "0" device type and all seven identity fields
        // overwritten.
        GetCallChannelReq req = new GetCallChannelReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType("0");
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetCallChannelReq, GetCallChannelRes>(context) {
            @Override
            public void onTrueMsg(GetCallChannelReq req, GetCallChannelRes res) {
                listener.onSuccess(res.getBody());


            }

            @Override
            public void onFalseMsg(GetCallChannelReq req, GetCallChannelRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetCallChannelReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCallChannel", req, true);
    }

    /**
     * 公告列表
     */
    @Override
    public void getNoticeList(Context context, GetNoticeListReq.Request body, final YYSmsResultListener<GetNoticeListRes.Response> listener) {

        // Lists notices with the numeric device type; the notice list body is forwarded unchanged.
        GetNoticeListReq req = new GetNoticeListReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetNoticeListReq, GetNoticeListRes>(context) {
            @Override
            public void onTrueMsg(GetNoticeListReq req, GetNoticeListRes res) {
                listener.onSuccess(res.getBody());


            }

            @Override
            public void onFalseMsg(GetNoticeListReq req, GetNoticeListRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetNoticeListReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getNoticeList", req, true);
    }

    /**
     * 获取公告是否存在未读
     */
    @Override
    public void getNotReadNotice(Context context, GetNotReadNoticeAmountReq.Request body, final YYSmsResultListener<GetNotReadNoticeAmountRes.Response> listener) {

        // Asks for the unread notice amount at an endpoint whose name differs from the method
        // name; the listener reads the amount from the body.
        GetNotReadNoticeAmountReq req = new GetNotReadNoticeAmountReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetNotReadNoticeAmountReq, GetNotReadNoticeAmountRes>(context) {
            @Override
            public void onTrueMsg(GetNotReadNoticeAmountReq req, GetNotReadNoticeAmountRes res) {
                listener.onSuccess(res.getBody());


            }

            @Override
            public void onFalseMsg(GetNotReadNoticeAmountReq req, GetNotReadNoticeAmountRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetNotReadNoticeAmountReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getNotReadNoticeAmount", req, true);
    }

    /**
     * 设置公告已读
     */
    @Override
    public void readNotice(Context context, ReadNoticeReq.Request body, final YYSmsResultListener<ReadNoticeRes.Response> listener) {

        // Marks a notice as read. The notice identifier set by the caller is kept, and identity
        // fields are overwritten.
        ReadNoticeReq req = new ReadNoticeReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<ReadNoticeReq, ReadNoticeRes>(context) {
            @Override
            public void onTrueMsg(ReadNoticeReq req, ReadNoticeRes res) {
                listener.onSuccess(res.getBody());


            }

            @Override
            public void onFalseMsg(ReadNoticeReq req, ReadNoticeRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(ReadNoticeReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.readNotice", req, true);
    }

    /**
     * 获取上月账单
     */
    @Override
    public void getMonthBill(Context context, GetMonthBillReq.Request body, final YYSmsResultListener<GetMonthBillRes.Response> listener) {

        // Posts to an endpoint named for the previous month's bill; the body carries only what the
        // caller set plus the stamped identity fields.
        GetMonthBillReq req = new GetMonthBillReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetMonthBillReq, GetMonthBillRes>(context) {
            @Override
            public void onTrueMsg(GetMonthBillReq req, GetMonthBillRes res) {
                listener.onSuccess(res.getBody());


            }

            @Override
            public void onFalseMsg(GetMonthBillReq req, GetMonthBillRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetMonthBillReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getLastMonthBill", req, true);
    }

    /**
     * 获取token
     */
    @Override
    public void initCnToken(Context context, CnTokenReq.Request body, final YYSmsResultListener<CnTokenRes.Response> listener) {

        // Requests a call token at an endpoint whose name differs from the method name. The token
        // comes back in the response body and is not stored by this class.
        CnTokenReq req = new CnTokenReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<CnTokenReq, CnTokenRes>(context) {
            @Override
            public void onTrueMsg(CnTokenReq req, CnTokenRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(CnTokenReq req, CnTokenRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(CnTokenReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCaiNiaoCallToken", req, true);
    }

    /**
     * 网络通话
     */
    @Override
    public void initRtcId(Context context, CnRtcIdReq.Request body, final YYSmsResultListener<CnRtcIdRes.Response> listener) {

        // Requests an RTC id at its own endpoint with the same stamping as initCnToken. The id
        // reaches only the listener.
        CnRtcIdReq req = new CnRtcIdReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<CnRtcIdReq, CnRtcIdRes>(context) {
            @Override
            public void onTrueMsg(CnRtcIdReq req, CnRtcIdRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(CnRtcIdReq req, CnRtcIdRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(CnRtcIdReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCaiNiaoCallRtcId", req, true);
    }

    /**
     * 通话 通道
     */
    @Override
    public void getChannelNew(Context context, GetChannelNewReq.Request body, final YYSmsResultListener<GetChannelNewRes.Response> listener) {

        // Fetches call channels at an endpoint separate from the one getCallChannel uses, with the
        // numeric device type.
        GetChannelNewReq req = new GetChannelNewReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        new HttpTask<GetChannelNewReq, GetChannelNewRes>(context) {
            @Override
            public void onTrueMsg(GetChannelNewReq req, GetChannelNewRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(GetChannelNewReq req, GetChannelNewRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(GetChannelNewReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCallChannelPlus", req, true);
    }

    /**
     * 上报SDK调用失败记录
     */
    @Override
    public void sdkFailRecord(Context context, SdkFailReq.Request body, final YYSmsResultListener<SdkFailRes.Response> listener) {

        // Reports a failed SDK call to the server. The failure details set by the caller are kept,
        // and identity fields are overwritten.
        SdkFailReq req = new SdkFailReq();


        body.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        body.setDeviceType(0);
        body.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        body.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        body.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        body.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        body.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());

        req.setBody(body);
        // Even this reporting call follows the same mapping, so a failure to report reaches the
        // listener as onFalse or onError. Nothing here reports that failure again.
        new HttpTask<SdkFailReq, SdkFailRes>(context) {
            @Override
            public void onTrueMsg(SdkFailReq req, SdkFailRes res) {
                listener.onSuccess(res.getBody());

            }

            @Override
            public void onFalseMsg(SdkFailReq req, SdkFailRes res) {
                super.onFalseMsg(req, res);
                listener.onFalse(res.getBody());

            }

            @Override
            public void onErrorMsg(SdkFailReq req) {
                super.onErrorMsg(req);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.callSdkFailRecord", req, true);
    }
}

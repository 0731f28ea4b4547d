/*
 * Singleton that connects the app's own request and response types to YYSmsSdk and YYPhoneSdk, for
 * placing calls, sending AI batch messages, reading AI call records and looking up a receiver's
 * mobile by mail number. callPhone asks getChannel for a call channel, which then either opens
 * RhCustomerServiceActivity through derectTask or places a double call through doubleCall. Two
 * pieces of state are shared between calls: mDialog, which every outcome of getChannel dismisses,
 * and the SPController key "InternetPhoneActivity", which derectTask and startCustomerService
 * write and sendLocalBroadcast reads. Each SDK call converts its argument with a transformReq
 * overload, and transformRes converts the result before the caller's callback receives it.
 */
package com.prisalin.sms_sdk.msg.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.sms_sdk.msg.AiRecordCallBack;
import com.prisalin.sms_sdk.msg.CallContactInfo;
import com.prisalin.sms_sdk.msg.DoubleCallCallBack;
import com.prisalin.sms_sdk.msg.QueryMobileCallBack;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.net.AIRecordReq;
import com.prisalin.sms_sdk.msg.net.AIRecordRes;
import com.prisalin.sms_sdk.msg.net.AiBatchReq;
import com.prisalin.sms_sdk.msg.net.AiBatchRes;
import com.prisalin.sms_sdk.msg.net.DoubleCallReq;
import com.prisalin.sms_sdk.msg.net.DoubleCallRes;
import com.prisalin.sms_sdk.msg.net.QueryMobileNumberRes;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DialogUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.AICallRecordReq;
import com.prisalin.yysmsnewsdk.bean.AICallRecordRes;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.QueryMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryMobileRes;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class RhAiCallManager {
    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread that sees a
     * non-null value also sees a fully constructed object.
     */
    private static volatile RhAiCallManager INSTANCE = null;
    /**
     * Loading dialog, created by callPhone only on the mail-number path. It is kept on the
     * singleton so that getChannel's asynchronous callbacks can close it. dismissDialog acts on
     * whatever dialog was stored last, and a later callPhone overwrites it.
     */
    private MaterialDialog mDialog;

    private RhAiCallManager() {
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static RhAiCallManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RhAiCallManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RhAiCallManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Either receiveMobile or mailNo must be non-empty, and the mobile takes priority. Both paths
     * call getChannel with identical arguments; they differ only in whether a loading dialog is
     * shown. Example: receiveMobile "" with a non-empty mailNo shows the dialog and lets the
     * server resolve the number. If both are empty, nothing is requested.
     */
    public void callPhone(Context context, String receiveName,
                          String receiveMobile, String orderType, String orderId, String mailNo,
                          String businessType, String receiveType, int source,String fromList,CallContactInfo callContactInfo,ArrayList<String> bizType ) {
        if (receiveMobile != null && !TextUtils.isEmpty(receiveMobile)) {
            getChannel(context,receiveName, receiveMobile, orderType, orderId,
                    mailNo, businessType , receiveType,source,fromList,callContactInfo,bizType);
        } else if (mailNo != null && !TextUtils.isEmpty(mailNo)) {
            //加密查询真实号码
            mDialog = DialogUtils.loaddingDialog(context, context.getResources().getString(R.string.rh_toast_dialing));
            if (mDialog != null) {
                mDialog.show();
            }
            DialogUtils.loaddingDialog(context, "");

            //调用接口获取包裹接口呼叫渠道 查询加密手机号
            getChannel(context,receiveName, receiveMobile, orderType, orderId,
                    mailNo, businessType , receiveType,source,fromList,callContactInfo,bizType);
        } else {
            // With neither identifier there is nothing to ask the server for. The user gets a
            // toast, and listeners get a failure broadcast with errorType 2. No dialog was shown
            // on this path, so none is dismissed.
            UIUtils.showToastSafe("手机号或运单号不能为空");
            sendLocalBroadcast(context,2,fromList);
        }
    }

    /**
     * Null-safe. The field is not cleared, so calling this again re-dismisses the same dialog.
     */
    private void dismissDialog(){
        if (mDialog!=null){
            mDialog.dismiss();
        }
    }

    /**
     * Asks the SDK which call channel applies. Channels "1", "3" and "6" open
     * RhCustomerServiceActivity with that channel. "4" places a double call, and "9001" reports
     * that no number could be found. Any other channel value, or isResult() false, only closes the
     * loading dialog.
     */
    private void getChannel(Context context,String receiveName,String receiveMobile, String orderType, String orderId,
                            String mailNo, String businessType, String receiveType,int  source,String fromList,CallContactInfo callContactInfo,ArrayList<String> bizType) {
        // receiveMobile may be empty here when the lookup goes by mail number; the server's reply
        // then supplies the number.
        GetChannelNewReq.Request request=new GetChannelNewReq.Request();
        request.setBizType(bizType);
        request.setSource(source);
        request.setMailNo(mailNo);
        request.setReceiverMobile(receiveMobile);
        YYSmsSdk.getInstance().getChannelNew(context, request, new YYSmsResultListener<GetChannelNewRes.Response>() {
            @Override
            public void onSuccess(GetChannelNewRes.Response data) {
                // isResult() false is treated like an unknown channel: the dialog closes with no
                // toast and no broadcast.
                if (data.isResult()){
                    GetChannelNewRes.Response.DataBean dataBean=data.getData();
                    String channel=dataBean.getChannel();
                    // Starts from the caller's mobile and is replaced by the server's number when
                    // one is returned. Example: the caller passes "" with a mail number and the
                    // server returns a mobile, so that mobile is what the activity or the double
                    // call uses.
                    String  receiverMobile=receiveMobile;
                    if (!TextUtils.isEmpty(dataBean.getReceiverMobile())){
                        receiverMobile=dataBean.getReceiverMobile();
                    }
                    // Channels "1", "3" and "6" differ only in the channel string passed on to the
                    // activity.
                    if (TextUtils.equals(channel,"1")){
                        derectTask(context,receiverMobile, fromList, receiveType, orderId, mailNo, businessType, orderType,"1",callContactInfo,bizType);
                    }else if (TextUtils.equals(channel,"3")){
                        derectTask(context,receiverMobile, fromList, receiveType, orderId, mailNo, businessType, orderType,"3",callContactInfo,bizType);
                    }else if (TextUtils.equals(channel,"6")){
                        derectTask(context,receiverMobile, fromList, receiveType, orderId, mailNo, businessType, orderType,"6",callContactInfo,bizType);
                    }else if (TextUtils.equals(channel,"4")){
                        // This inner request shadows the outer channel request. It is a fresh
                        // double-call request with fixed deviceType 0, serviceId "2" and empty
                        // complaintId and callUcid; everything else comes from callPhone's
                        // arguments.
                        DoubleCallReq.Request request=new DoubleCallReq.Request();
                        request.setSource(source);
                        request.setDeviceType(0);
                        request.setReceiveMobile(receiverMobile);
                        request.setReceiveName(receiveName);
                        request.setOrderId(orderId);
                        request.setOrderType(orderType);
                        request.setBusinessType(businessType);
                        request.setComplaintId("");
                        request.setReceiveType(receiveType);
                        request.setCallUcid("");
                        request.setServiceId("2");
                        request.setMailNo(mailNo);
                        request.setBizType(bizType);
                        // Calls doubleCall directly rather than doDoubleCallTask, so an empty
                        // receiverMobile is not looked up by mail number again at this point.
                        doubleCall(context, request, callContactInfo,new DoubleCallCallBack() {
                            @Override
                            public void onTrueMsg(DoubleCallRes.Response data) {
                                // Each double-call outcome closes the dialog first, because this
                                // is the last asynchronous step of the callPhone flow.
                                dismissDialog();
                                if(CommonUtil.notNull(data)){
                                    // A true result shows a success toast asking the user to
                                    // answer the incoming call. A false result shows the server's
                                    // remark and sends no broadcast.
                                    if(data.isResult()){
                                        UIUtils.showToastSafe("双呼拨打成功，请接听来电。");
                                    }else{
                                        UIUtils.showToastSafe(data.getRemark());
                                    }
                                }else {
                                    sendLocalBroadcast(context,2,fromList);
                                    UIUtils.showToastSafe("网络异常");
                                }
                            }

                            @Override
                            public void onFalseMsg(DoubleCallRes.Response data) {
                                // Rejection and error are handled the same way: dialog closed,
                                // failure broadcast with errorType 2, and a generic double-call
                                // failure toast.
                                dismissDialog();
                                sendLocalBroadcast(context,2,fromList);
                                UIUtils.showToastSafe("双呼拨打失败");
                            }

                            @Override
                            public void onErrorMsg(String msg) {
                                dismissDialog();
                                sendLocalBroadcast(context,2,fromList);
                                UIUtils.showToastSafe("双呼拨打失败");
                            }
                        });
                    }else if (TextUtils.equals(channel,"9001")){
                        // "9001" means the server could not provide a phone number. The user is
                        // told the call failed, but no broadcast is sent.
                        dismissDialog();
                        UIUtils.showToastSafe("无法获取电话，拨打失败");
                    }else {
                        // Any unrecognised channel only closes the dialog, silently.
                        dismissDialog();
                    }
                }else {
                    dismissDialog();
                }
            }

            @Override
            public void onFalse(GetChannelNewRes.Response data) {
                // Channel lookup failures show a toast and close the dialog but, unlike
                // double-call failures, send no failure broadcast.
                UIUtils.showToastSafe("获取通道失败");
                dismissDialog();
            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe("获取通道失败");
                dismissDialog();
            }
        });
    }

    /**
     * 拨打电话
     */
    private void derectTask(Context context, String receiverMobile,String fromList, String receiveType, String orderId,
                            String mailId, String businessType, String orderType,String channel,CallContactInfo callContactInfo,ArrayList<String> bizType) {
        // The number stored under "InternetPhoneActivity" is what sendLocalBroadcast later
        // reports. When no mobile is known, the mail number is stored instead.
        if (TextUtils.isEmpty(receiverMobile)){
            SPController.getInstance().setValue("InternetPhoneActivity", mailId);
        }else{
            SPController.getInstance().setValue("InternetPhoneActivity", receiverMobile);
        }
        // The dialog is closed before the activity starts, so it does not stay over the new
        // screen.
        dismissDialog();
        // Carries everything the activity needs to place the call on the chosen channel, including
        // the double-call contact settings and bizType list.
        Intent intent=new Intent(context, RhCustomerServiceActivity.class);
        intent.putExtra("fromList", fromList);
        intent.putExtra("type", receiveType);
        intent.putExtra("orderId", orderId);//订单id
        intent.putExtra("mailId", mailId);//运单号
        intent.putExtra("businessType", businessType);//业务类型
        intent.putExtra("orderType", orderType);//订单号类
        intent.putExtra("channel", channel);//获取渠道
        intent.putExtra("callContactInfo", callContactInfo);//双呼参数
        intent.putStringArrayListExtra("bizType", bizType);
        context.startActivity(intent);//启动拨打电话界面
    }

    /**
     * Pure pass-through: it shows no dialog or toast. The request is converted to SendSmsReq, and
     * each outcome is converted back to AiBatchRes before reaching callBack.
     */
    public void aIBatchCall(Context mContext, AiBatchReq.Request request, AiCallCallBack  callBack){
        YYSmsSdk.getInstance().sendSms(mContext,transformReq(request), new YYSmsResultListener<SendSmsRes.Response>() {
            @Override
            public void onSuccess(SendSmsRes.Response data) {
                  callBack.onTrueMsg(transformRes(data));
            }

            @Override
            public void onFalse(SendSmsRes.Response data) {
                callBack.onFalseMsg(transformRes(data));
            }
            @Override
            public void onError(String msg) {
                callBack.onErrorMsg(msg);
            }
        });
    }

    /**
     * Converts the record query (page 1, one row) and maps the returned records back through
     * transformRes, which tolerates a null data list.
     */
    public void aiCallRecord(Context mContext, AIRecordReq.Request request, AiRecordCallBack callBack){
        YYSmsSdk.getInstance().aiCallRecord(mContext, transformReq(request),
                new YYSmsResultListener<AICallRecordRes.Response>() {
                    @Override
                    public void onSuccess(AICallRecordRes.Response data) {
                      callBack.onTrueMsg(transformRes(data));
                    }

                    @Override
                    public void onFalse(AICallRecordRes.Response data) {
                        callBack.onFalseMsg(transformRes(data));
                    }

                    @Override
                    public void onError(String msg) {
                        callBack.onErrorMsg(msg);
                    }
                });
    }

    /**
     * Sets only the mail number, with no source. doDoubleCallTask's own lookup sets source 5 or 6.
     */
    public void queryMobile(Context mContext,String mialNo,QueryMobileCallBack queryMobileCallBack){
        QueryMobileReq.Request request=new QueryMobileReq.Request();
        request.setMailNo(mialNo);
        YYSmsSdk.getInstance().queryMobileByMailno(mContext, request, new YYSmsResultListener<QueryMobileRes.Response>() {
            @Override
            public void onSuccess(QueryMobileRes.Response data) {
                 queryMobileCallBack.onTrueMsg(transformRes(data));
            }

            @Override
            public void onFalse(QueryMobileRes.Response data) {
                 queryMobileCallBack.onFalseMsg(transformRes(data));
            }

            @Override
            public void onError(String msg) {
                queryMobileCallBack.onErrorMsg(msg);
            }
        });
    }

    /**
     * Resolves a missing receive mobile by mail number before placing the double call; with a
     * mobile present, it calls doubleCall straight away.
     */
    public void doDoubleCallTask(Context mContext, CallContactInfo callContactInfo, DoubleCallReq.Request request, DoubleCallCallBack callBack) {
        if (TextUtils.isEmpty(request.getReceiveMobile())) {
            QueryMobileReq.Request queryRequest=new QueryMobileReq.Request();
            // Source 6 is passed through unchanged, and every other source is sent as 5. Example:
            // request source 3 gives query source 5.
            if (request.getSource() == 6) {
                queryRequest.setSource(6);
            } else {
                queryRequest.setSource(5);
            }
            queryRequest.setMailNo(request.getMailNo());
            YYSmsSdk.getInstance().queryMobileByMailno(mContext, queryRequest, new YYSmsResultListener<QueryMobileRes.Response>() {
                @Override
                public void onSuccess(QueryMobileRes.Response data) {
                    // On success the found number is written into the caller's request object, so
                    // the caller's request is changed before doubleCall converts it.
                    if(data.isResult()){
                        String number=data.getData();
                        request.setReceiveMobile(number);
                        doubleCall(mContext,request,callContactInfo,callBack);
                    }else{
                        // The server's remark is used when present, otherwise a fixed "no mobile
                        // found for this mail number" message. The same text goes to both the
                        // toast and onErrorMsg. Lookup failures always reach the caller through
                        // onErrorMsg, never onFalseMsg.
                        UIUtils.showToastSafe(TextUtils.isEmpty(data.getRemark())?"未根据单号查询到相关手机号":data.getRemark());
                        callBack.onErrorMsg(TextUtils.isEmpty(data.getRemark())?"未根据单号查询到相关手机号":data.getRemark());
                    }
                }

                @Override
                public void onFalse(QueryMobileRes.Response data) {
                    UIUtils.showToastSafe("未根据单号查询到相关手机号");
                    callBack.onErrorMsg("未根据单号查询到相关手机号");
                }

                @Override
                public void onError(String msg) {
                    // SDK errors are forwarded without a toast, unlike the two failure branches
                    // above.
                    callBack.onErrorMsg(msg);
                }
            });
        } else {
            doubleCall(mContext,request,callContactInfo,callBack);
        }
    }

    /**
     * Builds the SDK request, attaches the contact settings (null when contactInfo is null, via
     * transformContact), and maps each SDK outcome to DoubleCallRes before passing it to callBack.
     */
    private void doubleCall(Context mContext, DoubleCallReq.Request request, CallContactInfo contactInfo, DoubleCallCallBack callBack) {
        SendDoubleCallReq.Request requestRes=transformReq(request);
        requestRes.setCallContactAgain(transformContact(contactInfo));
        YYPhoneSdk.getInstance().doDoubleCallTask(mContext, requestRes, new YYSmsResultListener<SendDoubleCallRes.Response>() {
            @Override
            public void onSuccess(SendDoubleCallRes.Response data) {
              callBack.onTrueMsg(transformRes(data));
            }

            @Override
            public void onFalse(SendDoubleCallRes.Response data) {
                callBack.onFalseMsg(transformRes(data));
            }

            @Override
            public void onError(String msg) {
                callBack.onErrorMsg(msg);
            }
        });
    }

    /**
     * Field-by-field copy of the contact settings into the SDK's nested type. A null input gives
     * null, so doubleCall can pass a missing contact through.
     */
    public  SendDoubleCallReq.Request.CallContactAgain  transformContact(CallContactInfo callContactInfo){
        if(callContactInfo==null){
            return null;
        }
        SendDoubleCallReq.Request.CallContactAgain callContactAgain=new  SendDoubleCallReq.Request.CallContactAgain();
        callContactAgain.setPayer(callContactInfo.getPayer());
        callContactAgain.setBizType(callContactInfo.getBizType());
        callContactAgain.setCallExtra1(callContactInfo.getCallExtra1());
        callContactAgain.setCallExtra2(callContactInfo.getCallExtra2());
        callContactAgain.setIsContainAi(callContactInfo.getIsContainAi());
        callContactAgain.setNoAnswerTimes(callContactInfo.getNoAnswerTimes());
        callContactAgain.setSendMode(callContactInfo.getSendMode());
        callContactAgain.setTemplateId(callContactInfo.getTemplateId());
        callContactAgain.setTemplateParam(callContactInfo.getTemplateParam());
        return callContactAgain;
    }

    /**
     * The channel is always set to "4" here, whatever the incoming request holds; every other
     * listed field is copied as is.
     */
    private SendDoubleCallReq.Request  transformReq(DoubleCallReq.Request request){
        SendDoubleCallReq.Request  doubleCallReq=new SendDoubleCallReq.Request();
        doubleCallReq.setCallType(request.getCallType());
        doubleCallReq.setReceiveName(request.getReceiveName());
        doubleCallReq.setMailNo(request.getMailNo());
        doubleCallReq.setOrderId(request.getOrderId());
        doubleCallReq.setOrderType(request.getOrderType());
        doubleCallReq.setBusinessType(request.getBusinessType());
        doubleCallReq.setCallUcid(request.getCallUcid());
        doubleCallReq.setComplaintId(request.getComplaintId());
        doubleCallReq.setReceiveMobile(request.getReceiveMobile());
        doubleCallReq.setChannel("4");
        doubleCallReq.setReceiveType(request.getReceiveType());
        doubleCallReq.setServiceId(request.getServiceId());
        doubleCallReq.setSource(request.getSource());
        doubleCallReq.setBizType(request.getBizType());
        return doubleCallReq;
    }

    /**
     * Only code, remark and result are carried over.
     */
    private DoubleCallRes.Response  transformRes(SendDoubleCallRes.Response data){
        DoubleCallRes.Response response=new DoubleCallRes.Response();
        response.setCode(data.getCode());
        response.setRemark(data.getRemark());
        response.setResult(data.isResult());
        return response;
    }

    /**
     * Unlike the other response conversions, this one also copies data, which holds the found
     * mobile number as a string.
     */
    private  QueryMobileNumberRes.Response  transformRes(QueryMobileRes.Response data){
        QueryMobileNumberRes.Response response=new QueryMobileNumberRes.Response();
        response.setRemark(data.getRemark());
        response.setCode(data.getCode());
        response.setResult(data.isResult());
        response.setData(data.getData());
        return response;
    }

    /**
     * getSendMode() and getReq() must be non-null, because the for-each loops dereference them
     * directly. The send modes are copied into a new list, so later changes to the caller's list
     * do not reach the SDK request.
     */
    private SendSmsReq.Request transformReq(AiBatchReq.Request request){
        SendSmsReq.Request sendSmsReq=new SendSmsReq.Request();
        sendSmsReq.setSource(request.getSource());
        List<String> sendModeList=new ArrayList<>();
        for (String sendMode:  request.getSendMode()){
            sendModeList.add(sendMode);
        }
        sendSmsReq.setSendMode(sendModeList);
        sendSmsReq.setSendStatus(request.getSendStatus());
        sendSmsReq.setSendType(request.getSendType());
        List<SendSmsReq.Request.ReqBean> reqBeanList=new ArrayList<>();
        // One SDK bean is built per input bean, in order. The contact settings are copied only
        // when present; otherwise the SDK bean's contact field is left unset.
        for (AiBatchReq.Request.ReqBean reqBean: request.getReq()){
            SendSmsReq.Request.ReqBean sendReqBean=new SendSmsReq.Request.ReqBean();
            sendReqBean.setReceiverMobile(reqBean.getReceiverMobile());
            sendReqBean.setMailNo(reqBean.getMailNo());
            sendReqBean.setContent(reqBean.getContent());
            AiBatchReq.Request.ReqBean.CallContactAgain  callContactAgain=reqBean.getCallContactAgain();
            if (callContactAgain!=null){
                SendSmsReq.Request.ReqBean.CallContactAgain  sendCallContactAgain=new SendSmsReq.Request.ReqBean.CallContactAgain();
                sendCallContactAgain.setBizType(callContactAgain.getBizType());
                sendCallContactAgain.setSendMode(callContactAgain.getSendMode());
                sendCallContactAgain.setIsContainAi(callContactAgain.getIsContainAi());
                sendCallContactAgain.setNoAnswerTimes(callContactAgain.getNoAnswerTimes());
                sendCallContactAgain.setPayer(callContactAgain.getPayer());
                sendCallContactAgain.setTemplateId(callContactAgain.getTemplateId());
                sendCallContactAgain.setTemplateParam(callContactAgain.getTemplateParam());
                sendCallContactAgain.setCallExtra1(callContactAgain.getCallExtra1());
                sendCallContactAgain.setCallExtra2(callContactAgain.getCallExtra2());
                sendReqBean.setCallContactAgain(sendCallContactAgain);
            }

            reqBeanList.add(sendReqBean);
        }
        sendSmsReq.setReq(reqBeanList);
        return  sendSmsReq;
    }

    /**
     * Paging is fixed at page 1 with 1 row, whatever the caller wants. getReq() must be non-null;
     * each bean contributes only its mail number and receiver mobile.
     */
    private AICallRecordReq.Request  transformReq (AIRecordReq.Request  request){
        AICallRecordReq.Request  aiCallRecodReq=new AICallRecordReq.Request();
        aiCallRecodReq.setPage(1);
        aiCallRecodReq.setRows(1);
        List<AICallRecordReq.Request.ReqBean > reqBeanList=new ArrayList<>();
        for (AIRecordReq.Request.ReqBean reqBean: request.getReq()){
            AICallRecordReq.Request.ReqBean sendReqBean=new AICallRecordReq.Request.ReqBean();
            sendReqBean.setMailNo(reqBean.getMailNo());
            sendReqBean.setReceiverMobile(reqBean.getReceiverMobile());
            reqBeanList.add(sendReqBean);
        }
        aiCallRecodReq.setReq(reqBeanList);
        return  aiCallRecodReq;
    }

    /**
     * Only code, remark and result are carried over.
     */
    private AiBatchRes.Response  transformRes(SendSmsRes.Response data){
        AiBatchRes.Response   res=new AiBatchRes.Response();
        res.setCode(data.getCode());
        res.setRemark(data.getRemark());
        res.setResult(data.isResult());
        return  res;
    }

    /**
     * A missing or empty data list gives an empty data list.
     */
    private AIRecordRes.Response  transformRes(AICallRecordRes.Response data){
        AIRecordRes.Response  res=new AIRecordRes.Response();
        res.setCode(data.getCode());
        res.setRemark(data.getRemark());
        res.setResult(data.isResult());
        List<AIRecordRes.Response.DataBean>  dataBeanList=new ArrayList<>();
        // A null data list is replaced by an empty one, so callers always receive a list. Each
        // record is copied field by field in the same order.
        for (AICallRecordRes.Response.DataBean dataBean:data.getData() == null ? new ArrayList<AICallRecordRes.Response.DataBean>() : data.getData()){
            AIRecordRes.Response.DataBean  ressponse=new AIRecordRes.Response.DataBean();
            ressponse.setAnswerContent(dataBean.getAnswerContent());
            ressponse.setAnswerTime(dataBean.getAnswerTime());
            ressponse.setCallType(dataBean.getCallType());
            ressponse.setMailNo(dataBean.getMailNo());
            ressponse.setOrderId(dataBean.getOrderId());
            ressponse.setReceiverMobile(dataBean.getReceiverMobile());
            ressponse.setSecretMobile(dataBean.getSecretMobile());
            ressponse.setSendTime(dataBean.getSendTime());
            ressponse.setStatus(dataBean.getStatus());
            dataBeanList.add(ressponse);
        }
        res.setData(dataBeanList);
        return  res;
    }


    /**
     * 发送拨打失败的本地广播
     */
    private void sendLocalBroadcast(Context context,int errorType,String fromList){
        // No broadcast is sent without a context or a non-empty fromList. Callers that pass no
        // fromList therefore rely on the toast alone.
        if(context==null || TextUtils.isEmpty(fromList)){
            return;
        }
        // Reads the number last stored by derectTask or startCustomerService, or "" if none has
        // been stored yet.
        String number= SPController.getInstance().getValue("InternetPhoneActivity","");
        // LocalBroadcastManager delivers the intent only to receivers registered with it in this
        // app process. Receivers get the number, the errorType (always 2 from current callers) and
        // fromList under the key "isFromList".
        LocalBroadcastManager localBroadcastManager =LocalBroadcastManager.getInstance(context);
        Intent intent=new Intent("COM.PRISALIN.BMAPP.CALL_FAIL_ACTION");
        intent.putExtra("number",number);
        intent.putExtra("errorType",errorType);
        intent.putExtra("isFromList",fromList);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Stores the mobile where sendLocalBroadcast reads it, then opens the activity with no extras,
     * unlike derectTask, which passes the full call context.
     */
    public void startCustomerService(Context mContext,String mobile) {
        SPController.getInstance().setValue("InternetPhoneActivity", mobile);
        Intent intent = new Intent(mContext, RhCustomerServiceActivity.class);
        mContext.startActivity(intent);
    }
}

/*
 * Gives the SDK one shared entry object that holds the current YYSmsData configuration and hands
 * every business request to a SmsSendDelegate. Configuration comes in through init, which saves
 * the caller's data via SPController and keeps it in memory, or through initSmsData, which reads
 * back what an earlier init saved. deInit swaps the data for an empty built instance. The request
 * methods pass their arguments unchanged to the delegate method of the same or a close name and
 * return void, so results reach the caller only through the listener. Both init paths give
 * SPController a context before reading or writing its stored data.
 */
package com.prisalin.yysmsnewsdk.core;

import android.content.Context;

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
import com.prisalin.yysmsnewsdk.imp.DefaultSmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.SPController;

/**
 * @ClassName；YYSmsSdk
 * @Description: 三方对外入口类
 **/
public class YYSmsSdk {

    /**
     * Holds the lazily created single instance. volatile is what makes the double-checked locking
     * in getInstance work: without it, a thread reading outside the lock could see a non-null
     * reference to an object whose field initialisers, such as the delegate, were not yet visible
     * to it.
     */
    private static volatile YYSmsSdk INSTANCE;

    //SDK内部通过SmsSendDelegate接口转发各请求
    private SmsSendDelegate mSmsSendDelegate = new DefaultSmsSendDelegate();
    /**
     * Null until init, initSmsData or getYySmsData fills it. After deInit it holds an empty built
     * instance rather than null, so getYySmsData no longer falls back to SP from then on.
     */
    private YYSmsData mYySmsData;

    /**
     * Private, so getInstance is the only way to obtain an object of this class.
     */
    private YYSmsSdk() {
    }

    public static YYSmsSdk getInstance() {
        // The unlocked check lets every call after the first return without taking the class lock.
        if (INSTANCE == null) {
            synchronized (YYSmsSdk.class) {
                // Checked again under the lock because two threads can both pass the outer check
                // while INSTANCE is null. Only the first to enter the block creates the object;
                // the second finds it set and skips creation.
                if (INSTANCE == null) {
                    INSTANCE = new YYSmsSdk();
                }
            }
        }
        // The same object is returned on every later call; deInit resets its data but never
        // replaces the instance.
        return INSTANCE;
    }

    /**
     * 初始化各参数，存储SP中
     */
    public void init(YYSmsData yySmsData) {
        /* 初始化SP*/
        SPController.getInstance().init(yySmsData.getContext());
        SPController.getInstance();
        // Runs after SPController.init has been given the data's context, and before the in-memory
        // field is set, so SPController.getSmsData can later read it back in initSmsData or
        // getYySmsData. A null yySmsData fails on getContext() above before anything is saved.
        SPController.saveSmsData(yySmsData);
        // The caller's data is kept, so url, interceptor and eventCallback, which SP does not
        // hold, stay in force.
        mYySmsData = yySmsData;
        mYySmsData.setContext(yySmsData.getContext());
    }

    /**
     * 初始化各参数，已经存储SP中
     */
    public void initSmsData(Context context) {
        /* 初始化SP*/
        SPController.getInstance().init(context);
        /* 初始化三方SP数据 */
        mYySmsData = SPController.getSmsData();
        // Same as init, but nothing is saved. This is for data that an earlier init already put in
        // SP. SPController is initialised first because the data is read from it.
        mYySmsData.setContext(context);
    }

    /**
     * 反初始化，重置为空数据
     */
    public void deInit() {
        // An empty built instance is used instead of null, so getYySmsData returns this object
        // rather than reloading from SP. This method does not touch what init saved in SP, so a
        // later initSmsData still reads that saved data.
        mYySmsData = new YYSmsData.Builder().build();
    }

    public YYSmsData getYySmsData() {
        // Fallback for callers that reach here before either init method has run on this object;
        // the data is read through SPController. Unlike initSmsData, this path does not call
        // setContext on the loaded data.
        if (mYySmsData == null) {
            mYySmsData = SPController.getSmsData();
        }
        // Returns the field itself, not a copy, so changes a caller makes to it are seen by later
        // calls and by other users of the singleton.
        return mYySmsData;
    }

    /**
     * Only the context is passed; this call takes no listener and returns nothing, so the caller
     * gets no result from it directly.
     */
    public void getLoginSecret(Context context) {
        mSmsSendDelegate.getLoginSecret(context);
    }

    /**
     * 查询每日短信数量
     */
    public void getDayMsgCount(Context context, DayMsgCountReq.Request request, YYSmsResultListener<DayMsgCountRes.Response> listener) {
        // Forwards context, request and listener unchanged to the delegate. The method returns
        // void, so the response, typed as DayMsgCountRes.Response, reaches the caller only through
        // the listener.
        mSmsSendDelegate.getDayMsgCount(context, request, listener);
    }

    /**
     * 发送短信
     */
    public void sendSms(Context context, SendSmsReq.Request request, YYSmsResultListener<SendSmsRes.Response> listener) {
        // No check is made here that init or initSmsData ran first. The request goes to the
        // delegate whatever state mYySmsData is in, including null.
        mSmsSendDelegate.sendSms(context, request, listener);
    }

    /**
     * 查询短信列表
     */
    public void getSmsList(Context context, SmsListReq.Request request, YYSmsResultListener<SmsListRes.Response> listener) {
        // The delegate is the DefaultSmsSendDelegate created with the field. This class never
        // reassigns it, so changing the implementation means changing that initialiser.
        mSmsSendDelegate.getSmsList(context, request, listener);
    }

    /**
     * 重新发短信
     */
    public void sendSmsAgain(Context context, SendSmsAgainReq.Request request, YYSmsResultListener<SendSmsAgainRes.Response> listener) {
        // Resending has its own request and response pair, separate from sendSms, so one listener
        // type cannot serve both calls.
        mSmsSendDelegate.sendSmsAgain(context, request, listener);
    }

    /**
     * 删除子帐号接口
     */
    public void deleteAccount(Context context, DeleteAccountReq.Request request, YYSmsResultListener<DeleteAccountRes.Response> listener) {
        // Null arguments are not screened at this level; they reach the delegate exactly as given.
        mSmsSendDelegate.deleteAccount(context, request, listener);
    }

    /**
     * 新建、修改子帐号接口
     */
    public void addAccount(Context context, AddAccountReq.Request request, YYSmsResultListener<AddAccountRes.Response> listener) {
        // One request type serves both creating and modifying, as the doc says. This method does
        // not tell the two apart; it only forwards.
        mSmsSendDelegate.addAccount(context, request, listener);
    }

    /**
     * 敏感词查询接口
     */
    public void getSensitiveWords(Context context, SensitiveWordsReq.Request request, YYSmsResultListener<SensitiveWordsRes.Response> listener) {
        // Passed straight through; nothing is cached or filtered in this class.
        mSmsSendDelegate.getSensitiveWords(context, request, listener);
    }

    /**
     * 查询短信模版列表
     */
    public void getSmsTemplate(Context context, GetSmsTemplateReq.Request request, YYSmsResultListener<GetSmsTemplateRes.Response> listener) {
        // Listing, adding, modifying and deleting templates each map to the delegate method of the
        // same name, with a matching Req/Res pair for each call.
        mSmsSendDelegate.getSmsTemplate(context, request, listener);
    }

    /**
     * 新增短信模版
     */
    public void addSmsTemplate(Context context, AddSmsTemplateReq.Request request, YYSmsResultListener<AddSmsTemplateRes.Response> listener) {
        mSmsSendDelegate.addSmsTemplate(context, request, listener);
    }

    /**
     * 修改短信模板
     */
    public void modifySmsTemplate(Context context, ModifySmsTemplateReq.Request request, YYSmsResultListener<ModifySmsTemplateRes.Response> listener) {
        mSmsSendDelegate.modifySmsTemplate(context, request, listener);
    }

    /**
     * 删除短信模版接口
     */
    public void deleteSmsTemplate(Context context, DeleteSmsTemplateReq.Request request, YYSmsResultListener<DeleteSmsTemplateRes.Response> listener) {
        mSmsSendDelegate.deleteSmsTemplate(context, request, listener);
    }

    /**
     * 修改排序接口
     */
    public void modifySequence(Context context, ModifySequenceReq.Request request, YYSmsResultListener<ModifySequenceRes.Response> listener) {
        // The request's ordering data is forwarded untouched; no reordering or validation happens
        // here.
        mSmsSendDelegate.modifySequence(context, request, listener);
    }

    /**
     * 查询短信数量统计
     */
    public void getStatistics(Context context, GetStatisticsReq.Request request, YYSmsResultListener<GetStatisticsRes.Response> listener) {
        // Uses the GetStatisticsReq/GetStatisticsRes pair. getStatisticsTotal further down uses
        // the separate StatisticsTotalReq pair.
        mSmsSendDelegate.getStatistics(context, request, listener);
    }

    /**
     * 删除延迟短信接口
     */
    public void deleteDelaySms(Context context, DeleteDelaySmsReq.Request request, YYSmsResultListener<DeleteDelaySmsRes.Response> listener) {
        // Deleting a delayed message and changing its send time below are separate delegate calls
        // with separate request types.
        mSmsSendDelegate.deleteDelaySms(context, request, listener);
    }

    /**
     * 修改延迟短信发送时间
     */
    public void updateDelaySendTime(Context context, UpdateDelaySendTimeReq.Request request, YYSmsResultListener<UpdateDelaySendTimeRes.Response> listener) {
        mSmsSendDelegate.updateDelaySendTime(context, request, listener);
    }

    /**
     * 用户钱包余额查询
     */
    public void getBalance(Context context, GetBalanceReq.Request request, YYSmsResultListener<GetBalanceRes.Response> listener) {
        // Read-only query forwarded with its own request and response pair.
        mSmsSendDelegate.getBalance(context, request, listener);
    }

    /**
     * 为用户钱包充值
     */
    public void walletRecharge(Context context, WalletRechargeReq.Request request, YYSmsResultListener<WalletRechargeRes.Response> listener) {
        // walletRecharge and walletRechargeYY take the same WalletRechargeReq and
        // WalletRechargeRes types but reach different delegate methods. Calling the wrong one
        // still compiles and sends the request down the other delegate path.
        mSmsSendDelegate.walletRecharge(context, request, listener);
    }

    /**
     * 为用户钱包某渠道充值
     */
    public void walletRechargeYY(Context context, WalletRechargeReq.Request request, YYSmsResultListener<WalletRechargeRes.Response> listener) {
        // Same argument types as walletRecharge above, with a different delegate target.
        mSmsSendDelegate.walletRechargeYY(context, request, listener);
    }

    /**
     * 为用户套餐充值
     */
    public void tcRecharge(Context context, TcRechargeReq.Request request, YYSmsResultListener<TcRechargeRes.Response> listener) {
        // Package recharge uses TcRechargeReq, distinct from the wallet recharge types above.
        mSmsSendDelegate.tcRecharge(context, request, listener);
    }

    /**
     * 查询订单记录
     */
    public void getOrderRecord(Context context, GetOrderRecordReq.Request request, YYSmsResultListener<GetOrderRecordRes.Response> listener) {
        // Forwarded unchanged, with its own request and response pair.
        mSmsSendDelegate.getOrderRecord(context, request, listener);
    }

    /**
     * 查询短信详情
     */
    public void getSmsDetail(Context context, SmsDetailReq.Request request, YYSmsResultListener<SmsDetailRes.Response> listener) {
        // Detail lookup, separate from the list call getSmsList above.
        mSmsSendDelegate.getSmsDetail(context, request, listener);
    }

    /**
     * 查询充值套餐
     */
    public void getRechargeTc(Context context, GetRechargeTcReq.Request request, YYSmsResultListener<GetRechargeTcRes.Response> listener) {
        // Returns its result through a GetRechargeTcRes.Response listener, the same package
        // listing that tcRecharge works with by name.
        mSmsSendDelegate.getRechargeTc(context, request, listener);
    }

    /**
     * 建群接口
     */
    public void createGroup(Context context, CreateGroupReq.Request request, YYSmsResultListener<CreateGroupRes.Response> listener) {
        // Creating, showing, inviting to, breaking and quitting a group each go to a separate
        // delegate method with its own request and response pair.
        mSmsSendDelegate.createGroup(context, request, listener);
    }

    /**
     * 验证码接口
     */
    public void verifyCode(Context context, VerifyCodeReq.Request request, YYSmsResultListener<VerifyCodeRes.Response> listener) {
        // Forwarded as is; the code is not checked in this class.
        mSmsSendDelegate.verifyCode(context, request, listener);
    }

    /**
     * 群成员接口
     */
    public void showGroup(Context context, ShowGroupReq.Request request, YYSmsResultListener<ShowGroupRes.Response> listener) {
        mSmsSendDelegate.showGroup(context, request, listener);
    }

    /**
     * 邀请加入群组接口
     */
    public void inviteMemberToAccountGroup(Context context, InviteMemberToAccountGroupReq.Request request, YYSmsResultListener<InviteMemberToAccountGroupRes.Response> listener) {
        mSmsSendDelegate.inviteMemberToAccountGroup(context, request, listener);
    }

    /**
     * 解散群接口
     */
    public void breakGroup(Context context, BreakGroupReq.Request request, YYSmsResultListener<BreakGroupRes.Response> listener) {
        mSmsSendDelegate.breakGroup(context, request, listener);
    }

    /**
     * 退群接口
     */
    public void quitGroup(Context context, QuitGroupReq.Request request, YYSmsResultListener<QuitGroupRes.Response> listener) {
        mSmsSendDelegate.quitGroup(context, request, listener);
    }

    /**
     * 统计接口
     */
    public void getStatisticsTotal(Context context, StatisticsTotalReq.Request request, YYSmsResultListener<StatisticsTotalRes.Response> listener) {
        // Totals call with the StatisticsTotalReq pair, distinct from getStatistics.
        mSmsSendDelegate.getStatisticsTotal(context, request, listener);
    }

    /**
     * 根据运单号查询联系电话
     */
    public void queryMobileByMailno(Context context, QueryMobileReq.Request request, YYSmsResultListener<QueryMobileRes.Response> listener) {
        // Looks up by the waybill number carried in the request; the facade and delegate share
        // this method name.
        mSmsSendDelegate.queryMobileByMailno(context, request, listener);
    }

    /**
     * AI批量呼叫接口
     */
    public void aIBatchCall(Context context, AiBatchCallReq.Request request, YYSmsResultListener<AiBatchCallRes.Response> listener) {
        // The facade name aIBatchCall differs in case from the delegate's aiBatchCall. Renaming
        // either one means updating this call.
        mSmsSendDelegate.aiBatchCall(context, request, listener);
    }

    /**
     * AI拨打记录查询接口
     */
    public void aiCallRecord(Context context, AICallRecordReq.Request request, YYSmsResultListener<AICallRecordRes.Response> listener) {
        // Call-record query paired with the batch call above, using AICallRecordReq types.
        mSmsSendDelegate.aiCallRecord(context, request, listener);
    }

    /**
     * 费用统计
     */
    public void getFeeStatistics(Context context, GetFeeStatisticsReq.Request request, YYSmsResultListener<GetFeeStatisticsRes.Response> listener) {
        // Per-item fee figures; the total comes from getFeeStatisticsTotal with its own pair.
        mSmsSendDelegate.getFeeStatistics(context, request, listener);
    }

    /**
     * 获取总费用
     */
    public void getFeeStatisticsTotal(Context context, GetFeeStatisticsTotalReq.Request request, YYSmsResultListener<GetFeeStatisticsTotalRes.Response> listener) {
        mSmsSendDelegate.getFeeStatisticsTotal(context, request, listener);
    }

    /**
     * 获取运单号正则表达式接口
     */
    public void getExpressRegular(Context context, GetExpressRegularReq.Request request, YYSmsResultListener<GetExpressRegularRes.Response> listener) {
        // The regular expression is returned through the listener; nothing here stores or applies
        // it.
        mSmsSendDelegate.getExpressRegular(context, request, listener);
    }

    /**
     * 获取默认通知配置查询接口
     */
    public void getDefaultNoticeType(Context context, GetNoticeTypeReq.Request request, YYSmsResultListener<GetNoticeTypeRes.Response> listener) {
        // Keeps the delegate's name, getDefaultNoticeType, while the save method below maps to a
        // differently named delegate method.
        mSmsSendDelegate.getDefaultNoticeType(context, request, listener);
    }

    /**
     * 保存默认通知配置设置接口
     */
    public void saveDefaultNoticeType(Context context, SaveNoticeTypeReq.Request request, YYSmsResultListener<SaveNoticeTypeRes.Response> listener) {
        // The facade name saveDefaultNoticeType forwards to the delegate's saveNoticeType, so
        // searching for one name will not find the other.
        mSmsSendDelegate.saveNoticeType(context, request, listener);
    }

    /**
     * 运单号检测接口
     */
    public void checkMailNo(Context context, CheckMailNoReq.Request request, YYSmsResultListener<CheckMailNoRes.Response> listener) {
        // Forwarded unchanged; no local format check is done before the delegate is called.
        mSmsSendDelegate.checkMailNo(context, request, listener);
    }

    /**
     * 短信草稿保存接口
     */
    public void addSmsDraft(Context context, AddSmsDraftReq.Request request, YYSmsResultListener<AddSmsDraftRes.Response> listener) {
        // Adding, listing, detailing and deleting drafts form one group of calls, each with its
        // own Req/Res pair.
        mSmsSendDelegate.addSmsDraft(context, request, listener);
    }

    /**
     * 查询短信草稿列表接口
     */
    public void getSmsDraft(Context context, GetSmsDraftReq.Request request, YYSmsResultListener<GetSmsDraftRes.Response> listener) {
        mSmsSendDelegate.getSmsDraft(context, request, listener);
    }

    /**
     * 查询短信草稿详情接口
     */
    public void getSmsDraftDetail(Context context, GetDraftDetailReq.Request request, YYSmsResultListener<GetDraftDetailRes.Response> listener) {
        // The facade says getSmsDraftDetail, but its types are the
        // GetDraftDetailReq/GetDraftDetailRes pair.
        mSmsSendDelegate.getSmsDraftDetail(context, request, listener);
    }

    /**
     * 删除短信草稿接口
     */
    public void deleteSmsDraft(Context context, DeleteSmsDraftReq.Request request, YYSmsResultListener<DeleteSmsDraftRes.Response> listener) {
        mSmsSendDelegate.deleteSmsDraft(context, request, listener);
    }

    /**
     * 获取待发送短信列表
     */
    public void getPendingSmsList(Context context, GetPendingSmsListReq.Request request, YYSmsResultListener<GetPendingSmsListRes.Response> listener) {
        // Pending messages have list, save and delete calls; deletePendingSms appears further
        // down, after the delivery calls.
        mSmsSendDelegate.getPendingSmsList(context, request, listener);
    }

    /**
     * 保存待发送短信
     */
    public void savePendingSms(Context context, SavePendingSmsReq.Request request, YYSmsResultListener<SavePendingSmsRes.Response> listener) {
        mSmsSendDelegate.savePendingSms(context, request, listener);
    }

    /**
     * 查询共享组织
     */
    public void querySharingOrg(Context context, QuerySharingOrgReq.Request request, YYSmsResultListener<QuerySharingOrgRes.Response> listener) {
        mSmsSendDelegate.querySharingOrg(context, request, listener);
    }

    /**
     * 短信回复列表
     */
    public void smsReplyList(Context context, SmsReplyListReq.Request request, YYSmsResultListener<SmsReplyListRes.Response> listener) {
        // Reply listing and replyAllRead below are separate calls; marking all as read is not done
        // as a side effect here.
        mSmsSendDelegate.smsReplyList(context, request, listener);
    }

    /**
     * 回复全部已读
     */
    public void replyAllRead(Context context, ReplyAllReadReq.Request request, YYSmsResultListener<ReplyAllReadRes.Response> listener) {
        mSmsSendDelegate.replyAllRead(context, request, listener);
    }

    /**
     * 获取短信发送列表
     */
    public void getDeliverySmsList(Context context, GetDeliverySmsListReq.Request request, YYSmsResultListener<GetDeliverySmsListRes.Response> listener) {
        // Delivery list, saving numbers to it and updating send status are three separate delegate
        // calls.
        mSmsSendDelegate.getDeliverySmsList(context, request, listener);
    }

    /**
     * 保存发送名单
     */
    public void saveMobileToDeliveryList(Context context, SaveMobileToDeliveryListReq.Request request, YYSmsResultListener<SaveMobileToDeliveryListRes.Response> listener) {
        mSmsSendDelegate.saveMobileToDeliveryList(context, request, listener);
    }

    /**
     * 更新短信发送状态
     */
    public void updateDeliverySmsSendStatus(Context context, UpdateDeliverySmsSendStatusReq.Request request, YYSmsResultListener<UpdateDeliverySmsSendStatusRes.Response> listener) {
        // Status updates go through the delegate; this class holds no copy of the delivery list to
        // update.
        mSmsSendDelegate.updateDeliverySmsSendStatus(context, request, listener);
    }

    /**
     * 删除待发送短信
     */
    public void deletePendingSms(Context context, DeletePendingSmsReq.Request request, YYSmsResultListener<DeletePendingSmsRes.Response> listener) {
        // Pairs with savePendingSms above.
        mSmsSendDelegate.deletePendingSms(context, request, listener);
    }

    /**
     * 获取外呼渠道
     */
    public void getCallChannel(Context context, GetCallChannelReq.Request request, YYSmsResultListener<GetCallChannelRes.Response> listener) {
        // Outbound call channel query, separate from getChannelNew further down.
        mSmsSendDelegate.getCallChannel(context, request, listener);
    }

    /**
     * 通知列表
     */
    public void getNoticeList(Context context, GetNoticeListReq.Request request, YYSmsResultListener<GetNoticeListRes.Response> listener) {
        mSmsSendDelegate.getNoticeList(context, request, listener);
    }

    /**
     * 未读通知数
     */
    public void getNotReadNotice(Context context, GetNotReadNoticeAmountReq.Request request, YYSmsResultListener<GetNotReadNoticeAmountRes.Response> listener) {
        // The facade name getNotReadNotice uses the GetNotReadNoticeAmountReq and
        // GetNotReadNoticeAmountRes types.
        mSmsSendDelegate.getNotReadNotice(context, request, listener);
    }

    /**
     * 读通知
     */
    public void readNotice(Context context, ReadNoticeReq.Request request, YYSmsResultListener<ReadNoticeRes.Response> listener) {
        // Marks a notice read through the delegate; the unread count is not adjusted in this
        // class.
        mSmsSendDelegate.readNotice(context, request, listener);
    }

    /**
     * 查询月账单接口
     */
    public void getMonthBill(Context context, GetMonthBillReq.Request request, YYSmsResultListener<GetMonthBillRes.Response> listener) {
        // Forwarded unchanged with its own request and response pair.
        mSmsSendDelegate.getMonthBill(context, request, listener);
    }

    /**
     * 获取渠道接口
     */
    public void getChannelNew(Context context, GetChannelNewReq.Request request, YYSmsResultListener<GetChannelNewRes.Response> listener) {
        // Distinct from getCallChannel, with its own GetChannelNewReq pair.
        mSmsSendDelegate.getChannelNew(context, request, listener);
    }

    /**
     * 初始化token参数接口
     */
    public void initCnToken(Context context, CnTokenReq.Request request, YYSmsResultListener<CnTokenRes.Response> listener) {
        // Despite the init prefix, this is a normal forwarded request and does not touch
        // mYySmsData or SPController.
        mSmsSendDelegate.initCnToken(context, request, listener);
    }

    /**
     * 初始化rtcId接口
     */
    public void initRtcId(Context context, CnRtcIdReq.Request request, YYSmsResultListener<CnRtcIdRes.Response> listener) {
        // Like initCnToken, it only forwards; any result arrives through the listener.
        mSmsSendDelegate.initRtcId(context, request, listener);
    }

    /**
     * SDK失败记录上报接口
     */
    public void sdkFailRecord(Context context, SdkFailReq.Request request, YYSmsResultListener<SdkFailRes.Response> listener) {
        // Failure reports also go through the delegate, so a report made before init gets no
        // special handling here.
        mSmsSendDelegate.sdkFailRecord(context, request, listener);
    }
}

/*
 * Declares the client-side operations for messaging, billing, notice, statistics, AI-call and
 * group management that an implementation must provide. Each method takes an Android Context, a
 * nested Request object from a *Req bean and a YYSmsResultListener typed to the Response of the
 * matching *Res bean, so requests and results are paired by type. Every method returns void, so a
 * caller learns the outcome only through the listener's onSuccess, onFalse or onError.
 * getLoginSecret is the one method with only a Context and no listener, so nothing it obtains is
 * handed back through this interface. walletRecharge and walletRechargeYY share the same request
 * and response types.
 */
package com.prisalin.yysmsnewsdk.interfaze;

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

/**
 * Method names do not always match the bean names they use, so read the signature to find the
 * types. For example, getDefaultNoticeType takes GetNoticeTypeReq, getSmsDraftDetail takes
 * GetDraftDetailReq, getNotReadNotice takes GetNotReadNoticeAmountReq and initRtcId takes
 * CnRtcIdReq. Each method's Req and Res beans still share one base name. Changing a bean's nested
 * Request or Response class changes the signature here, so every implementation must change with
 * it.
 */
public interface SmsSendDelegate {
    // 运单查询手机号
    void queryMobileByMailno(Context context, QueryMobileReq.Request request, YYSmsResultListener<QueryMobileRes.Response> listener);

    // 批量运单查询手机号
    void checkMailNo(Context context, CheckMailNoReq.Request request, YYSmsResultListener<CheckMailNoRes.Response> listener);

    // 发送短信接口
    void sendSms(Context context, SendSmsReq.Request request, YYSmsResultListener<SendSmsRes.Response> listener);

    // 短信列表接口
    void getSmsList(Context context, SmsListReq.Request request, YYSmsResultListener<SmsListRes.Response> listener);

    // 短信详情接口
    void getSmsDetail(Context context, SmsDetailReq.Request request, YYSmsResultListener<SmsDetailRes.Response> listener);

    // 余额查询接口
    void getBalance(Context context, GetBalanceReq.Request request, YYSmsResultListener<GetBalanceRes.Response> listener);

    // 二次提交接口
    void sendSmsAgain(Context context, SendSmsAgainReq.Request request, YYSmsResultListener<SendSmsAgainRes.Response> listener);

    // 历史回复列表
    void smsReplyList(Context context, SmsReplyListReq.Request request, YYSmsResultListener<SmsReplyListRes.Response> listener);

    // 查询敏感词
    void getSensitiveWords(Context context, SensitiveWordsReq.Request request, YYSmsResultListener<SensitiveWordsRes.Response> listener);

    // 推送SDK失败数据
    void sdkFailRecord(Context context, SdkFailReq.Request request, YYSmsResultListener<SdkFailRes.Response> listener);

    // 月账单/详单
    void getMonthBill(Context context, GetMonthBillReq.Request request, YYSmsResultListener<GetMonthBillRes.Response> listener);

    // 删除账号
    void deleteAccount(Context context, DeleteAccountReq.Request request, YYSmsResultListener<DeleteAccountRes.Response> listener);

    // 添加账号
    void addAccount(Context context, AddAccountReq.Request request, YYSmsResultListener<AddAccountRes.Response> listener);

    // 修改顺序
    void modifySequence(Context context, ModifySequenceReq.Request request, YYSmsResultListener<ModifySequenceRes.Response> listener);

    // 钱包列表
    void getRechargeTc(Context context, GetRechargeTcReq.Request request, YYSmsResultListener<GetRechargeTcRes.Response> listener);

    // 充值
    void tcRecharge(Context context, TcRechargeReq.Request request, YYSmsResultListener<TcRechargeRes.Response> listener);

    // 钱包充值
    void walletRecharge(Context context, WalletRechargeReq.Request request, YYSmsResultListener<WalletRechargeRes.Response> listener);

    // 钱包充值
    void walletRechargeYY(Context context, WalletRechargeReq.Request request, YYSmsResultListener<WalletRechargeRes.Response> listener);

    // 订单记录
    void getOrderRecord(Context context, GetOrderRecordReq.Request request, YYSmsResultListener<GetOrderRecordRes.Response> listener);

    // 单公司今日短信返回数量
    void getDayMsgCount(Context context, DayMsgCountReq.Request request, YYSmsResultListener<DayMsgCountRes.Response> listener);

    // 发件端短信回复消息列表
    void getNoticeList(Context context, GetNoticeListReq.Request request, YYSmsResultListener<GetNoticeListRes.Response> listener);

    // 保存短信通知类型
    void saveNoticeType(Context context, SaveNoticeTypeReq.Request request, YYSmsResultListener<SaveNoticeTypeRes.Response> listener);

    // 获取默认短信通知类型
    void getDefaultNoticeType(Context context, GetNoticeTypeReq.Request request, YYSmsResultListener<GetNoticeTypeRes.Response> listener);

    // 通知标记已读
    void readNotice(Context context, ReadNoticeReq.Request request, YYSmsResultListener<ReadNoticeRes.Response> listener);

    // 回复消息一键已读
    void replyAllRead(Context context, ReplyAllReadReq.Request request, YYSmsResultListener<ReplyAllReadRes.Response> listener);

    // 获取未读消息数
    void getNotReadNotice(Context context, GetNotReadNoticeAmountReq.Request request, YYSmsResultListener<GetNotReadNoticeAmountRes.Response> listener);

    // 添加发送短信模版
    void addSmsTemplate(Context context, AddSmsTemplateReq.Request request, YYSmsResultListener<AddSmsTemplateRes.Response> listener);

    // 获取短信模版
    void getSmsTemplate(Context context, GetSmsTemplateReq.Request request, YYSmsResultListener<GetSmsTemplateRes.Response> listener);

    // 删除短信模版
    void deleteSmsTemplate(Context context, DeleteSmsTemplateReq.Request request, YYSmsResultListener<DeleteSmsTemplateRes.Response> listener);

    // 编辑短信模版
    void modifySmsTemplate(Context context, ModifySmsTemplateReq.Request request, YYSmsResultListener<ModifySmsTemplateRes.Response> listener);

    // 添加发送短信草稿
    void addSmsDraft(Context context, AddSmsDraftReq.Request request, YYSmsResultListener<AddSmsDraftRes.Response> listener);

    // 获取短信草稿
    void getSmsDraft(Context context, GetSmsDraftReq.Request request, YYSmsResultListener<GetSmsDraftRes.Response> listener);

    // 获取短信草稿详情
    void getSmsDraftDetail(Context context, GetDraftDetailReq.Request request, YYSmsResultListener<GetDraftDetailRes.Response> listener);

    // 删除发送短信草稿
    void deleteSmsDraft(Context context, DeleteSmsDraftReq.Request request, YYSmsResultListener<DeleteSmsDraftRes.Response> listener);

    // 定时短信列表
    void getPendingSmsList(Context context, GetPendingSmsListReq.Request request, YYSmsResultListener<GetPendingSmsListRes.Response> listener);

    // 批量导入短信列表
    void getDeliverySmsList(Context context, GetDeliverySmsListReq.Request request, YYSmsResultListener<GetDeliverySmsListRes.Response> listener);

    // 新增批量导入手机号
    void saveMobileToDeliveryList(Context context, SaveMobileToDeliveryListReq.Request request, YYSmsResultListener<SaveMobileToDeliveryListRes.Response> listener);

    // 修改批量导入状态
    void updateDeliverySmsSendStatus(Context context, UpdateDeliverySmsSendStatusReq.Request request, YYSmsResultListener<UpdateDeliverySmsSendStatusRes.Response> listener);

    // 删除定时短信
    void deletePendingSms(Context context, DeletePendingSmsReq.Request request, YYSmsResultListener<DeletePendingSmsRes.Response> listener);

    // 保存定时短信
    void savePendingSms(Context context, SavePendingSmsReq.Request request, YYSmsResultListener<SavePendingSmsRes.Response> listener);

    // 修改延时发送时间
    void updateDelaySendTime(Context context, UpdateDelaySendTimeReq.Request request, YYSmsResultListener<UpdateDelaySendTimeRes.Response> listener);

    // 删除延时短信
    void deleteDelaySms(Context context, DeleteDelaySmsReq.Request request, YYSmsResultListener<DeleteDelaySmsRes.Response> listener);

    // 查询运单规则
    void getExpressRegular(Context context, GetExpressRegularReq.Request request, YYSmsResultListener<GetExpressRegularRes.Response> listener);

    // 获取短信统计总数
    void getStatisticsTotal(Context context, StatisticsTotalReq.Request request, YYSmsResultListener<StatisticsTotalRes.Response> listener);

    // 获取账号短信统计
    void getStatistics(Context context, GetStatisticsReq.Request request, YYSmsResultListener<GetStatisticsRes.Response> listener);

    // 获取通道
    void getChannelNew(Context context, GetChannelNewReq.Request request, YYSmsResultListener<GetChannelNewRes.Response> listener);

    // 获取登录密钥
    void getLoginSecret(Context context);

    // 计费统计
    void getFeeStatistics(Context context, GetFeeStatisticsReq.Request request, YYSmsResultListener<GetFeeStatisticsRes.Response> listener);

    // 计费统计总计
    void getFeeStatisticsTotal(Context context, GetFeeStatisticsTotalReq.Request request, YYSmsResultListener<GetFeeStatisticsTotalRes.Response> listener);

    // AI电话列表
    void aiCallRecord(Context context, AICallRecordReq.Request request, YYSmsResultListener<AICallRecordRes.Response> listener);

    // AI批量拨打
    void aiBatchCall(Context context, AiBatchCallReq.Request request, YYSmsResultListener<AiBatchCallRes.Response> listener);

    // 发送短信验证码
    void verifyCode(Context context, VerifyCodeReq.Request request, YYSmsResultListener<VerifyCodeRes.Response> listener);

    // 查询可接单组织
    void querySharingOrg(Context context, QuerySharingOrgReq.Request request, YYSmsResultListener<QuerySharingOrgRes.Response> listener);

    // 获取token
    void initCnToken(Context context, CnTokenReq.Request request, YYSmsResultListener<CnTokenRes.Response> listener);

    // 获取RTC的ID
    void initRtcId(Context context, CnRtcIdReq.Request request, YYSmsResultListener<CnRtcIdRes.Response> listener);

    // 获取呼叫通道
    void getCallChannel(Context context, GetCallChannelReq.Request request, YYSmsResultListener<GetCallChannelRes.Response> listener);

    // 创建群组
    void createGroup(Context context, CreateGroupReq.Request request, YYSmsResultListener<CreateGroupRes.Response> listener);

    // 查询群组
    void showGroup(Context context, ShowGroupReq.Request request, YYSmsResultListener<ShowGroupRes.Response> listener);

    // 解散群组
    void breakGroup(Context context, BreakGroupReq.Request request, YYSmsResultListener<BreakGroupRes.Response> listener);

    // 邀请加入组织
    void inviteMemberToAccountGroup(Context context, InviteMemberToAccountGroupReq.Request request, YYSmsResultListener<InviteMemberToAccountGroupRes.Response> listener);

    // 退出组织
    void quitGroup(Context context, QuitGroupReq.Request request, YYSmsResultListener<QuitGroupRes.Response> listener);
}

/*
 * Holds the action names of the remote gateway API as string constants, each value built as
 * "yuYaoApi." plus a method name. HttpCaller.HttpRequest.initRequestPackage writes the chosen name
 * into the request bean with setAction, so the server picks its handler from this string alone;
 * the Java constant names are only handles on the Java side. Nothing here keeps state or is
 * checked at runtime, so a misspelt value only shows up when the server answers, for example with
 * the errorcode NO_EXIST_API that HttpTask handles.
 */
package com.prisalin.yysmsnewsdk.okhttp;

/**
 * Every member is a compile-time String constant, so javac copies its value into each class that
 * reads it; after a value is changed, callers compiled separately keep sending the old string
 * until they are rebuilt as well.
 */
public class HttpAction {

    public final static String GET_LOGIN_SECRET         = "yuYaoApi.getLoginSecret";             //获取图片验证码
    public final static String VERIFY_CODE              = "yuYaoApi.verifyCode";                 //判断图片验证码是否正确
    public final static String GET_RECHARGE_TC          = "yuYaoApi.getRechargeTc";            //获取充值协议模板
    public final static String GET_BALANCE              = "yuYaoApi.getBalance";                 //获取余额
    public final static String TC_RECHARGE              = "yuYaoApi.tcRecharge";                 //发起充值接口
    public final static String WALLET_RECHARGE          = "yuYaoApi.walletRecharge";                 //发起钱包充值
    /**
     * The constant name and its value differ here (walletRechargeToWx), as they do for
     * GET_CHANNEL_PLUS and INIT_CAINIAO_CALL; only the value is sent, so renaming the constant
     * never changes which server method is called.
     */
    public final static String WALLET_RECHARGE_YY          = "yuYaoApi.walletRechargeToWx";                 //发起微信充值yy
    /**
     * GET_CALL_CHANNEL and GET_CHANNEL_PLUS are two separate actions, getCallChannel and
     * getCallChannelPlus, not aliases of one another.
     */
    public final static String GET_CALL_CHANNEL         = "yuYaoApi.getCallChannel";             //获得呼叫通道
    public final static String GET_SMS_DRAFT            = "yuYaoApi.getSmsDraft";                //获取短信草稿
    public final static String GET_DETAILED_SMS_CONTENT = "yuYaoApi.getDetailedSmsContent";      //获取短信详情内容
    public final static String GET_SMS_DRAFT_DETAIL     = "yuYaoApi.getSmsDraftDetail";          //获取短信草稿详情
    public final static String GET_FEE_STATISTICS       = "yuYaoApi.getFeeStatistics";           //获取消费趋势数据
    public final static String QUERY_MOBILE_BY_MAILNO   = "yuYaoApi.queryMobileByMailNo";        //查询面单电话
    public final static String CHECK_MAIL_NO            = "yuYaoApi.checkMailNo";                //获取面单电话和姓名
    public final static String GET_STATISTICS           = "yuYaoApi.getStatistics";              //获取通话短信数量统计
    public final static String DAY_CALL_COUNT           = "yuYaoApi.dayCallCount";               //获取当日通话短信数量
    public final static String GET_CALL_RECORD          = "yuYaoApi.getCallRecord";              //获取通话记录
    public final static String SEND_DIRECT_CALL         = "yuYaoApi.sendDirectCall";             //直拨通话
    public final static String SEND_DOUBLE_CALL         = "yuYaoApi.sendDoubleCall";             //双通道语音
    /**
     * The value keeps the spelling directRelaseCall; it is sent exactly as written, so changing
     * the spelling here would send a different action name.
     */
    public final static String DIRECT_RELASE_CALL       = "yuYaoApi.directRelaseCall";           //点击后终止双通道
    public final static String SEND_SMS                 = "yuYaoApi.sendSms";                    //发送短信
    public final static String MODIFY_SEQUENCE          = "yuYaoApi.modifySequence";             //修改短信线路顺序
    public final static String GET_NOTREAD_NOTICE_AMOUNT= "yuYaoApi.getNotReadNoticeAmount";     //获取消息中心未读公告数量
    public final static String GET_NOTICE_LIST          = "yuYaoApi.getNoticeList";              //获取消息中心公告列表
    public final static String READ_NOTICE              = "yuYaoApi.readNotice";                 //查看消息中心详情内容
    public final static String DAY_MSG_COUNT            = "yuYaoApi.dayMsgCount";                //获取当日短信条数
    public final static String SAVE_PENDING_SMS         = "yuYaoApi.savePendingSms";             //保存待定短信
    public final static String GET_PENDING_SMS_LIST     = "yuYaoApi.getPendingSmsList";          //拉去待定短信列表
    public final static String DELETE_PENDING_SMS       = "yuYaoApi.deletePendingSms";           //删除待定短信列表
    public final static String DELETE_DELAY_SMS         = "yuYaoApi.deleteDelaySms";             //取消发送定时短信
    public final static String UPDATE_DELAY_SENDTIME    = "yuYaoApi.updateDelaySendTime";        //修改定时短信发送时间
    public final static String GET_ORDER_RECORD         = "yuYaoApi.getOrderRecord";             //获取订单记录
    public final static String GET_FEE_STATISTICS_TOTAL = "yuYaoApi.getFeeStatisticsTotal";      //获取支出机构分析合计
    public final static String ADD_SMS_TEMPLATE         = "yuYaoApi.addSmsTemplate";             //新增短信模板
    public final static String MODIFY_SMS_TEMPLATE      = "yuYaoApi.modifySmsTemplate";          //修改短信模板
    public final static String DELETE_SMS_TEMPLATE      = "yuYaoApi.deleteSmsTemplate";          //删除自定义模板
    public final static String GET_SMS_TEMPLATE         = "yuYaoApi.getSmsTemplate";             //获取短信模板
    public final static String ADD_SMS_DRAFT            = "yuYaoApi.addSmsDraft";                //创建草稿
    public final static String GET_STATISTICS_TOTAL     = "yuYaoApi.getStatisticsTotal";         //获取消费明细合计
    public final static String DELETE_SMS_DRAFT         = "yuYaoApi.deleteSmsDraft";             //删除草稿
    public final static String GET_CHANNEL_PLUS         = "yuYaoApi.getCallChannelPlus";             //获得呼叫通道
    public final static String SAVE_DEFAULT_NOTICE_TYPE = "yuYaoApi.saveDefaultNoticeType";      //设置默认模板
    public final static String GET_DEFAULT_NOTICE_TYPE = "yuYaoApi.getDefaultNoticeType";      //获取默认模板
    public final static String GET_SENSITIVE_WORDS      = "yuYaoApi.getSensitiveWords";          //敏感词汇
    public final static String SEND_SMS_AGAIN           = "yuYaoApi.sendSmsAgain";               //再次发送短信
    public final static String GET_EXPRESS_REGULAR           = "yuYaoApi.getExpressRegular";               //获取速递正则
    public final static String SHOW_GROUP             = "yuYaoApi.showGroup";                       //查看分组详情
    public final static String ADD_TO_ACCOUNT_GROUP   = "yuYaoApi.addToAccountGroup";               //账户分组新增
    public final static String DELETE_FROM_ACCOUNT_GROUP =  "yuYaoApi.deleteFromAccountGroup";      //账户分组删除
    public final static String GET_LAST_MONTH_BILL=     "yuYaoApi.getLastMonthBill";          //获取上月账单
    public final static String UPDATE_DELIVERY_SMSSEND_STATUS= "yuYaoApi.updateDeliverySmsSendStatus";   //更新代发短信的发送情况
    public final static String GET_DELIVERY_SMS_LIST      = "yuYaoApi.getDeliverySmsList";         //获取待发代发短信列表
    public final static String SAVE_MOBILE_TO_DELIVERY_LIST="yuYaoApi.saveMobileToDeliveryList";        //保存待发代发短信
    public final static String INIT_CAINIAO_CALL = "yuYaoApi.getCaiNiaoCallToken";      //初始化菜鸟视频客服
    public final static String CAINIAO_CALL_RTCID = "yuYaoApi.getCaiNiaoCallRtcId";          //获取菜鸟视频客服通话id
    public final static String CALL_SDK_FAIL_RECORD = "yuYaoApi.callSdkFailRecord";           //SDK通话失败情况记录
    public final static String QUERY_SHARING_ORG      = "yuYaoApi.querySharingOrg";                     //查询共享机构
    /**
     * These two use the modifier order static final instead of final static; both orders mean the
     * same in Java.
     */
    public static final String SMS_REPLY_LIST         ="yuYaoApi.smsReplyList";
    public static final String REPLY_ALL_READ         ="yuYaoApi.replyAllRead";

    /**
     * The upper-case AI in AIBatchCall and getAICallRecord is sent with this exact case, since the
     * value goes into the request unchanged.
     */
    public final static String AI_BATCH_CALL            = "yuYaoApi.AIBatchCall";               //AI外呼回访
    public final static String GET_AI_CALL_RECORD       = "yuYaoApi.getAICallRecord";               //获取AI外呼报告

    // 组群
    public final static String CREATE_GROUP                 = "yuYaoApi.createGroup";                   //创建群聊
    /**
     * The value is inviteMemberToAccountGroup, so the spelling of the constant name has no effect
     * on the request; these group actions sit apart from SHOW_GROUP, ADD_TO_ACCOUNT_GROUP and
     * DELETE_FROM_ACCOUNT_GROUP above.
     */
    public final static String INVIT_EMEMBER_TO_ACCOUNT_GROUP = "yuYaoApi.inviteMemberToAccountGroup";  //邀请组员加入
    public final static String QUIT_GROUP                   = "yuYaoApi.quitGroup";                     //退出群聊
    public final static String BREAK_GROUP                  = "yuYaoApi.breakGroup";                    //解散群聊
}

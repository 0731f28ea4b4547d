package com.prisalin.yysmsnewsdk.bean;

/**
 * 套餐充值响应（与钱包充值同一报文）
 */
public class TcRechargeRes extends WalletRechargeRes {
}

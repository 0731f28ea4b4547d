/*
 * Static helpers for the message module. Some open screens with Intent extras keyed by MsgConstant
 * names. Others fill template placeholders from a MsgInfoListBean, format numbers, or map a
 * CallContactInfo onto a request object. The screen launchers enforce a limit of 1000 list entries
 * before opening the batch page. The template helpers read the current user's mobile through
 * CommonUtil.
 */
package com.prisalin.sms_sdk.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.sms_sdk.msg.activity.ChooseMsgActivity;
import com.prisalin.sms_sdk.msg.activity.MsgHomeActivity;
import com.prisalin.sms_sdk.msg.activity.ScannerSwitchActivity;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;

import java.util.ArrayList;

public class MsgUtils implements MsgConstant {


    // 跳转到短信首页或批量选择模板页面
    public static void JumpMsgHome(Context context, ArrayList<MsgInfoListBean> msgInfoList) {
        // With more than 1000 entries it shows a toast and opens nothing; exactly 1000 is allowed.
        if (msgInfoList != null && msgInfoList.size() > 1000) {
            UIUtils.showToastSafe("批量发短信不能超过1000条");
            return;
        }

        Intent it_home = new Intent();
        // The extra is written even when the list is null, so the target screen must accept a
        // missing list.
        it_home.putExtra(MSG_INFO_LIST, msgInfoList);
        // Only null selects the home screen; an empty, non-null list still opens
        // ChooseMsgActivity.
        if (msgInfoList == null) {
            // 无列表时进入短信首页
            it_home.setClass(context, MsgHomeActivity.class);
        } else {
            // 有列表时直接跳转到批量选择模板页面
            it_home.setClass(context, ChooseMsgActivity.class);
        }
        context.startActivity(it_home);
    }

    // 跳转到批量选择模板页面
    public static void JumpMsgChoose(Context context, ArrayList<MsgInfoListBean> msgInfoList) {
        // Same 1000-entry limit as JumpMsgHome, but this always opens ChooseMsgActivity, even for
        // a null list.
        if (msgInfoList != null && msgInfoList.size() > 1000) {
            UIUtils.showToastSafe("批量发短信不能超过1000条");
            return;
        }
        Intent intent = new Intent(context, ChooseMsgActivity.class);
        intent.putExtra(MSG_INFO_LIST, msgInfoList);
        context.startActivity(intent);
    }

    /**
     * 跳转至扫码为短信模块的关联扫码界面
     */
    public static void JumpScanSwitch(Activity activity) {
        Intent intent = new Intent(activity, ScannerSwitchActivity.class);
        // Started for a result with request code 0, so the result comes back to the calling
        // activity's onActivityResult.
        activity.startActivityForResult(intent, 0);
    }


    public static void startCustomerService(Context context, String secretNumber) {
        Intent intent = new Intent(context, RhCustomerServiceActivity.class);
        // Passes the secret number under the SECRET_NUMBER key for RhCustomerServiceActivity to
        // read.
        intent.putExtra(SECRET_NUMBER, secretNumber);
        context.startActivity(intent);
    }

    /**
     * 替换通知模板中的特殊字符
     */
    public static String replaceContent(String template, MsgInfoListBean msgModel) {
        // Computes the tail for {尾号}. For "1234567890" (length 10) the substring starts at index
        // 6, giving "7890". A number of 4 or fewer characters, or a null one, leaves the tail
        // empty.
        String mailNo = msgModel.getMailNo();
        int endIndex = mailNo == null ? 0 : mailNo.length();
        String stringLast = "";
        if (endIndex >= 5) {
            // 单号不少于5位时截取后4位，否则尾号为空
            stringLast = mailNo == null ? "" : mailNo.substring(endIndex - 4);
        }
        // A null mailNo or artNo becomes an empty string; template, msgModel and the current user
        // must not be null.
        return template.replace("{运单号********}", msgModel.getMailNo() == null ? "" : msgModel.getMailNo())
                .replace("{编号**}", msgModel.getArtNo() == null ? "" : msgModel.getArtNo())
                .replace("{尾号}", stringLast)
                .replace("{手机号******}", CommonUtil.getCurrentUser().getMobile());
    }

    /**
     * 替换通知模板中的特殊字符，编号前加"取件码"
     */
    public static String replaceContentWithPickupCode(String template, MsgInfoListBean msgModel) {

        // Unlike replaceContent, this leaves {尾号} unreplaced and puts "取件码" before a non-null
        // artNo.
        return template.replace("{运单号********}", msgModel.getMailNo() == null ? "" : msgModel.getMailNo())
                .replace("{编号**}", msgModel.getArtNo() == null ? "" : "取件码" + msgModel.getArtNo())
                .replace("{手机号******}", CommonUtil.getCurrentUser().getMobile());
    }

    public static String substringYdTab(String mailId) {
        String resultId = "";
        // Drops the first 6 characters when longer than 6: "ABCDEF123" gives "123", while a string
        // of 6 or fewer comes back unchanged. mailId must not be null.
        if (mailId.length() > 6) {
            resultId = mailId.substring(6, mailId.length());
        } else {
            resultId = mailId;
        }
        return resultId;
    }

    /**
     * 补全为4位数字，超过4位时返回"0000"
     */
    public static String getNumberString(int result) {
        // Pads by counting digits: 7 becomes "0007" and 123 becomes "0123". Any value with 5 or
        // more characters, such as 12345, becomes "0000".
        String number = result + "";
        int length = number.length();
        switch (length) {
            case 1:
                number = "000" + number;
                break;
            case 2:
                number = "00" + number;
                break;
            case 3:
                number = "0" + number;
                break;
            case 4:
                break;

            default:
                number = "0000";
                break;
        }
        return number;
    }


    // 短信批量号加一位 如"1"变成"01"
    public static String getBatchNumber(String num) {
        String result = "";
        // Only a single-character numeric string gets a leading zero ("1" becomes "01"); "12" or a
        // non-numeric value comes back unchanged. num must not be null.
        if (num.length() < 2 && StringUtils.isOnlyNumber(num)) {
            result = "0" + num;
        } else {
            result = num;
        }
        return result;
    }

    /**
     * Returns null for a null input; otherwise copies all nine fields. getSendMode and
     * getTemplateId read triggerType and triggerTemplateId.
     */
    public static SendDirectCallReq.Request.CallContactAgain transformCallInfo(CallContactInfo contactInfo) {

        SendDirectCallReq.Request.CallContactAgain contactAgain = new SendDirectCallReq.Request.CallContactAgain();
        if (contactInfo != null) {
            contactAgain.setBizType(contactInfo.getBizType());
            contactAgain.setSendMode(contactInfo.getSendMode());
            contactAgain.setIsContainAi(contactInfo.getIsContainAi());
            contactAgain.setNoAnswerTimes(contactInfo.getNoAnswerTimes());
            contactAgain.setPayer(contactInfo.getPayer());
            contactAgain.setTemplateId(contactInfo.getTemplateId());
            contactAgain.setTemplateParam(contactInfo.getTemplateParam());
            contactAgain.setCallExtra1(contactInfo.getCallExtra1());
            contactAgain.setCallExtra2(contactInfo.getCallExtra2());
        } else {
            return null;
        }
        return contactAgain;
    }
}

/*
 * Bridges uni-app JavaScript calls to the native SMS, balance-check and call features. Every JS
 * method first checks that the module instance exists and that its context is an Activity, and
 * does nothing otherwise. startPrisaLinSms hands the options map to RhApplication.init. The two
 * balance methods share one RhCheckBalanceManager, built on first use and kept in balanceManager,
 * while the send-message method builds a new one on each call. startSmsMessage opens
 * PrisaLinSmsActivity tagged with REQUEST_CODE, and onActivityResult matches results on that same
 * code.
 */
package com.example.yundasms_module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.manager.RhAiCallManager;
import com.prisalin.sms_sdk.msg.manager.RhCheckBalanceManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;

public class NhPayModule extends UniModule {

    String TAG = "NhPayModule";
    /**
     * Used both when launching PrisaLinSmsActivity and when filtering in onActivityResult, so the
     * two uses must agree.
     */
    public static int REQUEST_CODE = 1000;
    private String envFlag = "PRO";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying REQUEST_CODE and a "respond" extra are consumed here. All others
        // go to super so other handlers still see them. PrisaLinSmsActivity finishes without setting
        // data, so its own result goes to super.
        if (requestCode == REQUEST_CODE && data != null && data.hasExtra("respond")) {
            // The returned text is only logged here; nothing is passed back to JavaScript.
            String result = data.getStringExtra("respond");
            Log.e("TestModule", "原生页面返回----" + result);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @UniJSMethod(uiThread = true)
    public void startSmsMessage() {
        // startActivityForResult needs an Activity, so any other context, or a module not yet
        // attached to an instance, drops the call silently.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Intent intent = new Intent(mUniSDKInstance.getContext(), PrisaLinSmsActivity.class);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public static final int REQUEST_CALL_PERMISSION = 10111;
    private RhCheckBalanceManager balanceManager;
    @UniJSMethod(uiThread = true)
    public void startPrisaLinSms(JSONObject options) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            // getString returns null for a missing key, and such nulls reach RhApplication.init
            // unchanged.
            String appID = options.getString("appID");
            String token = options.getString("token");
            String NewPlaFromAddId = options.getString("NewPlaFromAddId");
            String environment = options.getString("environment");
            String user = options.getString("user");
            String company = options.getString("company");
            String loginName = options.getString("loginName");
            String mobile = options.getString("mobile");
            String envFlag = options.getString("envFlag");
            String envFlagData = options.getString("envFlagData");
            // The environment argument comes from envFlag. "UAT" sends the fixed "test", and any
            // other value sends envFlagData. A missing envFlag also sends envFlagData, because
            // TextUtils.equals accepts null. For example, envFlag "PRO" with envFlagData "abc"
            // sends "abc".
            RhApplication.init(activity, appID, token, NewPlaFromAddId, TextUtils.equals(envFlag, "UAT") ? "test" : envFlagData , environment, user, company, loginName, mobile);
        }
    }

    @UniJSMethod(uiThread = true)
    public void startPrisaLinSmsPhone() {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            // Built once with the Activity that is current at that moment, then reused by this
            // method and by startPrisaLinSmsPage.
            if (balanceManager == null) {
                balanceManager = new RhCheckBalanceManager(activity);
            }
            // Same as startPrisaLinSmsPage except for the first check argument: false here, true
            // there.
            balanceManager.check(false , null );
        }
    }

    @UniJSMethod(uiThread = true)
    public void startPrisaLinSmsPage() {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            if (balanceManager == null) {
                balanceManager = new RhCheckBalanceManager(activity);
            }
            balanceManager.check(true , null);
        }
    }

    @UniJSMethod(uiThread = true)
    public void startPrisaLinCallPhone(JSONObject options) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            String receiveName = options.getString("receiveName");
            String receiveMobile = options.getString("receiveMobile");
            String orderType = options.getString("orderType");
            String orderId = options.getString("orderId");
            String mailno = options.getString("mailno");
            String businessType = options.getString("businessType");
            String receiveType = options.getString("receiveType");
            // getInteger returns an Integer that is unboxed into an int here, so "source" must be
            // present; a missing key throws NullPointerException.
            int source = options.getInteger("source");
            String signList = options.getString("signList");


            // The last two arguments are always null and an empty list.
            RhAiCallManager.getInstance().callPhone(activity, receiveName, receiveMobile, orderType
                    , orderId, mailno, businessType, receiveType, source, signList, null, new ArrayList<>());
        }
    }

    @UniJSMethod(uiThread = true)
    public void startPrisaLinSendMessage(JSONObject options) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            String mailno = options.getString("mailno");
            String number = options.getString("number");
            // The single mailno/number pair is wrapped in a one-element list, the form that check
            // takes as its second argument.
            ArrayList<MsgInfoListBean> msgInfoListBeans = new ArrayList<>();
            MsgInfoListBean msgInfoListBean = new MsgInfoListBean();
            msgInfoListBean.setMailNo(mailno);
            msgInfoListBean.setNumber(number);
            msgInfoListBeans.add(msgInfoListBean);
            // A fresh manager is used on every call instead of the shared balanceManager field.
            new RhCheckBalanceManager(activity).check(true,msgInfoListBeans);
        }
    }
}

/*
 * Decides, before the SMS home or the internet-phone screen opens, whether to warn the user about
 * a low wallet balance. check stores the mode and message list in fields. It then either moves
 * straight on when the per-mode tip flag in SPController is already set, or asks YYSmsSdk for the
 * balance and shows a recharge dialog when the balance is below a threshold. startMsgAct and
 * startRechargeAct read the stored isSms and list, so check must run before either. The
 * four-argument check sets the business-task flag and listener and then delegates to the
 * two-argument one.
 */
package com.prisalin.sms_sdk.msg.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.activity.RhInternetPhoneActivity;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.activity.RechargeActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DialogUtils;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;

/**
 * 检测余额管理类
 */
public class RhCheckBalanceManager {

    private Context mContext;
    /**
     * Mode of the most recent check call; startRechargeAct and startMsgAct read it later,
     * including from dialog button clicks that happen after check has returned.
     */
    private boolean isSms = true;
    private ArrayList<MsgInfoListBean> list;

    public RhCheckBalanceManager(Context context) {
        mContext = context;
    }

    /**
     * The tip flag is saved once a dialog has been shown, so each mode shows its dialog at most
     * once while the preference stays set; after that every call skips the balance request and
     * goes directly to startMsgAct.
     */
    public void check(boolean isSms, ArrayList<MsgInfoListBean> list) {

        this.isSms = isSms;
        this.list = list;

        // 已经提示过，直接跳转
        if (SPController.getInstance().getBooleanValue(
                isSms ? SPController.id.SMS_RECHARGE_TIPS : SPController.id.CALL_RECHARGE_TIPS, false)) {
            startMsgAct();
            return;
        }

        // The balance request is built from the current user's company, mobile and employee id,
        // with device type 0.
        UserInfo userInfo = CommonUtil.getCurrentUser();
        GetBalanceReq.Request request = new GetBalanceReq.Request();
        request.setCompany(userInfo.getCompany());
        request.setDeviceType(0);
        request.setMobile(userInfo.getMobile());
        request.setUser(userInfo.getEmpid());
        YYSmsSdk.getInstance().getBalance(mContext, request, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {
                // A null response ends the check here: no dialog, no navigation and no flag write.
                if (response == null) {
                    return;
                }
                GetBalanceRes.Response.DataBean bean = response.getData();
                response.getRemark();
                if (bean == null) {
                    startMsgAct();
                    return;
                }
                // In SMS mode an empty wallet string counts as 1.0, which is above the threshold,
                // so the user moves straight on. Example: wallet "0.03" gives 0.03 < 0.035 and
                // shows the dialog; "0.05" goes directly to startMsgAct.
                if (isSms) {
                    double money;
                    if (!TextUtils.isEmpty(bean.getWallet())) {
                        money = Double.parseDouble(bean.getWallet());
                    } else {
                        money = 1.0;
                    }
                    if (money < 0.035) {
                        // The dialog does not block, so the tip flag is written right after
                        // show(), before the user taps either button; "去充值" opens the recharge
                        // screen and "继续使用" continues to the next step.
                        DialogUtils.createDialog(mContext, "温馨提示",
                                mContext.getString(R.string.sms_recharge_tip),
                                "去充值", "继续使用",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startRechargeAct();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startMsgAct();
                                    }
                                }).show();
                        //提示过，就不提示了
                        SPController.getInstance().setBooleanValue(SPController.id.SMS_RECHARGE_TIPS, true);
                    } else {
                        startMsgAct();
                    }

                } else {
                    double money;
                    if (TextUtils.isEmpty(bean.getWallet())) {
                        money = 1;
                    } else {
                        money = Double.parseDouble(bean.getWallet());
                    }
                    // Call mode has two tiers: below 0.08 shows call_recharge_tip, and from 0.08
                    // up to 0.24 shows call_recharge_less_tip. Example: 0.05 shows the first text,
                    // 0.10 the second, and 0.30 shows no dialog.
                    if (money < 0.24) {
                        DialogUtils.createDialog(mContext, "温馨提示", mContext.getString(money < 0.08 ? R.string.call_recharge_tip : R.string.call_recharge_less_tip),
                                "去充值", "继续使用",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startRechargeAct();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startMsgAct();
                                    }
                                }).show();
                        // Only the call-mode flag is set here, so the SMS dialog can still appear
                        // later.
                        SPController.getInstance().setBooleanValue(SPController.id.CALL_RECHARGE_TIPS, true);
                    } else {
                        startMsgAct();
                    }
                }
            }

            // A rejected request and a transport error both let the user continue without a dialog
            // and leave the tip flag unset, so the next check queries the balance again.
            @Override
            public void onFalse(GetBalanceRes.Response errorResponse) {
                startMsgAct();
            }

            @Override
            public void onError(String msg) {
                startMsgAct();
            }
        });
    }

    /**
     * 去充值
     */
    private void startRechargeAct() {
        // The is_sms extra tells the recharge screen which mode the low balance was found in.
        Intent intent = new Intent(mContext, RechargeActivity.class);
        intent.putExtra("is_sms", isSms);
        mContext.startActivity(intent);
    }

    /**
     * 去下一步
     */
    private void startMsgAct() {
        // SMS mode hands the stored list to MsgUtils.JumpMsgHome. Call mode calls the listener
        // only when the business-task flag is set and a listener exists; in every other case it
        // opens RhInternetPhoneActivity.
        if (isSms) {
            MsgUtils.JumpMsgHome(mContext, list);
        } else {
            if (mIsBuinessTask) {
                if (mCheckResultListener != null) {
                    mCheckResultListener.toSmsOrCallTask();
                } else {
                    mContext.startActivity(new Intent(mContext, RhInternetPhoneActivity.class));
                }
            } else {
                mContext.startActivity(new Intent(mContext, RhInternetPhoneActivity.class));
            }
        }
    }

    /**
     * Set only by the four-argument check and never cleared, so a later two-argument call on the
     * same instance keeps the previous listener and flag.
     */
    private RhCheckResultListener mCheckResultListener;
    private boolean mIsBuinessTask;

    /**
     * The fields are assigned before delegating because startMsgAct can run synchronously inside
     * check when the tip flag is already set.
     */
    public void check(boolean isSms, ArrayList<MsgInfoListBean> list, boolean isBuinessTask, RhCheckResultListener checkResultListener) {
        mCheckResultListener = checkResultListener;
        mIsBuinessTask = isBuinessTask;
        check(isSms, list);
    }

    /**
     * Lets a caller continue its own task in call mode instead of having the internet-phone screen
     * opened.
     */
    public interface RhCheckResultListener {
        void toSmsOrCallTask();
    }
}

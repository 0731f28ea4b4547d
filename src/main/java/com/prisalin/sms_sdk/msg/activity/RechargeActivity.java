/*
 * Shows the wallet balance and a grid of recharge packages, then starts a WeChat Pay order for the
 * chosen package. Each onResume sends three separate requests: the balance, the package list and
 * the branch shared-account flag. Each callback updates its own part of the page independently.
 * Tapping the recharge button either shows a notice that closes itself after two seconds (shared
 * account) or opens a bottom sheet. The sheet's confirm button asks the SDK for a prepay order,
 * saves bill info through SPController and hands a PayReq to the WeChat API. onClick serves the
 * page button and the sheet's buttons, telling them apart by view id.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.RechargeGridAdapter;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.db.RechargeBillInfo;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.WeakHandler;
import com.prisalin.sms_sdk.wxapi.WXPayEntryActivity;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcReq;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcRes;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgReq;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgRes;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeReq;
import com.prisalin.yysmsnewsdk.bean.WalletRechargeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.List;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private GridView gv_list;
    private TextView tv_money;
    private TextView tv_count;
    private TextView tv_recharge;
    private RechargeGridAdapter adapter;
    private Dialog bottomDialog;
    private MaterialDialog dialog;
    private IWXAPI api;
    private String costMoney;
    /**
     * Stays false until a querySharingOrg response says otherwise, so a tap made before that reply
     * arrives opens the payment sheet.
     */
    private boolean isShareAcount = false;
    /**
     * money and content are copied from the selected package when the recharge button is tapped.
     * alertDialog and the order-success callback read them.
     */
    private String money;
    private String content;

    /**
     * what-code of the delayed message that closes the shared-account notice.
     */
    private int DISMISS = 2;
    /**
     * Incremented on each notice tap and carried in the message's arg1, so only the newest delayed
     * message is acted on.
     */
    private int dismissSeq;
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Checking arg1 against dismissSeq stops an older message from closing a notice that
            // was reopened later. For example, a tap at 0s sends seq 1 and a tap at 1.5s sends seq
            // 2. The 2s message is ignored, and the notice closes at 3.5s.
            if(msg.what == DISMISS && msg.arg1 == dismissSeq){
                if(dialog != null){
                    dialog.dismiss();
                }
            }
            return false;
        }
    });

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("充值");
        setTopRightText("充值扣费记录");
        // The top-right text opens the recharge and deduction record page.
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RechargeActivity.this,
                        DeductionRechargeActivity.class));
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_recharge);
        // The app id registered here is also assigned to PayReq.appId in onClick.
        api = WXAPIFactory.createWXAPI(mContext, WXPayEntryActivity.APP_ID);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        tv_recharge.setOnClickListener(this);

        gv_list = (GridView) findViewById(R.id.gv_list);
        adapter = new RechargeGridAdapter(mContext, 0);
        gv_list.setAdapter(adapter);
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // onClick treats a selected index of -1 as nothing chosen.
                adapter.setSelectedRecharge(i);
                costMoney = adapter.getData().get(i).getTcMoney();
            }
        });

        // Built once here and reused for every recharge tap while the shared account is enabled.
        enableRechargeDialog();
    }

    @Override
    protected void onResume() {
        // Runs whenever the page comes back to the foreground, including after leaving the app to
        // pay, so the balance and packages are fetched again each time.
        super.onResume();
        UserInfo userInfo = CommonUtil.getCurrentUser();
        GetBalanceReq.Request request = new GetBalanceReq.Request();
        request.setCompany(userInfo.getCompany());
        request.setDeviceType(0);
        request.setMobile(userInfo.getMobile());
        request.setUser(userInfo.getEmpid());
        YYSmsSdk.getInstance().getBalance(mContext, request, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {
                if (response == null) {
                    return;
                }
                GetBalanceRes.Response.DataBean data = response.getData();
                if (data == null) {
                    return;
                }
                String wallet = data.getWallet();
                String walletToSms = data.getWalletToSms();
                String walletToCall = data.getWalletToCall();
                String walletToVoiceCall = data.getWalletToVoiceCall();
                tv_money.setText(wallet);
                // The counts are shown exactly as the server's strings; a missing value prints as
                // "null".
                tv_count.setText("可发送" + walletToSms + "条短信," + walletToVoiceCall + "条语音或拨打" + walletToCall + "分钟电话！");
            }

            @Override
            public void onError(String error) {
                // Network errors show the SDK's text, while a false result shows the response's
                // remark.
                UIUtils.showToastSafe(error);
            }

            @Override
            public void onFalse(GetBalanceRes.Response response) {
                if (response != null) {
                    UIUtils.showToastSafe(response.getRemark());
                }
            }
        });
        initMsgRechargeTc();

        initSharingOrg();

    }

    /**
     * Loads the package list into the grid.
     */
    private void initMsgRechargeTc() {
        GetRechargeTcReq.Request request = new GetRechargeTcReq.Request();
        request.setRechargeType("3");
        YYSmsSdk.getInstance().getRechargeTc(mContext, request, new YYSmsResultListener<GetRechargeTcRes.Response>() {
            @Override
            public void onSuccess(GetRechargeTcRes.Response response) {
                if (response == null) {
                    // Every failure path shows the same toast and leaves the grid's current data
                    // in place.
                    showErrorToast();
                    return;
                }
                List<GetRechargeTcRes.Response.DataBean> data = response.getData();
                if (data == null) {
                    showErrorToast();
                    return;
                }
                adapter.setData(data);
            }

            @Override
            public void onError(String error) {
                showErrorToast();
            }

            @Override
            public void onFalse(GetRechargeTcRes.Response response) {
                showErrorToast();
            }
        });
    }

    public void showErrorToast() {
        UIUtils.showToastSafe("获取套餐失败");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_recharge) {
            // -1 means no grid cell has been tapped yet.
            if (adapter.getSelectedRecharge() == -1) {
                UIUtils.showToastSafe("请选择套餐");
                return;
            }
            List<GetRechargeTcRes.Response.DataBean> data = adapter.getData();
            // Guards against a selection left over while the list is empty.
            if (data == null || data.size() == 0) {
                return;
            }
            GetRechargeTcRes.Response.DataBean bean = data.get(adapter.getSelectedRecharge());
            content = bean.getTcItems();
            money = bean.getTcMoney();
            // Shared accounts cannot be recharged per person, so the notice is shown instead of
            // the payment sheet.
            if(isShareAcount){
                if(dialog != null){
                    dialog.show();
                    // 2 秒后dialog消失
                    Message msg = new Message();
                    msg.what = DISMISS;
                    // Pre-increment gives this tap's message a new number, which turns every
                    // earlier pending message into a no-op.
                    msg.arg1 = ++dismissSeq;
                    // The 2-second delay matches the "(2s)" label on the notice button.
                    handler.sendMessageDelayed(msg,2*1000);
                }
            }else{
                alertDialog();
            }
        } else if (id == R.id.tv_dialog_cancel) {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
        } else if (id == R.id.tv_dialog_confirm) {
            // A package whose item text is "0" is refused as if none were chosen.
            if (TextUtils.equals(content, "0")) {
                UIUtils.showToastSafe("请选择套餐");
                return;
            }
            WalletRechargeReq.Request request = new WalletRechargeReq.Request();
            request.setPaymentType("1"); // 微信的就是1
            if (adapter.getSelectedRecharge() == -1) {
                UIUtils.showToastSafe("请选择套餐");
            } else {
                // The package id is turned into a String by concatenation and is read at confirm
                // time from the adapter's current selection.
                request.setTcId("" + adapter.getData().get(adapter.getSelectedRecharge()).getId());
                YYSmsSdk.getInstance().walletRecharge(mContext, request, new YYSmsResultListener<WalletRechargeRes.Response>() {
                    @Override
                    public void onSuccess(WalletRechargeRes.Response response) {
                        if (response == null) {
                            UIUtils.showToastSafe("获取订单失败");
                            return;
                        }
                        WalletRechargeRes.Response.DataBean data = response.getData();
                        if (data == null) {
                            UIUtils.showToastSafe("获取订单失败");
                            return;
                        }
                        // The response can arrive with data but result false; only true builds a
                        // payment request, and false shows the remark or a default text.
                        final boolean result = response.isResult();
                        if (result) {
                            // The appId sent to WeChat comes from WXPayEntryActivity.APP_ID, the
                            // same value registered in init, not from this response.
                            data.getAppid();
                            String partnerid = data.getPartnerid();
                            String prepayid = data.getPrepayid();
                            String sign = data.getSign();
                            String noncestr = data.getNoncestr();
                            String timestamp = data.getTimestamp();
                            String billNo = data.getBillNo();

                            // Records the bill number with the amount and items captured when the
                            // sheet was opened.
                            RechargeBillInfo rechargeInfo = new RechargeBillInfo();
                            rechargeInfo.setBillNo(billNo);
                            rechargeInfo.setTotalPay(money + "");
                            rechargeInfo.setTotalDetail(content + "");
                            rechargeInfo.setRechargeType(0);
                            // Both values are saved with SPController before the WeChat request is
                            // sent.
                            SPController.getInstance().setValue("msg_bill_info", JSON.toJSONString(rechargeInfo));
                            SPController.getInstance().setValue("wx_pay_order_type", "sms");

                            // 正式调取微信
                            PayReq request = new PayReq();
                            //应用ID
                            request.appId = WXPayEntryActivity.APP_ID;
                            //微信支付分配的商户号
                            request.partnerId = partnerid;
                            //微信返回的支付交易会话ID
                            request.prepayId = prepayid;
                            request.nonceStr = noncestr;
                            //扩展字段
                            request.packageValue = "Sign=WXPay";
                            //时间戳
                            request.timeStamp = timestamp;
                            //签名
                            request.sign = sign;
                            // Hands the signed order to the WeChat app; this call does not wait
                            // for the payment to finish.
                            api.sendReq(request);
                        } else {
                            String toastMsg = "获取订单失败";
                            String remark = response.getRemark();
                            if (!TextUtils.isEmpty(remark)) {
                                toastMsg = remark;
                            }
                            UIUtils.showToastSafe(toastMsg);
                        }
                        // The sheet closes after success or a false result. onError and onFalse
                        // leave it open so the user can confirm again.
                        if (bottomDialog != null && bottomDialog.isShowing()) {
                            bottomDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Shows a fixed message and does not display the error text.
                        UIUtils.showToastSafe("网络异常");
                    }

                    @Override
                    public void onFalse(WalletRechargeRes.Response response) {
                        if (response != null) {
                            String remarke = response.getRemark();
                            if (!TextUtils.isEmpty(remarke)) {
                                UIUtils.showToastSafe(remarke);
                            } else {
                                UIUtils.showToastSafe("未知错误");
                            }
                        } else {
                            UIUtils.showToastSafe("未知错误");
                        }
                    }
                });
            }
        }
    }

    /**
     * Creates the shared-account notice, whose button closes it at once; otherwise the delayed
     * message in onClick closes it.
     */
    private void enableRechargeDialog(){
        dialog = new MaterialDialog(this);
        dialog.setMessage("你的网点已开启共享账户，当前无法给个人账户充值。");
        dialog.setTitle("提示");
        dialog.setPositiveButton("知道了(2s)", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

            }
        });
    }

    /**
     * Only a successful response with data changes the flag. Enabled 0 turns it off and any other
     * value turns it on. Errors and false results keep the previous value.
     */
    private void initSharingOrg(){
         QuerySharingOrgReq.Request req = new QuerySharingOrgReq.Request();
        YYSmsSdk.getInstance().querySharingOrg(this, req, new YYSmsResultListener<QuerySharingOrgRes.Response>() {
            @Override
            public void onSuccess(QuerySharingOrgRes.Response response) {
                if(response != null && response.isResult() && response.getData() != null){
                    if(response.getData().getEnabled() == 0){
                        isShareAcount =  false;
                    }else{
                        isShareAcount =  true;
                    }
                }
            }

            @Override
            public void onFalse(QuerySharingOrgRes.Response response) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }


    /**
     * Builds a new bottom sheet on every call and stores it in bottomDialog, so the cancel and
     * confirm branches of onClick close the latest one.
     */
    private void alertDialog() {
        bottomDialog = new Dialog(mContext, R.style.MsgBottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.rh_dialog_msg_recharge, null);
        bottomDialog.setContentView(contentView);
        // Read only after setContentView. The view was inflated without a parent, so it gets
        // layout params only once the dialog window has added it.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Stretches the sheet to the full screen width.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        TextView tv_cancel = contentView.findViewById(R.id.tv_dialog_cancel);
        // This local hides the page's tv_money field and shows the package price in the sheet.
        TextView tv_money = contentView.findViewById(R.id.tv_dialog_money);
        TextView tv_count = contentView.findViewById(R.id.tv_dialog_count);
        TextView tv_confirm = contentView.findViewById(R.id.tv_dialog_confirm);
        final LinearLayout ll_wallet = contentView.findViewById(R.id.ll_wallet_payment);

        tv_money.setText(money + "元");

        // The sheet's buttons go to this activity's onClick, which matches them by id.
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        ll_wallet.setOnClickListener(this);

        Window dialogWindow = bottomDialog.getWindow();
        // Anchors the window to the bottom edge with the slide animation style.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.MsgBottomDialog_Animation);
        bottomDialog.show();
    }


}

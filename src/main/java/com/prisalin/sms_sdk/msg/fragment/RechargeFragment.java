/*
 * Shows the short-message (position 0) or voice (position 1) recharge packages in a grid, lets the
 * user pick one, then confirms the purchase in a bottom dialog and starts a WeChat Pay request.
 * The fragment is the click listener for the recharge button and for every dialog button, and
 * onClick dispatches on the view id. The fields content and money form shared state: the recharge
 * tap fills them, then alertDialog displays them, and the confirm path saves them with the order.
 * The selected package lives in the adapter, and -1 means nothing is selected.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.RechargeGridAdapter;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseFragment;
import com.prisalin.sms_sdk.msg.db.RechargeBillInfo;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.wxapi.WXPayEntryActivity;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcReq;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcRes;
import com.prisalin.yysmsnewsdk.bean.TcRechargeReq;
import com.prisalin.yysmsnewsdk.bean.TcRechargeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.List;

/**
 * 充值Tab Fragment
 */
public class RechargeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the arguments in init. It chooses which package type is requested and whether the
     * dialog counts messages or voice.
     */
    private int mPosition; // 0 短信,1语音
    private UserInfo userInfo;
    private GridView gv_list;
    private EditText et_count;//自定义
    private TextView tv_money,tv_rule;//自定义金额,充值规则
    private TextView tv_recharge;//充值按钮
    private RechargeGridAdapter adapter;
    /**
     * Set only when a grid item is tapped, and mirrored into tv_money.
     */
    private String costMoney;//套餐价格
    private Dialog bottomDialog;
    /**
     * Filled by the recharge tap just before alertDialog runs. They are read again when a
     * successful order is saved as RechargeBillInfo.
     */
    private String content,money;//购买后的条数,花费的金额
    /**
     * Created in init from WXPayEntryActivity.APP_ID and used only to send the PayReq.
     */
    private IWXAPI api;
    /**
     * @param position 0短信/1语音
     */
    public static Fragment getInstance(int position) {
        // The position travels in the arguments bundle rather than a constructor. This lets init
        // read it back, including after the system recreates the fragment.
        RechargeFragment fragment = new RechargeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // getArguments() is non-null only when the fragment was built through getInstance.
        mPosition = getArguments().getInt("position");
        userInfo = CommonUtil.getCurrentUser();
        api = WXAPIFactory.createWXAPI(mContext, WXPayEntryActivity.APP_ID);
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_recharge);
    }

    @Override
    protected void initView(View rootView) {
        gv_list = rootView.findViewById(R.id.gv_list);
        tv_money = rootView.findViewById(R.id.tv_money);
        et_count = rootView.findViewById(R.id.et_count);
        tv_rule = rootView.findViewById(R.id.tv_rule);
        tv_recharge = rootView.findViewById(R.id.tv_recharge);
        tv_recharge.setOnClickListener(this);
        adapter = new RechargeGridAdapter(mContext,mPosition);
        gv_list.setAdapter(adapter);
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a package records the selection in the adapter and clears the custom
                // count. With the count empty, the next recharge tap takes the package branch.
                adapter.setSelectedRecharge(position);
                et_count.setText("");
                costMoney = adapter.getData().get(position).getTcMoney();
                tv_money.setText("" + costMoney);
            }
        });
        // Only one package list is loaded, chosen by the tab position.
        if (mPosition == 0) {
            initMsgRechargeTc();//短信充值套餐
        }else{
            initCallRechargeTc();//语音充值套餐
        }
        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String count = s.toString();
            }
        });
    }

    /**
     * 短信充值套餐
     */
    private void initMsgRechargeTc() {
        // Request type "0" asks for short-message packages. This method matches initCallRechargeTc
        // except for this value.
        GetRechargeTcReq.Request req = new GetRechargeTcReq.Request();
        req.setRechargeType("0");//0短信1语音
        YYSmsSdk.getInstance().getRechargeTc(mContext, req, new YYSmsResultListener<GetRechargeTcRes.Response>() {
            @Override
            public void onSuccess(GetRechargeTcRes.Response response) {
                // A null response or null data list shows the error toast and leaves the adapter's
                // current data unchanged.
                if (response == null){
                    showErrorToast();
                    return;
                }
                List<GetRechargeTcRes.Response.DataBean> data = response.getData();
                if (data == null){
                    showErrorToast();
                    return;
                }
                adapter.setData(data);
            }

            @Override
            public void onError(String msg) {
                showErrorToast();
            }

            @Override
            public void onFalse(GetRechargeTcRes.Response response) {
                showErrorToast();
            }
        });
    }

    /**
     * 语音充值套餐
     */
    private void initCallRechargeTc() {
        GetRechargeTcReq.Request req = new GetRechargeTcReq.Request();
        // Request type "1" asks for voice packages. The callbacks handle failures exactly as
        // initMsgRechargeTc does.
        req.setRechargeType("1");//0短信1语音
        YYSmsSdk.getInstance().getRechargeTc(mContext, req, new YYSmsResultListener<GetRechargeTcRes.Response>() {
            @Override
            public void onSuccess(GetRechargeTcRes.Response response) {
                if (response == null){
                    showErrorToast();
                    return;
                }
                List<GetRechargeTcRes.Response.DataBean> data = response.getData();
                if (data == null){
                    showErrorToast();
                    return;
                }
                adapter.setData(data);
            }

            @Override
            public void onError(String msg) {
                showErrorToast();
            }

            @Override
            public void onFalse(GetRechargeTcRes.Response response) {
                showErrorToast();
            }
        });
    }
    
    private void alertDialog() {
        // A new dialog is built on every call and replaces the bottomDialog reference, so cancel
        // and confirm always act on the latest one. Callers must set money and content first.
        bottomDialog = new Dialog(mContext, R.style.MsgBottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.rh_dialog_msg_recharge, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Setting the width to the screen width in pixels makes the bottom sheet span the whole
        // display.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        TextView tv_cancel = contentView.findViewById(R.id.tv_dialog_cancel);//取消
        TextView tv_dialog_money = contentView.findViewById(R.id.tv_dialog_money);//需要支付的金额
        TextView tv_dialog_count = contentView.findViewById(R.id.tv_dialog_count);//购买的条数
        TextView tv_confirm = contentView.findViewById(R.id.tv_dialog_confirm);//确认
        LinearLayout ll_wallet_payment = contentView.findViewById(R.id.ll_wallet_payment);//钱包支付
        tv_dialog_money.setText(money + "元");
        if (mPosition == 0) {
            // The unit word follows mPosition. For example, content "100" on the voice tab reads
            // "100条语音".
            tv_dialog_count.setText(content + "条短信");
        }else{
            tv_dialog_count.setText(content + "条语音");
        }
        // The fragment listens for all three dialog controls, so their taps arrive in onClick.
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        ll_wallet_payment.setOnClickListener(this);
        Window window = bottomDialog.getWindow();
        // Bottom gravity plus the dialog animation style make it slide up from the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MsgBottomDialog_Animation);
        bottomDialog.show();
    }

    public void showErrorToast(){
        UIUtils.showToastSafe("获取套餐失败");
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap with no custom count and no selected package (-1) stops here with a "choose a
        // package" toast.
        if (id == R.id.tv_recharge) {//充值
            String count = et_count.getText().toString();
            if (TextUtils.isEmpty(count)) {
                if (adapter.getSelectedRecharge() == -1) {
                    UIUtils.showToastSafe("请选择套餐");
                    return;
                }
            }
            if (TextUtils.isEmpty(count)) {
                // Package branch: the item count and price come from the selected entry. With
                // selection 2, both are read from data.get(2). An empty or null list returns
                // silently.
                List<GetRechargeTcRes.Response.DataBean> data = adapter.getData();
                if (data == null || data.size() == 0) {
                    return;
                }
                GetRechargeTcRes.Response.DataBean tcBean = data.get(adapter.getSelectedRecharge());
                content = tcBean.getTcItems();
                money = tcBean.getTcMoney();
            }else{
                // Custom branch: the typed count becomes content, and the amount is whatever
                // tv_money currently shows.
                content = count;
                money = tv_money.getText().toString();
            }

            alertDialog();
        }else if (id == R.id.tv_dialog_cancel){
            // Cancel only dismisses the dialog; no state is reset.
            if (bottomDialog != null)
            bottomDialog.dismiss();
        }else if (id == R.id.tv_dialog_confirm){//确认支付,调起微信支付
            // A fast repeat tap, checked against the key "tv_recharge" with 2000, shows a toast
            // and sends no order request.
            if (CommonUtil.isFastDoubleClick(2000,"tv_recharge")) {
                UIUtils.showToastSafe("小哥,你点击太快了,请稍后再试!");
                return;
            }
            // A content of exactly "0" is rejected before any request is built.
            if (TextUtils.equals(content,"0")) {
                UIUtils.showToastSafe("请选择套餐");
                return;
            }           
            TcRechargeReq.Request req = new TcRechargeReq.Request();
            req.setPaymentType("1");
            // The order always needs a selected package, because its id becomes the tcId sent to
            // the server.
            if (adapter.getSelectedRecharge() == -1) {
                UIUtils.showToastSafe("请选择套餐");
                return;
            }
            // Every callback below calls hideLoading first, so the loading indicator is closed on
            // success, error and onFalse.
            showLoading();
            req.setTcId(""+ adapter.getData().get(adapter.getSelectedRecharge()).getId());
            YYSmsSdk.getInstance().tcRecharge(mContext, req, new YYSmsResultListener<TcRechargeRes.Response>() {
                @Override
                public void onSuccess(TcRechargeRes.Response response) {
                    hideLoading();
                    if (response == null){
                        UIUtils.showToastSafe("获取订单失败");
                        return;
                    }
                    TcRechargeRes.Response.DataBean data = response.getData();
                    if (data == null) {
                        UIUtils.showToastSafe("获取订单失败");
                        return;
                    }
                    // When the result is true, bill info and the order type "sms" are written to
                    // preferences before sendReq. This way they are already stored when payment
                    // starts.
                    if (response.isResult()) {
                        String appid = data.getAppid();
                        String mch_id = data.getPartnerid();
                        String prepay_id = data.getPrepayid();
                        String sign = data.getSign();
                        String nonce_str = data.getNoncestr();
                        String timeStamp = data.getTimestamp();
                        String billNo = data.getBillNo();
                        RechargeBillInfo info = new RechargeBillInfo();
                        info.setBillNo(billNo);
                        info.setTotalPay(""+money);
                        info.setTotalDetail(""+content);
                        info.setRechargeType(mPosition);

                        SPController.getInstance().setValue("msg_bill_info", JSON.toJSONString(info));
                        SPController.getInstance().setValue("wx_pay_order_type", "sms");

                        PayReq req = new PayReq();
                        // appId uses the same constant that created api, not the appid returned by
                        // the server.
                        req.appId = WXPayEntryActivity.APP_ID;
                        req.partnerId = mch_id;
                        req.prepayId = prepay_id;
                        req.nonceStr = nonce_str;
                        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app
                        // payments.
                        req.packageValue = "Sign=WXPay";
                        req.timeStamp = timeStamp;
                        req.sign = sign;
                        api.sendReq(req);
                    } else {
                        // When the result is false, the server's remark is shown if present;
                        // otherwise a generic "order failed" toast appears.
                        if (!TextUtils.isEmpty(response.getRemark())) {
                            UIUtils.showToastSafe(response.getRemark());
                        } else {
                            UIUtils.showToastSafe("获取订单失败");
                        }
                    }
                    // The dialog closes after any onSuccess callback, whatever the result. After
                    // onError or onFalse it stays open for a retry.
                    if (bottomDialog != null && bottomDialog.isShowing())
                        bottomDialog.dismiss();
                }

                @Override
                public void onError(String msg) {
                    hideLoading();
                    // A network failure only shows a toast; no state is changed.
                    UIUtils.showToastSafe("网络异常");
                }

                @Override
                public void onFalse(TcRechargeRes.Response response) {
                    hideLoading();
                    // The server remark is shown when there is one; a null response or empty
                    // remark falls back to "unknown error".
                    if (response != null) {
                        String remark = response.getRemark();
                        if (!TextUtils.isEmpty(remark)) {
                            UIUtils.showToastSafe(remark);
                        } else {
                            UIUtils.showToastSafe("未知错误");
                        }
                    } else {
                        UIUtils.showToastSafe("未知错误");
                    }
                }
            });
        }else if (id == R.id.ll_wallet_payment){
            // The wallet row shows only a "wallet payment not yet available" toast.
            UIUtils.showToastSafe("钱包支付暂未开通");

        }
    }

}

/*
 * Binds each payment record from an order-history response into one row of the recharge history
 * layout, and opens a detail screen when that row is tapped. convert fills every row on its own:
 * it shows the first-pay-date header only when that value is non-empty, builds the purchase line
 * from the recharge type code, and picks the status text and color from the status code. The
 * tapped record itself is put into the intent under the key "rechage_detail".
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.RechargeDetailActivity;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;

public class RechargeHistoryAdapter extends BaseQuickAdapter<GetOrderRecordRes.Response.DataBean.PaymentDataBean> {

    public RechargeHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_adapter_recharge_history;

    }


    @Override
    protected void convert(BaseViewHolder helper, final GetOrderRecordRes.Response.DataBean.PaymentDataBean item, int position) {
        TextView tvTipTop = helper.getTextView(R.id.tv_tip_top);
        LinearLayout llItem = (LinearLayout) helper.getView(R.id.ll_item);
        TextView tvRechargeCount = helper.getTextView(R.id.tv_recharge_count);
        TextView tvRechargeMoney = helper.getTextView(R.id.tv_recharge_money);
        TextView tvOrderNumber = helper.getTextView(R.id.tv_order_number);
        TextView tvRechargeDate = helper.getTextView(R.id.tv_recharge_date);
        TextView tvRechargeStatus = helper.getTextView(R.id.tv_recharge_status);

        //判断顶部提示是否显示
        String firstPayDate = item.getFirstPayDate();
        // Both branches set the header's visibility, so whether a row shows a header depends only
        // on this item and not on whatever the view displayed before.
        if (!TextUtils.isEmpty(firstPayDate)) {
            tvTipTop.setVisibility(View.VISIBLE);
            tvTipTop.setText(firstPayDate);
        } else {
            tvTipTop.setVisibility(View.GONE);
        }

        //跳转详情
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RechargeDetailActivity.class);
                // The whole record travels as an intent extra, so the detail screen receives the
                // same object data that filled this row.
                intent.putExtra("rechage_detail", item);
                mContext.startActivity(intent);
            }
        });

        //计费类型  0短信   1语音  2账户余额
        String rechargeType = item.getRechargeType();
        // Codes "0" and "1" show a count of SMS or voice items bought; "2" and every unrecognised
        // code show the amount paid instead. For example, type "0" with buyItems 100 gives "短信充值
        // 100条", while type "9" with payMoney 50 gives "余额充值 50元".
        switch (rechargeType) {
            case "0":
                tvRechargeCount.setText("短信充值 " + item.getBuyItems() + "条");
                break;
            case "1":
                tvRechargeCount.setText("语音充值 " + item.getBuyItems() + "条");
                break;
            case "2":
                tvRechargeCount.setText("余额充值 " + item.getPayMoney() + "元");
                break;
            default:
                tvRechargeCount.setText("余额充值 " + item.getPayMoney() + "元");
                break;
        }
        // The paid amount is shown for every type, so a balance recharge shows the amount on both
        // lines.
        tvRechargeMoney.setText(item.getPayMoney() + "元");
        tvOrderNumber.setText("订单编号：" + item.getOrderId());
        tvRechargeDate.setText("支付时间：" + item.getPaymentTime());
        String status = item.getStatus();
        // Status code "1" (paid) is green and "6" (awaiting payment) is yellow. Every other code,
        // including unknown ones shown as "未知", is red.
        switch (status) {
            case "1":
                tvRechargeStatus.setText("支付成功");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_4AB211));
                break;
            case "2":
                tvRechargeStatus.setText("转入退款");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                break;
            case "3":
                tvRechargeStatus.setText("未支付");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                break;
            case "4":
                tvRechargeStatus.setText("已关闭");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                break;
            case "5":
                tvRechargeStatus.setText("已撤销（刷卡支付）");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                break;
            case "6":
                tvRechargeStatus.setText("待支付");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_yellow));
                break;
            case "7":
                tvRechargeStatus.setText("支付失败");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                break;
            default:
                tvRechargeStatus.setText("未知");
                tvRechargeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                break;
        }
    }
}

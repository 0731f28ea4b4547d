/*
 * Shows one payment record passed in the intent extra "rechage_detail". The record's payment-type
 * and status codes become text labels and a status colour.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;

public class RechargeDetailActivity extends BaseActivity {
    private GetOrderRecordRes.Response.DataBean.PaymentDataBean info;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("充值详情");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_recharge_detail);
        // getParcelableExtra gives null when the extra is missing. initView then leaves every
        // field as the layout defines it.
        info = getIntent().getParcelableExtra("rechage_detail");
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_recharge_count = (TextView) findViewById(R.id.tv_recharge_count);
        TextView tv_recharge_money = (TextView) findViewById(R.id.tv_recharge_money);
        TextView tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        TextView tv_recharge_date = (TextView) findViewById(R.id.tv_recharge_date);
        TextView tv_recharge_status = (TextView) findViewById(R.id.tv_recharge_status);
        TextView tv_payment_method = (TextView) findViewById(R.id.tv_payment_method);
        if (info != null) {
            tv_recharge_count.setText("充值金额");
            tv_recharge_money.setText(info.getPayMoney() + "元");
            tv_order_number.setText(info.getOrderId());
            tv_recharge_date.setText(info.getPaymentTime());
            String paymentType = info.getPaymentType(); //支付类型：1、2 微信，3、4 支付宝
            // Codes 1 and 2 map to WeChat Pay, 3 and 4 to Alipay, and anything else shows as
            // unknown.
            switch (paymentType) {
                case "1":
                case "2":
                    tv_payment_method.setText("微信支付");
                    break;
                case "3":
                case "4":
                    tv_payment_method.setText("支付宝支付");
                    break;
                default:
                    tv_payment_method.setText("未知");
            }
            String status = info.getStatus(); //状态：1:支付成功、2:转入退款、3：未支付、4：已关闭、5:已撤销（刷卡支付）、6:用户支付中、7:支付失败
            // The status colour is green only for paid, yellow for payment in progress, and red
            // for every other code, including unknown ones.
            switch (status) {
                case "1":
                    tv_recharge_status.setText("支付成功");
                    tv_recharge_status.setTextColor(ContextCompat.getColor(mContext, R.color.green_4AB211));
                    break;
                case "2":
                    tv_recharge_status.setText("转入退款");
                    tv_recharge_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                case "3":
                    tv_recharge_status.setText("未支付");
                    tv_recharge_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                case "4":
                    tv_recharge_status.setText("已关闭");
                    tv_recharge_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                case "5":
                    tv_recharge_status.setText("已撤销（刷卡支付）");
                    tv_recharge_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                case "6":
                    tv_recharge_status.setText("用户支付中");
                    tv_recharge_status.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_yellow));
                    break;
                case "7":
                    tv_recharge_status.setText("支付失败");
                    tv_recharge_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
                default:
                    tv_recharge_status.setText("未知");
                    tv_recharge_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    break;
            }
        }

    }

}

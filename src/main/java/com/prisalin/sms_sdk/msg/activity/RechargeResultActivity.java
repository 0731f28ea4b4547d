/*
 * Shows the outcome of a recharge payment. init reads the result code from the launching intent
 * and the last bill, which SPController stores as JSON. initView then switches the screen to its
 * failure look for any code other than 0 and fills in the bill summary. initView reads both fields
 * that init sets, so init has to run first. Building the screen also clears the SMS and call
 * recharge tip flags.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.RechargeBillInfo;

public class RechargeResultActivity extends BaseActivity {

    private ImageView iv_recharge_result;
    private TextView tv_recharge_result;
    private TextView tv_content;
    private TextView tv_order_number;
    private TextView tv_back;

    private RechargeBillInfo billInfo;
    /**
     * Result code from the intent extra. It is -1 when the extra is absent, and that counts as a
     * failure because only 0 keeps the success layout.
     */
    private int rechageResult;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("支付结果");
    }

    @Override
    protected void init() {
        super.init();
        rechageResult = getIntent().getIntExtra("rechage_result", -1);
        setContentView(R.layout.rh_activity_msg_pay_result);
        // With the "{}" default, a bill that was never stored still parses as an empty JSON
        // object.
        String billInfoJson = SPController.getInstance().getValue("msg_bill_info", "{}");
        billInfo = JSON.parseObject(billInfoJson, RechargeBillInfo.class);
    }

    @Override
    protected void initView() {
        super.initView();

        iv_recharge_result = findViewById(R.id.iv_recharge_result);
        tv_recharge_result = findViewById(R.id.tv_recharge_result);
        tv_content = findViewById(R.id.tv_content);
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_back = findViewById(R.id.tv_back);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any nonzero code, including the -1 default, sets the failure icon, the title "payment
        // failed" and an orange retry button. The success look is whatever the layout defines.
        if (rechageResult != 0) {
            iv_recharge_result.setImageDrawable(getResources().getDrawable(R.drawable.pay_icon_fail));
            tv_recharge_result.setText("支付失败");
            tv_back.setText("返回重新购买");
            tv_back.setTextColor(getResources().getColor(R.color.FD8904));
        }

        // Both tip flags are reset every time this screen is built, whatever the payment result.
        SPController.getInstance().setBooleanValue(SPController.id.SMS_RECHARGE_TIPS, false);
        SPController.getInstance().setBooleanValue(SPController.id.CALL_RECHARGE_TIPS, false);


        if (billInfo != null) {
            // Recharge type 0 labels the quantity as text messages (条短信), and any other type
            // labels it as voice (条语音). For example, totalPay 10 and totalDetail 100 with type 0
            // show "10/100条短信".
            if (billInfo.getRechargeType() == 0) {
                tv_content.setText(billInfo.getTotalPay() + "/" + billInfo.getTotalDetail() + "条短信");
            } else {
                tv_content.setText(billInfo.getTotalPay() + "/" + billInfo.getTotalDetail() + "条语音");
            }
            tv_order_number.setText("订单编号：" + billInfo.getBillNo());
        }
    }
}

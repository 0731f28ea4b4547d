/*
 * Shows the outcome of a WeChat Pay payment. In init the activity creates the WeChat API object
 * and passes it the launch intent; onNewIntent does the same for any later intent. The SDK then
 * calls back onReq or onResp. For a pay response, the error code is sent to RechargeResultActivity
 * and this screen closes. Any other response leaves this screen open with its back button. The
 * shared api field is set only in init, so init must have run before a new intent is handled.
 */
package com.prisalin.sms_sdk.wxapi;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.RechargeResultActivity;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

/**
 * 微信支付结果处理类
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    // 微信开放平台的应用ID：支付下单（RechargeActivity、RechargeFragment）与回调共用这一个
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created once in init and reused by onNewIntent; it is null until init runs.
     */
    private IWXAPI api;
    private TextView tv_back;
    private ImageView iv_recharge_result;
    private TextView tv_recharge_result;
    private TextView tv_content;
    private TextView tv_order_number;
    private TextView tv_result;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("支付结果");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_pay_result);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // handleIntent reads the WeChat data carried by the intent and reports it to this activity
        // through onReq or onResp.
        api.handleIntent(getIntent(), this);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        super.initView();
        iv_recharge_result = (ImageView) findViewById(R.id.iv_recharge_result);
        tv_recharge_result = (TextView) findViewById(R.id.tv_recharge_result);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the result screen without starting anything else.
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one rather than the
        // first launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("wx", "onPayFinish, errCode = " + resp.errCode);

        // 5: 微信支付响应类型
        if (resp.getType() == 5) {
            // The result is passed on unchanged under the key "rechage_result", so
            // RechargeResultActivity must read that exact key. Finishing afterwards keeps this
            // screen out of the back stack. For any response type other than 5, nothing happens.
            Intent intent = new Intent(this, RechargeResultActivity.class);
            intent.putExtra("rechage_result", resp.errCode);
            startActivity(intent);
            finish();
        }
    }
}

/*
 * Static screen titled "资费详情" that shows the postage_detail string resource in tv_detail.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

public class PostageDetailActivity extends BaseActivity {
    private TextView tv_detail;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("资费详情");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_postage_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        // The text comes from resources, so it follows the device locale if localized string files
        // exist.
        String detailStr = getResources().getString(R.string.postage_detail);
        tv_detail.setText(detailStr);
    }
}

/*
 * Shows the plan-purchase screen as a tabbed pager. The base-class hooks run in order: they
 * inflate the layout, wrap it with the top bar, then wire the pager and its tabs.
 */
package com.prisalin.sms_sdk.msg.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.RechargeAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

/**
 * 购买套餐：短信、话费两页（RechargeAdapter）
 */
public class RechargeTcActivity extends BaseActivity {
    @Override
    protected void init() {
        super.init();
        // This must run here, before initActionBar, because setActionBar wraps whatever content is
        // already set.
        setContentView(R.layout.rh_activity_tab_vp);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft(getString(R.string.rh_home_recharge_tc));
    }

    @Override
    protected void initView() {
        super.initView();
        ViewPager view_pager = findViewById(R.id.view_pager);
        // The TabLayout is then bound to this pager and takes one tab per adapter page, labelled
        // with the page title.
        view_pager.setAdapter(new RechargeAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(view_pager);
    }
}

/*
 * Shows message statistics as pages from MonthPageAdapter in a ViewPager, with a TabLayout that
 * takes its tabs from the adapter through setupWithViewPager.
 */
package com.prisalin.sms_sdk.msg.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.MonthPageAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

/**
 * 消息统计界面
 */

public class MonthStatisticsActivity extends BaseActivity {

    private MonthPageAdapter adapter;
    private ViewPager view_pager;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_month_statistics);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("消息统计");
    }

    @Override
    protected void initView() {
        super.initView();
        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        adapter = new MonthPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, so neighbouring pages are not
        // rebuilt on every swipe.
        view_pager.setOffscreenPageLimit(1);
        tab_layout.setupWithViewPager(view_pager);
    }
}

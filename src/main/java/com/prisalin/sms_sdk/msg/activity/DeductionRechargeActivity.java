/*
 * Shows recharge history and cost history as pages 0 and 1 of a ViewPager, switched by swiping or
 * by a custom two-tab row, and filtered by a year and month chosen in a picker. The chosen month
 * lives in dateTime, formatted with DateFormatUtils.dateFormatYM; it starts at the current month
 * and is shared by both pages. A page change updates the title and tab highlight, and a picked
 * month updates the year and month labels; both then pass dateTime to the visible fragment's
 * searchRefresh. Fragments can also read it through getDateTime.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.RechargeCostAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.TimePickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.CustomListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnTimeSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.TimePickerView;
import com.prisalin.sms_sdk.msg.fragment.CostHistoryFragment;
import com.prisalin.sms_sdk.msg.fragment.RechargeHistoryFragment;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 扣费充值记录页面
 */

public class DeductionRechargeActivity extends BaseActivity implements View.OnClickListener {
    private RechargeCostAdapter adapter;
    private ViewPager view_pager;

    private LinearLayout ll_recharge_tab, ll_cost_tab;
    /**
     * iv_current_icon and tv_current_index point at the highlighted tab's views, so onPageSelected
     * can clear exactly that tab before highlighting the new one.
     */
    private ImageView iv_recharge_tab, iv_cost_tab, iv_current_icon;
    private TextView tv_year_tab, tv_month_tab, tv_recharge_tab, tv_cost_tab, tv_current_index;


    /**
     * Built once in initNoLinkOptionsPicker and reused; the year and month labels only call show
     * on it.
     */
    private TimePickerView pvCustomTime;
    /**
     * Selected month as text; null until initView assigns it.
     */
    private String dateTime;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("充值记录");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_deduction_recharge);
    }

    @Override
    protected void initView() {
        super.initView();
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        ll_recharge_tab = (LinearLayout) findViewById(R.id.ll_recharge_tab);
        ll_cost_tab = (LinearLayout) findViewById(R.id.ll_cost_tab);
        iv_recharge_tab = (ImageView) findViewById(R.id.iv_recharge_tab);
        iv_cost_tab = (ImageView) findViewById(R.id.iv_cost_tab);
        tv_year_tab = (TextView) findViewById(R.id.tv_year_tab);
        tv_month_tab = (TextView) findViewById(R.id.tv_month_tab);
        tv_recharge_tab = (TextView) findViewById(R.id.tv_recharge_tab);
        tv_cost_tab = (TextView) findViewById(R.id.tv_cost_tab);

        // Page 0 is the first tab, so its icon starts selected and the tracking fields start on
        // the recharge tab.
        iv_current_icon = iv_recharge_tab;
        tv_current_index = tv_recharge_tab;
        iv_current_icon.setSelected(true);

        tv_year_tab.setOnClickListener(this);
        tv_month_tab.setOnClickListener(this);
        ll_recharge_tab.setOnClickListener(this);
        ll_cost_tab.setOnClickListener(this);

        adapter = new RechargeCostAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);

        // Set before the listener is attached, so no highlight change or refresh runs for the
        // initial page.
        view_pager.setCurrentItem(0);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old tab is reset first, with its icon unselected and its text back to black,
                // then the new tab gets the F18C2C color and becomes the tracked one.
                iv_current_icon.setSelected(false);
                tv_current_index.setTextColor(getResources().getColor(R.color.bg_black));
                if (position == 0) {
                    setTopTitle("充值记录");
                    iv_recharge_tab.setSelected(true);
                    tv_recharge_tab.setTextColor(getResources().getColor(R.color.F18C2C));
                    iv_current_icon = iv_recharge_tab;
                    tv_current_index = tv_recharge_tab;
                } else {
                    setTopTitle("扣费记录");
                    iv_cost_tab.setSelected(true);
                    tv_cost_tab.setTextColor(getResources().getColor(R.color.F18C2C));
                    iv_current_icon = iv_cost_tab;
                    tv_current_index = tv_cost_tab;
                }

                // Fragments are fetched through instantiateItem for the current position; the
                // casts rely on the adapter placing RechargeHistoryFragment at 0 and
                // CostHistoryFragment at 1.
                int index = view_pager.getCurrentItem();
                if (index == 0) {
                    ((RechargeHistoryFragment) adapter.instantiateItem(view_pager, index)).searchRefresh(dateTime);
                } else if (index == 1) {
                    ((CostHistoryFragment) adapter.instantiateItem(view_pager, index)).searchRefresh(dateTime);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The initial filter is the current month, and the labels are filled from the same string.
        dateTime = DateFormatUtils.getStringByFormat(new Date(System.currentTimeMillis()), DateFormatUtils.dateFormatYM);
        initTopTab(dateTime);

        initNoLinkOptionsPicker();
    }

    /**
     * Expects the year first and the month second, separated by "-"; a string without "-" would
     * make split[1] throw. The month loses one leading zero, so "03" shows as "3月" and "11" stays
     * "11月".
     */
    private void initTopTab(String date) {
        String[] split = date.split("-");
        tv_year_tab.setText(split[0] + "年");
        String month = split[1];
        tv_month_tab.setText((month.startsWith("0") ? month.substring(1) : month) + "月");
    }

    /**
     * 时间选择器
     */
    private void initNoLinkOptionsPicker() {
        // The picker opens on now and its range ends at now, so future months can't be chosen; the
        // start bound uses Calendar month 0, which is January because Calendar months count from
        // zero.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2019, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Only the year and month wheels are enabled; the year wheel is shifted right by 40 and
        // the month wheel left by 40.
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A picked month replaces the shared filter, updates both labels and refreshes
                // only the visible page; the other page gets the new value from onPageSelected
                // when it is next shown.
                dateTime = DateFormatUtils.getStringByFormat(date, DateFormatUtils.dateFormatYM);
                initTopTab(dateTime);
                int index = view_pager.getCurrentItem();
                if (index == 0) {
                    ((RechargeHistoryFragment) adapter.instantiateItem(view_pager, index)).searchRefresh(dateTime);
                } else if (index == 1) {
                    ((CostHistoryFragment) adapter.instantiateItem(view_pager, index)).searchRefresh(dateTime);
                }
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.rh_pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm hands the current wheel value to the
                                // OnTimeSelectListener through returnData and then closes; cancel
                                // only closes, leaving dateTime as it was.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(17)
                .setType(new boolean[]{true, true, false, false, false, false})//只显示 年月
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(40, -40, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Returns the current month filter in dateFormatYM form; it is null before initView runs.
     */
    public String getDateTime() {
        return dateTime;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ll_recharge_tab) {
            // Tab taps only move the pager; the highlight and refresh then come from
            // onPageSelected, which ViewPager fires only when the page actually changes.
            view_pager.setCurrentItem(0);
        } else if (vId == R.id.ll_cost_tab) {
            view_pager.setCurrentItem(1);
        } else if (vId == R.id.tv_year_tab || vId == R.id.tv_month_tab) {
            pvCustomTime.show();
        }
    }
}

/*
 * Two-page pager that shows recharge history on page 0 and cost history on page 1. Each fragment
 * is created on first request and cached by position, so later getItem calls reuse it.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.CostHistoryFragment;
import com.prisalin.sms_sdk.msg.fragment.RechargeHistoryFragment;

/**
 * ViewPager适配器
 */
public class RechargeCostAdapter extends FragmentPagerAdapter {
    private SparseArray<Fragment> mList = new SparseArray<>();

    public RechargeCostAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mList.get(position);
        if (null == fragment) {
            if (position == 0) {
                fragment = RechargeHistoryFragment.getInstance(0);
            } else if (position == 1) {
                fragment = CostHistoryFragment.getInstance(1);
            }
            mList.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two branches in getItem. Changing this requires a
        // matching branch there.
        return 2;
    }
}

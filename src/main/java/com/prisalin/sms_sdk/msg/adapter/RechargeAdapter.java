/*
 * Two-page pager whose titles come from mTitle. Each page is created lazily through
 * RechargeFragment.getInstance with its index and cached in the SparseArray, so getItem returns
 * the same instance for a position every time.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.RechargeFragment;

/**
 * ViewPager适配器
 */
public class RechargeAdapter extends FragmentPagerAdapter {
    private SparseArray<Fragment> mList = new SparseArray<>();
    public String[] mTitle = {"短信", "话费"};

    public RechargeAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mList.get(position);
        // getCount follows mTitle's length of 2, so only positions 0 and 1 reach this branch.
        if (null == fragment) {
            if (position == 0) {
                fragment = RechargeFragment.getInstance(0);
            } else if (position == 1) {
                fragment = RechargeFragment.getInstance(1);
            }
            mList.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }
}

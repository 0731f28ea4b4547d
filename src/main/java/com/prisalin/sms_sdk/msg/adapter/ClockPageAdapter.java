/*
 * Supplies the two pages of a scheduled-message pager, one ClockRecordFragment per position built
 * with 0 or 1. Each page is created on first request and cached by position, and the page count
 * and titles come from mTitle.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.ClockRecordFragment;

public class ClockPageAdapter extends FragmentPagerAdapter {

    private SparseArray<Fragment> mList = new SparseArray<>();

    public String[] mTitle = {"定时短信", "定时语音"};

    public ClockPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is reused, so each position keeps one instance for the adapter's
        // lifetime.
        Fragment fragment = mList.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = ClockRecordFragment.getInstance(0);
            } else if (position == 1) {
                fragment = ClockRecordFragment.getInstance(1);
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

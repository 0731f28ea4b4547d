/*
 * Supplies the fragments for a pager of call-record tabs. It creates one CallRecordFragment per
 * position the first time that position is asked for and caches it, so later calls return the same
 * instance. Tab titles are read from mTitle by position.
 */
package com.prisalin.sms_sdk.call.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.call.fragment.CallRecordFragment;

/**
 * 云打电话记录适配器
 */

public class CallRecordPageAdapter extends FragmentPagerAdapter {
    /**
     * Cache of created fragments, keyed by pager position.
     */
    private SparseArray<Fragment> mList = new SparseArray<>();
    public String[] mTitle = {"全部", "直呼/双呼"};


    public CallRecordPageAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mList.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = CallRecordFragment.getInstance(0);
            } else if (position == 1) {
                fragment = CallRecordFragment.getInstance(1);
            }
            // Any position other than 0 or 1 caches null.
            mList.put(position, fragment);
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // The count is 1, so only position 0 ("全部", all) is ever requested, although two titles
        // are defined.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }
}

/*
 * Supplies a pager with two statistics pages, SMS and voice, and creates each page's fragment
 * once. Each fragment is cached by position and returned again on later calls.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.MonthStatisticsFragment;

public class MonthPageAdapter extends FragmentPagerAdapter {
    /**
     * Fragments that have already been created, keyed by page position.
     */
    private SparseArray<Fragment> mList = new SparseArray<>();
    public String[] mTitle = {"短信", "语音"};

    public MonthPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 creates MonthStatisticsFragment.getInstance(0) and position 1 creates
        // getInstance(1); the result is stored so the same instance comes back next time.
        Fragment fragment = mList.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = MonthStatisticsFragment.getInstance(0);
            } else {
                if (position == 1) {
                    fragment = MonthStatisticsFragment.getInstance(1);
                }
            }

            mList.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count and the titles both come from mTitle.
        return mTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }
}

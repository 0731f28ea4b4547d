package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.HistoryPageFragment;

/**
 * SMS (0) and voice (1) history tabs, each a HistoryPageFragment given its position. Fragments are
 * cached per position.
 */
public class HistoryPageAdapter extends FragmentPagerAdapter {

    private SparseArray<Fragment> mList = new SparseArray<>();

    public String[] mTitle = {"短信记录", "语音记录"};

    public HistoryPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mList.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = HistoryPageFragment.getInstance(0);
            } else if(position == 1){
                // getCount limits positions to 0 and 1, so no other case is built.
                fragment = HistoryPageFragment.getInstance(1);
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

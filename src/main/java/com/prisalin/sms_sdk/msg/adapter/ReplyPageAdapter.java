/*
 * Serves a two-tab pager for SMS replies and voice replies. Each tab is a MsgReplyListFragment
 * built with the tab index, 0 or 1. The page count and the tab titles both come from mTitle.
 * Fragments are cached by position, so asking again for the same position returns the same
 * instance.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.MsgReplyListFragment;

public class ReplyPageAdapter  extends FragmentPagerAdapter {
    private SparseArray<Fragment> mList = new SparseArray<>();
    public String[] mTitle = { "短信回复", "语音回复"};
    public ReplyPageAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int i) {
        // Looks up the cache first, so a fragment is created only the first time its position is
        // requested.
        Fragment fragment = mList.get(i);
        if (null == fragment) {
            if (i==0){
                fragment = MsgReplyListFragment.getInstance(0);
            }else if (i==1){
                fragment = MsgReplyListFragment.getInstance(1);
            }
            mList.put(i, fragment);
        }
        return fragment;
    }
    @Override
    public int getCount() {
        return mTitle.length;
    }
    @Override
    public CharSequence getPageTitle(int idx) {
        return mTitle[idx];
    }
}

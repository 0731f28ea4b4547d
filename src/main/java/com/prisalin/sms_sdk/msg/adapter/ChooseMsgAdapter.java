/*
 * Supplies the pages of a template-choosing pager. Positions 0 and 1 hold MsgModleFragment
 * instances built with 0 and 1, and position 2 holds an InstanceMsgModleFragment. Each page is
 * created on first request and cached in mList. When modifyOnly is set, only the first two pages
 * are offered.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.InstanceMsgModleFragment;
import com.prisalin.sms_sdk.msg.fragment.MsgModleFragment;

public class ChooseMsgAdapter extends FragmentPagerAdapter {

    /**
     * Cache keyed by page position, so repeated getItem calls return the same fragment.
     */
    private SparseArray<Fragment> mList = new SparseArray<>();

    public String[] mTitle = {"我的模板", "系统模板", "即写即发"};

    private boolean modifyOnly;

    //1 修改报文，0新建报文
    public ChooseMsgAdapter(FragmentManager fm, boolean modifyOnly) {
        super(fm);
        this.modifyOnly = modifyOnly;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mList.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = MsgModleFragment.getInstance(0);
            } else if (position == 1) {
                fragment = MsgModleFragment.getInstance(1);
            } else {
                fragment = new InstanceMsgModleFragment();
            }

            mList.put(position, fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Returning 2 drops the third page and its title. getPageTitle indexes mTitle directly, so
        // positions have to stay below getCount.
        if (modifyOnly) {
            return 2;
        } else {
            return mTitle.length;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }
}

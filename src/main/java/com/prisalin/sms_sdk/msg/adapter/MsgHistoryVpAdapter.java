/*
 * Supplies a pager with four message-history tabs and creates each tab's fragment once, caching it
 * by position. The isMsgHistory flag chooses which of two sets of codes is passed as the second
 * argument of MsgHistoryFragment.getInstance.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.sms_sdk.msg.fragment.MsgHistoryFragment;

/**
 * FragmentPageAdapter
 */
public class MsgHistoryVpAdapter extends FragmentPagerAdapter {
    private SparseArray<Fragment> mList = new SparseArray<>();
    /**
     * Four titles, so positions 0 to 3 are the only pages.
     */
    public String[] mTitle = {"全部", "成功", "失败", "发送中"};
    /**
     * Chooses the code set: true passes 10 to 13, false passes 20 to 23.
     */
    private boolean isMsgHistory;

    public MsgHistoryVpAdapter(FragmentManager fm, boolean isMsgHistory) {
        super(fm);
        this.isMsgHistory = isMsgHistory;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mList.get(position);
        // The first argument is always the position; the second is the position plus 10 or 20, so
        // position 2 with isMsgHistory false gives getInstance(2, 22).
        if (fragment == null) {
            if (isMsgHistory) {
                switch (position) {
                    case 0:
                        fragment = MsgHistoryFragment.getInstance(0, 10);
                        break;
                    case 1:
                        fragment = MsgHistoryFragment.getInstance(1, 11);
                        break;
                    case 2:
                        fragment = MsgHistoryFragment.getInstance(2, 12);
                        break;
                    case 3:
                        fragment = MsgHistoryFragment.getInstance(3, 13);
                        break;
                    default:
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        fragment = MsgHistoryFragment.getInstance(0, 20);
                        break;
                    case 1:
                        fragment = MsgHistoryFragment.getInstance(1, 21);
                        break;
                    case 2:
                        fragment = MsgHistoryFragment.getInstance(2, 22);
                        break;
                    case 3:
                        fragment = MsgHistoryFragment.getInstance(3, 23);
                        break;
                    default:
                        break;
                }
            }
            // The fragment is stored so later calls for the same position return the same
            // instance.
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

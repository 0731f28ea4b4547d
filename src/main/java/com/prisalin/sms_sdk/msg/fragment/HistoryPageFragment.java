/*
 * Hosts a tab strip over a ViewPager of child history lists and passes search requests to the
 * child on screen. The pager adapter's flag is set only when this fragment's position is 0.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.MsgHistoryVpAdapter;

public class HistoryPageFragment extends MsgLazyFragment {
    private ViewPager view_pager;
    private MsgHistoryVpAdapter adapter;
    private int mPosition;

    public static Fragment getInstance(int position){
        HistoryPageFragment fragment = new HistoryPageFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected View setContentView() {
        // Inflated with no parent, so the view is not attached to a container here.
        return  LayoutInflater.from(getActivity()).inflate(R.layout.rh_fragment_history_page,null);
    }

    @Override
    protected void initData() {
        mPosition = getArguments().getInt("position");
    }

    @Override
    protected void initPrepare(View view) {
        TabLayout tab_top = (TabLayout) view.findViewById(R.id.tab_child_layout);
        view_pager = (ViewPager) view.findViewById(R.id.child_view_pager);
        // The adapter is built with the child fragment manager, so the pages belong to this
        // fragment.
        adapter = new MsgHistoryVpAdapter(getChildFragmentManager(), mPosition==0);
        view_pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive when the user swipes.
        view_pager.setOffscreenPageLimit(3);
        tab_top.setupWithViewPager(view_pager);
    }

    @Override
    public void lazyData() {

    }

    public void searchRefresh(int position) {
        // Does nothing unless the request is for this fragment's position; otherwise it takes the
        // adapter's item at the current index, casts it to MsgHistoryFragment and passes that
        // index to searchEdit.
        if(position == mPosition){
           int currentPosition = view_pager.getCurrentItem();
           ((MsgHistoryFragment)adapter.instantiateItem(view_pager, currentPosition)).searchEdit(currentPosition);
        }
    }
}

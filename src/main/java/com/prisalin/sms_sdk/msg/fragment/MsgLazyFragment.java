/*
 * Gives ViewPager pages a one-time load that waits until the view exists and the page is visible
 * to the user. mPrepared is set once the view is created and mLoaded once lazyData has run, and
 * both reset when the view is destroyed. setUserVisibleHint and onViewCreated can arrive in either
 * order, so both try the load. Each fragment also keeps one reusable loading dialog.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.util.DialogUtils;

/**
 * ViewPager 页的懒加载基类：onCreateView 依次调用 initData()、setContentView()、initPrepare(view)，
 * 页面第一次对用户可见时调用 lazyData()。
 */
public abstract class MsgLazyFragment extends Fragment {
    protected Context mContext;
    private boolean mPrepared, mLoaded;
    private MaterialDialog mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is stored before initData and the subclass views run, so both can use
        // mContext.
        mContext = getActivity();
        initData();
        View view = setContentView();
        initPrepare(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPrepared = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        // 视图重建后再加载一次
        mPrepared = false;
        mLoaded = false;
        super.onDestroyView();
    }

    private void tryLazyLoad() {
        // All three conditions must hold; a visibility hint that arrives before onViewCreated is
        // ignored, and the load then happens in onViewCreated.
        if (mPrepared && !mLoaded && getUserVisibleHint()) {
            mLoaded = true;
            lazyData();
        }
    }

    protected abstract View setContentView();

    protected abstract void initData();

    protected abstract void initPrepare(View view);

    public abstract void lazyData();

    protected void showLoading() {
        // Created on first use and reused afterwards.
        if (mLoading == null) mLoading = DialogUtils.loadingDialog(mContext, "加载中...");
        mLoading.show();
    }

    protected void hideLoading() {
        if (mLoading != null) mLoading.dismiss();
    }
}

/*
 * Base fragment whose onCreateView runs init, builds the root through the abstract setContentView
 * and passes it to initView. It also keeps one lazily created loading dialog.
 */
package com.prisalin.sms_sdk.msg.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prisalin.sms_sdk.msg.util.DialogUtils;

/**
 * Fragment 基类：onCreateView 依次调用 init()、setContentView()、initView(root)。
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private MaterialDialog mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        init();
        View root = setContentView();
        initView(root);
        return root;
    }

    protected void init() {
    }

    protected abstract View setContentView();

    protected void initView(View root) {
    }

    protected void showLoading() {
        // The dialog is created on first use and reused afterwards, so repeated calls show the
        // same dialog.
        if (mLoading == null) mLoading = DialogUtils.loadingDialog(mContext, "加载中...");
        mLoading.show();
    }

    protected void hideLoading() {
        // Does nothing if the dialog was never shown.
        if (mLoading != null) mLoading.dismiss();
    }
}

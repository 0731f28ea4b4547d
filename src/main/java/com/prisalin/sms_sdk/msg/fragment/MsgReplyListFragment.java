/*
 * Shows one tab of replies in a pull-to-refresh list, loading twenty rows per page from YYSmsSdk,
 * filtered by the search text held by MsgReplyListActivity. Refresh, lazyData and editSearch all
 * start again at page 1, while load-more requests the next page and appends it. mLoadGeneration,
 * together with the page number captured when each request is sent, lets every callback drop a
 * load-more reply sent before a newer page-1 load began, so rows from an old search are not
 * appended to a new one.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.MsgReplyListActivity;
import com.prisalin.sms_sdk.msg.adapter.MsgReplyAdapter;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListReq;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信/邮件回复列表之List
 */
public class MsgReplyListFragment extends MsgLazyFragment {
    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;// 刷新
    /**
     * Host activity, cast in initPrepare; it supplies the search text for every request.
     */
    private MsgReplyListActivity activity;

    private int mPage = 1;
    /**
     * Incremented whenever a page-1 load starts, so that a load-more issued before it can be told apart.
     */
    private int mLoadGeneration;
    private final int PAGE_SIZE = 20;
    /**
     * Tab index from the arguments; 0 sends sendMode "0" and any other value sends "3".
     */
    private int mPosition;
    private List<SmsReplyListRes.Response.DataBean> mData = new ArrayList<>();
    private MsgReplyAdapter adapter;
    private UserInfo userinfo;

    public static Fragment getInstance(int position) {
        MsgReplyListFragment fragment = new MsgReplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        mPosition = getArguments().getInt("position");
    }

    @Override
    protected void initPrepare(View view) {
        rlvAll = view.findViewById(R.id.rlv_all);
        refView = view.findViewById(R.id.ref_view);
        View tv_empty = view.findViewById(R.id.tv_empty);
        rlvAll.setEmptyView(tv_empty);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        activity = (MsgReplyListActivity) getActivity();
        adapter = new MsgReplyAdapter(mContext);
        adapter.setData(mData);
        rlvAll.setAdapter(adapter);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                doRefreshAndeLoadData(activity.getSearchContent());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(activity.getSearchContent());
            }
        });
    }

    @Override
    public void lazyData() {
        // autoRefresh goes through the onRefresh listener, so the first load starts at page 1 with
        // load-more turned on.
        refView.autoRefresh();
    }

    //分页请求数据
    private void doRefreshAndeLoadData(String condition) {
        SmsReplyListReq.Request request = new SmsReplyListReq.Request();
        request.setCondition(condition);
        request.setSendMode(mPosition == 0 ? "0" : "3");
        request.setPage(mPage);
        request.setRows(PAGE_SIZE);
        // Captured here because mPage can change again before the callback runs.
        final int page = mPage;
        if (page == 1) {
            // Each page-1 load starts a new generation; load-more requests keep the current one.
            mLoadGeneration++;
        }
        final int generation = mLoadGeneration;

        YYSmsSdk.getInstance().smsReplyList(mContext, request, new YYSmsResultListener<SmsReplyListRes.Response>() {
            @Override
            public void onSuccess(SmsReplyListRes.Response response) {
                // Example: a load-more for page 2 is sent with generation 4, then a search starts
                // page 1 with generation 5; when the page-2 reply arrives, 4 != 5, so only the
                // load-more indicator is stopped and nothing is appended.
                if (page != 1 && generation != mLoadGeneration) {
                    refView.finishLoadMore();
                    return;
                }
                // Page 1 clears the old rows before appending, so a new search replaces the list.
                if (mPage == 1) {
                    mData.clear();
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }

                if (response != null) {
                    List<SmsReplyListRes.Response.DataBean> data = response.getData();
                    // A reply whose isResult is false still rebinds the current list and shows its
                    // remark.
                    if (data != null && response.isResult()) {
                        mData.addAll(data);
                        adapter.setData(mData);
                        // Fewer than 20 rows means there is no further page; load-more stays off
                        // until the next page-1 load turns it on.
                        if (data.size() < PAGE_SIZE) {
                            refView.setEnableLoadMore(false);
                        }
                    } else {
                        adapter.setData(mData);
                        UIUtils.showToastSafe(response.getRemark());
                    }
                }

            }

            @Override
            public void onFalse(SmsReplyListRes.Response response) {
                if (page != 1 && generation != mLoadGeneration) {
                    refView.finishLoadMore();
                    return;
                }
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    // Takes back the increment from onLoadMore so the failed page is requested
                    // again on the next load-more.
                    mPage--;
                    refView.finishLoadMore();
                }
                if (response != null) {
                    UIUtils.showToastSafe(response.getRemark());
                } else {
                    UIUtils.showToastSafe("网络请求失败!");
                }
            }

            @Override
            public void onError(String error) {
                if (page != 1 && generation != mLoadGeneration) {
                    refView.finishLoadMore();
                    return;
                }
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }
                UIUtils.showToastSafe("网络请求失败!");
            }
        });
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_clock_record);
    }

    public void editSearch() {
        // Reloads from page 1 and turns load-more back on. The page-1 response
        // replaces the rows already shown.
        mPage = 1;
        refView.setEnableLoadMore(true);
        doRefreshAndeLoadData(activity.getSearchContent());
    }
}

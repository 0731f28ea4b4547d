/*
 * Lists notices page by page from YYSmsSdk.getNoticeList inside a refresh layout: pull-to-refresh
 * reloads page 1 and load-more fetches the next page. mPage, mData and mRequestSeq are shared by
 * all the callbacks. Each request captures its page and a sequence number, and isStale drops
 * load-more replies that a newer request has overtaken. A reply for page 1 replaces mData, later
 * pages append to it, and a short page turns load-more off. The top-right text marks every notice
 * read and then reloads page 1, and a RESULT_OK from a started activity triggers an automatic
 * refresh.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.NotifyCenterAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeReq;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class NotifyCenterActivity extends BaseActivity implements View.OnClickListener {
    private UserInfo currentUser;
    private RecyclerViewEmptySupport rlvAll;
    private NotifyCenterAdapter mAdapter;
    private SmartRefreshLayout refView;
    /**
     * Shared with the adapter through setData; it is cleared and refilled in place, and passed to
     * setData again after each append.
     */
    private List<GetNoticeListRes.Response.DataBean> mData = new ArrayList<>();
    /**
     * The 1-based page of the latest request; load-more advances it before the call, and a failed
     * load-more steps it back.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Number of the latest list request; a load-more reply from before a later request is dropped.
     */
    private int mRequestSeq = 0;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("消息中心");
        setTopRightText("全部已读");
        mTopRightText.setOnClickListener(this);
    }


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_common_refresh_list);
    }

    @Override
    protected void initView() {
        super.initView();
        rlvAll = findViewById(R.id.rlv_all);
        refView = findViewById(R.id.ref_view);
        View tvEmpty = findViewById(R.id.tv_empty);
        mAdapter = new NotifyCenterAdapter(NotifyCenterActivity.this);
        mAdapter.setData(mData);
        rlvAll.setEmptyView(tvEmpty);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAll.setAdapter(mAdapter);

        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; on failure the callbacks step it back, so a retry
                // asks for the same page.
                mPage++;
                doRefreshAndeLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                // Refresh turns load-more back on, because an earlier short page may have turned
                // it off.
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData();
            }
        });
        currentUser = CommonUtil.getCurrentUser();
        doRefreshAndeLoadData();
    }

    private void doRefreshAndeLoadData() {
        GetNoticeListReq.Request request = new GetNoticeListReq.Request();
        request.setPage(mPage);
        request.setRows(PAGE_SIZE);
        // The page and sequence are copied into finals, so each callback knows which request it
        // answers even after mPage or mRequestSeq have moved on.
        final int page = mPage;
        final int seq = ++mRequestSeq;
        YYSmsSdk.getInstance().getNoticeList(mContext, request, new YYSmsResultListener<GetNoticeListRes.Response>() {
            @Override
            public void onSuccess(GetNoticeListRes.Response response) {
                if (isStale(seq, page)) {
                    return;
                }
                List<GetNoticeListRes.Response.DataBean> data = response.getData();
                // Page 1 clears the old items before the new ones go in, so a refresh replaces the
                // list instead of growing it.
                if (page == 1) {
                    mData.clear();
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }
                // A null list leaves load-more as it was. A page of fewer than PAGE_SIZE items,
                // for example 12 of 20, turns load-more off.
                if (data != null) {
                    mData.addAll(data);
                    mAdapter.setData(mData);
                    refView.setEnableLoadMore(data.size() >= PAGE_SIZE);
                }
            }

            @Override
            public void onFalse(GetNoticeListRes.Response response) {
                if (isStale(seq, page)) {
                    return;
                }
                if (page == 1) {
                    refView.finishRefresh();
                } else {
                    // Undoes the advance made in onLoadMore, so the next load-more asks for the
                    // same page again.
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
            public void onError(String errorMsg) {
                if (isStale(seq, page)) {
                    return;
                }
                if (page == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }
                UIUtils.showToastSafe(errorMsg);
            }
        });
    }

    /**
     * Page 1 replies are never dropped; a load-more reply is dropped when its number is older than
     * mRequestSeq. Example: load-more sends seq 3 for page 2, then a refresh sends seq 4. The
     * page-2 reply finds 3 != 4 and is discarded, and the load-more state still ends.
     */
    private boolean isStale(int seq, int page) {
        if (seq == mRequestSeq || page == 1) {
            return false;
        }
        refView.finishLoadMore();
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right) {
            ReadNoticeReq.Request request = new ReadNoticeReq.Request();
            // Sent with readAll set to 1 and no notice id. On success the list reloads from page 1
            // so the read states show.
            request.setReadAll(1);
            YYSmsSdk.getInstance().readNotice(mContext, request, new YYSmsResultListener<ReadNoticeRes.Response>() {
                @Override
                public void onSuccess(ReadNoticeRes.Response response) {
                    if (response.isResult()) {
                        UIUtils.showToastSafe("标记成功");
                        mPage = 1;
                        refView.setEnableLoadMore(true);
                        doRefreshAndeLoadData();
                    } else {
                        UIUtils.showToastSafe("标记失败");
                    }
                }

                @Override
                public void onFalse(ReadNoticeRes.Response response) {
                    UIUtils.showToastSafe("标记失败");
                }

                @Override
                public void onError(String errorMsg) {
                    UIUtils.showToastSafe("标记失败");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes; autoRefresh goes through onRefresh, so the page resets to 1.
        if (resultCode == RESULT_OK) {
            refView.autoRefresh();
        }
    }
}

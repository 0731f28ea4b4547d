/*
 * Lists recharge payments for a selected month in a pull-to-refresh list with paged load-more. The
 * year and month come from the host DeductionRechargeActivity or from searchRefresh. Each server
 * entry groups payments under a date, and these are flattened into mData with the date tagged on
 * each group's first payment. mPage tracks the page being requested. mLoadGeneration lets late
 * load-more responses be dropped once a newer page-1 load has begun.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.DeductionRechargeActivity;
import com.prisalin.sms_sdk.msg.adapter.RechargeHistoryAdapter;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetOrderRecordRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录Tab Fragment
 */
public class RechargeHistoryFragment extends MsgLazyFragment {

    /**
     * The one list handed to the adapter. It is cleared on page 1 and appended to on later pages.
     */
    private List<GetOrderRecordRes.Response.DataBean.PaymentDataBean> mData = new ArrayList<>();
    private RechargeHistoryAdapter mAdapter;
    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;
    /**
     * Pages start at 1. Load-more increments this before requesting and decrements it again if the
     * request fails.
     */
    private int mPage = 1;
    /**
     * Incremented whenever a page-1 load starts, so that a load-more issued before it can be told apart.
     */
    private int mLoadGeneration;
    private final int PAGE_SIZE = 20;
    private DeductionRechargeActivity activity;

    public static Fragment getInstance(int position) {
        RechargeHistoryFragment fragment = new RechargeHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
    private UserInfo currentUser;
    @Override
    protected void initData() {
    }

    @Override
    protected void initPrepare(View rootView) {
        // The cast requires the host activity to be DeductionRechargeActivity, otherwise a
        // ClassCastException is thrown. The activity supplies the date for both refresh and
        // load-more.
        activity = (DeductionRechargeActivity) getActivity();
        rlvAll = rootView.findViewById(R.id.rlv_all);
        refView = rootView.findViewById(R.id.ref_view);
        View tv_empty = rootView.findViewById(R.id.tv_empty);
        mAdapter = new RechargeHistoryAdapter(mContext);
        mAdapter.setData(mData);
        rlvAll.setEmptyView(tv_empty);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAll.setAdapter(mAdapter);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPage++;
                doRefreshAndeLoadData(activity.getDateTime());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                // Load-more is turned back on because each pull-to-refresh starts again from page
                // 1.
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(activity.getDateTime());
            }
        });
        currentUser = CommonUtil.getCurrentUser();
        // The first load runs here with mPage still 1.
        doRefreshAndeLoadData(activity.getDateTime());
    }

    private void doRefreshAndeLoadData(String dateTime) {
        GetOrderRecordReq.Request req = new GetOrderRecordReq.Request();
        // An empty dateTime sends no year or month. Otherwise the text before the first hyphen is
        // the year and the text after it is the month, so a non-empty value needs a hyphen.
        if (!TextUtils.isEmpty(dateTime)) {
            String[] split = dateTime.split("-");
            req.setYear(split[0]);
            req.setMonth(split[1]);
        }
        req.setPage(mPage);
        req.setRows(PAGE_SIZE);
        // The page and generation are captured now, so callbacks can compare them with the fields
        // as they stand when the response arrives.
        final int page = mPage;
        if (page == 1) {
            mLoadGeneration++;
        }
        final int generation = mLoadGeneration;
        YYSmsSdk.getInstance().getOrderRecord(mContext, req, new YYSmsResultListener<GetOrderRecordRes.Response>() {
            @Override
            public void onSuccess(GetOrderRecordRes.Response response) {
                // A stale load-more is dropped. For example, page 2 is sent at generation 3, then
                // a refresh raises the generation to 4. The page-2 reply sees 3 != 4 and only
                // stops the load-more spinner. Page-1 replies are never dropped.
                if (page != 1 && generation != mLoadGeneration) {
                    refView.finishLoadMore();
                    return;
                }
                List<GetOrderRecordRes.Response.DataBean> data = response.getData();
                // On page 1 the old rows are cleared before the new ones are appended.
                if (mPage == 1) {
                    mData.clear();
                    mAdapter.setData(mData);
                    refView.finishRefresh();
                }else {
                    refView.finishLoadMore();
                }
                if (data != null) {
                    for (GetOrderRecordRes.Response.DataBean dateBean: data) {
                        String date = dateBean.getPaymentDate();
                        List<GetOrderRecordRes.Response.DataBean.PaymentDataBean> paymentData = dateBean.getPaymentData();
                        mData.addAll(paymentData);
                        // ArrayList.addAll stores the same objects, so the date set on the group's
                        // first payment is also visible through mData.
                        if (paymentData.size() > 0) {
                            paymentData.get(0).setFirstPayDate(date);
                        }
                    }
                    mAdapter.setData(mData);
                }
            }

            @Override
            public void onError(String msg) {
                if (page != 1 && generation != mLoadGeneration) {
                    refView.finishLoadMore();
                    return;
                }
                if (mPage == 1) {
                    refView.finishRefresh();
                }else {
                    // The page is rolled back so the next load-more asks for the same page again.
                    mPage--;
                    refView.finishLoadMore();
                }
                UIUtils.showToastSafe(msg);
            }

            @Override
            public void onFalse(GetOrderRecordRes.Response response) {
                if (page != 1 && generation != mLoadGeneration) {
                    refView.finishLoadMore();
                    return;
                }
                if (mPage == 1) {
                    refView.finishRefresh();
                }else {
                    mPage--;
                    refView.finishLoadMore();
                }
                if (response != null) {
                    // The server remark is shown when a response exists; otherwise a generic
                    // request-failed toast appears.
                    UIUtils.showToastSafe(response.getRemark());
                }else{
                    UIUtils.showToastSafe("网络请求失败!");
                }
            }
        });
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_common_refresh_list);
    }

    @Override
    public void lazyData() {

    }

    /**
     * Loads the given dateTime from page 1.
     */
    public void searchRefresh(String dateTime) {
        // Restarts from page 1 and opens a new generation for the given date. Later pulls and
        // load-mores read the date from the activity instead.
        mPage = 1;
        doRefreshAndeLoadData(dateTime);
    }
}

/*
 * Shows the fee history for the year-month taken from the host DeductionRechargeActivity: a paged
 * list of fee records and totals split by send mode. Each call to doRefreshAndeLoadData sends two
 * separate requests, getFeeStatistics for the current page of rows and getFeeStatisticsTotal for
 * the totals. Both replies are checked against the page and mLoadGeneration captured at call time,
 * so replies to an outdated load-more are ignored. The first load starts in initPrepare rather
 * than lazyData, and a new date arrives through searchRefresh. Tapping the tab row shows or hides
 * the per-mode detail block.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.DeductionRechargeActivity;
import com.prisalin.sms_sdk.msg.adapter.CostHistoryAdapter;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class CostHistoryFragment extends MsgLazyFragment implements View.OnClickListener {
    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;
    private TextView tv_total_bill;
    private TextView tv_total_fee;
    /**
     * ll_cost_expose_tab is the clickable header; ll_cost_expose_detail is the breakdown block it
     * shows or hides.
     */
    private LinearLayout ll_cost_expose_tab;
    private LinearLayout ll_cost_expose_detail;
    private CostHistoryAdapter mAdapter;
    private List<GetFeeStatisticsRes.Response.DataBean> mData = new ArrayList<>();
    private int mPage = 1;              //当前的页面号
    /**
     * Incremented whenever a page-1 load starts, so that a load-more issued before it can be told apart.
     */
    private int mLoadGeneration;
    /**
     * Number of rows asked for on each page.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Fee and bill labels for each send mode, filled from the totals reply or set to 0.00 when
     * that mode is missing.
     */
    private TextView tv_sms_fee_detail;
    private TextView tv_sms_bill_detail;
    private TextView tv_voice_fee_detail;
    private TextView tv_voice_bill_detail;
    private TextView tv_call_fee_detail;
    private TextView tv_call_bill_detail;
    /**
     * Host activity, cast in initPrepare; it supplies the year-month date string for refresh and
     * load-more.
     */
    private DeductionRechargeActivity activity;


    public static Fragment getInstance(int position) {
        CostHistoryFragment fragment = new CostHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPrepare(View view) {
        // The cast requires the host to be a DeductionRechargeActivity; any other host throws
        // ClassCastException here.
        activity = (DeductionRechargeActivity) getActivity();
        rlvAll = (RecyclerViewEmptySupport) view.findViewById(R.id.rlv_all);
        refView = (SmartRefreshLayout) view.findViewById(R.id.ref_view);
        ll_cost_expose_tab = (LinearLayout) view.findViewById(R.id.ll_cost_expose_tab);
        ll_cost_expose_detail = (LinearLayout) view.findViewById(R.id.ll_cost_expose_detail);
        tv_total_fee = (TextView) view.findViewById(R.id.tv_total_fee);
        tv_total_bill = (TextView) view.findViewById(R.id.tv_total_bill);
        tv_sms_fee_detail = (TextView) view.findViewById(R.id.tv_sms_fee_detail);
        tv_sms_bill_detail = (TextView) view.findViewById(R.id.tv_sms_bill_detail);
        tv_voice_fee_detail = (TextView) view.findViewById(R.id.tv_voice_fee_detail);
        tv_voice_bill_detail = (TextView) view.findViewById(R.id.tv_voice_bill_detail);
        tv_call_fee_detail = (TextView) view.findViewById(R.id.tv_call_fee_detail);
        tv_call_bill_detail = (TextView) view.findViewById(R.id.tv_call_bill_detail);
        View empty = view.findViewById(R.id.tv_empty);

        ll_cost_expose_tab.setOnClickListener(this);

        mAdapter = new CostHistoryAdapter(mContext);
        mAdapter.setData(mData);
        rlvAll.setEmptyView(empty);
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
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(activity.getDateTime());
            }
        });

        currentUser = CommonUtil.getCurrentUser();
        // The first load runs as soon as the views are ready, using the activity's current date.
        doRefreshAndeLoadData(activity.getDateTime());
    }

    private UserInfo currentUser;

    private void doRefreshAndeLoadData(String dateTime) {
        GetFeeStatisticsReq.Request req = new GetFeeStatisticsReq.Request();
        GetFeeStatisticsTotalReq.Request totalReq = new GetFeeStatisticsTotalReq.Request();

        // An empty date sends neither year nor month; a non-empty one must contain a "-", since
        // the part before it becomes the year and the part after it the month, and split[1] is
        // read unchecked.
        if(!TextUtils.isEmpty(dateTime)){
            String[] split = dateTime.split("-");
            req.setYear(split[0]);
            req.setMonth(split[1]);
            totalReq.setYear(split[0]);
            totalReq.setMonth(split[1]);
        }

        req.setPage(mPage);
        req.setRows(PAGE_SIZE);
        // The list reply and the totals reply are both checked against this page and generation.
        final int page = mPage;
        if (page == 1) {
            mLoadGeneration++;
        }
        final int generation = mLoadGeneration;
        YYSmsSdk.getInstance().getFeeStatistics(mContext, req, new YYSmsResultListener<GetFeeStatisticsRes.Response>() {
            @Override
            public void onSuccess(GetFeeStatisticsRes.Response response) {
                // A stale load-more reply only stops its spinner, so its rows never join a newer
                // page-1 list.
                if (page != 1 && generation != mLoadGeneration) {
                    refView.finishLoadMore();
                    return;
                }
                List<GetFeeStatisticsRes.Response.DataBean> data = response.getData();
                // Page 1 replaces the rows and later pages append; the spinner is stopped before
                // the data is looked at.
                if (mPage == 1) {
                    mData.clear();
                    mAdapter.setData(mData);
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }
                if (null != data) {
                    mData.addAll(data);
                    mAdapter.setData(mData);
                }
            }

            @Override
            public void onFalse(GetFeeStatisticsRes.Response response) {
                // A server refusal is handled like a network error, with no message shown.
                onError(null);
            }

            @Override
            public void onError(String errorMsg) {
                if (page != 1 && generation != mLoadGeneration) {
                    refView.finishLoadMore();
                    return;
                }
                // Stops the spinner; a failed load-more steps back so the same page is asked again.
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }
            }
        });

        YYSmsSdk.getInstance().getFeeStatisticsTotal(mContext, totalReq, new YYSmsResultListener<GetFeeStatisticsTotalRes.Response>() {
            @Override
            public void onSuccess(GetFeeStatisticsTotalRes.Response response) {
                // A stale load-more reply leaves the labels alone; this request has no spinner to
                // stop.
                if (page != 1 && generation != mLoadGeneration) {
                    return;
                }
                GetFeeStatisticsTotalRes.Response.DataBean data1 = response.getData();
                tv_total_fee.setText(data1.getGrandTotalFee()+"元");
                tv_total_bill.setText(data1.getGrandTotalBill()+"元");
                List<GetFeeStatisticsTotalRes.Response.DataBean.DetatilsBean> detatils = data1.getDetatils();
                // listFlag records which send modes came back, so the missing ones can be set to
                // zero below.
                List<String> listFlag = new ArrayList<>();
                for (GetFeeStatisticsTotalRes.Response.DataBean.DetatilsBean bean : detatils) {
                    String sendMode = bean.getSendMode();
                    listFlag.add(sendMode);
                    // Modes "0", "1" and "4" fill the sms, voice and call label pairs; any other
                    // mode is only recorded.
                    if(TextUtils.equals(sendMode,"0")){
                        tv_sms_fee_detail.setText(bean.getTotalFee()+"元");
                        tv_sms_bill_detail.setText(bean.getTotalBill()+"元");
                    }else if(TextUtils.equals(sendMode,"1")){
                        tv_voice_fee_detail.setText(bean.getTotalFee()+"元");
                        tv_voice_bill_detail.setText(bean.getTotalBill()+"元");
                    }else if (TextUtils.equals(sendMode,"4")){
                        tv_call_fee_detail.setText(bean.getTotalFee()+"元");
                        tv_call_bill_detail.setText(bean.getTotalBill()+"元");
                    }
                }
                // 没有返回的发送方式显示为 0
                if(!listFlag.contains("0")){
                    tv_sms_fee_detail.setText("0.00元");
                    tv_sms_bill_detail.setText("0.00元");
                }
                if(!listFlag.contains("1")){
                    tv_voice_fee_detail.setText("0.00元");
                    tv_voice_bill_detail.setText("0.00元");
                }
                if(!listFlag.contains("4")){
                    tv_call_fee_detail.setText("0.00元");
                    tv_call_bill_detail.setText("0.00元");
                }
            }

            @Override
            public void onFalse(GetFeeStatisticsTotalRes.Response response) {
                // A refusal clears the labels in the same way as an error.
                onError(null);
            }

            @Override
            public void onError(String errorMsg) {
                // A stale load-more reply leaves the labels alone.
                if (page != 1 && generation != mLoadGeneration) {
                    return;
                }
                // Totals could not be loaded for this month, so labels from an earlier month are cleared.
                tv_total_fee.setText("");
                tv_total_bill.setText("");
                tv_sms_fee_detail.setText("");
                tv_sms_bill_detail.setText("");
                tv_voice_fee_detail.setText("");
                tv_voice_bill_detail.setText("");
                tv_call_fee_detail.setText("");
                tv_call_bill_detail.setText("");
            }
        });
    }


    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_cost_history_fragment);
    }

    @Override
    protected void initData() {

    }

    /**
     * Empty: loading starts in initPrepare and searchRefresh.
     */
    @Override
    public void lazyData() {

    }

    /**
     * Reloads from page 1, which replaces the list.
     */
    public void searchRefresh(String dateTime) {
        // The rows are cleared at once, so rows for the old date are gone before the new reply
        // arrives.
        mPage = 1;
        mData.clear();
        mAdapter.setData(mData);
        doRefreshAndeLoadData(dateTime);
    }

    /**
     * Whether the detail block is shown; it starts false, so the first tap shows it.
     */
    private boolean isExposed = false;

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ll_cost_expose_tab){
            // Each tap flips the flag and the block's visibility together.
            if(isExposed){
                isExposed=false;
                ll_cost_expose_detail.setVisibility(View.GONE);
            }else{
                isExposed=true;
                ll_cost_expose_detail.setVisibility(View.VISIBLE);
            }
        }
    }
}

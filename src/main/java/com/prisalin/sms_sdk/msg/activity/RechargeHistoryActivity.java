/*
 * Pages through the user's payment records with pull-to-refresh and load-more, asking for five
 * rows per request. mPage is shared state. Refresh resets it to 1 and load-more increments it
 * before the request. On pages after the first, the failure callbacks decrement it so the next
 * load-more asks for the same page again. Each server group (a payment date and its payments) is
 * flattened into mData. The first payment of each group is tagged with that group's date through
 * setFirstPayDate.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.RechargeHistoryAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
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
 * 充值记录
 */
public class RechargeHistoryActivity extends BaseActivity {
    private RecyclerViewEmptySupport rlvAll;
    private RechargeHistoryAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter; it is cleared on page 1 and appended to on
     * later pages.
     */
    private List<GetOrderRecordRes.Response.DataBean.PaymentDataBean> mData = new ArrayList<>();
    private SmartRefreshLayout refView;
    private int mPage = 1;
    /**
     * Rows requested per page, sent as the request's rows value.
     */
    private final int PAGE_SIZE = 5;
    private UserInfo currentUser;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("充值记录");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_common_refresh_list);
    }

    @Override
    protected void initView() {
        super.initView();
        rlvAll = (RecyclerViewEmptySupport) findViewById(R.id.rlv_all);
        refView = (SmartRefreshLayout) findViewById(R.id.ref_view);
        View emptyView = findViewById(R.id.tv_empty);

        mAdapter = new RechargeHistoryAdapter(mContext);
        mAdapter.setData(mData);
        rlvAll.setEmptyView(emptyView);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAll.setAdapter(mAdapter);

        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                doRefreshAndeLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                // Refreshing turns load-more back on for the new first page.
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData();
            }
        });

        currentUser = CommonUtil.getCurrentUser();
        // First load, with mPage still at 1.
        doRefreshAndeLoadData();
    }


    private void doRefreshAndeLoadData() {
        GetOrderRecordReq.Request request = new GetOrderRecordReq.Request();
        request.setPage(mPage);
        request.setRows(PAGE_SIZE);
        YYSmsSdk.getInstance().getOrderRecord(mContext, request, new YYSmsResultListener<GetOrderRecordRes.Response>() {
            @Override
            public void onSuccess(GetOrderRecordRes.Response response) {
                final List<GetOrderRecordRes.Response.DataBean> infos = response.getData();
                // The page number decides the mode. Page 1 replaces the list and ends the refresh
                // spinner, while later pages append and end the load-more spinner.
                if (mPage == 1) {
                    mData.clear();
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }
                if (infos != null) {
                    for (GetOrderRecordRes.Response.DataBean info : infos) {
                        String paymentDate = info.getPaymentDate();
                        List<GetOrderRecordRes.Response.DataBean.PaymentDataBean> paymentData = info.getPaymentData();
                        // Appended before tagging. The tagged element is the same object already
                        // added, so the list entry carries the date.
                        mData.addAll(paymentData);
                        if (paymentData.size() > 0) {
                            GetOrderRecordRes.Response.DataBean.PaymentDataBean paymentDataBean = paymentData.get(0);
                            paymentDataBean.setFirstPayDate(paymentDate);
                        }
                    }
                    // Runs only when data is non-null; a null page ends the spinner but leaves the
                    // list as it was.
                    mAdapter.setData(mData);
                }
            }

            @Override
            public void onError(String error) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    // Undoes the increment from onLoadMore. For example, if page 3 fails, mPage
                    // drops back to 2 and the next load-more requests page 3 again.
                    mPage--;
                    refView.finishLoadMore();
                }
                UIUtils.showToastSafe(error);
            }

            @Override
            public void onFalse(GetOrderRecordRes.Response response) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }
                // Shows the server remark when a response exists, otherwise a fixed failure text.
                if (response != null) {
                    UIUtils.showToastSafe(response.getRemark());
                } else {
                    UIUtils.showToastSafe("网络请求失败!");
                }
            }
        });
    }
}

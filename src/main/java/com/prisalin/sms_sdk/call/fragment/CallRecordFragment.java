/*
 * One tab of the call-record list. It loads pages of 20 records through YYPhoneSdk and fills a
 * CallRecordAdapter. Each request uses the record type given by the fragment's position argument
 * and the search text read from the hosting CallRecordActivity. Pull-to-refresh and editSearch go
 * back to page 1, and load-more moves forward one page. The response groups records by send date,
 * and every record is stamped with its group's date so the adapter can draw date headers. A
 * generation counter discards load-more results that arrive after a newer page-1 load has started.
 */
package com.prisalin.sms_sdk.call.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.activity.CallRecordActivity;
import com.prisalin.sms_sdk.call.adapter.CallRecordAdapter;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.fragment.MsgLazyFragment;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.CallRecordsReq;
import com.prisalin.yysmsnewsdk.bean.CallRecordsRes;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：按字段查询处理
 */
public class CallRecordFragment extends MsgLazyFragment {


    /**
     * Page numbers start at 1. The value is sent as the request page, and page 1 means the list is
     * replaced rather than extended.
     */
    private int mPage = 1;
    /**
     * Incremented whenever a page-1 load starts, so that a load-more issued before it can be told apart.
     */
    private int mLoadGeneration;
    private final int PAGE_SIZE = 20;
    /**
     * Read from the arguments and sent as the record type. A value of 2 makes loads return without
     * a request.
     */
    private int mPosition;
    private CallRecordActivity activity;
    /**
     * This is the same list instance given to the adapter. It is cleared and refilled in place, so
     * the adapter keeps showing this list.
     */
    private List<CallRecordsRes.Response.DataBean.SendDataBean> mData = new ArrayList<>();
    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;
    private UserInfo userinfo;
    private CallRecordAdapter adapter;


    public static Fragment getInstance(int position) {
        CallRecordFragment callRecordFragment = new CallRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        callRecordFragment.setArguments(bundle);
        return callRecordFragment;
    }

    @Override
    protected void initData() {
        // This assumes the fragment was built by getInstance, which sets the "position" argument.
        mPosition = getArguments().getInt("position");
        userinfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initPrepare(View thisview) {
        rlvAll = thisview.findViewById(R.id.rlv_all);
        refView = thisview.findViewById(R.id.ref_view);
        View tvEmpty = thisview.findViewById(R.id.tv_empty);
        rlvAll.setEmptyView(tvEmpty);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        // The host must be a CallRecordActivity, because the listeners read the search text from
        // it.
        activity = (CallRecordActivity) getActivity();
        adapter = new CallRecordAdapter(mContext);
        adapter.setData(mData);
        rlvAll.setAdapter(adapter);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. onError steps it back on failure so the
                // next load-more asks for the same page again.
                mPage++;
                doRefreshAndeLoadData(activity.getSearchContent());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                // Load-more is switched back on for the new first page.
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(activity.getSearchContent());
            }
        });
    }

    @Override
    public void lazyData() {
        // autoRefresh fires the onRefresh listener, so the first load goes through the same page-1
        // path as a pull.
        refView.autoRefresh();
    }

    /**
     * Reloads page 1 with the current search text straight away, without the pull gesture.
     */
    public void editSearch() {
        mPage = 1;
        String content = activity.getSearchContent();
        doRefreshAndeLoadData(content);
    }

    /**
     * @param content 搜索的关键字
     */
    private void doRefreshAndeLoadData(String content) {
        if (mPosition == 2) {
            // Position 2 makes no request and only ends the refresh indicator.
            refView.finishRefresh();
        } else {
            CallRecordsReq.Request request = new CallRecordsReq.Request();
            request.setRecordType(mPosition + "");
            request.setCondition(content);
            request.setPage(mPage);
            request.setRows(PAGE_SIZE);
            // The page is captured now because mPage can change before the callback runs.
            final int page = mPage;
            if (page == 1) {
                // Example: a load-more for page 2 is sent during generation 2, then a refresh
                // raises the count to 3. When the page-2 reply arrives, 2 != 3, so it is dropped.
                mLoadGeneration++;
            }
            final int generation = mLoadGeneration;
            YYPhoneSdk.getInstance().getCallRecords(mContext, request, new YYSmsResultListener<CallRecordsRes.Response>() {
                @Override
                public void onSuccess(CallRecordsRes.Response response) {
                    // A stale load-more reply only stops the spinner and does not touch mData.
                    if (page != 1 && generation != mLoadGeneration) {
                        refView.finishLoadMore();
                        return;
                    }
                    List<CallRecordsRes.Response.DataBean> list = response.getData();
                    // A first-page reply clears the shared list before appending, so results from
                    // the old search are not mixed in.
                    if (mPage == 1) {
                        mData.clear();
                        adapter.setData(mData);
                        refView.finishRefresh();
                    } else {
                        refView.finishLoadMore();
                    }
                    if (list != null) {
                        for (CallRecordsRes.Response.DataBean bean : list) {
                            String currentDate = bean.getSendDate();
                            List<CallRecordsRes.Response.DataBean.SendDataBean> sendList = bean.getSendData();
                            for (CallRecordsRes.Response.DataBean.SendDataBean sendDataBean : sendList) {
                                // Every record in a date group gets that group's send date, which
                                // CallRecordAdapter compares between neighbouring rows to draw
                                // headers.
                                sendDataBean.setFirstPayDate(currentDate);
                            }
                            mData.addAll(sendList);
                        }
                        adapter.setData(mData);
                    }

                }

                @Override
                public void onFalse(CallRecordsRes.Response bean) {
                    // A failure reported by the SDK is handled the same way as an error.
                    onError(null);
                }

                @Override
                public void onError(String errMsg) {
                    if (page != 1 && generation != mLoadGeneration) {
                        refView.finishLoadMore();
                        return;
                    }
                    if (mPage == 1) {
                        refView.finishRefresh();
                    } else {
                        // Stepping the page back undoes the increment in onLoadMore.
                        mPage--;
                        refView.finishLoadMore();
                    }
                }
            });

        }
    }


    @Override
    protected View setContentView() {
        // The fragment builds its view from the record-list layout.
        return UIUtils.inflate(R.layout.rh_fragment_clock_record);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 200 from an activity this fragment started triggers a full reload.
        if (resultCode == 200) {
            refView.autoRefresh();
        }
    }

}

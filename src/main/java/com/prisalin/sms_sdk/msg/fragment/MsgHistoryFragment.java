/*
 * Lists send records for one fixed query type, loading 20 rows at a time through YYSmsSdk with
 * pull-to-refresh and load-more. MsgLazyFragment drives the setup: initData reads the arguments,
 * initPrepare wires the list and refresh layout, and lazyData starts the first refresh. mPage and
 * mData are the shared state. Refresh resets mPage to 1 and replaces the list, load-more
 * increments it and appends, and a failed load undoes the increment. When a month is chosen in the
 * host activity, rows outside it are dropped and pages without a match trigger the next fetch.
 * Checked rows can be resent in one request, after which the list reloads.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.MsgHistoryActivity;
import com.prisalin.sms_sdk.msg.activity.MsgNewDetailActivity;
import com.prisalin.sms_sdk.msg.adapter.MsgHistoryItemAdapter;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.listener.CheckCountListener;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信/语音发送记录的一页。type 即查询条件：10–13 短信 全部/成功/失败/发送中，20–23 语音。
 * 搜索内容和月份取自 MsgHistoryActivity；失败页（position 2）可勾选后批量重发。
 */
public class MsgHistoryFragment extends MsgLazyFragment implements View.OnClickListener, CheckCountListener {
    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;
    private TextView tv_resend;
    private MsgHistoryItemAdapter adapter;
    /**
     * Host activity, cast in initPrepare; the fragment must be hosted by MsgHistoryActivity or the
     * cast throws.
     */
    private MsgHistoryActivity activity;
    /**
     * Tab position, read from the arguments and handed to the adapter.
     */
    private int mPosition;
    /**
     * Query type, sent as the request's query criteria.
     */
    private int mType;
    private int mPage = 1;              //当前的页面号
    private final int PAGE_SIZE = 20;   //页面大小
    /**
     * All rows loaded since the last refresh; the adapter is given this same list.
     */
    private List<SmsListRes.Response.DataBean> mData = new ArrayList<>();

    public static Fragment getInstance(int position, int type) {
        MsgHistoryFragment fragment = new MsgHistoryFragment();
        Bundle b = new Bundle();
        // Arguments go in a Bundle so they survive the system recreating the fragment.
        b.putInt("position", position);
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_msg_history);
    }

    @Override
    protected void initData() {
        // getArguments() is null unless the fragment was created through getInstance.
        mPosition = getArguments().getInt("position");
        mType = getArguments().getInt("type");
    }

    @Override
    protected void initPrepare(View view) {
        rlvAll = (RecyclerViewEmptySupport) view.findViewById(R.id.rlv_all);
        refView = (SmartRefreshLayout) view.findViewById(R.id.ref_view);
        tv_resend = (TextView) view.findViewById(R.id.tv_resend);
        tv_resend.setOnClickListener(this);
        rlvAll.setEmptyView(view.findViewById(R.id.tv_empty));
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        activity = (MsgHistoryActivity) getActivity();
        adapter = new MsgHistoryItemAdapter(mContext, new MsgHistoryItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(mContext, MsgNewDetailActivity.class);
                // Passes the tapped row from the adapter's current data as the item_data extra.
                intent.putExtra("item_data", adapter.getData().get(position));
                startActivity(intent);
            }
        }, mPosition, this);
        adapter.setData(mData);
        rlvAll.setAdapter(adapter);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Next page; finishWithError steps mPage back if this request fails.
                mPage++;
                doRefreshAndeLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                // Refresh restarts at page 1 and re-enables load-more, which an earlier short page
                // may have turned off.
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData();
            }
        });
    }

    @Override
    public void lazyData() {
        // autoRefresh plays the refresh animation and calls onRefresh, which loads page 1.
        refView.autoRefresh();
    }

    /**
     * 搜索内容或月份变了：从第一页重新加载
     */
    public void searchEdit(int position) {
        // Takes the same refresh path, so the new search text and month are read from the activity
        // when page 1 is requested.
        refView.autoRefresh();
    }

    /**
     * Fetches page mPage and merges it into mData; the response handler uses mPage to tell a
     * refresh from a load-more.
     */
    private void doRefreshAndeLoadData() {
        SmsListReq.Request req = new SmsListReq.Request();
        req.setQueryCriteria(String.valueOf(mType));
        // Search text is read from the activity at request time, not cached.
        req.setCondition(activity.getSearchContent());
        req.setPage(mPage);
        req.setRows(PAGE_SIZE);
        YYSmsSdk.getInstance().getSmsList(mContext, req, new YYSmsResultListener<SmsListRes.Response>() {
            @Override
            public void onSuccess(SmsListRes.Response response) {
                if (mPage == 1) {
                    // Old rows are cleared only once new data arrives, so a failed refresh keeps
                    // the current list.
                    mData.clear();
                    // Resets the adapter's selection and hides the resend button, since the
                    // cleared rows held the checks.
                    adapter.setSelected(0);
                    hasChecked(0);
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }
                if (null != response && null != response.getData()) {
                    List<SmsListRes.Response.DataBean> data = response.getData();
                    // 选了月份（yyyy-MM）时只留该月发送（或定时发送）的记录
                    String month = activity.getDateTime();
                    // Size before this page, used to tell whether any row matched the month.
                    int before = mData.size();
                    for (SmsListRes.Response.DataBean bean : data) {
                        // Rows without a send time fall back to the scheduled send time.
                        String time = bean.getSendTime() != null ? bean.getSendTime() : bean.getDelaySendTime();
                        // An empty or null month keeps every row; otherwise the time string must
                        // start with the month text.
                        if (TextUtils.isEmpty(month) || (time != null && time.startsWith(month))) {
                            mData.add(bean);
                        }
                    }
                    // A page shorter than PAGE_SIZE is the last one, so load-more is turned off; a
                    // page of 13 rows ends the list.
                    if (data.size() < PAGE_SIZE) {
                        refView.setEnableLoadMore(false);
                    } else if (!TextUtils.isEmpty(month) && mData.size() == before) {
                        // 这一页没有该月的记录，接着取下一页
                        mPage++;
                        // Repeats until a page has a match or comes back short; this follow-up has
                        // mPage above 1, so its response takes the load-more branch.
                        doRefreshAndeLoadData();
                    }
                }
                // Hands the adapter the same list again so it redraws.
                adapter.setData(mData);
            }

            @Override
            public void onFalse(SmsListRes.Response response) {
                finishWithError();
                UIUtils.showToastSafe(null != response ? response.getRemark() : "网络请求失败");
            }

            @Override
            public void onError(String errorMsg) {
                finishWithError();
                UIUtils.showToastSafe("网络异常");
            }
        });
    }

    /**
     * A failed page 1 keeps mPage at 1; a failed later page steps mPage back so the next load-more
     * asks for the same page again.
     */
    private void finishWithError() {
        if (mPage == 1) {
            refView.finishRefresh();
        } else {
            mPage--;
            refView.finishLoadMore();
        }
    }

    @Override
    public void hasChecked(int num) {
        // Called by the adapter with the checked count and after each page-1 load with 0; the
        // button shows only when the count is above 0.
        tv_resend.setText(mContext.getString(R.string.rh_msg_resend_count, num));
        tv_resend.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_resend) {
            List<SendSmsAgainReq.Request.ReqBean> req = new ArrayList<>();
            // Builds one resend entry per checked row, copying the fields the resend request
            // carries.
            for (SmsListRes.Response.DataBean bean : adapter.getData()) {
                if (bean.isSelected()) {
                    SendSmsAgainReq.Request.ReqBean item = new SendSmsAgainReq.Request.ReqBean();
                    item.setId(bean.getId());
                    item.setArtno(bean.getArtno());
                    item.setContent(bean.getContent());
                    item.setReceiverMobile(bean.getReceiverMobile());
                    item.setSendMode(bean.getSendMode());
                    item.setMailNo(bean.getMailNo());
                    req.add(item);
                }
            }
            // With nothing checked, no request is sent and no loading dialog appears.
            if (req.isEmpty()) {
                return;
            }
            SendSmsAgainReq.Request request = new SendSmsAgainReq.Request();
            request.setSource(4);//固定传4
            request.setReq(req);
            showLoading();
            YYSmsSdk.getInstance().sendSmsAgain(mContext, request, new YYSmsResultListener<SendSmsAgainRes.Response>() {
                @Override
                public void onSuccess(SendSmsAgainRes.Response response) {
                    hideLoading();
                    // Success needs both a response and its result flag; otherwise the remark, or
                    // a default text, is shown.
                    if (response != null && response.isResult()) {
                        UIUtils.showToastSafe("已重发");
                        // Reloads from page 1, which rebuilds the list and clears the checked
                        // count.
                        refView.autoRefresh();
                    } else {
                        UIUtils.showToastSafe(response != null && !TextUtils.isEmpty(response.getRemark()) ? response.getRemark() : "发送失败");
                    }
                }

                @Override
                public void onFalse(SendSmsAgainRes.Response response) {
                    hideLoading();
                    UIUtils.showToastSafe(response != null && !TextUtils.isEmpty(response.getRemark()) ? response.getRemark() : "发送失败");
                }

                @Override
                public void onError(String e) {
                    hideLoading();
                    UIUtils.showToastSafe(e);
                }
            });
        }
    }
}

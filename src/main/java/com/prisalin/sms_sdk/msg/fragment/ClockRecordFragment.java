/*
 * Shows a paged, searchable list of SMS records fetched through YYSmsSdk and lets the user tick
 * entries and delete them. Pull-to-refresh, load-more and editSearch all go through
 * doRefreshAndeLoadData, which reads the host ClockRecordActivity's search text and the shared
 * mPage counter. Page 1 replaces mData and later pages append to it. mLoadGeneration is raised on
 * every page-1 load, so a load-more reply that arrives after a newer refresh is dropped.
 * showDelete switches selection mode on and off, and the delete button sends the ticked ids to
 * deleteDelaySms and, on success, reloads page 1 and leaves selection mode.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.ClockRecordActivity;
import com.prisalin.sms_sdk.msg.adapter.ClockRecordAdapter;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsReq;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsRes;
import com.prisalin.yysmsnewsdk.bean.SmsListReq;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class ClockRecordFragment extends MsgLazyFragment implements View.OnClickListener{
    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;
    private ClockRecordAdapter adapter;
    /**
     * Copied from the "position" argument in initData; doRefreshAndeLoadData reads the argument
     * itself rather than this field.
     */
    private int mPosition;
    private int mPage=1;              //当前的页面号
    /**
     * Incremented whenever a page-1 load starts, so that a load-more issued before it can be told apart.
     */
    private int mLoadGeneration;
    private final int PAGE_SIZE = 20;   //页面大小
    private List<SmsListRes.Response.DataBean> mData = new ArrayList<>();   //数据源
    /**
     * Host activity, cast in initPrepare; it supplies the search text for every load and is told
     * when a delete ends selection mode.
     */
    private ClockRecordActivity activity;

    /**
     * True while the list shows selection checkboxes and the delete button; showDelete flips it,
     * and a finished delete or an empty selection resets it to false.
     */
    private boolean showRightText=false;      //是否显示 编辑
    private TextView tv_delete;              //删除按钮
    /**
     * Current user captured in initData; its company, empid and mobile go into every delete
     * request.
     */
    private UserInfo userinfo;


    /**
     * Puts the tab index in the arguments bundle so the framework keeps it across recreation; 0
     * selects the first query criterion and any other value the second.
     */
    public static Fragment getInstance(int position){
        ClockRecordFragment fragment = new ClockRecordFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here, which holds when the fragment is built through
        // getInstance.
        mPosition = getArguments().getInt("position");
        userinfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initPrepare(View view) {
        rlvAll = (RecyclerViewEmptySupport) view.findViewById(R.id.rlv_all);
        refView = (SmartRefreshLayout) view.findViewById(R.id.ref_view);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        View empty = view.findViewById(R.id.tv_empty);
        rlvAll.setEmptyView(empty);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        // The cast requires the host to be a ClockRecordActivity; any other host throws
        // ClassCastException here.
        activity = (ClockRecordActivity) getActivity();
        adapter = new ClockRecordAdapter(mContext);
        // mData stays the fragment's own list; every change to it below is followed by another
        // setData call.
        adapter.setData(mData);
        rlvAll.setAdapter(adapter);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and a failed load-more steps it back so
                // the same page is asked again: on page 3 a load-more asks for 4, and a failure
                // returns mPage to 3.
                mPage++;
                doRefreshAndeLoadData(activity.getSearchContent());
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and turns load-more back on, which an earlier short
                // page may have turned off.
                mPage = 1;
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(activity.getSearchContent());
            }
        });
    }

    @Override
    public void lazyData() {
        // autoRefresh starts the refresh layout's own refresh, which calls onRefresh above and so
        // loads page 1.
        refView.autoRefresh();
    }

    /**
     * Reloads with the current search text from page 1, which replaces the list.
     */
    public void editSearch() {
        // Same steps as onRefresh, but called directly, so the layout does not start a refresh
        // itself; the callback still calls finishRefresh.
        mPage = 1;
        refView.setEnableLoadMore(true);
        doRefreshAndeLoadData(activity.getSearchContent());
    }

    // 按搜索内容加载当前页数据
    private void doRefreshAndeLoadData(String search) {
        SmsListReq.Request req = new SmsListReq.Request();
        // Picks the query criterion from the tab index: position 0 sends one fixed code and every
        // other position sends the other.
        req.setQueryCriteria(getArguments().getInt("position")==0?"14":"24");
        req.setPage(mPage);
        req.setCondition(search);
        req.setRows(PAGE_SIZE);
        // The page and generation are captured because mPage and mLoadGeneration can change before
        // the callback runs: a load-more asks for page 2 under generation 3, a refresh then raises
        // the generation to 4, so the page-2 reply sees 3 != 4 and only stops the load-more
        // spinner.
        final int page = mPage;
        if (page == 1) {
            mLoadGeneration++;
        }
        final int generation = mLoadGeneration;
        YYSmsSdk.getInstance().getSmsList(mContext, req, new YYSmsResultListener<SmsListRes.Response>() {

            @Override
            public void onSuccess(SmsListRes.Response response) {
                // A stale load-more reply is dropped so its rows are not appended to the newer
                // page-1 list.
                if (page != 1 && generation != mLoadGeneration) {
                    refView.finishLoadMore();
                    return;
                }
                // Page 1 clears the old rows before adding the new ones; the matching spinner is
                // stopped whether or not data came back.
                if(mPage == 1) {
                    mData.clear();
                    adapter.setData(mData);
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }
                if (null != response) {
                    List<SmsListRes.Response.DataBean> data = response.getData();
                    if (null != data) {
                        mData.addAll(data);
                        adapter.setData(mData);
                        // Fewer rows than PAGE_SIZE marks the last page: 13 rows on page 3 turn
                        // load-more off until the next refresh turns it back on.
                        if (data.size() < PAGE_SIZE) {
                            refView.setEnableLoadMore(false);  //添加完数据后判断当前数据是否已经加载完
                        }
                    }
                }
            }

            @Override
            public void onFalse(SmsListRes.Response response) {
                if (page != 1 && generation != mLoadGeneration) {
                    refView.finishLoadMore();
                    return;
                }
                if(mPage == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }
                // Shows the server's remark when a response came back, otherwise a fixed
                // network-failure message.
                if (null != response) {
                    UIUtils.showToastSafe(response.getRemark());
                } else {
                    UIUtils.showToastSafe("网络请求失败");
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (page != 1 && generation != mLoadGeneration) {
                    refView.finishLoadMore();
                    return;
                }
                // Same page handling as onFalse; the toast is a fixed network-error text and
                // errorMsg is not shown.
                if(mPage == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }
                UIUtils.showToastSafe("网络异常");
            }
        });
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_clock_record);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 only when the started activity returns result code 200; other codes leave
        // the list as it is.
        if (resultCode == 200) {
            refView.autoRefresh();
        }
    }

    /**
     * The adapter checkboxes, the flag and the delete button change together, and the new state is
     * returned so the caller can update its own controls.
     */
    public boolean showDelete() {
        adapter.setShowDeleteChecked(!showRightText);
        showRightText=!showRightText;
        tv_delete.setVisibility(showRightText?View.VISIBLE:View.GONE);
        return showRightText;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_delete) {
            DeleteDelaySmsReq.Request request = new DeleteDelaySmsReq.Request();
            request.setCompany(userinfo.getCompany());
            request.setUser(userinfo.getEmpid());
            request.setMobile(userinfo.getMobile());
            request.setDeviceType("0");

            List<String> smsIds = new ArrayList<>();
            // Collects the ids of ticked entries in list order.
            List<SmsListRes.Response.DataBean> data = adapter.getData();
            for (SmsListRes.Response.DataBean bean : data) {
                if (bean.isSelected()) {
                    smsIds.add(bean.getId());
                }
            }
            // With nothing ticked no request is sent; selection mode is just closed.
            if (smsIds.size() == 0) {
                adapter.setShowDeleteChecked(false);
                showRightText=false;
                tv_delete.setVisibility(View.GONE);
                return;
            }
            request.setSmsIds(smsIds);

            YYSmsSdk.getInstance().deleteDelaySms(mContext, request, new YYSmsResultListener<DeleteDelaySmsRes.Response>() {

                @Override
                public void onSuccess(DeleteDelaySmsRes.Response response) {
                    if (null == response ) {
                        UIUtils.showToastSafe("删除失败");
                        return;
                    }

                    if (response.isResult()) {
                        UIUtils.showToastSafe("删除成功");
                        // After a successful delete the list reloads from page 1 and selection
                        // mode ends, and the activity is told so its edit control matches.
                        mPage = 1;
                        refView.setEnableLoadMore(true);
                        doRefreshAndeLoadData(activity.getSearchContent());
                        adapter.setShowDeleteChecked(false);
                        showRightText=false;
                        tv_delete.setVisibility(View.GONE);
                        activity.refreshRightText(showRightText);
                    } else {
                        // A reply whose result is false leaves the list and the selection as they
                        // were.
                        UIUtils.showToastSafe("删除失败");
                    }
                }

                @Override
                public void onFalse(DeleteDelaySmsRes.Response response) {
                    UIUtils.showToastSafe("删除失败");
                }

                @Override
                public void onError(String errorMsg) {
                    // Shows the SDK's error text as given.
                    UIUtils.showToastSafe(errorMsg);
                }
            });

        }
    }
}

/*
 * Shows a list of statistics rows for one send mode, chosen by the position argument. getInstance
 * stores the position in the arguments, and initData reads it back. initPrepare binds the ListView
 * to an adapter over an empty list. lazyData requests page 1 with 31 rows and hands the returned
 * list to that adapter, so the adapter must already exist. Failures show a toast.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.MonthStatisticsAdapter;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 月统计列表
 */
public class MonthStatisticsFragment extends MsgLazyFragment {

    /**
     * Only the initial empty list; results from lazyData go to the adapter directly and are not
     * added here.
     */
    private List<GetStatisticsRes.Response.DataBean> mData = new ArrayList<>();
    private UserInfo userinfo;
    private ListView lv_list_info;
    private MonthStatisticsAdapter adapter;
    /**
     * Sent as the request's sendMode string; e.g. position 0 becomes "0".
     */
    private int mPosition;

    /**
     * Keeping the position in the arguments Bundle lets Android restore it when the fragment is
     * recreated.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new MonthStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // getArguments() is set only when the fragment was built through getInstance.
        mPosition = getArguments().getInt("position");
        userinfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initPrepare(View view) {
        lv_list_info = (ListView) view.findViewById(R.id.lv_list_info);
        adapter = new MonthStatisticsAdapter(mContext);
        adapter.setData(mData);
        lv_list_info.setAdapter(adapter);
    }

    @Override
    public void lazyData() {
        GetStatisticsReq.Request request = new GetStatisticsReq.Request();
        request.setPage(1);
        //每页31条
        request.setRows(31);
        request.setSendMode(mPosition + "");
        YYSmsSdk.getInstance().getStatistics(mContext, request, new YYSmsResultListener<GetStatisticsRes.Response>() {
            @Override
            public void onSuccess(GetStatisticsRes.Response response) {
                // A null response shows nothing; a non-null data list replaces the adapter
                // contents, and otherwise the server remark or a generic failure message is shown.
                if (response != null) {
                    List<GetStatisticsRes.Response.DataBean> data = response.getData();
                    if (data != null) {
                        adapter.setData(data);
                    } else {
                        String remark = response.getRemark();
                        if (remark != null) {
                            UIUtils.showToastSafe(remark);
                        } else {
                            UIUtils.showToastSafe("获取数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFalse(GetStatisticsRes.Response response) {
                UIUtils.showToastSafe("获取数据失败");
            }

            @Override
            public void onError(String s) {
                UIUtils.showToastSafe("网络异常");
            }
        });
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_month_statistics);
    }
}

/*
 * Binds one row per day of send statistics into a list. Each row shows the date and the day's
 * total sent, success count and failure count, each as a black label followed by a coloured
 * number.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;

public class MonthStatisticsAdapter extends MyBaseAdapter<GetStatisticsRes.Response.DataBean> {

    public MonthStatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_month_statistics;
    }

    @Override
    protected View getView(int position, View view, ViewGroup viewGroup, ViewHolder holder) {
        GetStatisticsRes.Response.DataBean item = getItem(position);
        // Views are looked up on every bind through findViewById.
        TextView tvDate = view.findViewById(R.id.tv_date);
        TextView sendTv = view.findViewById(R.id.tv_send_today);
        TextView successTv = view.findViewById(R.id.tv_send_success);
        TextView failTv = view.findViewById(R.id.tv_send_fail);
        // A null date clears the text, so the view never shows a date from another item.
        if (item.getStatsDate() != null) {
            tvDate.setText(item.getStatsDate());
        } else {
            tvDate.setText("");
        }
        // Html.fromHtml draws the label in black and the count in its own colour; a total of 12
        // gives the label text followed by a coloured "12".
        sendTv.setText(Html.fromHtml("<font color='#000000'>当日发送</font><font color='#5077C7'>" + item.getSendTotal() + "</font>"));
        successTv.setText(Html.fromHtml("<font color='#000000'>成功</font><font color='#4DB2BD'>" + item.getSendSuccessNum() + "</font>"));
        failTv.setText(Html.fromHtml("<font color='#000000'>失败</font><font color='#E0A25C'>" + item.getSendFailNum() + "</font>"));
        return view;
    }


}

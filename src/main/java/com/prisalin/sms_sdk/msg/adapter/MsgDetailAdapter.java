/*
 * Binds message detail rows, showing each entry's send time and content.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.yysmsnewsdk.bean.SmsDetailRes;

/**
 * describe: 消息详情列表适配器
 */
public class MsgDetailAdapter extends MyBaseAdapter<SmsDetailRes.Response.DataBean> {
    /**
     * These fields hold the views of the most recently bound row only.
     */
    private TextView tv_feedback_time,tv_feedback_msg;
    public MsgDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_msg_detail;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // The item is read from mList by position.
        SmsDetailRes.Response.DataBean data = mList.get(position);
        tv_feedback_time = (TextView) convertView.findViewById(R.id.tv_feedback_time);
        tv_feedback_msg = (TextView) convertView.findViewById(R.id.tv_feedback_msg);
        tv_feedback_time.setText(data.getSendTime());
        tv_feedback_msg.setText(data.getContent());
        return convertView;
    }


}

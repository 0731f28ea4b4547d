/*
 * Binds notice-centre items to rows that show an unread marker, title, content and hour-minute
 * time. A day header appears only on the first row of each run of same-day items, which is found
 * by comparing the row's date with the previous item in mData. Tapping a row marks it read,
 * redraws the list and starts NotifyCenterDetailActivity for a result with request code 0, so
 * mContext must be an Activity.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.NotifyCenterDetailActivity;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;

/**
 * 通知中心adapter
 */
public class NotifyCenterAdapter extends BaseQuickAdapter<GetNoticeListRes.Response.DataBean> {
    public NotifyCenterAdapter(Context content) {
        super(content);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_item_notify_center;
    }

    @Override
    protected void convert(BaseViewHolder holder, final GetNoticeListRes.Response.DataBean item, final int position) {
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
        TextView tvDateTitle = (TextView) holder.getView(R.id.tv_notify_date_title);
        ImageView ivRecordsState = (ImageView) holder.getView(R.id.iv_records_state);
        TextView tvNotifyTitle = (TextView) holder.getView(R.id.tv_notify_title);
        TextView tvNotifyContent = (TextView) holder.getView(R.id.tv_notify_content);
        TextView tvNotifyTime = (TextView) holder.getView(R.id.tv_notify_time);

        // Any isRead value other than 0 counts as read. INVISIBLE keeps the marker's space so read
        // and unread rows stay aligned.
        if (item.getIsRead() == 0) {//未读
            ivRecordsState.setVisibility(View.VISIBLE);
        } else {//已读
            ivRecordsState.setVisibility(View.INVISIBLE);
        }

        String createTime = item.getCreateTime();
        // The same createTime string is parsed with the full date-time pattern twice: once for the
        // day used by the header check, and once for the time shown on the row.
        String ymdDate = DateFormatUtils.getTransformDate(createTime, DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatYMD);
        String hmDate = DateFormatUtils.getTransformDate(createTime, DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatHM);

        // Row 0 always shows its day. Later rows hide the header when their day equals the
        // previous item's day. For example, two notices on the same date at 10:05 and 09:30 show
        // one header above the first. Only adjacent rows are compared, so grouping relies on mData
        // being ordered by time.
        if (position == 0) {
            tvDateTitle.setText(ymdDate);
            if (View.VISIBLE != tvDateTitle.getVisibility()) {
                tvDateTitle.setVisibility(View.VISIBLE);
            }
        } else {
            String lastCreateFormatString = DateFormatUtils.getTransformDate(mData.get(position - 1).getCreateTime(),
                    DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatYMD);
            if (TextUtils.equals(ymdDate, lastCreateFormatString)) {
                if (View.GONE != tvDateTitle.getVisibility()) {
                    tvDateTitle.setVisibility(View.GONE);
                }
            } else {
                tvDateTitle.setText(ymdDate);
                if (View.VISIBLE != tvDateTitle.getVisibility()) {
                    tvDateTitle.setVisibility(View.VISIBLE);
                }
            }
        }
        tvNotifyTitle.setText(item.getNoticeTitle());
        tvNotifyContent.setText(item.getNoticeContent());
        tvNotifyTime.setText(hmDate);

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NotifyCenterDetailActivity.class);
                // The read flag is set on the backing item before the activity starts, and
                // notifyDataSetChanged rebinds the rows so the unread marker is hidden by the next
                // bind.
                mData.get(position).setIsRead(1);
                notifyDataSetChanged();
                intent.putExtra("notify_info", item);
                ((Activity) mContext).startActivityForResult(intent, 0);

            }
        });

    }
}

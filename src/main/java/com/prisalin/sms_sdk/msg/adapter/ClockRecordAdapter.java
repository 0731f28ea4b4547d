/*
 * Binds scheduled SMS or voice records to list rows. Each row shows the scheduled time, the
 * content, the number from getSecretMobile, an optional mail number and a coloured send status,
 * and a tap opens ClockDetailActivity for the item. Delete mode, switched by setShowDeleteChecked,
 * shows a selection box; only records waiting to be sent (status 3) get a visible box. Selection
 * is stored on the item itself through setSelected, so it stays with the data rather than with the
 * recycled row view.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.ClockDetailActivity;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;

/**
 * @useDescription 定时短信、语音 列表adapter
 */
public class ClockRecordAdapter extends BaseQuickAdapter<SmsListRes.Response.DataBean> {

    /**
     * False by default, so selection boxes stay GONE until delete mode is turned on.
     */
    private boolean showDeleteChecked = false;

    public ClockRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_adapter_clock_record;
    }

    public void setShowDeleteChecked(boolean showDeleteChecked) {
        this.showDeleteChecked = showDeleteChecked;
        // Redraws all rows so every convert call applies the new box visibility.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final SmsListRes.Response.DataBean item, int position) {
        LinearLayout itemView = (LinearLayout) holder.getView(R.id.ll_item_view);
        RelativeLayout rl_check_box = (RelativeLayout) holder.getView(R.id.rl_check_box);
        final ImageView ckMessage = (ImageView) holder.getView(R.id.ck_message);
        TextView tvClockTime = holder.getTextView(R.id.tv_clock_time);
        TextView tvSendStatus = holder.getTextView(R.id.tv_send_status);
        TextView tvMsgContent = holder.getTextView(R.id.tv_msg_content);
        TextView tvSendNumber = holder.getTextView(R.id.tv_send_number);
        TextView tvSendMailno = holder.getTextView(R.id.tv_send_mailno);

        tvClockTime.setText(item.getDelaySendTime());
        tvMsgContent.setText(item.getContent());
        tvSendNumber.setText(item.getSecretMobile());

        // Rows are recycled, so both branches set visibility. An empty or null mail number hides
        // the field.
        if(TextUtils.isEmpty(item.getMailNo())){
            tvSendMailno.setVisibility(View.GONE);
        }else {
            tvSendMailno.setVisibility(View.VISIBLE);
            tvSendMailno.setText(item.getMailNo());
        }

        // The box image is set from the item's stored flag because a recycled view may still show
        // the previous item's state.
        if (item.isSelected()) {
            ckMessage.setImageResource(R.drawable.common_check_highlight);
        } else {
            ckMessage.setImageResource(R.drawable.common_check_normal);
        }

        int status = item.getStatus();//发送状态，0：发送失败 1：发送成功  2:发送中 3：待发送 4:已取消
        // Any status outside 0 to 4 is shown the same way as status 0, as a failed send in red.
        if (status == 0) {
            tvSendStatus.setText("发送失败");
            tvSendStatus.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if (status == 1) {
            tvSendStatus.setText("发送成功");
            tvSendStatus.setTextColor(mContext.getResources().getColor(R.color.green_4AB211));
        } else if (status == 2) {
            tvSendStatus.setText("发送中");
            tvSendStatus.setTextColor(mContext.getResources().getColor(R.color.prisalin_bg));
        } else if (status == 3) {
            tvSendStatus.setText("待发送");
            tvSendStatus.setTextColor(mContext.getResources().getColor(R.color.prisalin_bg));
        } else if (status == 4) {
            tvSendStatus.setText("已取消");
            tvSendStatus.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            tvSendStatus.setText("发送失败");
            tvSendStatus.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // Casting mContext to Activity requires the adapter to be built with an Activity context.
        // Passing the item as an extra compiles only because DataBean is Serializable or
        // Parcelable. Request code 0 lets the host see the detail screen's result.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClockDetailActivity.class);
                intent.putExtra("item_data", item);
                ((Activity) mContext).startActivityForResult(intent, 0);
            }
        });

        // INVISIBLE rather than GONE keeps the box's space on non-pending rows, so in delete mode
        // their content lines up with pending rows.
        if (showDeleteChecked) {
            if (status == 3) {
                rl_check_box.setVisibility(View.VISIBLE);
            } else {
                rl_check_box.setVisibility(View.INVISIBLE);
            }
        } else {
            rl_check_box.setVisibility(View.GONE);
        }

        // Toggling changes only the item's flag and this row's image, without notifying the
        // adapter.
        ckMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                if (item.isSelected()) {
                    ckMessage.setImageResource(R.drawable.common_check_highlight);
                } else {
                    ckMessage.setImageResource(R.drawable.common_check_normal);
                }
            }
        });
    }
}

/*
 * Binds rows of the sent-message history list. Each row gets the recipient, waybill and article
 * numbers, content, customer reply, a date header, a send-status icon with a time or status text,
 * and on one tab a selection checkbox. Selection is stored on each data item, and a running count
 * is reported to a CheckCountListener on every toggle.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.sms_sdk.msg.base.view.AutoSplitTextView;
import com.prisalin.sms_sdk.msg.listener.CheckCountListener;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;

/**
 * describe: 消息历史列表子项适配器
 */
public class MsgHistoryItemAdapter extends BaseQuickAdapter<SmsListRes.Response.DataBean> {

    private OnItemClickListener onItemClickListener;
    /**
     * Tab index from the host; the checkbox appears only when it is 2.
     */
    private final int mPosition;
    /**
     * Running count of checked rows, raised or lowered on each checkbox tap; setSelected lets the
     * host overwrite it.
     */
    private int selected = 0;
    private CheckCountListener checkCountListener;

    public MsgHistoryItemAdapter(Context context, OnItemClickListener onItemClickListener, int position, CheckCountListener checkCountListener) {
        super(context);
        this.checkCountListener = checkCountListener;
        this.onItemClickListener = onItemClickListener;
        this.mPosition = position;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_item_msg_history;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmsListRes.Response.DataBean item, int position) {
        View rlItem = helper.getView(R.id.rl_item);
        View vDeliver = helper.getView(R.id.v_deliver);
        TextView tvReceiveMobile = helper.getTextView(R.id.tv_receive_mobile);
        TextView tvMailNo = helper.getTextView(R.id.tv_mail_no);
        View vLine = helper.getView(R.id.v_line);
        AutoSplitTextView tvContent = (AutoSplitTextView) helper.getTextView(R.id.tv_content);
        ImageView ck_message = (ImageView) helper.getView(R.id.ck_message);
        ImageView iv_send_status = (ImageView) helper.getView(R.id.iv_send_status);
        TextView tv_send_time = helper.getTextView(R.id.tv_send_time);
        TextView tv_send_date = helper.getTextView(R.id.tv_send_date);
        TextView tv_artno = helper.getTextView(R.id.tv_artno);
        TextView tv_resend_tip = helper.getTextView(R.id.tv_resend_tip);
        TextView tvReply = helper.getTextView(R.id.tv_reply);
        String record = item.getExtra1();
        // Extra1 equal to "2" shows the resend tip and, further down, hides the checkbox.
        tv_resend_tip.setVisibility(TextUtils.equals(record, "2") ? View.VISIBLE : View.GONE);
        // The check state is read from the data item, so it stays correct when rows are rebound.
        if (item.isSelected()) {
            ck_message.setImageResource(R.drawable.common_check_highlight);
        } else {
            ck_message.setImageResource(R.drawable.common_check_normal);
        }
        tvReceiveMobile.setText(item.getSecretMobile());

        String mailNo = item.getMailNo();
        if (TextUtils.isEmpty(mailNo)) {
            tvMailNo.setVisibility(View.GONE);
        } else {
            tvMailNo.setText("运单号:" + mailNo);
            tvMailNo.setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the space of the article number and its line, so the layout does not
        // shift when there is no number.
        if (TextUtils.isEmpty(item.getArtno())) {
            tv_artno.setVisibility(View.INVISIBLE);
            vLine.setVisibility(View.INVISIBLE);
        } else {
            tv_artno.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            tv_artno.setText(item.getArtno());
        }

        tvContent.setText(item.getContent());

        String replyContent = item.getReplyContent();
        if (!TextUtils.isEmpty(replyContent)) {
            // Reply status "0" shows the reply highlighted; htmlEncode escapes the reply text so
            // it is not read as markup. Any other status shows plain text.
            if (TextUtils.equals(item.getReplyStatus(), "0")) {
                tvReply.setText(Html.fromHtml("<font color='#9A9A9A'>客户回复:</font><font color='#FB8A08'>" + TextUtils.htmlEncode(replyContent) + "</font>"));
            } else {
                tvReply.setText("客户回复：" + replyContent);
            }
            tvReply.setVisibility(View.VISIBLE);
        } else {
            tvReply.setVisibility(View.GONE);
        }

        int status = item.getStatus();
        String sendTime = item.getSendTime();
        // The send time is converted twice, once to a day for the date header and once to hour and
        // minute for the row time.
        String transformDate = DateFormatUtils.getTransformDate(sendTime, DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatYMD);
        String transformDate1 = DateFormatUtils.getTransformDate(sendTime, DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatHM);

        // The date header shows on the first row and on any row whose day differs from the
        // previous row's; two rows sent on the same day show the header only on the first, and the
        // second shows the divider instead.
        if (position == 0) {
            tv_send_date.setText(transformDate);
            tv_send_date.setVisibility(View.VISIBLE);
            vDeliver.setVisibility(View.GONE);
        } else {
            String sendTime2 = mData.get(position - 1).getSendTime();
            String transformDate2 = DateFormatUtils.getTransformDate(sendTime2, DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatYMD);
            if (TextUtils.equals(transformDate, transformDate2)) {
                tv_send_date.setVisibility(View.GONE);
                vDeliver.setVisibility(View.VISIBLE);
            } else {
                tv_send_date.setText(transformDate);
                tv_send_date.setVisibility(View.VISIBLE);
                vDeliver.setVisibility(View.GONE);
            }
        }

        // "0"的时候为发送失败，且底部状态为发送失败。"1"的时候为发送成功，底部状态为发送成功
        if (status == 0) {
            // If the time cannot be converted, the text falls back to the failed-send wording.
            if (transformDate1 != null) {
                tv_send_time.setText(transformDate1);
            } else {
                tv_send_time.setText("发送失败");
            }
            // With sendStatus 1 and a delay time present, the delayed send time replaces the time
            // set above.
            if (item.getSendStatus() == 1 && item.getDelaySendTime() != null) {
                tv_send_time.setText(DateFormatUtils.getTransformDate(item.getDelaySendTime(), DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatHM));
            }
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
        } else if (status == 1) {
            if (item.getSendStatus() == 1 && item.getDelaySendTime() != null) {
                tv_send_time.setText(DateFormatUtils.getTransformDate(item.getDelaySendTime(), DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatHM));
            } else {
                tv_send_time.setText(transformDate1);
            }
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_succeed));
        } else if (status == 2) {
            tv_send_time.setText("发送中");
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
        } else if (status == 3) {
            String transformDate2 = DateFormatUtils.getTransformDate(item.getDelaySendTime(), DateFormatUtils.dateFormatYMDHMS, DateFormatUtils.dateFormatHM);
            if (TextUtils.isEmpty(transformDate2)) {
                tv_send_time.setText("待发送");
            } else {
                tv_send_time.setText(transformDate2);
            }
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
        } else if (status == 4) {
            tv_send_time.setText("已取消");
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
        } else {
            if (transformDate1 != null) {
                tv_send_time.setText(transformDate1);
            } else {
                tv_send_time.setText("发送失败");
            }
            iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
        }

        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItemClickListener is used without a null check, so it must be supplied in the
                // constructor.
                onItemClickListener.onItemClick(v, position);
            }
        });

        // Rows with Extra1 equal to "2" never show a checkbox, even on tab 2.
        if (mPosition == 2 && !TextUtils.equals(record, "2")) {
            ck_message.setVisibility(View.VISIBLE);
            ck_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the flag on the data item, updates the icon, adjusts the running
                    // count, then reports the new count.
                    item.setSelected(!item.isSelected());
                    if (item.isSelected()) {
                        ck_message.setImageResource(R.drawable.common_check_highlight);
                        selected++;
                    } else {
                        ck_message.setImageResource(R.drawable.common_check_normal);
                        selected--;
                    }
                    checkCountListener.hasChecked(selected);
                }
            });
        } else {
            ck_message.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

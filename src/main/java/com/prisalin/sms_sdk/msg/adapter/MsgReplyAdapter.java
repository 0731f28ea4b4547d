/*
 * Binds already-replied SMS history rows to the rh_item_msg_history layout: the base adapter asks
 * setLayoutRes for the row layout and calls convert once per visible row with that row's item.
 * Convert fills the recipient, message, waybill and reply views, then lets the numeric status pick
 * the send-time text, its colour and the status icon. Tapping a row copies the reply record into
 * an SmsListRes bean and opens MsgNewDetailActivity with it, so that screen can serve both list
 * types.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.MsgNewDetailActivity;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.sms_sdk.msg.base.view.AutoSplitTextView;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.bean.SmsReplyListRes;

/**
 * 短信历史Adapter（已回复）
 */
public class MsgReplyAdapter extends BaseQuickAdapter<SmsReplyListRes.Response.DataBean> {

    public MsgReplyAdapter(Context context) {
        // The base class keeps this context as mContext, which convert uses for colours, drawables
        // and startActivity.
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        // Every view type uses the same row layout, so viewType is ignored.
        return R.layout.rh_item_msg_history;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SmsReplyListRes.Response.DataBean item, final int position) {
        View rlItem = holder.getView(R.id.rl_item);
        TextView tvReceiveMobile = holder.getTextView(R.id.tv_receive_mobile);
        TextView tvMailNo = holder.getTextView(R.id.tv_mail_no);
        AutoSplitTextView tvContent = (AutoSplitTextView) holder.getTextView(R.id.tv_content);
        ImageView ckMessage = (ImageView) holder.getView(R.id.ck_message);
        ImageView ivSendStatus = (ImageView) holder.getView(R.id.iv_send_status);
        TextView tvSendTime = holder.getTextView(R.id.tv_send_time);
        TextView tvArtno = holder.getTextView(R.id.tv_artno);
        TextView tvReply = holder.getTextView(R.id.tv_reply);
        // The listener is set again on every bind and captures this call's final item, so a
        // recycled row opens the record it currently shows rather than an earlier one.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MsgNewDetailActivity.class);
                // The reply record is mapped onto the detail screen's bean type: sendContent
                // becomes content and sendTime becomes createTime. Only these seven fields are
                // copied, so the waybill number and reply text are not passed on.
                SmsListRes.Response.DataBean bean = new SmsListRes.Response.DataBean();
                bean.setContent(item.getSendContent());
                bean.setId(item.getId());
                bean.setCreateTime(item.getSendTime());
                bean.setArtno(item.getArtno());
                bean.setSecretMobile(item.getSecretMobile());
                bean.setStatus(item.getStatus());
                bean.setReceiverMobile(item.getReceiverMobile());
                intent.putExtra("item_data", bean);
                mContext.startActivity(intent);
            }
        });
        // The selection checkbox is always hidden in this list. The reply view is made visible
        // here, but the reply check below makes the final choice.
        ckMessage.setVisibility(View.GONE);
        tvReply.setVisibility(View.VISIBLE);

        // The recipient field shows the secret mobile value, not getReceiverMobile.
        tvReceiveMobile.setText(item.getSecretMobile());
        tvContent.setText(item.getSendContent());


        String mailNo = item.getMailNo();
        // Both branches set visibility because recycled rows may still carry the state of an
        // earlier item.
        if (TextUtils.isEmpty(mailNo)) {
            tvMailNo.setVisibility(View.GONE);
        } else {
            tvMailNo.setText("运单号:" + mailNo);
            tvMailNo.setVisibility(View.VISIBLE);
        }

        tvArtno.setText(item.getArtno());
        String replyContent = item.getReplyContent();
        if (TextUtils.isEmpty(replyContent)) {
            tvReply.setVisibility(View.GONE);
        } else {
            // A reply status of 0 wraps the label and the reply in two font colours. Any other
            // value shows plain text. htmlEncode escapes the customer's text, so characters like <
            // or & are shown as typed and are not read as markup by Html.fromHtml.
            if (item.getReplyStatus() == 0) {
                tvReply.setText(Html.fromHtml("<font color='#9A9A9A'>客户回复:</font><font color='#FB8A08'>" + TextUtils.htmlEncode(replyContent) + "</font>"));
            } else {
                tvReply.setText(Html.fromHtml("客户回复:" + TextUtils.htmlEncode(replyContent)));

            }


            tvReply.setVisibility(View.VISIBLE);
        }

        // Every branch sets the text, colour and icon, so a recycled row never keeps an older
        // status look. Status 0 and any value not listed share the same handling.
        int status = item.getStatus();
        if (status == 0) {//发送失败
            // The check is for null only: an empty send time still takes this branch and shows
            // blank text in the FD8904 colour.
            if (item.getSendTime() != null) {
                tvSendTime.setText(item.getSendTime());
                tvSendTime.setTextColor(mContext.getResources().getColor(R.color.FD8904));
            } else {
                tvSendTime.setText("发送失败");
                tvSendTime.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            ivSendStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
        } else if (status == 1) {//发送成功
            tvSendTime.setText(item.getSendTime());
            tvSendTime.setTextColor(mContext.getResources().getColor(R.color.FD8904));
            ivSendStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_succeed));
        } else if (status == 2) {//发送中
            tvSendTime.setText("发送中");
            tvSendTime.setTextColor(mContext.getResources().getColor(R.color.black));
            ivSendStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
        } else if (status == 3) {//待发送
            // Unlike status 0, this branch uses isEmpty. With sendTime "" it shows the literal
            // pending label in black; with a timestamp it shows that time in the FD8904 colour.
            String sendTime = item.getSendTime();
            if (TextUtils.isEmpty(sendTime)) {//发送时间为空，表示待发送
                tvSendTime.setText("待发送");
                tvSendTime.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                tvSendTime.setText(sendTime);
                tvSendTime.setTextColor(mContext.getResources().getColor(R.color.FD8904));
            }
            ivSendStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
        } else if (status == 4) {//已取消
            tvSendTime.setText("已取消");
            tvSendTime.setTextColor(mContext.getResources().getColor(R.color.black));
            ivSendStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
        } else {//同默认的发送失败
            if (item.getSendTime() != null) {
                tvSendTime.setText(item.getSendTime());
                tvSendTime.setTextColor(mContext.getResources().getColor(R.color.FD8904));
            } else {
                tvSendTime.setText("发送失败");
                tvSendTime.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            ivSendStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
        }
    }
}

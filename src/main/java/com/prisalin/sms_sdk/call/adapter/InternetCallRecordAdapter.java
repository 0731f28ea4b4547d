/*
 * Shows call records in a list and highlights a search keyword inside them. setFuzzy stores the
 * keyword. Each getView call shows the waybill number if it contains the keyword and the receiver
 * number otherwise, and changeColor colours the matched part. Unlike CallRecordAdapter, the date
 * header appears whenever the record has a date, without checking the row above. setFuzzy does not
 * redraw rows itself; the new keyword takes effect the next time getView runs.
 */
package com.prisalin.sms_sdk.call.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.yysmsnewsdk.bean.CallRecordsRes;

public class InternetCallRecordAdapter extends MyBaseAdapter<CallRecordsRes.Response.DataBean.SendDataBean> {

    public InternetCallRecordAdapter(Context context) {
        super(context);
    }
    /**
     * The keyword starts empty. Every string contains the empty string, so with the default any
     * non-null waybill number passes the contains test in getView.
     */
    private String mFuzzy = "";

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_internet_call_record;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tvDate = (TextView) holder.findView(convertView, R.id.tv_date);
        TextView tvPhoneNum = (TextView) holder.findView(convertView, R.id.tv_phone_num);//电话号码
        TextView tvCallTime = (TextView) holder.findView(convertView, R.id.tv_call_time);//拨打时间
        TextView tvCallStatus = (TextView) holder.findView(convertView, R.id.tv_call_status);//通话状态
        CallRecordsRes.Response.DataBean.SendDataBean item = mList.get(position);
        String currentDate = item.getFirstPayDate();
        // Records that carry a date show it. Records without one hide the header, so only records
        // stamped with a date show one.
        if (!TextUtils.isEmpty(currentDate)) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(currentDate);
        } else {
            tvDate.setVisibility(View.GONE);
        }

        String mailNo = item.getMailNo();
        // A null waybill number, or one that does not contain the keyword, falls back to the
        // receiver number.
        if(mailNo != null && mailNo.contains(mFuzzy)){
            changeColor(tvPhoneNum, mailNo, true);
        }else {
            changeColor(tvPhoneNum, item.getReceiverMobile(), false);
        }

        tvCallTime.setText(item.getSendTime());
        String type = item.getCallType();
        // Status "0" is shown as not connected in red; any other status shows the answer time in
        // seconds in black. Call type "0" is labelled two-way call, and any other type is labelled
        // direct call.
        if (TextUtils.equals(item.getStatus(), "0")) {
            tvCallStatus.setText((TextUtils.equals(type, "0") ? "双呼" : "直呼") + "未接通");
            tvCallStatus.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            tvCallStatus.setText((TextUtils.equals(type, "0") ? "双呼" : "直呼") + item.getAnswerTime() + "秒");
            tvCallStatus.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    public void setFuzzy(String fuzzy) {
        this.mFuzzy = fuzzy;
    }
    /**
     * 模糊变色
     *
     * @param textView 变色的view
     * @param text     文本
     */
    private void changeColor(TextView textView, String text, boolean isMail) {

        // If StringUtils.strNotNull rejects the text, this method sets nothing on the view.
        if (StringUtils.strNotNull(text)) {
            if (StringUtils.isEmpty(mFuzzy)) {
                textView.setText(isMail ? text : StringUtils.secretPhone(text));
            } else {
                if (text.contains(mFuzzy)) {
                    // Waybill numbers are shown as they are and phone numbers are masked first.
                    // The span positions come from the unmasked text: for waybill "SF12345" and
                    // keyword "234", indexOf gives 3, so characters 3 to 6 are coloured.
                    SpannableStringBuilder builder = new SpannableStringBuilder(isMail ? text : StringUtils.secretPhone(text));
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.prisalin_yellow1));
                    builder.setSpan(redSpan, text.indexOf(mFuzzy), text.indexOf(mFuzzy) + mFuzzy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setText(builder);
                } else {
                    // Only phone numbers reach this branch, because a waybill number is passed in
                    // only when it contains the keyword.
                    textView.setText(StringUtils.secretPhone(text));
                }
            }
        }
    }
}

/*
 * Binds each call record to one row of a list. A row shows a date header only when its date
 * differs from the row above, then the masked number, the send time, the order and waybill numbers
 * when present, and a call-status line. Headers are found by comparing with the adapter's own
 * mData, so they are right only when records sharing a date sit next to each other, as
 * CallRecordFragment lays them out. Tapping a row calls back the receiver's number through
 * RhAiCallManager, limited by a five-second click throttle.
 */
package com.prisalin.sms_sdk.call.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.sms_sdk.msg.manager.RhAiCallManager;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.CallRecordsRes;

import java.util.ArrayList;

/**
 * 云打电话记录适配器
 */

public class CallRecordAdapter extends BaseQuickAdapter<CallRecordsRes.Response.DataBean.SendDataBean> {

    public CallRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int index) {
        // Every row uses the same layout, whatever the index.
        return R.layout.rh_adapter_call_record;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CallRecordsRes.Response.DataBean.SendDataBean item, int position) {
        final TextView tvDate = helper.getTextView(R.id.tv_tip_top);
        LinearLayout llItem = (LinearLayout) helper.getView(R.id.ll_item);
        TextView tvPhoneNum = helper.getTextView(R.id.tv_phone_num);//电话号码
        TextView tvSendTime = helper.getTextView(R.id.tv_send_time);//发送时间
        final TextView tvOrderNum = helper.getTextView(R.id.tv_order_number);//单号
        TextView tvMailNumber = helper.getTextView(R.id.tv_mail_number);//单号
        TextView tvCallTime = helper.getTextView(R.id.tv_calling_time);//拨打时间
        String currentDate = item.getFirstPayDate();
        // The first row always shows its header, because there is no row above to compare with.
        if (position == 0) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(currentDate);
        } else {
            // When the record has no date, the header's visibility is not changed here.
            if (!TextUtils.isEmpty(currentDate)) {
                // If rows 3 and 4 carry the same date string, row 4 hides its header, so the
                // header appears once per date group.
                String preDate = mData.get(position - 1).getFirstPayDate();
                if (TextUtils.equals(preDate, currentDate)) {
                    tvDate.setVisibility(View.GONE);
                } else {
                    tvDate.setVisibility(View.VISIBLE);
                    tvDate.setText(currentDate);
                }
            }

        }

        // The row shows the masked number, but the click handler dials the full receiver number.
        tvPhoneNum.setText(item.getSecretMobile());
        tvSendTime.setText(item.getSendTime());
        if (CommonUtil.notNull(item.getOrderId())) {
            tvOrderNum.setText("订单号：" + item.getOrderId());
            tvOrderNum.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so rows with and without an order
            // number stay the same height.
            tvOrderNum.setVisibility(View.INVISIBLE);
        }
        if (CommonUtil.notNull(item.getMailNo())) {
            tvMailNumber.setText("运单号：" + item.getMailNo());
            tvMailNumber.setVisibility(View.VISIBLE);
        } else {
            tvMailNumber.setVisibility(View.INVISIBLE);
        }

        String type = item.getCallType();
        // Status "0" is shown as not connected in red; any other status shows the answer time in
        // seconds in black. Call type "0" is labelled two-way call, and any other type is labelled
        // direct call.
        if (TextUtils.equals(item.getStatus(), "0")) {
            tvCallTime.setText((TextUtils.equals(type, "0") ? "双呼" : "直呼") + "未接通");
            tvCallTime.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            tvCallTime.setText((TextUtils.equals(type, "0") ? "双呼" : "直呼") + item.getAnswerTime() + "秒");
            tvCallTime.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        //条目点击事件
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The throttle uses a 5000 ms window and the same constant key for every row; a
                // tap inside the window shows a toast instead of dialling.
                if (!CommonUtil.isFastDoubleClick(5000, "call_record")) {
                    //发起通话
                    RhAiCallManager.getInstance().callPhone(mContext,
                            "", item.getReceiverMobile(),
                            "", "", "", "", "", 4, "", null, new ArrayList<String>());
                } else {
                    // The toast says the user tapped too fast and should retry after 5 seconds.
                    UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                }
            }
        });

    }

}

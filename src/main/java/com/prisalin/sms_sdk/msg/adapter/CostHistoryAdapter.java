/*
 * Binds fee statistics to list rows, one row per send date, each holding a child line per send
 * record inflated from rh_cost_list_item. Only records whose send mode is "0", "1" or "4" are
 * shown. The count column joins the count with its unit suffix, and both money columns get a 元
 * (yuan) suffix.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsRes;

public class CostHistoryAdapter extends BaseQuickAdapter<GetFeeStatisticsRes.Response.DataBean> {

    public CostHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_cost_history_adapter;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetFeeStatisticsRes.Response.DataBean item, final int position) {
        TextView tv_date = holder.getTextView(R.id.tv_date);
        LinearLayout lv_list_item=(LinearLayout) holder.getView(R.id.lv_list_item);
        tv_date.setText(item.getSendDate());
        // A recycled row still holds the child lines of its previous date, so they are removed
        // before new ones are added.
        lv_list_item.removeAllViews();
        for (GetFeeStatisticsRes.Response.DataBean.SendDataBean sendDataBean :item.getSendData()){
            String sendMode=sendDataBean.getSendMode();
            // TextUtils.equals compares by content and accepts null, so a null send mode is
            // skipped rather than throwing.
            if(!TextUtils.equals(sendMode,"0")&&!TextUtils.equals(sendMode,"1")&&!TextUtils.equals(sendMode,"4")){
                continue;
            }
            LinearLayout layout= (LinearLayout) UIUtils.inflate(R.layout.rh_cost_list_item);
            TextView tvSmsName = layout.findViewById(R.id.tv_sms_name);
            TextView tvSmsCount = layout.findViewById(R.id.tv_sms_count);
            TextView tvSmsAcountCost = layout.findViewById(R.id.tv_sms_acount_cost);
            TextView tvSmsCost = layout.findViewById(R.id.tv_sms_cost);

            tvSmsName.setText(sendDataBean.getSendType());
            // For example, count 12 with suffix "条" shows "12条".
            tvSmsCount.setText(sendDataBean.getCount()+sendDataBean.getSendContSuf());
            tvSmsAcountCost.setText(sendDataBean.getFee()+"元");
            tvSmsCost.setText(sendDataBean.getBill()+"元");
            lv_list_item.addView(layout);
        }
    }
}

/*
 * Grid adapter for recharge packages that shows each package's amount and highlights at most one
 * cell. selectedRecharge holds the chosen position, and -1 means nothing is selected because
 * positions start at 0. The rechargeType passed in is only stored.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.yysmsnewsdk.bean.GetRechargeTcRes;

public class RechargeGridAdapter extends MyBaseAdapter<GetRechargeTcRes.Response.DataBean> {

    private int rechargeType;
    private int selectedRecharge = -1;

    public RechargeGridAdapter(Context context, int rechargeType) {
        super(context);
        this.rechargeType = rechargeType;
    }

    public int getSelectedRecharge() {
        return selectedRecharge;
    }

    public void setSelectedRecharge(int selectedRecharge) {
        // Stores the position and redraws every cell so the previous highlight is cleared.
        this.selectedRecharge = selectedRecharge;
        notifyDataSetChanged();
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_recharge_grid;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        GetRechargeTcRes.Response.DataBean item = getItem(position);

        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
        LinearLayout llGrid = (LinearLayout) convertView.findViewById(R.id.ll_grid);
        // Each cell always receives one of two backgrounds, so a recycled cell never keeps a
        // highlight it no longer has.
        if (selectedRecharge == position) {
            llGrid.setBackground(mContext.getResources().getDrawable(R.drawable.rh_item_recharge_select));
        } else {
            llGrid.setBackground(mContext.getResources().getDrawable(R.drawable.item_recharge_unselect));
        }

        tvMoney.setText(item.getTcMoney());

        return convertView;
    }
}

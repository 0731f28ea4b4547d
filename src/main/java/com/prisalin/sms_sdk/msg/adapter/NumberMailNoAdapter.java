/*
 * Keeps an editable list of entered phone numbers and waybill numbers, with optional art numbers,
 * and shows the newest entry at the top. Every add, remove or art-number step goes through
 * sortData, which recomputes the duplicate flags that getView uses to recolour repeated values.
 * The external count view is updated after each change to mList. The plus and minus buttons change
 * a row's art number in place and then rerun the duplicate check.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 号码与运单号列表
 */
public class NumberMailNoAdapter extends MyBaseAdapter<MsgInfoListBean> {

    // 已输入条数
    private TextView tv_number_count;

    // 显示位置
    private int sourceType;

    // 是否显示货号
    private boolean hasNumber;

    public NumberMailNoAdapter(Context context, TextView tv_number_count, int sourceType, boolean hasNumber) {
        // tv_number_count may be null; refreshCount then skips the text update. Only a sourceType
        // of 0 shows the delete button.
        super(context);
        this.tv_number_count = tv_number_count;
        this.sourceType = sourceType;
        this.hasNumber = hasNumber;
    }

    /**
     * 标记货号、手机号、运单号的重复项
     */
    private void updateData(MsgInfoListBean bean) {
        // The bean's own flags are cleared first, then it is compared with every entry already in
        // mList, and each match flags both sides. Callers run this before the bean is inserted, so
        // it never matches itself.
        bean.setNumDuplicate(false);
        bean.setArtDuplicate(false);
        bean.setMailNoDuplicate(false);

        for (int i = 0; i < mList.size(); i++) {
            MsgInfoListBean infoListBean = mList.get(i);

            String artNo = bean.getArtNo();
            String number = bean.getNumber();
            String mailNo = bean.getMailNo();

            // Art numbers count only when the list entry's art number passes CommonUtil.notNull.
            // Phone and waybill numbers have no such guard, and TextUtils.equals treats two nulls
            // as equal, so two entries with no waybill both get the mail-number flag.
            if (CommonUtil.notNull(infoListBean.getArtNo())) {
                if (TextUtils.equals(artNo, infoListBean.getArtNo())) {
                    bean.setArtDuplicate(true);
                    infoListBean.setArtDuplicate(true);
                }
            }

            if (TextUtils.equals(number, infoListBean.getNumber())) {
                bean.setNumDuplicate(true);
                infoListBean.setNumDuplicate(true);
            }

            if (TextUtils.equals(mailNo, infoListBean.getMailNo())) {
                bean.setMailNoDuplicate(true);
                infoListBean.setMailNoDuplicate(true);
            }
        }
    }

    /**
     * 保持原有顺序，重新计算重复标记
     */
    private void sortData() {
        // Rebuilds the list from last to first, inserting each entry at index 0, so the order is
        // kept. For [A,B,C], C is checked against [], B against [C], and A against [B,C]. Each
        // pair is compared once, after both flags were reset, so stale flags from a removed or
        // edited entry are dropped.
        List<MsgInfoListBean> tempList = new ArrayList<MsgInfoListBean>();
        tempList.addAll(mList);
        mList.clear();
        for (int i = tempList.size() - 1; i >= 0; i--) {
            MsgInfoListBean bean = tempList.get(i);
            updateData(bean);
            mList.add(0, bean);
        }
    }

    /**
     * 清空数据
     */
    @Override
    public void clear() {
        // Clears through the base class, then updates the count and redraws so the counter shows
        // 0.
        super.clear();
        refreshCount();
        notifyDataSetChanged();
    }

    public boolean isHasNumber() {
        return hasNumber;
    }

    public void setHasNumber(boolean hasNumber) {
        // Setting this does not redraw; call notifyDataSetChanged afterwards so the art-number
        // views change.
        this.hasNumber = hasNumber;
    }

    @Override
    public void setData(List<MsgInfoListBean> listBeans) {
        // Each bean is checked against those already inserted, then placed at the front, so the
        // input order is reversed: [A,B,C] becomes [C,B,A].
        mList.clear();
        for (int i = 0; i < listBeans.size(); i++) {
            MsgInfoListBean bean = listBeans.get(i);
            updateData(bean);
            mList.add(0, bean);
        }
        notifyDataSetChanged();
        refreshCount();
    }

    /**
     * 移除数据并刷新条数
     */
    @Override
    public void remove(MsgInfoListBean t) {
        // Flags are recomputed because the removed entry may have been the only partner of another
        // duplicate.
        mList.remove(t);
        sortData();
        notifyDataSetChanged();
        refreshCount();
    }

    /**
     * 添加数据并刷新条数
     */
    @Override
    public void add(MsgInfoListBean t) {
        // New entries go to the top, then the full recompute flags any value that now repeats.
        mList.add(0, t);
        sortData();
        notifyDataSetChanged();
        refreshCount();
    }

    /**
     * 只刷新条数
     */
    public void refreshCount() {
        if (null != tv_number_count && null != mList) {
            tv_number_count.setText("已输入" + mList.size() + "条");
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_msg_number_list;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent,
                           com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter.ViewHolder holder) {
        final MsgInfoListBean bean = mList.get(position);

        TextView tv_number_no;
        TextView tv_number;
        TextView tv_mail_no;
        TextView tv_serial_number;
        ImageView iv_delete;
        ImageView iv_no_add;
        ImageView iv_no_reduce;
        TextView tv_number_tip;

        tv_number = (TextView) holder.findView(convertView, R.id.tv_number);
        tv_mail_no = (TextView) holder.findView(convertView, R.id.tv_mail_no);
        tv_serial_number = (TextView) holder.findView(convertView, R.id.tv_serial_number);
        iv_delete = (ImageView) holder.findView(convertView, R.id.iv_delete);
        iv_no_add = (ImageView) holder.findView(convertView, R.id.iv_no_add);
        iv_no_reduce = (ImageView) holder.findView(convertView, R.id.iv_no_reduce);
        tv_number_tip = (TextView) holder.findView(convertView, R.id.tv_number_tip);
        tv_number_no = (TextView) holder.findView(convertView, R.id.tv_number_no);

        if (hasNumber) {
            tv_number_no.setVisibility(View.VISIBLE);
            iv_no_add.setVisibility(View.VISIBLE);
            iv_no_reduce.setVisibility(View.VISIBLE);
            String artNo = bean.getArtNo();
            // A 5-character art number is split after its first character and any other length
            // after two: "12345" shows "1-2345" and "123456" shows "12-3456".
            tv_number_no.setText(artNo.substring(0, artNo.length() == 5 ? 1 : 2) + "-" + artNo.substring(artNo.length() == 5 ? 1 : 2));

            if (bean.isArtDuplicate()) {
                tv_number_no.setTextColor(mContext.getResources().getColor(R.color.prisalin_yellow1));
            } else {
                tv_number_no.setTextColor(mContext.getResources().getColor(R.color.black_11));
            }
        } else {
            // INVISIBLE, not GONE, keeps the art-number column's width so rows line up whether or
            // not the column is used.
            tv_number_no.setVisibility(View.INVISIBLE);
            iv_no_add.setVisibility(View.INVISIBLE);
            iv_no_reduce.setVisibility(View.INVISIBLE);
        }

        if (bean.isMailNoDuplicate()) {
            tv_mail_no.setTextColor(mContext.getResources().getColor(R.color.prisalin_yellow1));
        } else {
            tv_mail_no.setTextColor(mContext.getResources().getColor(R.color.black_11));
        }

        // Serial numbers count down from the top: with 3 entries, positions 0, 1 and 2 show 3, 2
        // and 1, so the oldest entry is 1.
        tv_serial_number.setText((mList.size() - position) + "");
        // With a phone number present, the waybill line sits 8 px below it and is hidden when
        // empty. Without one, the waybill line is always shown in the first slot with no margin.
        // The cast needs the parent to supply MarginLayoutParams.
        if (!TextUtils.isEmpty(bean.getNumber())) {
            if (TextUtils.isEmpty(bean.getMailNo())) {
                tv_mail_no.setVisibility(View.GONE);
            } else {
                tv_mail_no.setVisibility(View.VISIBLE);
            }
            tv_number.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = tv_mail_no.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(0, 8, 0, 0);
            tv_mail_no.requestLayout();
        } else {
            tv_mail_no.setVisibility(View.VISIBLE);
            tv_number.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = tv_mail_no.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(0, 0, 0, 0);
            tv_mail_no.requestLayout();
        }
        if (bean.isNumDuplicate()) {
            tv_number.setTextColor(mContext.getResources().getColor(R.color.prisalin_yellow1));
        } else {
            tv_number.setTextColor(mContext.getResources().getColor(R.color.black_11));
        }
        tv_number.setText(bean.getNumber());

        tv_mail_no.setText(bean.getMailNo());

        if (sourceType == 0) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Goes through the overridden remove, so duplicate flags and the count update
                    // too.
                    remove(bean);
                }
            });
        } else {
            iv_delete.setVisibility(View.GONE);
        }

        iv_no_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the art number up to at most 9999 and rebuilds it as the batch prefix plus
                // the new number. The visible text is set at once, then sortData and
                // notifyDataSetChanged redraw the duplicate colours for all rows.
                int artNoInt = bean.getArtNoInt();
                if (artNoInt < 9999) {
                    artNoInt++;
                    bean.setArtNoInt(artNoInt);
                    String numberString = MsgUtils.getNumberString(artNoInt);
                    bean.setArtNo(MsgUtils.getBatchNumber(bean.getBatchNo()) + numberString);
                    tv_number_no.setText(MsgUtils.getBatchNumber(bean.getBatchNo()) + "-" + numberString);
                    sortData();
                    notifyDataSetChanged();
                }
            }
        });

        iv_no_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int artNoInt = bean.getArtNoInt();
                // Same as the plus button, but steps down with a lower bound of 1.
                if (artNoInt > 1) {
                    artNoInt--;
                    bean.setArtNoInt(artNoInt);
                    String numberString = MsgUtils.getNumberString(artNoInt);
                    bean.setArtNo(MsgUtils.getBatchNumber(bean.getBatchNo()) + numberString);
                    tv_number_no.setText(MsgUtils.getBatchNumber(bean.getBatchNo()) + "-" + numberString);
                    sortData();
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }
}

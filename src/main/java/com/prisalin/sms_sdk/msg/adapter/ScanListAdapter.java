/*
 * Keeps a list of scanned message entries with the newest first and marks entries that share a
 * mail number or a notification number. add inserts at the top, reruns duplicate marking, and
 * records the entry's number and mail number in two tracking lists. The delete icon removes the
 * entry, drops one copy of each value from those lists and calls itemClear.clearPreResult(). add,
 * setData and remove write to the count label and confirm button passed to the four-argument
 * constructor. The tracking lists change only through add, the delete click, clear and the
 * setters; setData and remove(bean) leave them alone.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.sms_sdk.msg.callback.ItemClear;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanListAdapter extends MyBaseAdapter<MsgInfoListBean> {
    private TextView tv_item_count, tv_confirm;
    private ItemClear itemClear;

    public ScanListAdapter(Context context, TextView tv_item_count, TextView tv_confirm, ItemClear itemClear) {
        super(context);
        this.tv_item_count = tv_item_count;
        this.tv_confirm = tv_confirm;
        this.itemClear = itemClear;
    }

    public ScanListAdapter(Context context) {
        super(context);
    }

    private List<String> numberList = new ArrayList<>();
    private List<String> mailnoList = new ArrayList<>();

    /**
     * Also unlocks the confirm button and refreshes the "已添加N条" count after inserting.
     */
    @Override
    public void add(MsgInfoListBean bean) {
        if (mList != null) {
            mList.add(0, bean);
            //标记重复
            sortData();
            notifyDataSetChanged();
            tv_confirm.setEnabled(true);
        }
        if (!TextUtils.isEmpty(bean.getNumber())) {
            numberList.add(bean.getNumber());
        }
        if (!TextUtils.isEmpty(bean.getMailNo())) {
            mailnoList.add(bean.getMailNo());
        }
        tv_item_count.setText("已添加" + mList.size() + "条");
    }

    @Override
    public void setData(List<MsgInfoListBean> list) {
        super.setData(list);
        tv_confirm.setEnabled(true);

        tv_item_count.setText("已添加" + mList.size() + "条");
    }

    /**
     * 发现重复的情况
     */
    private void sortData() {
        List<MsgInfoListBean> list = new ArrayList<>();
        list.addAll(mList);
        mList.clear();
        // Walks the copy from last to first and re-inserts each entry at the front, so order is
        // kept and each entry is compared only with the entries after it. For [A(mail X), B,
        // C(mail X)]: C is compared with nothing, B with [C], and A with [B, C], where the match
        // sets the flag on both A and C.
        for (int i = list.size() - 1; i >= 0; i--) {
            MsgInfoListBean bean = list.get(i);
            updateData(bean);
            mList.add(0, bean);
        }
    }

    /**
     * Clears this entry's own flags before comparing, then sets the flag on both entries for each
     * match. Entries added later can only set flags on it, never clear them.
     */
    private void updateData(MsgInfoListBean bean) {
        bean.setNumDuplicate(false);
        bean.setArtDuplicate(false);

        for (int i = 0; i < mList.size(); i++) {
            MsgInfoListBean currentBean = mList.get(i);
            String artNo = bean.getMailNo();
            String number = bean.getNumber();
            //设置运单号重复
            if (CommonUtil.notNull(currentBean.getMailNo())) {
                if (TextUtils.equals(artNo, currentBean.getMailNo())) {
                    bean.setArtDuplicate(true);
                    currentBean.setArtDuplicate(true);

                }
            }
            //设置通知编号重复
            if (!TextUtils.isEmpty(number) && TextUtils.equals(number, currentBean.getNumber())) {
                bean.setNumDuplicate(true);
                currentBean.setNumDuplicate(true);
            }
        }
    }

    /**
     * Reruns duplicate marking after the removal, so if an entry's only duplicate is deleted, the
     * remaining entry goes back to the normal color.
     */
    @Override
    public void remove(MsgInfoListBean bean) {
        super.remove(bean);
        if (mList.size() == 0) {
            tv_confirm.setEnabled(false);
        }
        sortData();
        tv_item_count.setText("已添加" + mList.size() + "条");

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_msg_scan_list;
    }

    public List<String> getNumberList() {
        return numberList;
    }

    public List<String> getMailnoList() {
        return mailnoList;
    }

    /**
     * Replaces the list reference, so later adds and deletes change the list passed in.
     */
    public void setMailnoList(List<String> mailnoList) {
        this.mailnoList = mailnoList;
    }

    public void setNumberList(List<String> numberList) {
        this.numberList = numberList;
    }

    @Override
    public void clear() {
        numberList.clear();
        mailnoList.clear();
        super.clear();
    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final MsgInfoListBean item = getItem(position);
        TextView tv_count = (TextView) holder.findView(convertView, R.id.tv_count);
        final TextView tv_number = (TextView) holder.findView(convertView, R.id.tv_number);
        final TextView tv_mailno = (TextView) holder.findView(convertView, R.id.tv_mailno);

        ImageView iv_delete = (ImageView) holder.findView(convertView, R.id.iv_delete);
        // The numeric sum is computed before the string join, so position 0 shows "1".
        tv_count.setText(position + 1 + "");
        String mailNo = item.getMailNo();
        String number = item.getNumber();
        // When both values exist they go on two lines. Otherwise a single line shows the number,
        // or the mail number if there is no number.
        if (!TextUtils.isEmpty(mailNo) && !TextUtils.isEmpty(number)) {
            tv_mailno.setVisibility(View.VISIBLE);
            tv_number.setText(number);
            tv_mailno.setText(mailNo);
        } else {
            tv_mailno.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(number)) {
                tv_number.setText(number);
            } else {
                tv_number.setText(mailNo);
            }
        }
        // Yellow marks a value that another entry also has; black is the normal color.
        tv_mailno.setTextColor(item.isArtDuplicate() ? mContext.getResources().getColor(R.color.prisalin_yellow1) : mContext.getResources().getColor(R.color.black_11));
        tv_number.setTextColor(item.isNumDuplicate() ? mContext.getResources().getColor(R.color.prisalin_yellow1) : mContext.getResources().getColor(R.color.black_11));
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(item);
                // The tracking lists are updated from the item's values. remove(Object) drops
                // only the first equal entry, so one copy is removed per delete.
                String mailno = item.getMailNo();
                String number = item.getNumber();
                if (!TextUtils.isEmpty(number)) {
                    if (numberList.contains(number))
                        numberList.remove(number);
                }
                if (!TextUtils.isEmpty(mailno)) {
                    if (mailnoList.contains(mailno)) {
                        mailnoList.remove(mailno);
                    }
                }
                itemClear.clearPreResult();
            }
        });
        return convertView;
    }

    /**
     * Linear scan using TextUtils.equals, so a null argument matches an entry whose mail number is
     * null.
     */
    public boolean hasMailNo(String trackingNumber) {

        for (MsgInfoListBean bean : mList) {
            if (TextUtils.equals(bean.getMailNo(), trackingNumber)) {
                return true;
            }
        }
        return false;
    }
}

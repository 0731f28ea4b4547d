/*
 * Lists mail numbers, each with an editable phone number, so they can be checked before sending.
 * Every row shows its 1-based index, the mail number and the item's number in an EditText. Edits
 * are validated as they are typed and written back to the item together with a numChecked flag.
 * The delete icon removes the row's item from mList directly.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;

public class MailNoCheckAdapter extends MyBaseAdapter<MsgInfoListBean> {

    public MailNoCheckAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_mailno_check_adatper;
    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        // mList is the same list that the delete listener below edits.
        final MsgInfoListBean item = mList.get(position);

        TextView tvNo = (TextView) holder.findView(convertView, R.id.tv_no);
        TextView tvMailNo = (TextView) holder.findView(convertView, R.id.tv_mail_no);
        final EditText etPhoneNumber = (EditText) holder.findView(convertView, R.id.et_phone_number);
        ImageView ivDelete = (ImageView) holder.findView(convertView, R.id.iv_delete);

        // Position plus one, then string concatenation, so position 0 shows "1".
        tvNo.setText(position + 1 + "");
        tvMailNo.setText(item.getMailNo());
        // A recycled row still holds the watcher of its previous item; it goes before setText.
        etPhoneNumber.removeTextChangedListener((TextWatcher) etPhoneNumber.getTag(R.id.et_phone_number));
        etPhoneNumber.setText(item.getNumber());

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing shifts later items down by one, so notifyDataSetChanged rebinds every
                // row with its new index and listeners.
                mList.remove(position);
                notifyDataSetChanged();
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newMobile = s.toString().trim();
                // A value passes when it is exactly 11 characters long and either passes
                // checkMsgMobile or contains "*". The asterisk rule lets a masked 11-character
                // value, such as seven digits and four asterisks, pass.
                if (newMobile.length() == 11 && (CommonUtil.checkMsgMobile(newMobile)||newMobile.contains("*"))) {
                    etPhoneNumber.setTextColor(mContext.getResources().getColor(R.color.black));
                    item.setNumber(newMobile);
                    item.setNumChecked(true);
                } else {
                    etPhoneNumber.setTextColor(mContext.getResources().getColor(R.color.red));
                    // A failing value is not written back, so the item keeps its last valid number
                    // and only the flag marks it unchecked.
                    item.setNumChecked(false);
                }
            }
        };
        // The tag keeps this watcher so the next bind of this view can remove it before setText
        // runs.
        etPhoneNumber.setTag(R.id.et_phone_number, watcher);
        etPhoneNumber.addTextChangedListener(watcher);

        return convertView;
    }
}

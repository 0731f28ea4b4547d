/*
 * Binds SMS drafts to list rows showing batch name, creation time, record count and template
 * content. Row taps and delete-icon taps are forwarded to a ModelCallback with the row position.
 * The adapter changes no data itself; the host decides what a tap or delete does with that
 * position.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.ModelCallback;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftRes;

public class DraftListAdapter extends BaseQuickAdapter<GetSmsDraftRes.Response.DataBean.ReqBean> {

    /**
     * Set through setInterface. Both click listeners call it without a null check, so it has to be
     * set before any row can be tapped.
     */
    private ModelCallback mModelCallback;

    public DraftListAdapter(Context context) {
        super(context);
    }

    public void setInterface(ModelCallback modelCallback) {
        this.mModelCallback = modelCallback;
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_adapter_draft;
    }

    @Override
    protected void convert(BaseViewHolder holder, final GetSmsDraftRes.Response.DataBean.ReqBean item, final int position) {
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
        TextView tvCreatTime = holder.getTextView(R.id.tv_creat_time);
        TextView tvMsgCount = holder.getTextView(R.id.tv_msg_count);
        TextView tvDraftName = holder.getTextView(R.id.tv_draft_name);
        TextView tvTemplateContent = holder.getTextView(R.id.tv_template_content);

        // The listener captures the position at bind time and passes it to the callback as the
        // index into the adapter's list.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModelCallback.onItemClicked(position);
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModelCallback.onModelDelete(position);
            }
        });

        tvDraftName.setText(item.getBatchName());
        tvCreatTime.setText(item.getCreateTime());
        // For example, draftCount 5 shows "5条数据".
        tvMsgCount.setText(item.getDraftCount() + "条数据");
        tvTemplateContent.setText(item.getTemplateContent());
    }
}

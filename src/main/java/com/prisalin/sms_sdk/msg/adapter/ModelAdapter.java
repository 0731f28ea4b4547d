/*
 * Binds SMS template rows for a draggable list and turns row taps into calls on a ModelCallback.
 * The auditing status of each template picks the status label, row background, which actions are
 * shown and what a tap on the row does. The mPosition and mShowDragIcon flags change what every
 * row shows. After the user drags rows, getSequence turns the current list order into re-ordering
 * request entries.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.ModelCallback;
import com.prisalin.sms_sdk.msg.base.BaseItemDraggableAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceReq;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 模板列表适配器
 */
public class ModelAdapter extends BaseItemDraggableAdapter<GetSmsTemplateRes.Response.DataBean> {
    /**
     * Id of the default template; the row whose template id equals it shows the selected tag.
     */
    private String defaultTemplateId;
    /**
     * Page index set by the host; only 0 shows the bottom action bar and the status label on each
     * row.
     */
    private int mPosition;
    /**
     * May stay null; every click handler checks it first and does nothing when it is unset.
     */
    private ModelCallback mModelCallback;
    private boolean mShowDragIcon = false;//是否展示拖拽图标

    public ModelAdapter(Context context, String defaultTemplateId) {
        super(context);
        this.defaultTemplateId = defaultTemplateId;
    }

    public void setInterface(ModelCallback modelCallback) {
        this.mModelCallback = modelCallback;
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_item_msg_model;
    }

    public void setPosition(int position) {
        // Only stores the value and does not refresh rows, so a change shows once rows are bound
        // again.
        this.mPosition = position;
    }

    /***
     * 获取是否展示拖拽图标
     * @return true展示 false不展示
     */
    public boolean isShowDragIcon() {
        return mShowDragIcon;
    }

    /***
     * 设置是否展示拖拽图标
     * @param mShowDragIcon true展示 false不展示
     */
    public void setShowDragIcon(boolean mShowDragIcon) {
        this.mShowDragIcon = mShowDragIcon;
        // Rebinds every row so the drag handle appears or disappears on visible items at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSmsTemplateRes.Response.DataBean data, final int position) {
        TextView tvState = helper.getTextView(R.id.tv_state);
        // For any page other than 0 the label is INVISIBLE rather than GONE, so it still takes its
        // space in the layout.
        if (mPosition == 0) {
            helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
            tvState.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
            tvState.setVisibility(View.INVISIBLE);
        }

        // TextUtils.equals is null-safe, so a null default id matches only a template whose id is
        // also null.
        helper.getTextView(R.id.tv_select_tag).setVisibility(TextUtils.equals(defaultTemplateId, data.getId()) ? View.VISIBLE : View.GONE);
        // getTxt shows an empty string instead of a missing name or content.
        helper.getTextView(R.id.tv_title).setText(getTxt(data.getTemplateName()));
        helper.getTextView(R.id.tv_content).setText(getTxt(data.getTemplateContent()));
        LinearLayout llItem = (LinearLayout) helper.getView(R.id.ll_item);
        LinearLayout llEdit = (LinearLayout) helper.getView(R.id.ll_edit);
        LinearLayout llDelete = (LinearLayout) helper.getView(R.id.ll_delete);
        ImageView ivDrag = (ImageView) helper.getView(R.id.iv_msg_model_drag);
        View divideLine = helper.getView(R.id.v_line);

        ivDrag.setVisibility(mShowDragIcon ? View.VISIBLE : View.GONE);

        String auditingStatus = data.getAuditingStatus();
        // A null status skips the switch entirely, so no label, colour or listener is set for that
        // row.
        if (auditingStatus != null) {
            switch (auditingStatus) {
                // Status "0" (rejected): the row tap only shows a toast, but edit and delete stay
                // available.
                case "0":
                    tvState.setText("未通过");
                    tvState.setTextColor(mContext.getResources().getColor(R.color.red));
                    llItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    llItem.setOnClickListener(toastUnclick);
                    // Each listener keeps the position from bind time and passes it to the
                    // callback.
                    llEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mModelCallback != null) {
                                mModelCallback.onModelEdit(position);
                            }
                        }
                    });
                    llDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mModelCallback != null) {
                                mModelCallback.onModelDelete(position);
                            }
                        }
                    });
                    divideLine.setVisibility(View.VISIBLE);
                    llEdit.setVisibility(View.VISIBLE);
                    break;
                // Status "1" (approved): the only status whose row tap reaches onItemClicked, with
                // edit and delete also enabled.
                case "1":
                    tvState.setText("审核通过");
                    tvState.setTextColor(mContext.getResources().getColor(R.color.green_51C760));
                    llItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    llItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mModelCallback != null) {
                                mModelCallback.onItemClicked(position);
                            }
                        }
                    });
                    llEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mModelCallback != null) {
                                mModelCallback.onModelEdit(position);
                            }
                        }
                    });
                    llDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mModelCallback != null) {
                                mModelCallback.onModelDelete(position);
                            }
                        }
                    });
                    divideLine.setVisibility(View.VISIBLE);
                    llEdit.setVisibility(View.VISIBLE);
                    break;
                // Status "2" (under review): grey background, row tap shows a toast, and only
                // delete is offered because the edit button and its divider are hidden.
                case "2":
                    tvState.setText("审核中");
                    tvState.setTextColor(mContext.getResources().getColor(R.color.prisalin_yellow1));
                    llItem.setBackgroundColor(mContext.getResources().getColor(R.color.gray_EFEFEF));
                    llItem.setOnClickListener(toastClick);
                    llDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mModelCallback != null) {
                                mModelCallback.onModelDelete(position);
                            }
                        }
                    });
                    divideLine.setVisibility(View.GONE);
                    llEdit.setVisibility(View.GONE);
                    break;
                // Any other status sets nothing here, so the label, colours and listeners keep
                // whatever the view last held.
                default:
                    break;
            }
        }
    }

    /**
     * Uses an empty string whenever StringUtils.isEmpty reports the text as empty.
     */
    private String getTxt(String str) {
        return StringUtils.isEmpty(str) ? "" : str;
    }

    /**
     * One shared listener for every under-review row, since its toast needs no row data.
     */
    private View.OnClickListener toastClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UIUtils.showToastSafe("无法选择审核中的模板!");
        }
    };

    /**
     * One shared listener for every rejected row.
     */
    private View.OnClickListener toastUnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UIUtils.showToastSafe("无法选择未通过的模板");
        }
    };

    /***
     * 用户长按拖拽后，返回模板列表中需要移动的实体对象
     * @return 传往接口请求的实体对象
     */
    public List<ModifySequenceReq.Request.ReqBean> getSequence() {
        List<ModifySequenceReq.Request.ReqBean> datas = new ArrayList<>();

        // A null or empty list gives an empty list rather than null.
        if (mData == null || mData.size() == 0) {
            return datas;
        }

        // The sequence is the row's current index as a string; for three rows with ids a, b and c
        // in that order, the entries are (a,"0"), (b,"1"), (c,"2").
        for (int i = 0; i < mData.size(); i++) {
            ModifySequenceReq.Request.ReqBean reqBean = new ModifySequenceReq.Request.ReqBean();
            reqBean.setId(mData.get(i).getId());
            reqBean.setSequence(String.valueOf(i));
            datas.add(reqBean);
        }

        return datas;
    }
}

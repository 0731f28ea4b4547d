/*
 * Shows the SMS drafts in a pull-to-refresh list, deletes drafts, and reopens a tapped draft in
 * SendMsgActivity for sending. initView wires the adapter to mData and triggers the first load.
 * doRefreshAndeLoadData refills mData from the SDK and hands it back to the adapter. A tap fetches
 * the draft detail, reshapes it into template and recipient beans, and starts SendMsgActivity.
 * When that activity returns result code 6000, onActivityResult deletes the draft whose batch id
 * was saved at tap time.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.ModelCallback;
import com.prisalin.sms_sdk.msg.adapter.DraftListAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailReq;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱
 */

public class MsgDraftActivity extends BaseActivity implements ModelCallback {


    private SmartRefreshLayout refView;
    private RecyclerViewEmptySupport rlvAll;
    private DraftListAdapter mAdapter;
    /**
     * The same list object is passed to mAdapter.setData after every change, and positions
     * reported by the adapter callbacks are used as indexes into it.
     */
    private List<GetSmsDraftRes.Response.DataBean.ReqBean> mData = new ArrayList<>();

    private UserInfo userinfo;
    /**
     * Position and batch id of the last tapped draft, kept so onActivityResult can delete that
     * draft after SendMsgActivity returns; a later tap overwrites both.
     */
    private int selectPosition;
    private String batchId;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("草稿箱");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_draft);
    }

    @Override
    protected void initView() {
        super.initView();
        rlvAll = (RecyclerViewEmptySupport) findViewById(R.id.rlv_all);
        refView = findViewById(R.id.ref_view);
        View emptyView = findViewById(R.id.tv_empty);
        mAdapter = new DraftListAdapter(mContext);
        // Registers this activity as the ModelCallback, so the adapter's delete, edit and click
        // events reach onModelDelete, onModelEdit and onItemClicked.
        mAdapter.setInterface(this);
        mAdapter.setData(mData);
        rlvAll.setEmptyView(emptyView);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAll.setAdapter(mAdapter);

        // A pull-down always reloads the whole list rather than appending a page.
        refView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doRefreshAndeLoadData();
            }
        });
        userinfo = CommonUtil.getCurrentUser();
        doRefreshAndeLoadData();
    }

    /**
     * Requests the full draft list with an empty request. Every callback path calls finishRefresh,
     * so the spinner stops whether the call succeeded, failed or errored.
     */
    private void doRefreshAndeLoadData() {
        GetSmsDraftReq.Request request = new GetSmsDraftReq.Request();
        YYSmsSdk.getInstance().getSmsDraft(this, request, new YYSmsResultListener<GetSmsDraftRes.Response>() {
            @Override
            public void onSuccess(GetSmsDraftRes.Response response) {
                GetSmsDraftRes.Response.DataBean data = response.getData();
                refView.finishRefresh();
                // When data is null the current rows stay as they were; when data is present but
                // req is null the list is emptied, so 3 rows before become 0 after.
                if (data != null) {
                    List<GetSmsDraftRes.Response.DataBean.ReqBean> req = data.getReq();
                    mData.clear();
                    if (req != null) {
                        mData.addAll(req);
                    }
                    mAdapter.setData(mData);
                }
            }

            @Override
            public void onError(String s) {
                refView.finishRefresh();
                UIUtils.showToastSafe(s);
            }

            @Override
            public void onFalse(GetSmsDraftRes.Response response) {
                refView.finishRefresh();
                UIUtils.showToastSafe("加载失败");
            }
        });
    }

    @Override
    public void onModelDelete(int pos) {
        // The request is keyed by the batch id found at this position, not by pos itself.
        String batchId = mData.get(pos).getBatchId();
        deleteDraft(pos, batchId);
    }

    /**
     * Deletes one draft on the server by batch id and then removes the first local row with the
     * same id. A null batchId still sends the request but matches no local row.
     */
    private void deleteDraft(int pos, String batchId) {
        DeleteSmsDraftReq.Request request = new DeleteSmsDraftReq.Request();
        request.setBatchId(batchId);
        YYSmsSdk.getInstance().deleteSmsDraft(this, request, new YYSmsResultListener<DeleteSmsDraftRes.Response>() {
            @Override
            public void onSuccess(DeleteSmsDraftRes.Response response) {
                if (response.isResult()) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (batchId != null && batchId.equals(mData.get(i).getBatchId())) {
                            mData.remove(i);
                            break;
                        }
                    }
                    mAdapter.setData(mData);
                } else {
                    UIUtils.showToastSafe("删除失败");
                }
                // The list is reloaded from the server after every onSuccess, even when result is
                // false, so the local removal above only bridges the time until the refresh
                // replaces mData.
                doRefreshAndeLoadData();
            }

            @Override
            public void onFalse(DeleteSmsDraftRes.Response response) {
                UIUtils.showToastSafe("删除失败");
            }

            @Override
            public void onError(String s) {
                UIUtils.showToastSafe(s);
            }
        });
    }

    @Override
    public void onModelEdit(int pos) {

    }

    @Override
    public void onItemClicked(int position) {
        /**
         * 获取草稿详情
         */
        GetDraftDetailReq.Request request = new GetDraftDetailReq.Request();
        // Saved before the request so onActivityResult can delete this same draft once it has been
        // sent.
        selectPosition = position;
        batchId = mData.get(position).getBatchId();
        request.setBatchId(batchId);
        YYSmsSdk.getInstance().getSmsDraftDetail(this, request, new YYSmsResultListener<GetDraftDetailRes.Response>() {
            @Override
            public void onSuccess(GetDraftDetailRes.Response response) {
                if (response.isResult()) {
                    GetDraftDetailRes.Response.DataBean data = response.getData();
                    List<GetDraftDetailRes.Response.DataBean.ReqBean> req = data.getReq();
                    // The draft detail is reshaped into a template bean under msg_model. sendType
                    // becomes a String for setTemplateType here, while template_type receives the
                    // unconverted value.
                    GetSmsTemplateRes.Response.DataBean bean = new GetSmsTemplateRes.Response.DataBean();
                    bean.setTemplateContent(data.getTemplateContent());
                    bean.setTemplateName(data.getTemplateName());
                    bean.setId(data.getTemplateId());
                    bean.setTemplateType(data.getSendType() + "");
                    List<MsgInfoListBean> listBeans = new ArrayList<>();
                    // Each recipient row becomes a MsgInfoListBean with mail number, mobile and
                    // art number, in the server's order.
                    for (GetDraftDetailRes.Response.DataBean.ReqBean bean1 : req) {
                        MsgInfoListBean listBean = new MsgInfoListBean();
                        listBean.setMailNo(bean1.getMailNo());
                        listBean.setNumber(bean1.getReceiverMobile());
                        listBean.setArtNo(bean1.getArtno());
                        listBeans.add(listBean);
                    }
                    Intent intent = new Intent(MsgDraftActivity.this, SendMsgActivity.class);
                    // The ArrayList is Serializable, but the extra can only be written if every
                    // MsgInfoListBean is Serializable too.
                    intent.putExtra("msg_info_list", (Serializable) listBeans);
                    intent.putExtra("template_type", data.getSendType());
                    intent.putExtra("scan_for_send", false);//不用扫码发送
                    intent.putExtra("draft_id", batchId);//草稿的批次号
                    intent.putExtra("msg_model", bean);
                    // onActivityResult checks only the result code, not this request code 100.
                    startActivityForResult(intent, 100);
                } else {
                    UIUtils.showToastSafe("草稿数据丢失");
                }
            }

            @Override
            public void onFalse(GetDraftDetailRes.Response response) {
                UIUtils.showToastSafe("草稿数据丢失");
            }

            @Override
            public void onError(String s) {
                UIUtils.showToastSafe(s);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses selectPosition and batchId as stored at the last tap; the position is passed along,
        // but the delete itself relies on the batch id.
        if (resultCode == 6000) {
            //发送成功 删除原草稿
            deleteDraft(selectPosition, batchId);
        }
    }
}

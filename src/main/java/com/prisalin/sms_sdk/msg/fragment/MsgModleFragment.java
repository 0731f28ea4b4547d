/*
 * Shows one tab of SMS templates in a pull-to-refresh list that loads five rows per page from
 * YYSmsSdk, and lets the user edit, delete, reorder or pick a template. The hosting
 * ChooseMsgActivity supplies the default template id, the modifyOnly flag, the recipient list and
 * the scan flags, and it is told when sorting ends. mData is the one list handed to ModelAdapter:
 * page loads append to it, a refresh clears it and a successful delete removes from it.
 * setItemDragEnable(true) turns sorting on by attaching an ItemTouchHelper, and
 * setItemDragEnable(false) sends the new order, with drag mode closed only after a successful save
 * reply.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.ModelCallback;
import com.prisalin.sms_sdk.msg.MsgConstant;
import com.prisalin.sms_sdk.msg.activity.AddMsgActivity;
import com.prisalin.sms_sdk.msg.activity.ChooseMsgActivity;
import com.prisalin.sms_sdk.msg.activity.SendMsgActivity;
import com.prisalin.sms_sdk.msg.adapter.ModelAdapter;
import com.prisalin.sms_sdk.msg.base.ItemDragAndSwipeCallback;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceReq;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信发送里面的模板Fragment
 */
public class MsgModleFragment extends MsgLazyFragment implements ModelCallback, MsgConstant {

    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;// 刷新


    private ModelAdapter mAdapter;
    /**
     * The same list object is passed to the adapter by setData; every load, refresh and delete
     * changes this list and then passes it to the adapter again.
     */
    private List<GetSmsTemplateRes.Response.DataBean> mData = new ArrayList<>();
    /**
     * 1-based page of the latest request: raised before a load-more, reset to 1 on refresh, and
     * lowered again when a load-more fails.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 5;
    /**
     * Tab index read from the arguments; it also decides the template type sent with each request.
     */
    private int mPosition;
    /**
     * Non-null only while sorting is on; replaced each time sorting starts and cleared by
     * closeSort.
     */
    private ItemTouchHelper mItemTouchHelper;


    /**
     * Set when a delete starts; the success callback removes this same entry from mData with
     * List.remove(Object), not by index.
     */
    private GetSmsTemplateRes.Response.DataBean mDelteData;//删除的数据
    private UserInfo currentUser;
    /**
     * Read from the activity in initData; when true, onItemClicked returns before any navigation.
     */
    private boolean modifyOnly;//是否只能修改模板

    /**
     * Stores the tab index in the arguments, which initData and every request read back.
     */
    public static Fragment getInstance(int position) {
        MsgModleFragment fragment = new MsgModleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // The casts here assume ChooseMsgActivity hosts this fragment; any other host throws
        // ClassCastException.
        mPosition = getArguments().getInt("position");
        currentUser = CommonUtil.getCurrentUser();
        mAdapter = new ModelAdapter(mContext, ((ChooseMsgActivity) getActivity()).defaultTemplateId);
        modifyOnly = ((ChooseMsgActivity) getActivity()).modifyOnly;
        mAdapter.setData(mData);
        mAdapter.setInterface(this);
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_common_refresh_list);
    }

    @Override
    protected void initPrepare(View view) {
        rlvAll = view.findViewById(R.id.rlv_all);
        refView = view.findViewById(R.id.ref_view);
        View tv_empty = view.findViewById(R.id.tv_empty);
        rlvAll.setEmptyView(tv_empty);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAll.setAdapter(mAdapter);
        mAdapter.setPosition(mPosition);
        // Refresh resets to page 1 and turns load-more back on, since an earlier short page may
        // have turned it off; load-more asks for the next page.
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                doRefreshAndeLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData();
            }
        });
    }

    @Override
    public void lazyData() {
        // autoRefresh goes through the onRefresh listener set in initPrepare, so both the first
        // load and the reload after an edit start at page 1.
        refView.autoRefresh();
    }

    private void doRefreshAndeLoadData() {
        GetSmsTemplateReq.Request request = new GetSmsTemplateReq.Request();
        request.setPage(mPage);
        request.setRows(PAGE_SIZE);
        // XOR with 1 flips the low bit of the tab index: tab 0 sends "1" and tab 1 sends "0".
        request.setTemplateType((1 ^ getArguments().getInt("position")) + "");
        YYSmsSdk.getInstance().getSmsTemplate(mContext, request, new YYSmsResultListener<GetSmsTemplateRes.Response>() {
            @Override
            public void onSuccess(GetSmsTemplateRes.Response response) {
                // Page 1 replaces the list: the old rows are cleared before the new ones are
                // appended.
                if (mPage == 1) {
                    mData.clear();
                    mAdapter.setData(mData);
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }

                if (response != null) {
                    List<GetSmsTemplateRes.Response.DataBean> data = response.getData();
                    if (data != null) {
                        mData.addAll(data);
                        mAdapter.setData(mData);
                        // A page shorter than PAGE_SIZE marks the end; for example 3 rows against
                        // PAGE_SIZE 5 turns load-more off until the next refresh.
                        if (data.size() < PAGE_SIZE)
                            refView.setEnableLoadMore(false);
                    }
                }

            }

            @Override
            public void onFalse(GetSmsTemplateRes.Response response) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    // Takes back the increment from onLoadMore so the failed page is requested
                    // again; if page 3 fails, mPage returns to 2 and the next load-more asks for 3
                    // again.
                    mPage--;
                    refView.finishLoadMore();
                }
                if (response != null) {
                    UIUtils.showToastSafe(response.getRemark());
                } else {
                    UIUtils.showToastSafe("网络请求失败!");
                }
            }

            @Override
            public void onError(String error) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }

                UIUtils.showToastSafe("网络请求失败!");
            }
        });
    }

    @Override
    public void onModelEdit(int position) {
        // The index is into the adapter's list, which is the row order the user sees.
        GetSmsTemplateRes.Response.DataBean dataBean = mAdapter.getData().get(position);
        Intent intent = new Intent(mContext, AddMsgActivity.class);
        intent.putExtra("msg_model", dataBean);
        intent.putExtra("isEdite", true);
        // Request code 100 is also used by the send screen; onActivityResult reloads for either
        // one when result 102 comes back.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 102 for request 100 reloads from page 1; any other result leaves the list as
        // it is.
        if (requestCode == 100 && resultCode == 102)
            lazyData();
    }

    //开始结束排序
    public void setItemDragEnable(boolean enable) {
        if (mAdapter != null) {
            if (enable) {
                //开始拖动
                //设置禁止下拉刷新
                enableRefresh(false);
                // Pull-to-refresh is turned off first so that a refresh cannot clear and reload
                // mData while its rows are being reordered.
                mAdapter.setShowDragIcon(true);
                ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
                // Rows can only be dragged up or down.
                mItemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP);
                // Detaches any helper left from an earlier sort so two helpers never listen to the
                // list at once.
                if (mItemTouchHelper != null) {
                    mItemTouchHelper.attachToRecyclerView(null);
                }
                mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
                mItemTouchHelper.attachToRecyclerView(rlvAll);
                mAdapter.enableDragItem(mItemTouchHelper, R.id.iv_msg_model_drag, false);
            } else {
                //结束拖动 调用接口 执行 保存排序
                sendSaveSort();
            }
        }
    }

    /**
     * Sorting is not closed here; closeSort runs only from the success callback once the server
     * accepts the order.
     */
    public void sendSaveSort() {
        List<ModifySequenceReq.Request.ReqBean> sequence = mAdapter.getSequence();
        // When the adapter reports no sequence, nothing is sent and drag mode stays on.
        if (ListUtils.isEmpty(sequence))
            return;
        ModifySequenceReq.Request request = new ModifySequenceReq.Request();
        request.setReq(sequence);
        YYSmsSdk.getInstance().modifySequence(mContext,request, new YYSmsResultListener<ModifySequenceRes.Response>() {
            @Override
            public void onSuccess(ModifySequenceRes.Response values) {
                // Drag mode closes only when the reply, its data and its remark are all non-null;
                // a reply missing any of these leaves sorting on and shows no message.
                if (null != values && null != values.getData() && null != values.getRemark()) {
                    //保存成功
                    ChooseMsgActivity activity = (ChooseMsgActivity) getActivity();
                    // The fragment may already be detached when the reply arrives, in which case
                    // getActivity() returns null.
                    if (activity == null) {
                        return;
                    }
                    closeSort(activity);
                    UIUtils.showToastSafe(values.getRemark());
                }
            }

            @Override
            public void onFalse(ModifySequenceRes.Response values) {
                if (null != values && null != values.getRemark()) {
                    UIUtils.showToastSafe(values.getRemark());
                } else {
                    UIUtils.showToastSafe("操作失败，请重试");
                }
            }

            @Override
            public void onError(String values) {
                UIUtils.showToastSafe(values);
            }
        });


    }

    /**
     * Reverses what setItemDragEnable(true) set up: refresh is turned back on, drag icons are
     * hidden, the helper is detached and dropped, and then the activity leaves sort mode.
     */
    private void closeSort(ChooseMsgActivity activity) {
        enableRefresh(true);
        mAdapter.setShowDragIcon(false);
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
            mItemTouchHelper = null;
        }
        activity.closeSort();
    }

    /**
     * 是否可用刷新和加载更多
     */
    protected void enableRefresh(boolean enabled) {
        if (null != refView) {
            refView.setEnabled(enabled);
        }
    }

    /**
     * 是否处于可排序状态
     */
    public boolean isSorting() {
        // Returns false before initData has built the adapter.
        return null != mAdapter && mAdapter.isShowDragIcon();
    }

    @Override
    public void onModelDelete(int position) {
        doDeleteTemplate(position);
    }

    @Override
    public void onItemClicked(int position) {
        if (CommonUtil.isFastDoubleClick(2000, "tv_item")) {
            return;
        }


        //如果是编辑进入点击无效
        if (modifyOnly) {
            return;
        }
        ArrayList<MsgInfoListBean> msgInfoList = ((ChooseMsgActivity) getActivity()).getMsgInfoList();
        GetSmsTemplateRes.Response.DataBean dataBean = mAdapter.getData().get(position);
        // If recipients are already chosen, or the activity is not in translate mode, the send
        // screen opens; otherwise the template is returned to the caller with result 101 and the
        // activity closes.
        if ((msgInfoList != null && msgInfoList.size() != 0) || !((ChooseMsgActivity) getActivity()).isTranslate()) {
            Intent intent = new Intent(mContext, SendMsgActivity.class);
            intent.putExtra("msg_model", dataBean);
            intent.putExtra("msg_info_list", msgInfoList);
            // Uses the same XOR derivation as the list request, so tab 0 passes 1 and tab 1 passes
            // 0.
            intent.putExtra("template_type", 1 ^ getArguments().getInt("position"));
            intent.putExtra("scan_for_send", ((ChooseMsgActivity) getActivity()).scanForSend);
            startActivityForResult(intent, 100);
            ((ChooseMsgActivity) getActivity()).scanForFinish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("msg_model", dataBean);
            intent.putExtra("template_type", 1 ^ getArguments().getInt("position"));
            getActivity().setResult(101, intent);
            getActivity().finish();
        }
    }

    //删除消息模板 接口
    private void doDeleteTemplate(final int position) {
        // Each of the three callbacks below calls hideLoading, so the loading indicator is always
        // cleared however the request ends.
        showLoading();
        // Keeps the row being deleted (as the adapter shows it, also after a drag sort); its id is
        // the only one in the delete request.
        mDelteData = mAdapter.getData().get(position);
        DeleteSmsTemplateReq.Request request = new DeleteSmsTemplateReq.Request();
        List<String> ids = new ArrayList<>();
        ids.add(mDelteData.getId());
        request.setIds(ids);

        YYSmsSdk.getInstance().deleteSmsTemplate(mContext, request, new YYSmsResultListener<DeleteSmsTemplateRes.Response>() {
            @Override
            public void onSuccess(DeleteSmsTemplateRes.Response response) {
                hideLoading();
                // Only a reply whose isResult is true removes the row; otherwise the remark is
                // shown, or a default message when the remark is empty.
                if (response != null && response.isResult()) {
                    mData.remove(mDelteData);
                    mAdapter.setData(mData);
                    UIUtils.showToastSafe("删除成功!");
                } else if (response != null && !TextUtils.isEmpty(response.getRemark())) {
                    UIUtils.showToastSafe(response.getRemark());
                } else {
                    UIUtils.showToastSafe("删除失败!");
                }
            }

            @Override
            public void onFalse(DeleteSmsTemplateRes.Response response) {
                hideLoading();
                if (response != null) {
                    UIUtils.showToastSafe(response.getRemark());
                } else {
                    UIUtils.showToastSafe("网络请求失败!");
                }
            }

            @Override
            public void onError(String values) {
                hideLoading();
                UIUtils.showToastSafe("网络请求失败!");
            }
        });
    }
}

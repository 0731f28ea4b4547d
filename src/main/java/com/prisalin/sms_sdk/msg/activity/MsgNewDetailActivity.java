/*
 * Shows one sent SMS or voice message, passed in as the "item_data" extra, together with the
 * replies to it, and lets the user resend it or call the receiver. init() stores the list entry in
 * msgInfo, which initActionBar and initView both read, so it must be set before either runs.
 * initView binds the views and the reply adapter, then initData fetches the detail by the entry's
 * id. The item with sender "0" fills the header and is kept in dataBean, and items with sender "1"
 * are appended to mData for the list. onClick later reads dataBean to build the resend request.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.MsgDetailAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.manager.RhAiCallManager;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainRes;
import com.prisalin.yysmsnewsdk.bean.SmsDetailReq;
import com.prisalin.yysmsnewsdk.bean.SmsDetailRes;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class MsgNewDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * List entry read from the intent. Its sendMode, delaySendTime, sendStatus and extra1 also
     * decide what the header shows.
     */
    private SmsListRes.Response.DataBean msgInfo;
    /**
     * Reply items (sender "1") shown by the adapter. The same list object is given to the adapter
     * in initView and filled later by initData.
     */
    private List<SmsDetailRes.Response.DataBean> mData = new ArrayList<>();
    private ListView lv_custom_list;
    private MsgDetailAdapter adapter;
    private TextView tv_phone_num;
    private TextView tv_mail_no;
    private TextView tv_count;
    private ImageView iv_arrow;//手机号显示
    /**
     * True while ll_expose_info is visible. It flips on each arrow tap, so the first tap hides the
     * block.
     */
    private boolean isExpose = true;
    private TextView tv_send_msg;
    private TextView tv_send_time;
    private TextView tv_resend;
    /**
     * Sent item from the last detail response, and the source of the resend request. It stays null
     * until initData finds an item with sender "0".
     */
    private SmsDetailRes.Response.DataBean dataBean;
    private ImageView iv_send_status;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        // Send mode "0" gives the SMS title; any other value, including null, gives the voice
        // title.
        setTopTitleAndLeft(TextUtils.equals(msgInfo.getSendMode(), "0") ? "短信详情" : "语音详情");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_new_detail);
        this.msgInfo = getIntent().getParcelableExtra("item_data");
    }

    private ImageView iv_call_phone;
    private LinearLayout ll_expose_info;
    private LinearLayout ll_mailno_item;
    private LinearLayout ll_feedback;//底部留言
    @Override
    protected void initView() {
        super.initView();
        lv_custom_list = (ListView)findViewById(R.id.lv_custom_list);
        tv_phone_num = findViewById(R.id.tv_phone_num);
        tv_mail_no = findViewById(R.id.tv_mail_no);
        tv_count = findViewById(R.id.tv_count);
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_send_msg = findViewById(R.id.tv_send_msg);
        tv_send_time = findViewById(R.id.tv_send_time);
        tv_resend = findViewById(R.id.tv_resend);
        iv_send_status = findViewById(R.id.iv_send_status);
        iv_call_phone = findViewById(R.id.iv_call_phone);
        ll_expose_info = findViewById(R.id.ll_expose_info);
        ll_mailno_item = findViewById(R.id.ll_mailno_item);
        ll_feedback = findViewById(R.id.ll_feedback);
        tv_resend.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        iv_call_phone.setOnClickListener(this);
        adapter = new MsgDetailAdapter(mContext);
        adapter.setData(mData);
        lv_custom_list.setAdapter(adapter);
        // With no receiver mobile the call icon is hidden, so the call branch of onClick can only
        // be reached when a number exists.
        if(TextUtils.isEmpty(msgInfo.getReceiverMobile())){
            iv_call_phone.setVisibility(View.GONE);
        }


        //获取短信详情
        initData();

    }

    /**
     * Requests the detail for msgInfo's id and fills the screen from the reply. A false result,
     * onFalse and onError all show the same failure toast and leave the screen unfilled.
     */
    private void initData() {
        SmsDetailReq.Request reqData = new SmsDetailReq.Request();
        reqData.setSmsId(msgInfo.getId());
        YYSmsSdk.getInstance().getSmsDetail(this, reqData, new YYSmsResultListener<SmsDetailRes.Response>() {
            @Override
            public void onSuccess(SmsDetailRes.Response response) {
                if(response.isResult()){
                    // Items are sorted by sender: "0" is the sent message, "1" a reply, and other
                    // values are skipped. If several items have sender "0", each one overwrites
                    // the header and dataBean, so the last one wins.
                    for(SmsDetailRes.Response.DataBean item : response.getData()){
                        if(TextUtils.equals(item.getSender(), "0")){
                            //发送内容
                            dataBean = item;
                            // Beans from the reply list carry no send mode, so the title follows the detail's.
                            setTopTitleAndLeft(TextUtils.equals(item.getSendMode(), "0") ? "短信详情" : "语音详情");
                            // Default time shown. The status branches below may replace it with
                            // the item time again, a failure text or msgInfo's delayed send time.
                            tv_send_time.setText(item.getSendTime());
                            tv_send_msg.setText(item.getContent());
                            tv_phone_num.setText(item.getSecretMobile());
                            if(TextUtils.isEmpty(item.getMailNo())){
                                ll_mailno_item.setVisibility(View.GONE);
                            }
                            tv_mail_no.setText(item.getMailNo());
                            tv_count.setText(item.getSmsCounts()+"条");
                            // Status picks the icon, the time text and whether resend is offered.
                            // "0" and unknown values show failure and resend, and "1" shows
                            // success. "2" and "3" show the sending icon, and "4" shows failure
                            // and resend while keeping the default time. For status "0", a null
                            // send time shows "发送失败", unless the item's sendStatus is "1" and
                            // msgInfo has a delay time, which then wins.
                            String status = item.getStatus();
                            if (TextUtils.equals(status, "0")) {//发送失败
                                if(item.getSendTime() != null){
                                    tv_send_time.setText(item.getSendTime());
                                }else{
                                    tv_send_time.setText("发送失败");
                                }
                                // Applied last in this branch, so a delayed send time overrides
                                // both the send time and the failure text.
                                if(TextUtils.equals(item.getSendStatus(), "1") && msgInfo.getDelaySendTime() != null){
                                    tv_send_time.setText(msgInfo.getDelaySendTime());
                                }
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                                tv_resend.setVisibility(View.VISIBLE);//重发功能
                            } else if (TextUtils.equals(status, "1")) {//发送成功
                                // msgInfo's sendStatus is compared as an int here, while the
                                // item's sendStatus in the failure branch is compared as a string.
                                if (msgInfo.getSendStatus() == 1 && msgInfo.getDelaySendTime() != null) {
                                    tv_send_time.setText(msgInfo.getDelaySendTime());
                                } else {
                                    tv_send_time.setText(item.getSendTime());
                                }
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_succeed));
                            } else if(TextUtils.equals(status, "2")){//发送中
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
                            }else if(TextUtils.equals(status, "3")){//待发送
                                if(msgInfo.getDelaySendTime() != null){
                                    tv_send_time.setText(msgInfo.getDelaySendTime());
                                }
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
                            }else if(TextUtils.equals(status, "4")){
                                tv_resend.setVisibility(View.VISIBLE);//重发功能
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                            }else {
                                if(item.getSendTime() != null){
                                    tv_send_time.setText(item.getSendTime());
                                }else{
                                    tv_send_time.setText("发送失败");
                                }
                                tv_resend.setVisibility(View.VISIBLE);//重发功能
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                            }
                        }else if(TextUtils.equals(item.getSender(), "1")){
                            //回复内容
                            mData.add(item);
                        }
                    }
                    // Checked after the loop, so it overrides whatever the status set. Extra1 "2"
                    // always makes the green "已重发" label visible with no click listener, whatever
                    // the status was.
                    if(TextUtils.equals(msgInfo.getExtra1(), "2")){
                        //已重发
                        tv_resend.setVisibility(View.VISIBLE);
                        tv_resend.setText("已重发");
                        tv_resend.setTextColor(getResources().getColor(R.color.green_4AB211));
                        tv_resend.setOnClickListener(null);
                    }
                    // Hands the list to the adapter again once the replies have been appended.
                    // mData is only appended to here, never cleared.
                    adapter.setData(mData);
                }else{
                    UIUtils.showToastSafe("获取短信详情失败");
                }
            }
            @Override
            public void onFalse(SmsDetailRes.Response response) {
                UIUtils.showToastSafe("获取短信详情失败");
            }

            @Override
            public void onError(String e) {
                UIUtils.showToastSafe("获取短信详情失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The arrow toggles the expose block, the resend text starts a resend, and the phone icon
        // places a call.
        int i = v.getId();
        if(i == R.id.iv_arrow){
            if(isExpose){
                ll_expose_info.setVisibility(View.GONE);
            }else{
                ll_expose_info.setVisibility(View.VISIBLE);
            }
            isExpose = !isExpose;
        }else if(i == R.id.tv_resend){
            // The listener is removed before the request, so further taps cannot send twice. Every
            // failure path puts it back, and success leaves it off.
            tv_resend.setOnClickListener(null);
            // One ReqBean is built from dataBean, so this branch relies on the detail having
            // loaded an item with sender "0".
            SendSmsAgainReq.Request request = new SendSmsAgainReq.Request();
            request.setSource(4);//固定传4
            List<SendSmsAgainReq.Request.ReqBean> req = new ArrayList<>();
            SendSmsAgainReq.Request.ReqBean item = new SendSmsAgainReq.Request.ReqBean();
            item.setArtno(dataBean.getArtno());
            item.setContent(dataBean.getContent());
            item.setReceiverMobile(dataBean.getReceiverMobile());
            // Concatenating with "" turns the send mode into a String, giving "null" if it is
            // null.
            item.setSendMode(dataBean.getSendMode()+"");
            item.setId(dataBean.getId());
            item.setTemplateId(dataBean.getTemplateId());
            item.setMailNo(dataBean.getMailNo());
            item.setArtno(dataBean.getArtno());
            req.add(item);
            request.setReq(req);
            YYSmsSdk.getInstance().sendSmsAgain(mContext, request, new YYSmsResultListener<SendSmsAgainRes.Response>() {
                @Override
                public void onSuccess(SendSmsAgainRes.Response response) {
                    // A true result turns the button into the green resent label. A false one
                    // restores the listener and shows the server remark as the toast.
                    if(response.isResult()){
                        //短信重发改成已重发标志
                        UIUtils.showToastSafe("已重发");
                        tv_resend.setText("已重发");
                        tv_resend.setTextColor(getResources().getColor(R.color.green_4AB211));
                        tv_resend.setOnClickListener(null);
                    }else{
                        tv_resend.setOnClickListener(MsgNewDetailActivity.this);
                        UIUtils.showToastSafe(response.getRemark());
                    }
                }

                @Override
                public void onFalse(SendSmsAgainRes.Response response) {
                    tv_resend.setOnClickListener(MsgNewDetailActivity.this);
                    String msg = response.getRemark();
                    // An empty or null remark falls back to a generic send-failure text.
                    if (TextUtils.isEmpty(msg)) {
                        UIUtils.showToastSafe("发送失败");
                    } else {
                        UIUtils.showToastSafe(msg);
                    }
                }

                @Override
                public void onError(String e) {
                    tv_resend.setOnClickListener(MsgNewDetailActivity.this);
                    UIUtils.showToastSafe(e);
                }
            });
        }else if(i == R.id.iv_call_phone){
            // Taps on the call icon are throttled with a 5000 ms window keyed "iv_call_phone"; a
            // blocked tap only shows a wait message.
            if (!CommonUtil.isFastDoubleClick(5000, "iv_call_phone")) {
                RhAiCallManager.getInstance().callPhone(mContext, "", msgInfo.getReceiverMobile(), "","","","","",4,"", null, new ArrayList<>());
            } else {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
            }
        }
    }
}

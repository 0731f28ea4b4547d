/*
 * Shows one notice passed in the intent as the parcelable extra "notify_info": title, time,
 * content, an optional image and, for view type 1, a fee table. initData fills the views, then
 * asks YYSmsSdk.readNotice to mark that notice read and ignores the reply. The table gets at least
 * one row for each label in tableTittle, in that order. Rows come from the notice's own form data
 * when it has any, or else from getMonthBill after the user taps the load-more text. A successful
 * fetch also sets RESULT_OK for whichever activity started this one for a result.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.GlideUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.view.TableView;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillReq;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeReq;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.List;

public class NotifyCenterDetailActivity extends BaseActivity {
    private TextView tv_notify_title, tv_notify_date;
    private TextView tv_load_more;
    private TextView tv_notify_content;
    /**
     * Read from the intent in init; initData dereferences it without a null check, so the extra
     * has to be present.
     */
    private GetNoticeListRes.Response.DataBean notifyInfo;
    private ImageView iv_pic;
    private TableView tv_table;
    /**
     * Row labels in display order. They are the same strings translateMode returns for send modes
     * "0", "1", "4" and "9", and bill entries are matched to rows through that mapping.
     */
    private String[] tableTittle = {"短信", "语音", "电话", "合计"};

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("消息详情");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_notify_center_detail);
        notifyInfo = getIntent().getParcelableExtra("notify_info");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_notify_title = findViewById(R.id.tv_notify_title);
        tv_notify_date = findViewById(R.id.tv_notify_date);
        tv_load_more = findViewById(R.id.tv_load_more);
        tv_notify_content = findViewById(R.id.tv_notify_content);
        iv_pic = findViewById(R.id.iv_pic);
        tv_table = findViewById(R.id.tv_table);
        initData();
    }

    private void initData() {
        tv_notify_title.setText(notifyInfo.getNoticeTitle());
        tv_notify_date.setText(notifyInfo.getCreateTime());
        tv_notify_content.setText(notifyInfo.getNoticeContent());
        // View type 1 is the only case that builds a fee table; other types show just the text and
        // the optional image.
        if (1 == notifyInfo.getViewType()) {
            initTable();
        }
        // The image view is made visible only when there is an image URL to load into it.
        if (!TextUtils.isEmpty(notifyInfo.getImgUrl())) {
            iv_pic.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(Glide.with(this), notifyInfo.getImgUrl(), iv_pic);
        }
        // 标记为已读
        ReadNoticeReq.Request readRequest = new ReadNoticeReq.Request();
        // The reply is ignored, so the screen looks the same whether or not the mark succeeds.
        readRequest.setNoticeId(notifyInfo.getId());
        YYSmsSdk.getInstance().readNotice(mContext, readRequest, new YYSmsResultListener<ReadNoticeRes.Response>() {
            @Override
            public void onSuccess(ReadNoticeRes.Response response) {
                response.isResult();
            }

            @Override
            public void onFalse(ReadNoticeRes.Response response) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void initTable() {
        // With null or empty form data, the table waits for a tap that fetches the bill by the
        // notice id and its creation time.
        if (notifyInfo.getFormData() == null || notifyInfo.getFormData().size() == 0) {
            tv_load_more.setVisibility(View.VISIBLE);
            tv_load_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GetMonthBillReq.Request request = new GetMonthBillReq.Request();
                    request.setNoticeId(notifyInfo.getId());
                    request.setCreateTime(notifyInfo.getCreateTime());
                    YYSmsSdk.getInstance().getMonthBill(mContext, request, new YYSmsResultListener<GetMonthBillRes.Response>() {
                        @Override
                        public void onSuccess(GetMonthBillRes.Response response) {
                            if (response.isResult()) {
                                // RESULT_OK with an empty intent is set only when the bill loads
                                // with a true result.
                                setResult(RESULT_OK, new Intent());
                                tv_load_more.setVisibility(View.GONE);
                                tv_table.setVisibility(View.VISIBLE);
                                tv_table.clearTableContents().setHeader("计费项目", "账户扣费", "共享账户", "账单");

                                List<GetMonthBillRes.Response.DataBean> billList = response.getData();
                                // The outer loop runs over the fixed labels and the inner loop
                                // over the bill. Each entry whose mode translates to the label
                                // adds a row, so a mode present twice gives two rows, and a label
                                // with no entry gets a zero row. Example: a bill with only modes
                                // "0" and "9" fills the first and last rows from data and gives
                                // zero rows for the middle two.
                                for (String title : tableTittle) {
                                    boolean exist = false;
                                    for (GetMonthBillRes.Response.DataBean billInfo : billList) {
                                        if (TextUtils.equals(title, translateMode(billInfo.getSendMode()))) {
                                            tv_table.addContent(title,
                                                    String.valueOf(billInfo.getTotalFee()) + "元",
                                                    String.valueOf(billInfo.getGroupFee()) + "元",
                                                    String.valueOf(billInfo.getTotalBill()) + "元");
                                            exist = true;
                                        }
                                    }

                                    if (!exist) {
                                        tv_table.addContent(title, "0.0元", "0.0元", "0.0元");
                                    }
                                }
                                tv_table.refreshTable();
                            } else {
                                UIUtils.showToastSafe("获取账单失败");
                            }
                        }

                        @Override
                        public void onFalse(GetMonthBillRes.Response response) {
                            UIUtils.showToastSafe("获取账单失败");
                        }

                        @Override
                        public void onError(String errorMsg) {
                            UIUtils.showToastSafe("获取账单失败");
                        }
                    });
                }
            });
        } else {
            // Builds the same rows as the fetched bill, from the form data the notice already
            // carries, so no request is made.
            tv_table.setVisibility(View.VISIBLE);
            tv_table.clearTableContents().setHeader("计费项目", "账户扣费", "共享账户", "账单");
            List<GetNoticeListRes.Response.DataBean.FormDataBean> billList = notifyInfo.getFormData();
            for (String title : tableTittle) {
                boolean exist = false;
                for (GetNoticeListRes.Response.DataBean.FormDataBean billInfo : billList) {
                    if (TextUtils.equals(title, translateMode(billInfo.getSendMode()))) {
                        tv_table.addContent(title,
                                String.valueOf(billInfo.getTotalFee()) + "元",
                                String.valueOf(billInfo.getGroupFee()) + "元",
                                String.valueOf(billInfo.getTotalBill()) + "元");
                        exist = true;
                    }
                }

                if (!exist) {
                    tv_table.addContent(title, "0.0元", "0.0元", "0.0元");
                }
            }
            tv_table.refreshTable();
        }
    }


    /**
     * Maps send-mode codes to the row labels in tableTittle. Any other code gives a label that no
     * row matches, so that entry is left out of the table.
     */
    public String translateMode(String sendMode) {
        switch (sendMode) {
            case "0":
                return "短信";
            case "1":
                return "语音";
            case "4":
                return "电话";
            case "9":
                return "合计";
        }
        return "未知";
    }
}

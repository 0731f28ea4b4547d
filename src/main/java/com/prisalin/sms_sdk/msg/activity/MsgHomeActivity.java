/*
 * Home screen of the messaging section. initView wires every id in ENTRIES to onClick, which maps
 * each id to the screen it opens. onResume sends two SDK requests whose callbacks write today's
 * send figures and the unread notice count into their text views. The recipient list from the
 * starting intent is passed on when a new message is begun, and a result with request code 0
 * carrying a phone number and a mail number starts the same flow with a single recipient.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgConstant;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountReq;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountRes;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountReq;
import com.prisalin.yysmsnewsdk.bean.GetNotReadNoticeAmountRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;

/**
 * 短信首页：今日发送数、各功能入口；通知中心显示未读数。回到本页时重新获取两个数。
 */
public class MsgHomeActivity extends BaseActivity implements View.OnClickListener, MsgConstant {
    /**
     * Every tappable entry; an id added here also needs a branch in onClick, or taps on it do
     * nothing.
     */
    private static final int[] ENTRIES = {R.id.tv_home_new, R.id.tv_home_scan, R.id.tv_home_sms_history, R.id.tv_home_voice_history,
            R.id.tv_home_clock, R.id.tv_home_reply, R.id.tv_home_statistics, R.id.tv_home_draft, R.id.tv_home_setting,
            R.id.tv_home_notice, R.id.tv_home_recharge, R.id.tv_home_recharge_tc, R.id.tv_home_recharge_history, R.id.tv_home_question,
            R.id.tv_home_postage};
    /**
     * From the starting intent; null when the extra is absent.
     */
    private ArrayList<MsgInfoListBean> msgInfoList;
    private TextView tv_day_count, tv_home_notice;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_home);
        // Read once in init and reused for each new-message tap.
        msgInfoList = getIntent().getParcelableArrayListExtra("msg_info_list");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft(getString(R.string.rh_home_title));
    }

    @Override
    protected void initView() {
        super.initView();
        tv_day_count = findViewById(R.id.tv_day_count);
        tv_home_notice = findViewById(R.id.tv_home_notice);
        // Each id must exist in this layout, or a missing view makes this throw.
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the counts refresh after returning from any opened screen.
        YYSmsSdk.getInstance().getDayMsgCount(mContext, new DayMsgCountReq.Request(), new YYSmsResultListener<DayMsgCountRes.Response>() {
            @Override
            public void onSuccess(DayMsgCountRes.Response response) {
                // A null response or null data leaves the previous text.
                DayMsgCountRes.Response.DataBean data = response == null ? null : response.getData();
                if (data != null) {
                    // The three figures fill the format string in the order shown.
                    tv_day_count.setText(getString(R.string.rh_home_day_count, data.getSendTotal(), data.getSendSuccessNum(), data.getSendFailNum()));
                }
            }

            @Override
            public void onFalse(DayMsgCountRes.Response response) {
            }

            @Override
            public void onError(String msg) {
                // Only this request shows errors to the user; onFalse is silent.
                UIUtils.showToastSafe(msg);
            }
        });
        YYSmsSdk.getInstance().getNotReadNotice(mContext, new GetNotReadNoticeAmountReq.Request(), new YYSmsResultListener<GetNotReadNoticeAmountRes.Response>() {
            @Override
            public void onSuccess(GetNotReadNoticeAmountRes.Response response) {
                // The count shows only when the response reports success.
                if (response != null && response.isResult()) {
                    tv_home_notice.setText(getString(R.string.rh_home_notice_unread, response.getData()));
                }
            }

            @Override
            public void onFalse(GetNotReadNoticeAmountRes.Response response) {
            }

            // Errors here leave the notice label as it was.
            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_home_new) {
            // Passes the list from the starting intent, which is null if none was given.
            MsgUtils.JumpMsgChoose(mContext, msgInfoList);
        } else if (id == R.id.tv_home_scan) {
            MsgUtils.JumpScanSwitch(this);
        } else if (id == R.id.tv_home_sms_history || id == R.id.tv_home_voice_history) {
            // CURRENT_POSITION is 0 for the SMS entry and 1 for the voice entry.
            startActivity(new Intent(mContext, MsgHistoryActivity.class)
                    .putExtra(CURRENT_POSITION, id == R.id.tv_home_sms_history ? 0 : 1));
        } else if (id == R.id.tv_home_clock) {
            open(ClockRecordActivity.class);
        } else if (id == R.id.tv_home_reply) {
            open(MsgReplyListActivity.class);
        } else if (id == R.id.tv_home_statistics) {
            open(MonthStatisticsActivity.class);
        } else if (id == R.id.tv_home_draft) {
            open(MsgDraftActivity.class);
        } else if (id == R.id.tv_home_setting) {
            open(MsgSettingActivity.class);
        } else if (id == R.id.tv_home_notice) {
            open(NotifyCenterActivity.class);
        } else if (id == R.id.tv_home_recharge) {
            open(RechargeActivity.class);
        } else if (id == R.id.tv_home_recharge_tc) {
            open(RechargeTcActivity.class);
        } else if (id == R.id.tv_home_recharge_history) {
            open(RechargeHistoryActivity.class);
        } else if (id == R.id.tv_home_question) {
            open(CommonQuestionActivity.class);
        } else if (id == R.id.tv_home_postage) {
            open(PostageDetailActivity.class);
        }
    }

    /**
     * 扫到的手机号或单号作为一条收件人去选模板
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and non-null data is handled; any other request, a
        // cancel or missing data does nothing more here.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            // Either extra may be null if the result carried only one of them.
            MsgInfoListBean bean = new MsgInfoListBean();
            bean.setNumber(data.getStringExtra("scan_phone"));
            bean.setMailNo(data.getStringExtra("scan_mail"));
            ArrayList<MsgInfoListBean> list = new ArrayList<>();
            list.add(bean);
            // Starts the same template choice as the new-message entry, with this single
            // recipient.
            MsgUtils.JumpMsgChoose(mContext, list);
        }
    }

    /**
     * Plain start with no extras, used by most entries.
     */
    private void open(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }
}

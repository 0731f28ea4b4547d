/*
 * Implements a dial-pad screen for internet calls, where the on-screen keys or a scan result fill
 * one text field with either a receiver mobile number or an order number. Pressing call checks
 * that text and asks the server which call channel to use. The chosen channel then either opens
 * the customer service call screen or requests a two-way call. Every edit of the field runs a
 * fuzzy search of call records that fills the list below it, and tapping a record dials it the
 * same way. On each resume the screen reloads the remaining call minutes, showing a low-balance
 * tip for five seconds, and reloads the day's call counts.
 */
package com.prisalin.sms_sdk.call.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.adapter.InternetCallRecordAdapter;
import com.prisalin.sms_sdk.msg.activity.MsgScanActivity;
import com.prisalin.sms_sdk.msg.activity.RechargeActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.WeakHandler;
import com.prisalin.yysmsnewsdk.bean.CallRecordsReq;
import com.prisalin.yysmsnewsdk.bean.CallRecordsRes;
import com.prisalin.yysmsnewsdk.bean.DayCallCountRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDoubleCallRes;
import com.prisalin.yysmsnewsdk.core.YYPhoneSdk;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 描述：网络电话
 */
public class RhInternetPhoneActivity extends BaseActivity implements CustomAdapt {
    /**
     * Close control of the today's-record panel; the click listener shows it together with the
     * panel and hides rl_expose, or the reverse.
     */
    private RelativeLayout rl_close;
    /**
     * Row above the keypad that is hidden while the input field has text and shown again when it
     * is empty.
     */
    private RelativeLayout rl_top_function;
    /**
     * Low-balance tip; checkBalance shows it and the handler hides it five seconds later.
     */
    private TextView tv_tip_top;
    /**
     * Flattened call records from the latest search; cleared and refilled on each successful
     * response, then passed to the adapter.
     */
    private List<CallRecordsRes.Response.DataBean.SendDataBean> mData = new ArrayList<>();

    /**
     * Adapter of lv_call_record; item clicks read the record back from its data by position.
     */
    private InternetCallRecordAdapter adapter;
    //0~9
    private ImageView btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_9, btn_x;
    private ImageView btn_0, btn_8;
    private ImageView tv_scan, tv_delete;
    private LinearLayout tv_call, ll_today_record;
    private ListView lv_call_record;
    private RelativeLayout rl_expose;

    private TextView tv_today_call_count, tv_success_count, tv_fail_count;

    /**
     * Holds the mobile or order number being dialed; the soft keyboard is suppressed, so it is
     * filled by the on-screen keys or a scan result.
     */
    private EditText txt_pay_amount;
    private TextView tv_go_to_recharge, tv_balance_minutes;

    //当前登录用户
    private UserInfo userInfo;
    //输入的电话号码
    private String input;


    /**
     * Hides the low-balance tip when message what 1 arrives, which checkBalance sends five seconds
     * after showing it.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    tv_tip_top.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_internet_phone);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The right-hand text of the top bar shares mClickListener, which dispatches on the view
        // id like the other controls.
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("打电话");
        setTopRightText("通话记录");
        mTopRightText.setOnClickListener(mClickListener);
    }

    /**
     * Reads the trimmed text into input and classifies it: a valid mobile goes to getChannel as
     * receiver mobile, an order number goes as mail number, and both clear the field; anything
     * else opens customer service for the code 7102 or shows an error toast.
     */
    private void callPhone() {
        input = txt_pay_amount.getText().toString().trim();
        // A repeat under the key ll_call within 5000 ms only shows the wait toast instead of
        // dialing.
        if (!CommonUtil.isFastDoubleClick(1000 * 5, "ll_call")) {
            if (CommonUtil.checkMobile(input, true)) {
                getChannel(input, "");
                txt_pay_amount.setText("");

            } else if (input.length() != 13 && input.length() != 15 || !CommonUtil.checkIsOrder(input)) {
                // Reached when the text is neither a mobile nor an order number; the order test
                // needs length 13 or 15 and a passing checkIsOrder, so for example a 14-character
                // text lands here.
                if (TextUtils.equals("7102", input)) {
                    // Stores the code under the same preferences key derectTask uses, but starts
                    // customer service without mailId or channel extras.
                    SPController.getInstance().setValue("InternetPhoneActivity", input);
                    startActivity(new Intent(this, RhCustomerServiceActivity.class));
                } else {
                    UIUtils.showToastSafe("你输入的单号或手机号有误！");
                }
            } else {
                getChannel("", input);
                txt_pay_amount.setText("");
            }
        } else {
            UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
        }
    }

    /**
     * Asks the server for the call channel of a receiver mobile or order number, with the unused
     * one passed as empty. Channels 1, 3 and 6 go to derectTask, 4 goes to doubleCallTask and 9001
     * shows a failure toast. Any other value, or a reply whose result is false, does nothing.
     */
    private void getChannel(final String mobile, final String mailNo) {
        GetChannelNewReq.Request params = new GetChannelNewReq.Request();
        params.setReceiverMobile(mobile);
        // The mail number is set only when present, so a mobile-only request leaves it unset.
        if (!TextUtils.isEmpty(mailNo)) {
            params.setMailNo(mailNo);
        }
        YYSmsSdk.getInstance().getChannelNew(mContext, params, new YYSmsResultListener<GetChannelNewRes.Response>() {
            @Override
            public void onSuccess(GetChannelNewRes.Response data) {
                if (data.isResult()) {
                    GetChannelNewRes.Response.DataBean channelData = data.getData();
                    final String channel = channelData.getChannel();
                    String phone = mobile;
                    // A mobile number in the reply replaces the dialed one; for an order-number
                    // dial the mobile starts empty, so the server's number is what gets passed on.
                    if (!TextUtils.isEmpty(channelData.getReceiverMobile())) {
                        phone = channelData.getReceiverMobile();
                    }
                    if (TextUtils.equals(channel, "1")) {
                        //直拨
                        derectTask(phone, mailNo, channel);
                    } else if (TextUtils.equals(channel, "4")) {
                        //双呼
                        doubleCallTask(phone, mailNo, channel);
                    } else if (TextUtils.equals(channel, "3")) {
                        derectTask(phone, mailNo, channel);
                    } else if (TextUtils.equals(channel, "6")) {
                        derectTask(phone, mailNo, channel);
                    } else if (TextUtils.equals(channel, "9001")) {
                        UIUtils.showToastSafe("无法获取电话，拨打失败");
                    }
                }
            }

            @Override
            public void onFalse(GetChannelNewRes.Response data) {
                // Both failure callbacks fall back to a direct call on channel 1 with the original
                // arguments, so dialing still proceeds when the channel lookup fails.
                derectTask(mobile, mailNo, "1");
            }

            @Override
            public void onError(String msg) {
                derectTask(mobile, mailNo, "1");
            }
        });
    }

    /**
     * Starts the customer service screen for a direct call. The mobile, or the mail number when
     * the mobile is empty, is written to preferences under key InternetPhoneActivity before the
     * launch. The mail number and channel go as the extras mailId and channel.
     */
    private void derectTask(String mobile, String mailNo, String channel) {
        if (TextUtils.isEmpty(mobile)) {
            SPController.getInstance().setValue("InternetPhoneActivity", mailNo);

        } else {
            SPController.getInstance().setValue("InternetPhoneActivity", mobile);
        }
        Intent intent = new Intent(this, RhCustomerServiceActivity.class);
        intent.putExtra("mailId", mailNo);
        intent.putExtra("channel", channel);
        startActivity(intent);
    }

    /**
     * Requests a two-way call for the receiver. Only toasts report the outcome: a success text,
     * the server remark when the result is false, or the error message, falling back to a default
     * failure text when none is given.
     */
    private void doubleCallTask(String mobile, String mailNo, String channel) {
        SendDoubleCallReq.Request params = new SendDoubleCallReq.Request();
        params.setReceiveName("");
        params.setReceiveMobile(mobile);
        params.setOrderType("0");
        params.setOrderId("");
        params.setMailNo(mailNo);
        params.setChannel("4");
        params.setCallType("0");
        params.setSource(4);
        YYPhoneSdk.getInstance().doDoubleCallTask(mContext, params, new YYSmsResultListener<SendDoubleCallRes.Response>() {
            @Override
            public void onSuccess(SendDoubleCallRes.Response response) {
                if (CommonUtil.notNull(response)) {
                    if (response.isResult()) {
                        UIUtils.showToastSafe("拨打电话成功");
                    } else {
                        UIUtils.showToastSafe(response.getRemark());
                    }
                } else {
                    UIUtils.showToastSafe("");
                }
            }


            @Override
            public void onFalse(SendDoubleCallRes.Response data) {
                UIUtils.showToastSafe(data != null && !TextUtils.isEmpty(data.getRemark()) ? data.getRemark() : "拨打电话失败");
            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe(TextUtils.isEmpty(msg) ? "拨打电话失败" : msg);
            }
        });
    }

    /**
     * One listener serves the top bar, keypad, call, recharge, scan and panel controls,
     * dispatching on the clicked view's id.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            //最右边
            if (i == R.id.tv_right) {
                startActivity(new Intent(RhInternetPhoneActivity.this, CallRecordActivity.class));

            } else if (i == R.id.tv_right_one) {
                startActivity(new Intent(RhInternetPhoneActivity.this.mContext, RechargeActivity.class));

            } else if (i == R.id.btn_0) {
                // Digits, star and delete reach the input as key events through keyPressed, so
                // they act at the cursor like hardware keys.
                keyPressed(KeyEvent.KEYCODE_0);
            } else if (i == R.id.btn_1) {
                keyPressed(KeyEvent.KEYCODE_1);

            } else if (i == R.id.btn_2) {
                keyPressed(KeyEvent.KEYCODE_2);

            } else if (i == R.id.btn_3) {
                keyPressed(KeyEvent.KEYCODE_3);

            } else if (i == R.id.btn_4) {
                keyPressed(KeyEvent.KEYCODE_4);

            } else if (i == R.id.btn_5) {
                keyPressed(KeyEvent.KEYCODE_5);

            } else if (i == R.id.btn_6) {
                keyPressed(KeyEvent.KEYCODE_6);

            } else if (i == R.id.btn_7) {
                keyPressed(KeyEvent.KEYCODE_7);

            } else if (i == R.id.btn_8) {
                keyPressed(KeyEvent.KEYCODE_8);

            } else if (i == R.id.btn_9) {
                keyPressed(KeyEvent.KEYCODE_9);

            } else if (i == R.id.btn_x) {
                keyPressed(KeyEvent.KEYCODE_STAR);

            } else if (i == R.id.tv_delete) {
                keyPressed(KeyEvent.KEYCODE_DEL);

            } else if (i == R.id.tv_call) {
                callPhone();

            } else if (i == R.id.tv_go_to_recharge) {
                startActivity(new Intent(RhInternetPhoneActivity.this, RechargeActivity.class));

            } else if (i == R.id.tv_scan) {
                // Opens the scanner with scan_from 2 and request code 0; onActivityResult handles
                // the returned number.
                Intent intent = new Intent(RhInternetPhoneActivity.this, MsgScanActivity.class);
                intent.putExtra("scan_from", 2);
                startActivityForResult(intent, 0);

            } else if (i == R.id.rl_expose) {
                // Expanding shows the today's-record panel and its close control and hides the
                // expand control; the rl_close branch reverses all three.
                ll_today_record.setVisibility(View.VISIBLE);
                rl_close.setVisibility(View.VISIBLE);
                rl_expose.setVisibility(View.GONE);

            } else if (i == R.id.rl_close) {
                rl_close.setVisibility(View.GONE);
                ll_today_record.setVisibility(View.GONE);
                rl_expose.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void initView() {
        //0~9
        super.initView();
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);
        btn_4 = findViewById(R.id.btn_4);
        btn_5 = findViewById(R.id.btn_5);
        btn_6 = findViewById(R.id.btn_6);
        btn_7 = findViewById(R.id.btn_7);
        btn_8 = findViewById(R.id.btn_8);
        btn_9 = findViewById(R.id.btn_9);
        btn_0 = findViewById(R.id.btn_0);
        btn_x = findViewById(R.id.btn_x);

        tv_today_call_count = findViewById(R.id.tv_today_call_count);
        tv_success_count = findViewById(R.id.tv_success_count);
        tv_fail_count = findViewById(R.id.tv_fail_count);

        rl_expose = findViewById(R.id.rl_expose);
        rl_top_function = findViewById(R.id.rl_top_function);
        rl_close = findViewById(R.id.rl_close);
        ll_today_record = findViewById(R.id.ll_today_record);
        tv_tip_top = findViewById(R.id.tv_tip_top);
        tv_scan = findViewById(R.id.tv_scan);

        //账户剩余分钟数
        tv_balance_minutes = findViewById(R.id.tv_balance_minutes);
        //去充值
        tv_go_to_recharge = findViewById(R.id.tv_go_to_recharge);
        //删除
        tv_delete = findViewById(R.id.tv_delete);
        //目标号码或订单号
        txt_pay_amount = findViewById(R.id.txt_pay_amount);
        //拨打电话
        tv_call = findViewById(R.id.tv_call);
        //列表
        lv_call_record = findViewById(R.id.lv_call_record);

        //通话
        tv_call.setOnClickListener(mClickListener);
        //0~9
        btn_1.setOnClickListener(mClickListener);
        btn_2.setOnClickListener(mClickListener);
        btn_3.setOnClickListener(mClickListener);
        btn_4.setOnClickListener(mClickListener);
        btn_5.setOnClickListener(mClickListener);
        btn_6.setOnClickListener(mClickListener);
        btn_7.setOnClickListener(mClickListener);
        btn_8.setOnClickListener(mClickListener);
        btn_9.setOnClickListener(mClickListener);
        btn_0.setOnClickListener(mClickListener);
        btn_x.setOnClickListener(mClickListener);

        //展开今日记录
        rl_expose.setOnClickListener(mClickListener);
        //关闭今日记录
        rl_close.setOnClickListener(mClickListener);
        //去充值
        tv_go_to_recharge.setOnClickListener(mClickListener);
        //删除
        tv_delete.setOnClickListener(mClickListener);
        //扫一扫
        tv_scan.setOnClickListener(mClickListener);
        // Long-pressing delete vibrates for 50 ms and clears the whole input; the change listener
        // then runs a search with empty text.
        tv_delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(50);

                //长按清除所有内容
                txt_pay_amount.setText("");
                return false;
            }
        });


        // API level 10 and below get TYPE_NULL to stop the soft keyboard. Newer levels keep the
        // input type so the cursor stays. There the keyboard is hidden for the window and showing
        // it on focus is turned off through reflection, and any failure of that is only printed.
        if (Build.VERSION.SDK_INT <= 10) {
            txt_pay_amount.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // 保持光标但不弹出系统软键盘
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(txt_pay_amount, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        txt_pay_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While text is present the top row is hidden and the record list shown, and the
                // reverse when it is empty. A fuzzy search then starts with the trimmed text,
                // including when it is empty.
                String sendMobile = editable.toString().trim();
                rl_top_function.setVisibility(sendMobile.length() > 0 ? View.GONE : View.VISIBLE);
                lv_call_record.setVisibility(sendMobile.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                refreshCallRecord(sendMobile);
            }
        });
        adapter = new InternetCallRecordAdapter(mContext);
        lv_call_record.setAdapter(adapter);
        // Tapping a record dials it through getChannel with both its receiver mobile and mail
        // number; a repeat under the key lv_call_record within 3000 ms only gets a toast.
        lv_call_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ///跳转拨打电话界面
                if (!CommonUtil.isFastDoubleClick(1000 * 3, "lv_call_record")) {
                    CallRecordsRes.Response.DataBean.SendDataBean dataBean = (CallRecordsRes.Response.DataBean.SendDataBean) adapter.getData().get(i);
                    getChannel(dataBean.getReceiverMobile(), dataBean.getMailNo());
                } else {
                    UIUtils.showToastSafe("小哥，您点击过快了，请3秒后再试！");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Balance and day counts reload on every resume, so returning from recharge or a call
        // screen shows fresh values.
        super.onResume();
        //刷新余额
        checkBalance();
        //刷新当日通话统计
        getCallCount();
    }

    /**
     * 当日通话记录数据统计
     */
    private void getCallCount() {

        // Fills the total, success and fail counters only when the reply is non-null, has a true
        // result and carries data; a false reply is ignored and an error shows its message.
        YYPhoneSdk.getInstance().getDayCallCount(mContext, new YYSmsResultListener<DayCallCountRes.Response>() {
            @Override
            public void onSuccess(DayCallCountRes.Response data) {
                if (data != null && data.isResult()) {
                    if (!data.isResult()) {
                        UIUtils.showToastSafe(data.getRemark());
                    } else {
                        DayCallCountRes.Response.DataBean counts = data.getData();
                        if (counts != null) {
                            // Concatenating with an empty string hands setText text, whatever type
                            // the getters return.
                            tv_today_call_count.setText("" + counts.getTotalCall());
                            tv_success_count.setText("" + counts.getSuccessCall());
                            tv_fail_count.setText("" + counts.getFaillCall());
                        }
                    }
                }
            }

            @Override
            public void onFalse(DayCallCountRes.Response data) {

            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe(msg);
            }
        });
    }

    /**
     * Requests page 1 with up to 20 rows of record type 0, filtered by the given text as a fuzzy
     * search.
     */
    private void refreshCallRecord(String sendMobile) {
        CallRecordsReq.Request params = new CallRecordsReq.Request();
        params.setRecordType("0");
        params.setFuzzySearch(sendMobile);
        params.setPage(1);
        params.setRows(20);

        YYPhoneSdk.getInstance().getCallRecords(mContext, params, new YYSmsResultListener<CallRecordsRes.Response>() {
            @Override
            public void onSuccess(CallRecordsRes.Response data) {
                // Records arrive grouped by send date and are flattened into mData, where the
                // first entry of each group carries the group's date through setFirstPayDate. For
                // example, groups d1:[A,B] and d2:[C] become A(d1), B, C(d2), and an empty group
                // adds nothing. A null list leaves the shown records as they were.
                List<CallRecordsRes.Response.DataBean> response = data.getData();
                if (response != null) {
                    mData.clear();
                    for (CallRecordsRes.Response.DataBean dataBean : response) {
                        String sendDate = dataBean.getSendDate();
                        List<CallRecordsRes.Response.DataBean.SendDataBean> sendData = dataBean.getSendData();
                        if (sendData.size() > 0) {
                            sendData.get(0).setFirstPayDate(sendDate);
                        }
                        mData.addAll(sendData);
                    }
                    // The search text goes to the adapter before the new data.
                    adapter.setFuzzy(sendMobile);
                    adapter.setData(mData);
                }
            }

            @Override
            public void onFalse(CallRecordsRes.Response data) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /***
     * 检查剩余时长
     */
    private void checkBalance() {
        // Refreshes the current user, then fetches the balance; the call amount from
        // getWalletToCall is shown with a minutes suffix.
        userInfo = CommonUtil.getCurrentUser();
        GetBalanceReq.Request params = new GetBalanceReq.Request();
        YYSmsSdk.getInstance().getBalance(mContext, params, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response data) {
                if (data != null) {
                    GetBalanceRes.Response.DataBean dataBean = data.getData();
                    String remark = data.getRemark();
                    if (dataBean != null) {
                        String smsBalance = dataBean.getSmsBalance();
                        final String callBalance = dataBean.getWalletToCall();
                        tv_balance_minutes.setText(callBalance + "分钟");

                        // For example, "0" shows the tip and "1" does not.
                        if (Double.parseDouble(callBalance) < 0.09) {
                            // Below 0.09 the tip appears, and a task posted for 5000 ms later
                            // sends message 1 so the handler hides it; each low-balance resume
                            // posts its own task.
                            tv_tip_top.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            }, 5000);
                        }
                    }
                }
            }

            @Override
            public void onFalse(GetBalanceRes.Response data) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Builds only an ACTION_DOWN event and passes it straight to the field's onKeyDown, which
     * inserts the digit or star at the cursor, or deletes before it for KEYCODE_DEL; no key-up
     * event is sent.
     */
    private void keyPressed(int keyCode) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        txt_pay_amount.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result, whatever its request code, is read for the scan_phone extra. A
        // number is put in the field and dialed at once through callPhone, which still applies its
        // throttle and validation.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String scanPhone = data.getStringExtra("scan_phone");
            if (scanPhone != null) {
                txt_pay_amount.setText(scanPhone);
                callPhone();
            } else {
                UIUtils.showToastSafe("未识别的号码");
            }
        }
    }

    private void mobileCallReq(String custMobile, String recMobile, String orderId, String orderType, String survey) {
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, AutoSize scales this screen so its height counts as 720 dp.
        return 720;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

}

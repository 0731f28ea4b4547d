/*
 * Runs the screen for sending notices to parcel recipients: it fills a recipient list (through the
 * adapter) from intent extras, typed numbers, waybill lookups, speech recognition, scanning and
 * import screens, then submits that list to the SMS SDK as a send request or a saved draft. The
 * chosen template drives the rest: its text sets the per-recipient charge, whether each entry gets
 * a generated art number ({编号**}), and for template types 1 and 2 which callback phone is shown.
 * Numbering state (next sequence, batch prefix, sort direction, last day) lives in SPController
 * and fields, and is loaded by initTemplateInfo before any entry is numbered. Send options (mode,
 * immediate or delayed time, balance) come from a bottom popup, a three-column time picker and two
 * SDK queries. Network answers arrive in YYSmsResultListener callbacks that update fields and
 * views directly.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.velvalia.hcicloudsdk.android.asr.recorder.AndroidAsrRecorder;
import com.velvalia.hcicloudsdk.common.asr.AsrResult;
import com.velvalia.hcicloudsdk.recorder.AsrRecorder;
import com.velvalia.hcicloudsdk.recorder.AsrRecorderListener;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgConstant;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.adapter.NumberMailNoAdapter;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.scan.BaseScannerActivity;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.OptionsPickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectChangeListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.OptionsPickerView;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.speechrecognition.AsrRecorderManager;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.sms_sdk.msg.util.DialogUtils;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.MathUtils;
import com.prisalin.sms_sdk.msg.util.PopupUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.permission.PermissionListener;
import com.prisalin.sms_sdk.msg.util.permission.PermissionFragment.XPermission;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.SendSmsReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendMsgActivity extends BaseScannerActivity implements View.OnClickListener, MsgConstant {

    /**
     * Voice recognition dialog; showDialog builds a new one on every voice-button press, and its
     * dismissal cancels or stops the recorder.
     */
    private Dialog mMdialog;
    private UserInfo userInfo;
    /**
     * Callback phone shown in the template; for template types 1 and 2 it is the last 11
     * characters of the template content, and the edit dialog swaps it inside the content.
     */
    private String userMobile;
    /**
     * Latest full text of the number/waybill field, written by afterTextChanged; lookup callbacks
     * compare against it to drop stale answers, and the confirm and add dialogs use it as the
     * waybill number.
     */
    private String input;
    /**
     * Phone-edit dialog, created from editBuilder on first use and reused afterwards.
     */
    private AlertDialog dialog;
    private AlertDialog.Builder editBuilder;
    private AlertDialog.Builder addBuilder;
    private AlertDialog.Builder draftBuilder;
    private AlertDialog addDialog;
    private AlertDialog draftDialog;
    private PopupUtils mBottomPopWin;
    private TextView tv_msg_title;
    private TextView tv_msg_content;
    private TextView tv_check_confirm;
    private TextView tv_check_mobile;
    private TextView tv_check_mailno;
    private ImageView tv_delete_all;
    private TextView tv_number_count;
    private EditText et_number_mailno;
    private ListView lv_address_list;
    private TextView tv_sms_count;
    private TextView tv_letter_count;
    private TextView tv_template_expose;
    private TextView tv_next_input;
    private TextView tv_bottom_tab_text;
    private TextView tv_set_send_time;
    private TextView tv_send_mode;
    /**
     * Whether the template block is expanded; read from and written back to SPController so the
     * choice survives restarts.
     */
    private boolean isTemplateOpen = true;
    private LinearLayout ll_bottom_controller;
    private LinearLayout ll_template_content;
    private LinearLayout ll_checkmail_item;
    private RelativeLayout rl_expose_bottom;
    private ImageView iv_template_expose;
    /**
     * Template in use; never null after init, because a saved or built-in default replaces a
     * missing extra.
     */
    private GetSmsTemplateRes.Response.DataBean templateBean;
    private EditText et_input_phone;
    private EditText et_add_phone;
    private EditText et_draf_name;
    private View iv_bottom_arrow;
    private ImageView iv_batch_import;
    private ImageView tv_setting_number;
    private ImageView iv_recognition01;//录音Dialog底部图标
    private ImageView iv_recognition02;
    private ImageView iv_recognition03;
    private ImageView iv_recognition04;
    private TextView tv_sms_available;
    private TextView tv_call_available;
    private TextView tv_msg_available_count;
    private TextView tv_voice_available_count;
    private String delaySendTime;//延迟发送时间
    /**
     * Receiver mobile found by the latest waybill lookup; emptied before each lookup so the
     * confirm button falls back to the manual add dialog.
     */
    private String queryData;//查询返回手机号码
    /**
     * Recipients handed over in the intent; initData replaces null with an empty list before
     * giving it to the adapter.
     */
    private ArrayList<MsgInfoListBean> infoList;
    private OptionsPickerView pickerView;//选择延迟时间
    private List<String> dayList;
    private List<String> timeList;
    private List<String> minuteList;
    private PopupUtils mMorePopWin;
    private NumberMailNoAdapter adapter;
    /**
     * Origin of the recipient list: 0 for typed or scan-for-send entries, 1 for a list passed in
     * otherwise; addDraft and sendMsgHttp map 0, 1 and 2 to source codes 4, 3 and 2.
     */
    private int sourceType = 0;
    private String sendMode = "0";//发送方式 0短信,1语音,多种方式传递逗号隔开
    private String sendStatus = "0";//发送状态 0立即,1延迟
    private String sendType = "0";//模板类型
    /**
     * Filled by refreshAvailable from the balance response; the send button compares the needed
     * message count against it.
     */
    private int availableSms = 0;//剩余短信可发数量
    private int availableCall = 0;//剩余语音可发数量
    /**
     * Supply type returned by the notice-type query, passed through unchanged as the send
     * request's supply modes.
     */
    private String supplyType;//发送类型调用接口返回
    /**
     * Recognizer configuration obtained from AsrRecorderManager and passed to every recorder
     * start.
     */
    private String asrInitConfig;
    /**
     * Result of initialising the recorder; the voice button does nothing while it is false.
     */
    private boolean isInitRecorder;
    /**
     * Receives recognition results posted from the recorder listener and writes them into the
     * number field.
     */
    private WeakRefHandler mUIHandle;

    private CheckBox cb_voice;
    private CheckBox cb_msg;

    /**
     * Updated only by the permission check and request methods, and only logged here.
     */
    private boolean mIsOpenStoragePermission = false;
    /**
     * Draft being sent, if any; it decides whether a successful send returns result 5000 (no
     * draft) or 6000 (draft).
     */
    private String draftId;
    private String sortType;// 排序方式

    /**
     * Batch prefix for art numbers: the value "日期" means the two-digit day of month, any other
     * value is used literally as the prefix.
     */
    private String batchNo;// 批次号日期
    /**
     * Current day of month, the date prefix and the key for resetting numbering each day.
     */
    private int day;
    /**
     * Next sequence number to hand out; initArtNo advances it and persists it under
     * rh_send_msg_artno.
     */
    private int artno;

    /**
     * True when the passed list came from a scan; such lists still count as source 0 and keep
     * manual input and the draft button.
     */
    private boolean scanForSend;

    /**
     * Reads the launch extras and current user, then makes sure a template is present before
     * initView reads it.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_send_msg);
        templateBean = getIntent().getParcelableExtra("msg_model");

        scanForSend = getIntent().getBooleanExtra("scan_for_send", false);

        infoList = getIntent().getParcelableArrayListExtra("msg_info_list");

        draftId = getIntent().getStringExtra("draft_id");

        // Template type is kept as a string ("0", "1", "2") because the switches and the send
        // request use it in that form.
        sendType = "" + getIntent().getIntExtra("template_type",0);

        mBottomPopWin = new PopupUtils(this);
        mMorePopWin = new PopupUtils(this);
        userInfo = CommonUtil.getCurrentUser();
        userMobile = userInfo.getMobile();
        // Restores the expanded or collapsed template block from the last visit, defaulting to
        // expanded.
        isTemplateOpen = SPController.getInstance().getBooleanValue("rh_send_msg_template_expose", true);
        // With no template passed in, the last template shown (saved by initTemplateInfo) is used,
        // and the built-in JSON only when nothing was saved yet.
        if (templateBean == null) {
            String template = "{\"appId\":\"\",\"appVersion\":\"\",\"auditingStatus\":\"1\",\"company\":\"\",\"createTime\":\"2020-04-23 11:09:57\",\"deviceType\":\"0\",\"extra1\":\"\",\"extra2\":\"\",\"extra3\":\"\",\"id\":\"1\",\"isChecked\":false,\"isDelete\":\"0\",\"isParent\":\"\",\"loginName\":\"\",\"mobile\":\"\",\"pushStatus\":\"\",\"returnUrl\":\"\",\"sequence\":\"50\",\"templateContent\":\"您的快递 {运单号********} ，无人收件且电话无法接通，明天再送，有问题请联系 {手机号******}\",\"templateName\":\"派件无人/无法联系客户\",\"templateType\":\"0\",\"updateTime\":\"2020-04-23 11:09:59\",\"user\":\"\"}";
            // SPController returns the built-in JSON when default_template has no stored value.
            String defaultTemplate = SPController.getInstance().getValue("default_template", template);//默认模板
            templateBean = JsonUtils.parseJson(defaultTemplate, GetSmsTemplateRes.Response.DataBean.class);
        }
    }

    /**
     * Sets the title bar and the save-to-drafts text; clicks on that text are routed into onClick.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("发送短信");
        setTopRightText("保存至草稿箱");
        mTopRightText.setOnClickListener(this);
    }

    /**
     * Binds views and listeners, builds the adapter, numbers any passed-in recipients, then runs
     * the popup, dialog, recorder and data setup in that order.
     */
    @Override
    protected void initView() {
        super.initView();
        ImageView iv_left = findViewById(R.id.iv_left);
        iv_bottom_arrow = findViewById(R.id.iv_bottom_arrow);
        tv_msg_available_count = findViewById(R.id.tv_msg_available_count);
        tv_voice_available_count = findViewById(R.id.tv_voice_available_count);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_send_mode = findViewById(R.id.tv_send_mode);
        tv_next_input = findViewById(R.id.tv_next_input);
        tv_number_count = findViewById(R.id.tv_number_count);
        tv_set_send_time = findViewById(R.id.tv_set_send_time);
        iv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_msg_title = findViewById(R.id.tv_msg_title);
        tv_msg_content = findViewById(R.id.tv_msg_content);
        tv_sms_count = findViewById(R.id.tv_sms_count);
        tv_letter_count = findViewById(R.id.tv_letter_count);
        tv_template_expose = findViewById(R.id.tv_template_expose);
        iv_template_expose = findViewById(R.id.iv_template_expose);
        LinearLayout ll_input_tab = findViewById(R.id.ll_input_tab);
        et_number_mailno = findViewById(R.id.et_number_mailno);
        lv_address_list = findViewById(R.id.lv_address_list);
        rl_expose_bottom = findViewById(R.id.rl_expose_bottom);
        ll_bottom_controller = findViewById(R.id.ll_bottom_controller);
        ll_template_content = findViewById(R.id.ll_template_content);
        tv_bottom_tab_text = findViewById(R.id.tv_bottom_tab_text);
        iv_batch_import = findViewById(R.id.iv_batch_import);
        ll_checkmail_item = findViewById(R.id.ll_checkmail_item);
        tv_check_mobile = findViewById(R.id.tv_check_mobile);
        tv_check_mailno = findViewById(R.id.tv_check_mailno);
        tv_check_confirm = findViewById(R.id.tv_check_confirm);
        ImageView iv_phone = findViewById(R.id.iv_phone);

        // Template types 1 and 2 end with the callback phone, so its last 11 characters become
        // userMobile and the phone-edit icon appears; the content must be at least 11 characters
        // long or substring throws.
        switch (sendType) {
            case "0":
                iv_phone.setVisibility(View.GONE);
                break;
            case "1":
            case "2":
                String templateContent = templateBean.getTemplateContent();
                userMobile = templateContent.substring(templateContent.length() - 11, templateContent.length());
                iv_phone.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        iv_phone.setOnClickListener(this);
        tv_check_confirm.setOnClickListener(this);
        tv_template_expose.setOnClickListener(this);
        iv_template_expose.setOnClickListener(this);
        rl_expose_bottom.setOnClickListener(this);
        iv_batch_import.setOnClickListener(this);
        findViewById(R.id.iv_msg_scan).setOnClickListener(this);
        findViewById(R.id.iv_msg_voice).setOnClickListener(this);
        findViewById(R.id.tv_change_model).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.iv_setting_number).setOnClickListener(this);
        findViewById(R.id.iv_delete_all).setOnClickListener(this);

        // Only a non-empty passed list changes the source: 1 normally, 0 when it came from a scan
        // for sending.
        if (infoList != null && infoList.size() != 0) sourceType = scanForSend ? 0 : 1;
        // The adapter keeps the count label up to date and is told whether entries carry art
        // numbers.
        adapter = new NumberMailNoAdapter(this, tv_number_count, sourceType, templateBean.getTemplateContent().contains("{编号**}"));
        // Must run before the loop below, since it loads artno, day, batchNo and sortType from
        // preferences, and initArtNo reads all four.
        initTemplateInfo();
        // A passed list that did not come from a scan hides the draft button, removes its listener
        // and hides the manual input tab; a scan list keeps both.
        if (infoList != null && infoList.size() != 0) {//带有初始数据
            if (!scanForSend){
                mTopRightText.setVisibility(View.INVISIBLE);
                mTopRightText.setOnClickListener(null);
            }
            ll_input_tab.setVisibility(scanForSend ? View.VISIBLE: View.GONE);
            for (int i = 0; i < infoList.size(); i++) {
                MsgInfoListBean msgInfoListBean = infoList.get(i);
                // With a numbered template, entries that already have an art number are parsed
                // back into batch and sequence, and the rest receive the next generated number.
                if (templateBean.getTemplateContent().contains("{编号**}")) {
                    if (!TextUtils.isEmpty(msgInfoListBean.getArtNo()))
                        msgInfoListBean = substringArtNo(msgInfoListBean);
                    else
                        msgInfoListBean = initArtNo(msgInfoListBean);
                }
                adapter.add(msgInfoListBean);
            }
        } else {//无初始数据
            ll_input_tab.setVisibility(View.VISIBLE);
        }

        // Applies the restored expand state to the block, the label and the arrow icon.
        ll_template_content.setVisibility(isTemplateOpen ? View.VISIBLE : View.GONE);
        tv_template_expose.setText(isTemplateOpen ? "收起" : "展开");
        iv_template_expose.setImageDrawable(getResources().getDrawable(isTemplateOpen ? R.drawable.mywallet_on_button : R.drawable.mywallet_closed_button));
        // initPopWindow must precede initData, because the notice-type callback started there
        // checks the popup's checkboxes.
        initPopWindow();
        initDialog();
        initAsrRecorderManager();
        initData();
    }

    /**
     * Inflates the bottom send-options popup and wires its buttons, the SMS/voice checkboxes and
     * the immediate/timed radio group.
     */
    private void initPopWindow() {
        View msgBottomPopView = UIUtils.inflate(this, R.layout.rh_dialog_msg_send_bottom);
        mBottomPopWin.initMsgPopupWindow(msgBottomPopView);
        TextView tv_bottom_cancel = msgBottomPopView.findViewById(R.id.tv_bottom_cancel);
        TextView tv_bottom_confirm = msgBottomPopView.findViewById(R.id.tv_bottom_confirm);
        // Replaces the reference found in initView, so from here on tv_set_send_time is the
        // popup's time label, which the picker writes and the timed radio button makes clickable.
        tv_set_send_time = msgBottomPopView.findViewById(R.id.tv_set_send_time);
        tv_sms_available = msgBottomPopView.findViewById(R.id.tv_sms_available);
        tv_call_available = msgBottomPopView.findViewById(R.id.tv_call_available);
        cb_msg = msgBottomPopView.findViewById(R.id.cb_msg);
        cb_voice = msgBottomPopView.findViewById(R.id.cb_voice);
        RadioGroup rg_send_time = msgBottomPopView.findViewById(R.id.rg_send_time);
        MyRadioButtonListener listener = new MyRadioButtonListener();
        MyCheckBoxListener myCheckBoxListener = new MyCheckBoxListener();
        tv_bottom_cancel.setOnClickListener(this);
        tv_bottom_confirm.setOnClickListener(this);
        cb_msg.setOnCheckedChangeListener(myCheckBoxListener);
        cb_voice.setOnCheckedChangeListener(myCheckBoxListener);
        rg_send_time.setOnCheckedChangeListener(listener);
    }

    /**
     * Prepares three dialog builders (edit callback phone, add receiver phone, draft name); each
     * dialog is created on first show and reused, and all their buttons go to onClick.
     */
    private void initDialog() {
        editBuilder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.rh_pop_msg_phone_edit, null);
        //设置我们自己定义的布局文件作为弹出框的Content
        et_input_phone = view.findViewById(R.id.et_input_phone);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_true = view.findViewById(R.id.tv_true);
        // Prefilled with the phone currently embedded in the template.
        et_input_phone.setText(userMobile);
        tv_true.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        editBuilder.setView(view);

        addBuilder = new AlertDialog.Builder(this);
        View viewAdd = LayoutInflater.from(this).inflate(R.layout.rh_pop_msg_phone_add, null);
        //设置我们自己定义的布局文件作为弹出框的Content
        et_add_phone = viewAdd.findViewById(R.id.et_add_phone);
        TextView tv_add_cancel = viewAdd.findViewById(R.id.tv_add_cancel);
        TextView tv_add_true = viewAdd.findViewById(R.id.tv_add_true);
        tv_add_true.setOnClickListener(this);
        tv_add_cancel.setOnClickListener(this);
        addBuilder.setView(viewAdd);

        draftBuilder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.rh_pop_add_draf_name, null);
        //设置我们自己定义的布局文件作为弹出框的Content
        et_draf_name = v.findViewById(R.id.et_draf_name);
        TextView tv_concel = v.findViewById(R.id.tv_concel_draf);
        TextView tv_confir = v.findViewById(R.id.tv_save_draf);
        tv_concel.setOnClickListener(this);
        tv_confir.setOnClickListener(this);
        draftBuilder.setView(v);
    }

    /**
     * Assigns the current sequence to the entry, then advances and persists it; increasing order
     * stops at 9999 and decreasing at 1, so the number repeats once a limit is reached.
     */
    private MsgInfoListBean initArtNo(MsgInfoListBean msgInfoListBean) {
        // Formatting is taken before artno changes, so the entry gets the current number while the
        // label below shows the next one.
        String numberString = MsgUtils.getNumberString(artno);
        msgInfoListBean.setArtNoInt(artno);
        if (TextUtils.equals(sortType, "递增") && artno < 9999) {
            artno++;
        }
        if (TextUtils.equals(sortType, "递减") && artno > 1) {
            artno--;
        }
        SPController.getInstance().setValueint("rh_send_msg_artno", artno);

        // With the date batch, day 7 and sequence 12, the art number is "07" followed by the
        // formatted 12, the batch is stored as "7" without the zero, and the label shows the next
        // sequence after "07-".
        if (TextUtils.equals(batchNo, "日期")) {
            if (day < 10) {
                msgInfoListBean.setArtNo("0" + day + numberString);
                msgInfoListBean.setBatchNo(day + "");
                tv_next_input.setText("待添加编号:0" + day + "-" + MsgUtils.getNumberString(artno));
            } else {
                msgInfoListBean.setArtNo(day + numberString);
                msgInfoListBean.setBatchNo(day + "");
                tv_next_input.setText("待添加编号:" + day + "-" + MsgUtils.getNumberString(artno));
            }
        } else {
            // A custom batch prefix is used verbatim both in the art number and as the batch.
            msgInfoListBean.setArtNo(batchNo + numberString);
            msgInfoListBean.setBatchNo(batchNo);
            tv_next_input.setText("待添加编号:" + batchNo + "-" + MsgUtils.getNumberString(artno));
        }
        return msgInfoListBean;
    }

    /**
     * Splits an existing art number back into batch and sequence: a 5-character value such as
     * "30012" gives batch "3" and sequence 12; any other length takes two batch characters, so
     * "070012" gives batch "7" and sequence 12.
     */
    private MsgInfoListBean substringArtNo(MsgInfoListBean msgInfoListBean) {
        String artno = msgInfoListBean.getArtNo();
        String artNs = "";
        String one = "";
        if (artno.length() == 5) {
            one = artno.substring(0, 1);
            artNs = artno.substring(1);
            msgInfoListBean.setBatchNo(one);
            msgInfoListBean.setArtNoInt(Integer.parseInt(artNs));
        } else {
            one = artno.substring(0, 2);
            artNs = artno.substring(2);
            // Parsing drops a leading zero; non-numeric parts throw NumberFormatException.
            msgInfoListBean.setBatchNo(Integer.parseInt(one) + "");
        }
        msgInfoListBean.setArtNoInt(Integer.parseInt(artNs));
        return msgInfoListBean;
    }

    /**
     * Attaches the recipient list, watches the input field for phone or waybill numbers, asks for
     * the default send mode, then builds the time picker.
     */
    private void initData() {
        //获取邮件号部分
        lv_address_list.setAdapter(adapter);
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        adapter.setData(infoList);
        //监听输入框个数
        et_number_mailno.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is classified by length only: 11 characters must pass the mobile check, 13
                // or 15 the waybill check, and any other length hides the lookup panel.
                input = s.toString();
                if (input.length() == 11) {
                    //验证手机号
                    if (CommonUtil.checkMsgMobile(input)) {
                        // A valid mobile is added straight away without a waybill number.
                        addMailNoItem("", input);
                    }
                } else if (input.length() == 13 || input.length() == 15) {
                    //验证是否为运单号
                    if (CommonUtil.checkIsOrder(input)) {
                        // A 13-character waybill shows a confirmation panel whose mobile is filled
                        // in when the lookup returns; a 15-character one is added, or sent to the
                        // add dialog, without confirmation.
                        if (input.length() == 13) {
                            ll_checkmail_item.setVisibility(View.VISIBLE);
                            tv_check_mailno.setText(input);
                            tv_check_mobile.setText("");
                        }
                        queryData = "";
                        // Captures the text the lookup was made for, so the callback can tell
                        // whether the field has changed since.
                        final String mailNo = input;
                        //查询运单
                        CheckMailNoReq.Request request = new CheckMailNoReq.Request();
                        List<CheckMailNoReq.Request.MailNosBean> list = new ArrayList<>();
                        CheckMailNoReq.Request.MailNosBean mailNosBean = new CheckMailNoReq.Request.MailNosBean();
                        // Request id built from the user's mobile passed through
                        // StringUtils.getReplaceNO, six random digits and a trailing "0".
                        String id = StringUtils.getReplaceNO(CommonUtil.getCurrentUser().getMobile()) + MathUtils.getRandom(6) + "0";
                        mailNosBean.setPriority("1");
                        mailNosBean.setMailNo(input);
                        mailNosBean.setId(id);
                        list.add(mailNosBean);
                        request.setMailNos(list);
                        YYSmsSdk.getInstance().checkMailNo(mContext, request, new YYSmsResultListener<CheckMailNoRes.Response>() {
                            @Override
                            public void onSuccess(CheckMailNoRes.Response response) {
                                // A reply for text that is no longer in the field is ignored, so
                                // slow lookups cannot add or show an outdated number.
                                if (!TextUtils.equals(mailNo, input)) {
                                    return;
                                }
                                if (response.isResult()) {
                                    queryData = "";
                                    CheckMailNoRes.Response.DataBean data = response.getData();
                                    if (data != null) {
                                        List<CheckMailNoRes.Response.DataBean.ItemBean> item = data.getItem();
                                        if (!item.isEmpty()) {
                                            // Only the first returned item is used; its privately
                                            // value is taken as the receiver mobile.
                                            queryData = item.get(0).getPrivately();
                                            if (!TextUtils.isEmpty(queryData)) {//有手机号
                                                if (input.length() == 13) {
                                                    tv_check_mobile.setText(queryData);
                                                }
                                                if (input.length() == 15) {
                                                    addMailNoItem(input, queryData);
                                                }
                                            } else {//无手机号
                                                // With no mobile found for a 15-character waybill,
                                                // the user types one in the add dialog, which is
                                                // paired with the waybill still held in input.
                                                if (input.length() == 15) {
                                                    tv_check_mobile.setText("");
                                                    showAddDialog();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Lookup errors change nothing, so queryData stays empty and a later
                            // confirm opens the add dialog.
                            @Override
                            public void onError(String msg) {

                            }

                            @Override
                            public void onFalse(CheckMailNoRes.Response response) {

                            }
                        });
                    } else {
                        // Only a 15-character invalid waybill shows a toast; an invalid
                        // 13-character one is silently ignored.
                        if (input.length() == 15) {
                            UIUtils.showToastSafe("请输入正确的运单号");
                        }

                    }
                } else {
                    // Also runs when addMailNoItem clears the field, which hides the confirmation
                    // panel after an entry is added.
                    ll_checkmail_item.setVisibility(View.GONE);
                }
            }
        });
        // Sets the initial send mode from the server's default notice type: 1 for voice, 2 for
        // both, anything else for SMS.
        GetNoticeTypeReq.Request request = new GetNoticeTypeReq.Request();
        YYSmsSdk.getInstance().getDefaultNoticeType(this, request, new YYSmsResultListener<GetNoticeTypeRes.Response>() {
            @Override
            public void onSuccess(GetNoticeTypeRes.Response response) {
                if (response.getData() != null) {
                    switch (response.getData().getNoticeType()) {
                        case 1://语音
                            // setChecked also fires MyCheckBoxListener when the state changes; the
                            // explicit assignments give the same result when a box was already in
                            // that state and no event fires.
                            cb_voice.setChecked(true);
                            cb_msg.setChecked(false);
                            sendMode = "1";
                            tv_bottom_tab_text.setText("语音");
                            tv_msg_available_count.setText("可发语音" + availableCall + "条");
                            break;
                        case 2://智能
                            cb_msg.setChecked(true);
                            cb_voice.setChecked(true);
                            sendMode = "0,1";
                            tv_bottom_tab_text.setText("短信、语音");
                            tv_msg_available_count.setText("可发短信" + availableSms + "条或语音" + availableCall + "条");
                            break;
                        case 0://短信
                        default:
                            cb_msg.setChecked(true);
                            cb_voice.setChecked(false);
                            sendMode = "0";
                            tv_bottom_tab_text.setText("短信");
                            tv_msg_available_count.setText("可发短信" + availableSms + "条");
                            break;
                    }
                    // Stored for sendMsgHttp whenever the response has data, whatever the notice
                    // type.
                    supplyType = response.getData().getSupplyType();
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFalse(GetNoticeTypeRes.Response response) {
            }
        });
        initNoLinkOptionsPicker();
    }

    /**
     * Creates the add-phone dialog on first use and reuses it afterwards.
     */
    private void showAddDialog() {
        if (addDialog == null) {
            addDialog = addBuilder.show();
        } else {
            addDialog.show();
        }
    }

    /**
     * Creates an entry (mailNo is empty for a plain mobile), numbers it when the template has
     * {编号**}, adds it, and clears the input field.
     */
    private void addMailNoItem(String mailNo, String mobile) {
        MsgInfoListBean msgInfoListBean = new MsgInfoListBean(mobile, mailNo);
        if (templateBean.getTemplateContent().contains("{编号**}")) {
            msgInfoListBean = initArtNo(msgInfoListBean);
        }
        adapter.add(msgInfoListBean);
        // Clearing the field fires afterTextChanged with empty text, which hides the lookup panel
        // and readies the field for the next number.
        et_number_mailno.setText("");
    }

    /**
     * Shows the current template, saves it as the default for the next visit, and reloads the
     * numbering state, starting again at 1 on a new day.
     */
    private void initTemplateInfo() {
        if (templateBean != null) {
            SPController.getInstance().setValue("default_template", JsonUtils.objectToJson(templateBean));
            tv_msg_title.setText(templateBean.getTemplateName());
            tv_msg_content.setText(templateBean.getTemplateContent());
            int templateLength = templateBean.getTemplateContent().length();
            // A template longer than 64 characters is charged as two messages, e.g. 70 characters
            // shows 2 and 60 shows 1; the send button uses the same limit.
            tv_sms_count.setText("此条短信按" + (templateLength > 64 ? 2 : 1) + "条收费");
            tv_letter_count.setText((templateLength + 6) + "/134");
            adapter.setHasNumber(templateBean.getTemplateContent().contains("{编号**}"));

            //执行默认编号规则
            artno = SPController.getInstance().getValueint("rh_send_msg_artno", 1);
            day = Integer.parseInt(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatdd));
            batchNo = SPController.getInstance().getValue("rh_send_msg_batchno_new", "日期");
            sortType = SPController.getInstance().getValue("rh_send_msg_sort_type", "递增");
            //读取上一个批次号
            int lastBtachNo = SPController.getInstance().getValueint("rh_send_msg_batchno", 0);
            // A stored day of 14 and a current day of 15 restart the sequence at 1 and store 15;
            // the same day keeps the saved sequence.
            if (lastBtachNo != day) {
                artno = 1;
                SPController.getInstance().setValueint("rh_send_msg_batchno", day);
            }
            String numberString = MsgUtils.getNumberString(artno);
            if (TextUtils.equals(batchNo, "日期")) {
                if (day < 10) {
                    tv_next_input.setText("待添加编号:0" + day + "-" + numberString);
                } else {
                    tv_next_input.setText("待添加编号" + day + "-" + numberString);
                }
            } else {
                tv_next_input.setText("待添加编号" + batchNo + "-" + numberString);
            }
        }
    }

    /**
     * Refreshes the balance on every resume, including a return from the recharge screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAvailable();
    }

    /**
     * Queries the SMS and voice balance and shows it in the main label and the popup; fields stay
     * as they were on error or a false result.
     */
    private void refreshAvailable() {
        GetBalanceReq.Request request = new GetBalanceReq.Request();
        YYSmsSdk.getInstance().getBalance(mContext, request, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {
                if (response != null) {
                    GetBalanceRes.Response.DataBean data = response.getData();
                    if (data != null) {
                        // The balance strings must be integers; anything else throws
                        // NumberFormatException inside the callback.
                        availableCall = Integer.parseInt(data.getWalletToVoiceCall());
                        availableSms = Integer.parseInt(data.getWalletToSms());
                        tv_msg_available_count.setText("可发短信" + availableSms + "条或语音" + availableCall + "条");
                        tv_sms_available.setText("可发短信" + availableSms + "条或语音" + availableCall + "条");
                    }
                }
            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe(msg);
            }

            @Override
            public void onFalse(GetBalanceRes.Response response) {

            }
        });
    }

    /**
     * Builds the day / hour / minute picker from string resources; confirming writes the chosen
     * time to the popup label, and scrolling to a past time snaps back to the next slot.
     */
    private void initNoLinkOptionsPicker() {
        //时间控制器
        dayList = Arrays.asList(getResources().getStringArray(R.array.day));
        timeList = Arrays.asList(getResources().getStringArray(R.array.time));
        minuteList = Arrays.asList(getResources().getStringArray(R.array.minute));
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                dayList.get(options1);
                getSelectTime(options1, options2, options3);
                // delaySendTime has just been rebuilt from the chosen columns, so the label always
                // shows the value sendMsgHttp will submit.
                tv_set_send_time.setText(delaySendTime);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                getSelectTime(options1, options2, options3);
                // Reuses the default-position rule below to move the wheels to the next future
                // slot, then warns that the time is earlier than now.
                if (delaySendTime != null && !TextUtils.isEmpty(delaySendTime) && DateFormatUtils.formatTimeToMillisecond(delaySendTime) < System.currentTimeMillis()) {
                    int currentHrours = Integer.parseInt(DateFormatUtils.getCurrentDate("HH"));
                    int currentMinu = Integer.parseInt(DateFormatUtils.getCurrentDate("mm").substring(0, 1));
                    if (currentMinu == 5) {
                        pickerView.setSelectOptions(currentHrours == 23 ? 1 : 0, (currentHrours + 1) % 24, 0);
                    } else {
                        pickerView.setSelectOptions(0, currentHrours, currentMinu + 1);
                    }
                    UIUtils.showToastSafe("发送时间小于当前时间");
                }
            }
        }).build();
        pickerView.setNPicker(dayList, timeList, minuteList);
        // Default picker position: today, current hour, and minute slot equal to the tens digit of
        // the minutes plus one. For example, 14:37 selects (0, 14, 4). From :50 to :59 there is no
        // later slot in the hour, so 14:52 selects (0, 15, 0), and 23:52 selects tomorrow (1, 0, 0).
        int currentHrours = Integer.parseInt(DateFormatUtils.getCurrentDate("HH"));
        int currentMinu = Integer.parseInt(DateFormatUtils.getCurrentDate("mm").substring(0, 1));
        if (currentMinu == 5) {
            pickerView.setSelectOptions(currentHrours == 23 ? 1 : 0, (currentHrours + 1) % 24, 0);
        } else {
            pickerView.setSelectOptions(0, currentHrours, currentMinu + 1);
        }
    }

    /**
     * Builds "date HH:MM:00" from the three columns, the date being the one
     * DateFormatUtils.getNear3Days gives for day offset options1 and the hour and minute coming
     * from the resource arrays.
     */
    private void getSelectTime(int options1, int options2, int options3) {
        delaySendTime = DateFormatUtils.getNear3Days(options1) + " " + timeList.get(options2) + ":" + minuteList.get(options3) + ":00";
    }

    /**
     * One dispatcher for every clickable view on the screen, the popup and the three dialogs,
     * chosen by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_customer) {
            UIUtils.showToastSafe("我的客户");
        } else if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_bottom_cancel || id == R.id.tv_bottom_confirm) {
            mBottomPopWin.disMiss();
        } else if (id == R.id.iv_delete_all) {
            adapter.clear();
        } else if (id == R.id.tv_template_expose || id == R.id.iv_template_expose) {
            ll_template_content.setVisibility(isTemplateOpen ? View.GONE : View.VISIBLE);
            isTemplateOpen = !isTemplateOpen;
            SPController.getInstance().setBooleanValue("rh_send_msg_template_expose", isTemplateOpen);
            tv_template_expose.setText(isTemplateOpen ? "收起" : "展开");
            iv_template_expose.setImageDrawable(getResources().getDrawable(isTemplateOpen ? R.drawable.mywallet_on_button : R.drawable.mywallet_closed_button));
        } else if (id == R.id.tv_check_confirm) {
            // Uses the mobile found by the lookup when there is one; otherwise asks for it in the
            // add dialog.
            if (!TextUtils.isEmpty(queryData)) {
                addMailNoItem(input, queryData);
            } else {
                showAddDialog();
            }
        } else if (id == R.id.rl_expose_bottom) {
            // The bottom popup is only shown on KITKAT and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mBottomPopWin.showAtBottom(ll_bottom_controller);
            }
        } else if (id == R.id.tv_change_model) {
            Intent intent1 = new Intent(mContext, ChooseMsgActivity.class);
            intent1.putExtra("translate", true);
            intent1.putExtra("templateId", templateBean.getId());
            // The template chooser answers with result code 101, handled in onActivityResult.
            startActivityForResult(intent1, 101);
        } else if (id == R.id.tv_set_send_time) {
            if (mBottomPopWin.isShow()) {
                mBottomPopWin.disMiss();
            }
            pickerView.show();
        } else if (id == R.id.iv_msg_voice) {
            if (isInitRecorder) {
                // The dialog must exist before recording starts, because onAudioRecorded updates
                // the volume icons that showDialog assigns.
                showDialog();
                mAsrRecorder.start(asrInitConfig, null, null, null);
            }
        } else if (id == R.id.iv_msg_scan) {
            Intent intent = new Intent(this, MsgScanActivity.class);
            intent.putExtra("scan_from", 1);
            // Scan results return with RESULT_OK under the scan_list extra.
            startActivityForResult(intent, 100);
        } else if (id == R.id.iv_phone) {
            if (dialog == null) {
                dialog = editBuilder.show();
            } else {
                dialog.show();
            }
        } else if (id == R.id.tv_true) {
            String mobile = et_input_phone.getText().toString().trim();
            if (CommonUtil.checkMsgMobile(mobile)) {
                // Every occurrence of the old phone in the content is replaced, and userMobile
                // follows so the next edit finds the new value.
                templateBean.setTemplateContent(templateBean.getTemplateContent().replace(userMobile, mobile));
                userMobile = mobile;
                tv_msg_content.setText(templateBean.getTemplateContent());
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                UIUtils.showToastSafe("手机号不正确");
            }
        } else if (id == R.id.tv_add_true) {
            String addNumber = et_add_phone.getText().toString().trim();
            if (CommonUtil.checkMsgMobile(addNumber)) {
                // The typed phone is paired with the current input as its waybill number.
                addMailNoItem(input, addNumber);
                et_add_phone.setText("");
                if (addDialog != null) {
                    addDialog.dismiss();
                }
            } else {
                UIUtils.showToastSafe("手机号不正确");
            }
        } else if (id == R.id.tv_add_cancel) {
            if (addDialog != null) {
                addDialog.dismiss();
            }
        } else if (id == R.id.tv_save_draf) {
            String name = et_draf_name.getText().toString().trim();
            // An empty name or one with emoji or special characters keeps the dialog open; only a
            // valid name saves and closes it.
            if (TextUtils.isEmpty(name)) {
                UIUtils.showToastSafe("请添加草稿名称");
                return;
            } else if (StringUtils.isContainMsgEmoji(name)) {//是否为表情符号或特殊字符
                UIUtils.showToastSafe("不支持表情符号和特殊字符，请重新录入！");
                return;
            } else {
                addDraft();
                draftDialog.dismiss();
            }
        } else if (id == R.id.tv_concel_draf) {
            if (draftDialog != null) {
                draftDialog.dismiss();
            }
        } else if (id == R.id.tv_cancel) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (id == R.id.tv_send) {
            // Presses within 2000 ms of the last one (tracked under the key "tv_send") are
            // rejected.
            if (CommonUtil.isFastDoubleClick(2000, "tv_send")) {
                UIUtils.showToastSafe("小哥,你点击太快了,请稍后再试!");
                return;
            }
            final List<MsgInfoListBean> data = adapter.getData();
            if (data == null || data.size() == 0) {
                UIUtils.showToastSafe("收信人不能为空");
                return;
            }

            if (templateBean == null) {
                UIUtils.showToastSafe("请选择模板");
                return;
            }

            // A delayed send needs a time picked first.
            if (TextUtils.equals(sendStatus, "1")) {
                if (delaySendTime == null || delaySendTime == "") {
                    UIUtils.showToastSafe("请选择延迟发送时间");
                    return;
                }
            }
            // With no SMS balance the recharge prompt appears once; the flag is set as soon as it
            // is shown, so later sends with zero balance go out without asking.
            if (availableSms < 1) {
                if (SPController.getInstance().getBooleanValue(SPController.id.SMS_RECHARGE_TIPS, false)) {
                    sendMsgHttp(data);
                } else {
                    DialogUtils.createDialog(mContext, "温馨提示", mContext.getString(R.string.sms_recharge_tip),
                            "去充值", "继续使用", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, RechargeActivity.class));
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendMsgHttp(data);
                                }
                            }).show();
                    SPController.getInstance().setBooleanValue(SPController.id.SMS_RECHARGE_TIPS, true);
                }
            } else {
                // Needed messages are recipients times 1 or 2 per message, e.g. 30 recipients with
                // a 70-character template need 60, which against a balance of 50 shows the
                // low-balance prompt.
                int itemSms = templateBean.getTemplateContent().length() > 64 ? 2 : 1;
                if ((data.size() * itemSms) > availableSms) {
                    DialogUtils.createDialog(mContext, "温馨提示", mContext.getString(R.string.sms_recharge_less_tip),
                            "去充值", "继续使用", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, RechargeActivity.class));
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendMsgHttp(data);
                                }
                            }).show();
                } else {
                    sendMsgHttp(data);
                }
            }
        } else if (id == R.id.tv_right) {//右上角保存草稿箱
            // Same 2000 ms guard as sending, keyed separately, and drafts also need at least one
            // recipient.
            if (CommonUtil.isFastDoubleClick(2000, "tv_right")) {
                UIUtils.showToastSafe("小哥,你点击太快了,请稍后再试!");
                return;
            }
            final List<MsgInfoListBean> data1 = adapter.getData();
            if (data1 == null || data1.size() == 0) {
                UIUtils.showToastSafe("收信人不能为空");
                return;
            }
            if (draftDialog == null) {
                draftDialog = draftBuilder.show();
            } else {
                draftDialog.show();
            }
        } else if (id == R.id.iv_setting_number) {
            if (mMorePopWin != null && mMorePopWin.isShow()) {
                mMorePopWin.disMiss();
            }
            // Number settings may change batch or sort preferences; its results come back through
            // onActivityResult.
            startActivityForResult(new Intent(this, NumberSettingActivity.class), 0);
        } else if (id == R.id.iv_batch_import) {
            startActivityForResult(new Intent(this, MsgNumImportActivity.class), 0);
        }
    }

    /**
     * Builds a draft request from the template and every recipient, then clears the list and sets
     * result 6000 if the server accepts it.
     */
    private void addDraft() {
        AddSmsDraftReq.Request request = new AddSmsDraftReq.Request();
        switch (sourceType) {
            case 0:
                request.setSource("4");
                break;
            case 1:
                request.setSource("3");
                break;
            case 2:
                request.setSource("2");
                break;
            default:
                request.setSource("4");
                break;
        }
        List<AddSmsDraftReq.Request.ReqBean> list = new ArrayList<>();
        List<MsgInfoListBean> data = adapter.getData();
        request.setTemplateContent(templateBean.getTemplateContent());
        request.setTemplateName(templateBean.getTemplateName());
        request.setTemplateId(templateBean.getId());
        request.setBatchName(et_draf_name.getText().toString().trim());
        // The name is read before clearing so the dialog opens empty next time.
        et_draf_name.setText("");
        request.setSendType(Integer.parseInt(sendType));
        for (MsgInfoListBean msgInfoListBean : data) {
            AddSmsDraftReq.Request.ReqBean reqBean = new AddSmsDraftReq.Request.ReqBean();
            reqBean.setMailNo(msgInfoListBean.getMailNo());
            reqBean.setArtno(msgInfoListBean.getArtNo());
            reqBean.setReceiverMobile(msgInfoListBean.getNumber());
            // Inserting at index 0 reverses the list, so adapter order A, B, C is sent as C, B, A.
            list.add(0, reqBean);
        }
        request.setReq(list);
        YYSmsSdk.getInstance().addSmsDraft(this, request, new YYSmsResultListener<AddSmsDraftRes.Response>() {
            @Override
            public void onSuccess(AddSmsDraftRes.Response response) {
                if (response.isResult()) {
                    UIUtils.showToastSafe("保存成功");
                    adapter.clear();
                    // The activity stays open after saving; the result is returned when it
                    // finishes.
                    setResult(6000);
                } else {
                    String remark = response.getRemark();
                    UIUtils.showToastSafe(TextUtils.isEmpty(remark) ? "保存失败" : remark);
                }
            }

            @Override
            public void onFalse(AddSmsDraftRes.Response response) {
                UIUtils.showToastSafe("保存失败");
            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe(msg);
            }
        });
    }

    /**
     * Builds a fresh undimmed recognition dialog showing four volume icons and shows it.
     */
    private void showDialog() {
        mMdialog = new Dialog(mContext, R.style.loading_progress_dialog);
        mMdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View viewdialog = LayoutInflater.from(this).inflate(R.layout.gm_dialog_recognition_, null);
        iv_recognition01 = viewdialog.findViewById(R.id.iv_recognition01);
        iv_recognition02 = viewdialog.findViewById(R.id.iv_recognition02);
        iv_recognition03 = viewdialog.findViewById(R.id.iv_recognition03);
        iv_recognition04 = viewdialog.findViewById(R.id.iv_recognition04);
        mMdialog.setContentView(viewdialog);
        Window dialogWindow = mMdialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);
        mMdialog.show();
        mMdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 关闭弹窗时按录音机状态取消或停止识别
                if (mAsrRecorder.getState() == AsrRecorder.STOPPING) {
                    mAsrRecorder.cancel();
                } else if (mAsrRecorder.getState() == AsrRecorder.STARTED) {
                    mAsrRecorder.stop(true);
                }
            }
        });
    }

    /**
     * Builds and submits the send request, with each recipient's content filled from the template
     * by MsgUtils.replaceContent.
     */
    private void sendMsgHttp(List<MsgInfoListBean> data) {
        SendSmsReq.Request request = new SendSmsReq.Request();
        switch (sourceType) {
            case 0:
                request.setSource(4);
                break;
            case 1:
                request.setSource(3);
                break;
            case 2:
                request.setSource(2);
                break;
            default:
                request.setSource(4);
                break;
        }
        request.setSendStatus(sendStatus);
        // The delay time is sent only for delayed sends; immediate sends pass an empty string.
        request.setDelaySendTime(TextUtils.equals(sendStatus, "1") ? delaySendTime : "");
        request.setSendType(sendType);
        request.setSupplyModes(supplyType);
        // The comma-separated mode becomes a list, e.g. "0,1" gives ["0", "1"] and "1" gives
        // ["1"].
        String[] split = sendMode.split(",");
        List<String> modeList = new ArrayList<>();
        for (String s : split) {
            modeList.add(s);
        }
        request.setSendMode(modeList);
        List<SendSmsReq.Request.ReqBean> list = new ArrayList<>();
        for (MsgInfoListBean msgInfoListBean : data) {
            SendSmsReq.Request.ReqBean reqBean = new SendSmsReq.Request.ReqBean();
            reqBean.setReceiverMobile(msgInfoListBean.getNumber());
            reqBean.setMailNo(msgInfoListBean.getMailNo());
            reqBean.setArtno(msgInfoListBean.getArtNo());
            reqBean.setContent(MsgUtils.replaceContent(templateBean.getTemplateContent(), msgInfoListBean));
            list.add(reqBean);
        }
        request.setReq(list);
        YYSmsSdk.getInstance().sendSms(mContext, request, new YYSmsResultListener<SendSmsRes.Response>() {
            @Override
            public void onSuccess(SendSmsRes.Response response) {
                if (response.isResult()) {
                    String code = response.getCode();
                    // Clears the stored scan data after a successful send.
                    SPController.getInstance().setValue("scan_info_data", "");
                    if (TextUtils.equals(code, "102")) {
                    }
                    UIUtils.showToastSafe("已发送");
                    // Typed or scanned lists stay on screen and are emptied; a passed-in list
                    // closes the screen with 5000, or 6000 when sent from a draft.
                    if (sourceType == 0) {
                        adapter.clear();
                        adapter.refreshCount();
                    } else {
                        if (TextUtils.isEmpty(draftId)){
                            setResult(5000);
                        }else {
                            setResult(6000);
                        }
                        finish();
                    }
                } else {
                    if (response.getRemark() != null) {
                        UIUtils.showToastSafe(response.getRemark());
                    }
                }
                // Runs after every successful response, accepted or not, so the shown balance
                // reflects what was charged.
                refreshAvailable();
            }

            @Override
            public void onFalse(SendSmsRes.Response response) {
                if (response != null) {
                    String msg = response.getRemark();
                    if (msg != null && !TextUtils.isEmpty(msg)) {
                        UIUtils.showToastSafe(msg);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe("网络异常");
            }
        });
    }


    /**
     * 是否存在读写权限
     */
    public void isHasStoragePermission(String permissionName) {
        // Only records whether the given permission is currently granted; nothing is requested.
        mIsOpenStoragePermission = ContextCompat.checkSelfPermission(this, permissionName) ==
                PackageManager.PERMISSION_GRANTED;
        LogUtils.i("isOpenStoragePermission3", "" + mIsOpenStoragePermission);
    }

    /**
     * mAsrRecorder相关初始化
     */
    private void initAsrRecorderManager() {
        // The handler is created here on the UI thread, so recognition results it receives are
        // applied on that thread.
        mUIHandle = new WeakRefHandler(this);
        //初始化录音机
        mAsrRecorderManager = AsrRecorderManager.getInstance(SendMsgActivity.this);
        isInitRecorder = mAsrRecorderManager.initAsrRecorder();
        asrInitConfig = mAsrRecorderManager.getAsrInitConfig();
        mAsrRecorder = new AndroidAsrRecorder(mAsrRecorderListener);
        // Audio-and-level reporting is what makes onAudioRecorded receive the volume used by the
        // dialog icons.
        mAsrRecorder.setAudioReportMethod(AsrRecorder.REPORT_AUDIO_AND_LEVEL);
    }

    private AsrRecorder mAsrRecorder;
    private AsrRecorderManager mAsrRecorderManager;

    /**
     * 录音机的监听类
     */
    private AsrRecorderListener mAsrRecorderListener = new AsrRecorderListener.Skeleton() {
        @Override
        public void onStart(AsrRecorder recorder) {
            Log.i(TAG, "录音机已启动...");
        }

        @Override
        public void onStopping(AsrRecorder recorder) {
            Log.i(TAG, "录音机停止中...");
        }

        @Override
        public void onFinish(AsrRecorder recorder, int reason) {
            String reasonDesc = "Unknown";
            switch (reason) {
                case AsrRecorderListener.STOPPED:
                    reasonDesc = "Normal";
                    break;
                case AsrRecorderListener.CANCELLED:
                    reasonDesc = "Cancelled";
                    break;
                case AsrRecorderListener.NO_VOICE_INPUT:
                    reasonDesc = "NoVoiceInput";
                    break;
                case AsrRecorderListener.VOICE_ENDED:
                    reasonDesc = "VoiceEnded";
                    break;
                case AsrRecorderListener.DEVICE_ERROR:
                    reasonDesc = "DeviceError";
                    break;
                case AsrRecorderListener.RECOG_ERROR:
                    reasonDesc = "RecognizeError";
                    break;
                case AsrRecorderListener.EXCEPTION:
                    reasonDesc = "Exception";
                    break;
            }
            // Appends the raw code, e.g. reason CANCELLED logs "Cancelled(" followed by its value.
            reasonDesc = reasonDesc + "(" + reason + ")\n";
            Log.i(TAG, "录音机已停止，原因 - " + reasonDesc);
        }

        @Override
        public void onDeviceError(AsrRecorder recorder, String scene, int errCode) {
            LogUtils.e(TAG, "录音设备错误，场景 - " + scene + ", 错误码 - " + errCode);
        }

        @Override
        public void onRecogError(AsrRecorder recorder, String scene, int errCode) {
            LogUtils.e(TAG, "语音识别错误，场景 - " + scene + ", 错误码 - " + errCode);
        }

        @Override
        public void onException(AsrRecorder recorder, Exception e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            Log.e(TAG, "发生异常：" + stringWriter.toString());
        }

        @Override
        public void onRecogResult(AsrRecorder recorder, AsrResult result) {
            if (result != null) {
                // Posted with arg1 = 2, the branch of WeakRefHandler that writes non-empty text
                // into the number field.
                Message msg = mUIHandle.obtainMessage(1, 2, 1, result.text);
                mUIHandle.sendMessage(msg);
            }
        }

        @Override
        public void onAudioRecorded(byte[] buffer, final int volume) {
            // Recorder callbacks may come from another thread, so the icon changes run on the UI
            // thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Volume selects one icon: 0 or less the first, 1 to 3 the second, 4 to 5 the
                    // third, above 5 the fourth.
                    if (volume <= 0) {
                        iv_recognition01.setVisibility(View.VISIBLE);
                        iv_recognition02.setVisibility(View.GONE);
                        iv_recognition03.setVisibility(View.GONE);
                        iv_recognition04.setVisibility(View.GONE);
                    } else if (volume > 0 && 3 >= volume) {
                        iv_recognition01.setVisibility(View.GONE);
                        iv_recognition02.setVisibility(View.VISIBLE);
                        iv_recognition03.setVisibility(View.GONE);
                        iv_recognition04.setVisibility(View.GONE);
                    } else if (3 < volume && 5 >= volume) {
                        iv_recognition01.setVisibility(View.GONE);
                        iv_recognition02.setVisibility(View.GONE);
                        iv_recognition03.setVisibility(View.VISIBLE);
                        iv_recognition04.setVisibility(View.GONE);
                    } else if (5 < volume) {
                        iv_recognition01.setVisibility(View.GONE);
                        iv_recognition02.setVisibility(View.GONE);
                        iv_recognition03.setVisibility(View.GONE);
                        iv_recognition04.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public boolean onNoVoiceInput(AsrRecorder recorder, int overtime) {
            Log.i(TAG, "第 " + overtime + " 次未检测到语音输入");
            return true;
        }

        @Override
        public boolean onEndOfVoice(AsrRecorder recorder) {
            Log.i(TAG, "语音末端点(语音结束)完成识别");
            return true;
        }

        @Override
        public void onVoiceBegin(AsrRecorder recorder) {
            Log.i(TAG, "语音输入检测到前端点");
        }

        @Override
        public void onVoiceEnd(AsrRecorder recorder) {
            Log.i(TAG, "语音输入检测到末端点");
        }
    };

    /**
     * Handles recognition messages only while the weakly held activity is still reachable.
     */
    private class WeakRefHandler extends Handler {

        private WeakReference<SendMsgActivity> ref = null;

        public WeakRefHandler(SendMsgActivity mActivity) {
            ref = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref.get() != null) {
                // Switches on arg1; an empty result under arg1 1 falls through to case 2, which
                // also ignores empty text, and arg1 2 is what onRecogResult sends.
                switch (msg.arg1) {
                    case 1:
                        if (!msg.obj.toString().equalsIgnoreCase("")) {
                            break;
                        }
                    case 2: {
                        // 识别结果非空时填入输入框
                        if (!msg.obj.toString().equalsIgnoreCase("")) {
                            String mLocalResult = msg.obj.toString();
                            // Setting the text runs afterTextChanged, so a spoken number goes
                            // through the same phone or waybill handling as typed input.
                            et_number_mailno.setText(mLocalResult);
                        }
                        break;
                    }
                    case 3:
                        msg.obj.toString().equalsIgnoreCase("");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Requests contacts and audio recording together and records the outcome in
     * mIsOpenStoragePermission.
     */
    private void getRecordAudioAndContactsPermission() {
        new XPermission(SendMsgActivity.this)
                .permissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO)  //多个权限用逗号隔开
                .request(new PermissionListener() {
                    @Override
                    public void onSucceed() {
                        mIsOpenStoragePermission = true;
                        LogUtils.i("isOpenStoragePermission1", mIsOpenStoragePermission + "");
                    }

                    @Override
                    public void onFailed() {
                        mIsOpenStoragePermission = false;
                        LogUtils.i("isOpenStoragePermission2", mIsOpenStoragePermission + "");
                    }
                });
    }

    /**
     * Switches between immediate and timed sending; only timed mode lets the time label reopen the
     * picker.
     */
    private class MyRadioButtonListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == R.id.rb_forthwith_send) {//立即
                sendStatus = "0";
                tv_send_mode.setText("即时");
                // Removing the listener keeps the time label from opening the picker while sending
                // immediately.
                tv_set_send_time.setOnClickListener(null);
            } else if (checkedId == R.id.rb_timer_send) {//定时
                // The popup is closed first so the picker is not covered by it.
                if (mBottomPopWin.isShow()) {
                    mBottomPopWin.disMiss();
                }
                sendStatus = "1";
                tv_send_mode.setText("定时");
                tv_set_send_time.setOnClickListener(SendMsgActivity.this);
                pickerView.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on result code alone: 101 new template, 103 number import, RESULT_OK scan list,
     * 102 template refresh, 104 client list; all of them except 102 need a non-null data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {//模板选择
            templateBean = data.getParcelableExtra("msg_model");
            sendType = "" + data.getIntExtra("template_type", 0);
            ImageView iv_phone = findViewById(R.id.iv_phone);
            switch (sendType) {
                case "0":
                    iv_phone.setVisibility(View.GONE);
                    break;
                case "1":
                case "2":
                    String templateContent = templateBean.getTemplateContent();
                    userMobile = templateContent.substring(templateContent.length() - 11, templateContent.length());
                    iv_phone.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Reloads the numbering state for the new template before the entries are renumbered
            // below.
            initTemplateInfo();
            // Rebuilds each recipient from only its number and waybill, dropping old art numbers,
            // and numbers it again when the new template uses {编号**}; the copy is walked from last
            // to first.
            List<MsgInfoListBean> data1 = new ArrayList<>();
            List<MsgInfoListBean> adapterData = adapter.getData();
            data1.addAll(adapterData);
            adapter.clear();
            for (int i = data1.size() - 1; i >= 0; i--) {
                MsgInfoListBean msgInfoListBean1 = data1.get(i);
                MsgInfoListBean msgInfoListBean = new MsgInfoListBean(msgInfoListBean1.getNumber(), msgInfoListBean1.getMailNo());
                if (templateBean.getTemplateContent().contains("{编号**}")) {
                    msgInfoListBean = initArtNo(msgInfoListBean);
                }
                adapter.add(msgInfoListBean);
            }

        } else if (resultCode == 103) {
            ArrayList<MsgInfoListBean> numStr = data.getParcelableArrayListExtra("numStr");
            removeRepeatModle(numStr);
        } else if (resultCode == Activity.RESULT_OK) {
            ArrayList<MsgInfoListBean> scanList = data.getParcelableArrayListExtra("scan_list");
            removeRepeatModle(scanList);
        } else if (resultCode == 102) {
            initTemplateInfo();
        } else if (resultCode == 104){
            ArrayList<MsgInfoListBean> clientList = data.getParcelableArrayListExtra("clientList");
            removeRepeatModle(clientList);
        }


    }

    /**
     * 去重
     */
    public ArrayList<MsgInfoListBean> removeRepeatModle(ArrayList<MsgInfoListBean> info) {
        ArrayList<MsgInfoListBean> lastList = new ArrayList<>();
        boolean needMore = false;
        List<MsgInfoListBean> adapterData = adapter.getData();
        for (MsgInfoListBean msgInfoListBean : info) {
            for (MsgInfoListBean msgInfoListBean1 : adapterData) {
                if (!TextUtils.isEmpty(msgInfoListBean.getMailNo()) && TextUtils.equals(msgInfoListBean1.getMailNo(), msgInfoListBean.getMailNo())) {
                    msgInfoListBean.setMailNoDuplicate(true);
                    needMore = true;
                    break;
                }
            }
            // Entries without a waybill are never treated as duplicates.
            if (!msgInfoListBean.isMailNoDuplicate()) {
                lastList.add(msgInfoListBean);
            }
        }
        if (needMore) {
            // For 5 incoming entries of which 2 match, lastList holds 3 and the prompt reports 2
            // duplicates; confirm imports the 3, cancel imports all 5.
            DialogUtils.createDialog(mContext, "提示", "包含" + (info.size() - lastList.size()) + "条重复单号,是否过滤单号?", "确认", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            importData(lastList);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            importData(info);
                        }
                    }).show();
        } else {
            importData(info);
        }

        // The filtered list is returned before the user has answered the prompt.
        return lastList;
    }

    /**
     * 导入数据
     */
    private void importData(List<MsgInfoListBean> info) {
        // Numbers each entry when the template has {編号**} and appends it; the toast counts
        // everything passed in.
        for (MsgInfoListBean msgInfoListBean1 : info) {
            if (templateBean.getTemplateContent().contains("{编号**}")) {
                MsgInfoListBean msgInfoListBean = initArtNo(msgInfoListBean1);
                adapter.add(msgInfoListBean);
            } else {
                adapter.add(msgInfoListBean1);
            }
        }
        UIUtils.showToastSafe("成功导入" + info.size() + "条数据");
    }

    /**
     * Keeps at least one of SMS and voice checked and turns the checked pair into sendMode and the
     * labels.
     */
    private class MyCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                compoundButton.setChecked(b);
            } else {
                // By now the unchecked box already reads false, so this asks whether the other box
                // is still checked.
                if (cb_msg.isChecked() || cb_voice.isChecked()) {
                    compoundButton.setChecked(b);
                } else {
                    // Rechecking the last box fires this listener again with true, which sets
                    // sendMode, so this call returns at once.
                    compoundButton.setChecked(true);
                    return;
                }
            }
            // Both checked gives "0,1", only SMS "0", only voice "1", and the labels show the
            // matching balances.
            if (cb_msg.isChecked() && cb_voice.isChecked()) {
                sendMode = "0,1";
                tv_bottom_tab_text.setText("短信、语音");
                tv_msg_available_count.setText("可发短信" + availableSms + "条或语音" + availableCall + "条");
            } else if (cb_msg.isChecked()) {
                sendMode = "0";
                tv_bottom_tab_text.setText("短信");
                tv_msg_available_count.setText("可发短信" + availableSms + "条");
            } else if (cb_voice.isChecked()) {
                sendMode = "1";
                tv_bottom_tab_text.setText("语音");
                tv_msg_available_count.setText("可发语音" + availableCall + "条");
            }

        }
    }
}

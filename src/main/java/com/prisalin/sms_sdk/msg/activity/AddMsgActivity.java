/*
 * Adds or edits an SMS template, depending on the isEdite intent extra. In edit mode it works on
 * the template passed as the msg_model parcelable. init reads the extras and the current user, and
 * initView relies on them to pick the mode and to show the user's mobile. A TextWatcher protects
 * the fixed signature at the start of the content and keeps the length counter and the billed
 * message count (1 or 2) up to date. Buttons insert placeholders at the cursor. Save validates the
 * fields and sends an add or modify request through the SMS SDK, finishing with result 102 on
 * success.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgConstant;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.FixedEditText;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.AddSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

/**
 * 增加短信模板
 */
public class AddMsgActivity extends BaseActivity implements View.OnClickListener, MsgConstant {

    /**
     * tv_count shows the current length against letterCount, and tv_sms_count shows how many
     * messages the content is billed as, either 1 or 2.
     */
    private TextView tv_count, tv_phone, tv_sms_count;
    private EditText tv_msg_title;//标题；
    private FixedEditText tv_msg_content;//内容
    private ImageView iv_phone;
    /**
     * isSetFixted becomes true once the signature is in the field, so the add-mode focus listener
     * inserts it only once. Edit mode starts it as true because the loaded text already carries
     * the signature. isEdite selects edit mode for the whole activity.
     */
    private boolean isSetFixted, isEdite;
    /**
     * Maximum shown after the slash in the counter. Both modes set it to "134" in initView, before
     * any setText that would fire the watcher.
     */
    private String letterCount;

    /**
     * Built only in add mode: builder holds the phone input view, and dialog is created from it on
     * the first tap of the phone label, then reused.
     */
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private EditText et_input_phone;
    private UserInfo userInfo;
    /**
     * Starts as the current user's mobile and is replaced when the dialog accepts a valid number.
     * It is shown in tv_phone, whose text is appended to the saved content in add mode.
     */
    private String userMobile;
    /**
     * Template being edited, read in init. doSaveHttp uses its id and refuses to save in edit mode
     * if it is null.
     */
    private GetSmsTemplateRes.Response.DataBean editBean;

    /**
     * Stops the first six characters, the length of the signature given to setFixedLen, from being
     * changed, and refreshes both counters after every change.
     */
    private TextWatcher textLision = new TextWatcher() {
        private int selectionStart;
        private String beforeStr;

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot taken before each change so that afterTextChanged can restore it. The
            // cursor position tells whether the change starts inside the signature.
            selectionStart = tv_msg_content.getSelectionStart();
            beforeStr = s.toString();
        }

        public void afterTextChanged(Editable s) {
            int count = tv_msg_content.getText().toString().length();
            // An edit inside the signature, on text that was not empty, is undone: the text from
            // before the edit comes back, with the cursor at its end.
            if (!TextUtils.isEmpty(beforeStr) && selectionStart < 6) {
                // The listener is detached around setText because setText fires the watcher again
                // and would run this method from inside itself. Example: with the signature plus
                // "abc" and the cursor at 3, typing x gives selectionStart 3 < 6, so the text goes
                // back to the signature plus "abc". With the cursor at 6 or later, the change
                // stands.
                tv_msg_content.removeTextChangedListener(textLision);
                tv_msg_content.setText(beforeStr);
                tv_msg_content.setSelection(beforeStr.length());
                tv_msg_content.addTextChangedListener(textLision);
            } else {
                // An empty previous text means the whole value was just set into an empty field,
                // as the focus listener and initView do, so the cursor is moved to the end.
                if (TextUtils.isEmpty(beforeStr)) {
                    tv_msg_content.setSelection(tv_msg_content.length());
                }
                // Edit mode counts the text as it is. In add mode, 40 characters show 59/134.
                if (isEdite) {
                    tv_count.setText(count + "/" + letterCount);
                } else {
                    // In add mode the counter adds 19 to the content length. The 115-character
                    // input limit plus 19 gives the shown maximum of 134.
                    tv_count.setText((count + 19) + "/" + letterCount);
                }
            }

            // Billing is 1 message for up to 70 characters of field text in edit mode, or up to 51
            // in add mode, and 2 above that. 51 plus the 19 the counter adds gives the same 70.
            // This also runs after an undone change, using the restored text.
            if (isEdite) {
                tv_sms_count.setText(
                        Html.fromHtml("<font color='#000000'>计费: </font>" +
                                "<font color='#FB8A08'>" + (tv_msg_content.getText().toString().length() <= 70 ? 1 : 2) +
                                "</font><font color='#000000'>条</font>"));
            } else {
                tv_sms_count.setText(
                        Html.fromHtml("<font color='#000000'>计费: </font>" +
                                "<font color='#FB8A08'>" + (tv_msg_content.getText().toString().length() <= 51 ? 1 : 2) +
                                "</font><font color='#000000'>条</font>"));
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        // initView looks up its views in this layout.
        setContentView(R.layout.rh_activity_add_msg);
        isEdite = getIntent().getBooleanExtra("isEdite", false);
        if (isEdite) {
            isSetFixted = true;
            // initView reads the same parcelable again from the extras to fill the fields.
            editBean = getIntent().getParcelableExtra("msg_model");
        } else {
            isSetFixted = false;
        }
        // The mobile fills the contact label in both modes and prefills the add-mode phone dialog.
        userInfo = CommonUtil.getCurrentUser();
        userMobile = userInfo.getMobile();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        // This is the add-mode title; initView replaces it in edit mode.
        setTopTitleAndLeft("添加短信模板");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_msg_title = (EditText) findViewById(R.id.tv_msg_title);
        tv_msg_content = (FixedEditText) findViewById(R.id.tv_msg_content);
        tv_count = (TextView) findViewById(R.id.tv_count);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        tv_sms_count = (TextView) findViewById(R.id.tv_sms_count);
        // The watcher's position check of 6 matches the length of this signature.
        tv_msg_content.setFixedLen("【韵达快递】");
        tv_msg_content.addTextChangedListener(textLision);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        if (isEdite) {  //修改短信模板
            // Edit mode limits the whole field, signature included, to 134, the same figure the
            // counter shows.
            tv_msg_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(134)});
            setTopTitleAndLeft("编辑短信模板");
            Bundle msgModel = getIntent().getExtras();
            GetSmsTemplateRes.Response.DataBean msgTemplate = msgModel.getParcelable("msg_model");
            letterCount = "134";
            tv_msg_title.setText("" + msgTemplate.getTemplateName());
            tv_msg_title.setSelection(tv_msg_title.length());
            // The stored content has no signature, so it is prefixed here. This setText fires the
            // watcher with an empty previous text, so the value is kept, the cursor goes to the
            // end and the counter is filled.
            tv_msg_content.setText("【韵达快递】" + msgTemplate.getTemplateContent());
            // Replaces the billing count the watcher just set, counting the stored content without
            // the signature. 64 content characters plus the 6-character signature is 70, the
            // watcher's edit-mode limit.
            tv_sms_count.setText(Html.fromHtml("<font color='#000000'>计费: </font>" +
                    "<font color='#FB8A08'>" + (msgTemplate.getTemplateContent().length() > 64 ? 2 : 1) +
                    "</font><font color='#000000'>条</font>"));
            // Edit mode appends no contact line, so the label and its icon are hidden but keep
            // their space in the layout.
            tv_phone.setVisibility(View.INVISIBLE);
            iv_phone.setVisibility(View.INVISIBLE);
        } else {  //添加短信模板   //115个字
            // 115 leaves room for the 19 counted for the contact line, which fills the 134 shown
            // in the counter.
            tv_msg_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(115)});
            letterCount = "134";
            // Until the field gets focus, the signature is only a hint, so the field itself stays
            // empty.
            tv_msg_content.setHint(Html.fromHtml("<font color='#111111'>【韵达快递】"));
            tv_msg_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Runs only on the first focus change. The signature is set into the field,
                    // which the watcher then sees as a new value in an empty field.
                    if (!isSetFixted) {
                        isSetFixted = true;
                        String content = tv_msg_content.getText().toString();
                        // 内容中没有签名时补上签名头部
                        if (content != null && !content.contains("【韵达快递】")) {
                            tv_msg_content.setText("【韵达快递】");
                        }
                    }
                }
            });
            // An empty template starts at 1 billed message.
            tv_sms_count.setText(Html.fromHtml("<font color='#000000'>计费: </font>" +
                    "<font color='#FB8A08'>1</font><font color='#000000'>条</font>"));
            tv_phone.setOnClickListener(this);
            iv_phone.setOnClickListener(this);

            // The dialog view is inflated once, and its input is prefilled with the current
            // mobile.
            builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.rh_pop_msg_phone_edit, null);
            et_input_phone = (EditText) view.findViewById(R.id.et_input_phone);
            TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_true = (TextView) view.findViewById(R.id.tv_true);
            et_input_phone.setText(userMobile);
            tv_true.setOnClickListener(this);
            tv_cancle.setOnClickListener(this);
            builder.setView(view);
        }
        // Set in both modes. In add mode, its visible text without the markup is what doSaveHttp
        // appends to the content.
        tv_phone.setText(Html.fromHtml("<font color='#000000'>有问题请联系: </font>" +
                "<font color='#FB8A08'>" + userMobile + "</font>"));

        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_insert_mail).setOnClickListener(this);
        findViewById(R.id.btn_insert_number).setOnClickListener(this);
        findViewById(R.id.btn_insert_number_last4).setOnClickListener(this);

        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_tip.setText(Html.fromHtml("<font color='#EC310C'>提醒: </font>" +
                "<font color='#EC310C'>" + getResources().getString(R.string.rh_msg_instance_tip) + "</font>"));
    }

    @Override
    public void onClick(View v) {
        // Read once before the branches, so the duplicate checks and the empty test see the text
        // as it was when tapped.
        String sms_content = tv_msg_content.getText().toString();
        int id = v.getId();
        if (id == R.id.btn_save) { //保存短信模板
            String title = tv_msg_title.getText().toString();
            // Checks run in this order: title, emoji in the title or content, content length, then
            // the 2000 ms repeat-tap check keyed by "tv_confirm". The first failure shows a toast
            // and stops the save.
            if (StringUtils.isEmpty(title)) {
                UIUtils.showToastSafe("请输入标题");
                return;
            }
            /**不能使用表情*/
            if (StringUtils.isContainMsgEmoji(title) || StringUtils.isContainMsgEmoji(sms_content)) {
                UIUtils.showToastSafe("不支持表情符号和特殊字符，请重新录入！");
                return;
            }
            // Fewer than 7 characters means nothing was entered beyond the 6-character signature.
            if (tv_msg_content.length() < 7) {
                UIUtils.showToastSafe("请输入短信内容");
                return;
            } else if (CommonUtil.isFastDoubleClick(2000, "tv_confirm")) {
                UIUtils.showToastSafe("小哥,你点击太快了,请稍后再试!");
                return;
            }
            doSaveHttp(title, sms_content);

        } else if (id == R.id.btn_insert_mail) { //插入運單號
            // Each placeholder can be inserted only once; the contains check refuses a second
            // copy.
            if (sms_content != null && sms_content.contains("{运单号********}")) {
                UIUtils.showToastSafe("已插入运单号");
                return;
            }
            // An empty field has no signature yet, so the signature goes in front of the
            // placeholder. Otherwise the placeholder goes in at the cursor. Editing the Editable
            // in place already fires the watcher, which undoes an insert made with the cursor
            // inside the signature.
            if (TextUtils.equals(sms_content, "")) {
                tv_msg_content.setText(sms_content + "【韵达快递】" + "{运单号********}");
            } else {
                Editable insert = tv_msg_content.getText();
                insert.insert(tv_msg_content.getSelectionStart(), "{运单号********}");
                tv_msg_content.setText(insert);
            }
            tv_msg_content.setSelection(tv_msg_content.length());

        } else if (id == R.id.btn_insert_number) { //插入編號
            // Same rules as the button above, for this button's own placeholder.
            if (sms_content != null && sms_content.contains("{编号**}")) {
                UIUtils.showToastSafe("已插入编号");
                return;
            }
            if (TextUtils.equals(sms_content, "")) {
                tv_msg_content.setText(sms_content + "【韵达快递】" + "{编号**}");
            } else {
                Editable insert = tv_msg_content.getText();
                insert.insert(tv_msg_content.getSelectionStart(), "{编号**}");
                tv_msg_content.setText(insert);
            }
            tv_msg_content.setSelection(tv_msg_content.length());

        } else if (id == R.id.btn_insert_number_last4) { //插入單號尾號
            // Same rules again, for this button's placeholder.
            if (sms_content != null && sms_content.contains("{尾号}")) {
                UIUtils.showToastSafe("已插入单号尾号");
                return;
            }
            if (TextUtils.equals(sms_content, "")) {
                tv_msg_content.setText(sms_content + "【韵达快递】" + "{尾号}");
            } else {
                Editable insert = tv_msg_content.getText();
                insert.insert(tv_msg_content.getSelectionStart(), "{尾号}");
                tv_msg_content.setText(insert);
            }
            tv_msg_content.setSelection(tv_msg_content.length());

        } else if (id == R.id.tv_phone || id == R.id.iv_phone) {
            // builder exists only in add mode, where these views get listeners. The first tap
            // builds and shows the dialog; later taps show the same one.
            if (dialog == null) {
                dialog = builder.show();
            } else {
                dialog.show();
            }

        } else if (id == R.id.tv_true) {
            // An invalid number leaves the dialog open and shows a toast. A valid one replaces
            // userMobile and the label, which changes the contact text appended on save.
            String trim = et_input_phone.getText().toString().trim();
            if (CommonUtil.checkMsgMobile(trim)) {
                userMobile = trim;
                tv_phone.setText(Html.fromHtml("<font color='#000000'>有问题请联系: </font>" +
                        "<font color='#FB8A08'>" + userMobile + "</font>"));
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                UIUtils.showToastSafe("手机号不正确");
            }

        } else if (id == R.id.tv_cancel) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Sends either a modify request for editBean or an add request, both with template type "1",
     * and handles the SDK callbacks the same way. A success reply with a true result sets result
     * 102 and finishes; otherwise the server remark is shown when present, or else a generic
     * message.
     */
    private void doSaveHttp(String title, String sms_content) {
        if (isEdite) {      // 修改短信模板
            if (editBean == null) {
                UIUtils.showToastSafe("模板数据异常");
                return;
            }
            ModifySmsTemplateReq.Request req = new ModifySmsTemplateReq.Request();
            req.setId(editBean.getId());
            req.setTemplateName(title);
            // Only the field content is sent here, with no contact line, which matches the
            // edit-mode counter.
            req.setTemplateContent(MsgUtils.substringYdTab(sms_content));
            req.setTemplateType("1");
            YYSmsSdk.getInstance().modifySmsTemplate(mContext, req, new YYSmsResultListener<ModifySmsTemplateRes.Response>() {
                @Override
                public void onSuccess(ModifySmsTemplateRes.Response resobj) {
                    // A reply whose result is false counts as a failure even though onSuccess was
                    // called.
                    if (resobj != null && resobj.isResult()) {
                        UIUtils.showToastSafe("编辑成功!");
                        setResult(102);
                        finish();
                    }else if (resobj != null && !TextUtils.isEmpty(resobj.getRemark())) {
                        UIUtils.showToastSafe(resobj.getRemark());
                    }  else {
                        UIUtils.showToastSafe("编辑失败!");
                    }
                }

                @Override
                public void onFalse(ModifySmsTemplateRes.Response resobj) {
                    // A null reply gets the network failure message; any other reply gets its
                    // remark.
                    if (resobj != null) {
                        UIUtils.showToastSafe(resobj.getRemark());
                    } else {
                        UIUtils.showToastSafe("网络请求失败!");
                    }
                }

                @Override
                public void onError(String msg) {
                    // onError gives only a message, which is shown as it is.
                    UIUtils.showToastSafe(msg);
                }
            });
        } else {    //添加短信模板  sms_content末尾添加联系电话
            AddSmsTemplateReq.Request req = new AddSmsTemplateReq.Request();
            req.setTemplateName(title);
            // The visible contact text from tv_phone is appended to the content. That is why the
            // counter in add mode adds 19.
            req.setTemplateContent(MsgUtils.substringYdTab(sms_content + tv_phone.getText().toString()));
            req.setTemplateType("1");
            YYSmsSdk.getInstance().addSmsTemplate(mContext, req, new YYSmsResultListener<AddSmsTemplateRes.Response>() {
                @Override
                public void onSuccess(AddSmsTemplateRes.Response resobj) {
                    // Handled the same way as the modify callbacks above.
                    if (resobj != null && resobj.isResult()) {
                        UIUtils.showToastSafe("添加成功!");
                        setResult(102);
                        finish();
                    } else if (resobj != null && !TextUtils.isEmpty(resobj.getRemark())) {
                        UIUtils.showToastSafe(resobj.getRemark());
                    } else {
                        UIUtils.showToastSafe("添加失败!");
                    }
                }

                @Override
                public void onFalse(AddSmsTemplateRes.Response resobj) {
                    if (resobj != null) {
                        UIUtils.showToastSafe(resobj.getRemark());
                    } else {
                        UIUtils.showToastSafe("网络请求失败!");
                    }
                }

                @Override
                public void onError(String msg) {
                    UIUtils.showToastSafe(msg);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The watcher is an inner object that refers to this activity, so it is detached from the
        // field here.
        tv_msg_content.removeTextChangedListener(textLision);
        super.onDestroy();
    }
}

/*
 * Lets the user write a free-form SMS that must start with a fixed bracketed prefix, insert
 * placeholders, set a contact number, and send the result on after a sensitive-word check.
 * initData reads the current user's mobile and the host activity's modifyOnly flag. initPrepare
 * binds the views, builds the phone-edit dialog and attaches a TextWatcher that protects the
 * prefix and updates the length and billing labels. onClick dispatches on view id: the next button
 * validates the text and calls the SDK's sensitive-word check, and on a clean result it either
 * opens SendMsgActivity or returns the message to the host with result code 101. The host must be
 * a ChooseMsgActivity, since getActivity() is cast to it in several places.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.MsgConstant;
import com.prisalin.sms_sdk.msg.MsgUtils;
import com.prisalin.sms_sdk.msg.activity.ChooseMsgActivity;
import com.prisalin.sms_sdk.msg.activity.SendMsgActivity;
import com.prisalin.sms_sdk.msg.base.view.FixedEditText;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsReq;
import com.prisalin.yysmsnewsdk.bean.SensitiveWordsRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;

/**
 * 即发即写
 */
public class InstanceMsgModleFragment extends MsgLazyFragment implements View.OnClickListener, MsgConstant {

    private FixedEditText tv_msg_content;
    private TextView tv_count;
    private ImageView iv_phone;
    private TextView tv_sms_count;
    private TextView tv_phone;
    private Button btn_next;
    /**
     * Starts as the current user's mobile and is replaced only by a dialog entry that passes
     * CommonUtil.checkMsgMobile.
     */
    private String mPhone;
    /**
     * Set on the first focus change and never reset, so the prefix is auto-filled at most once.
     */
    private boolean isSetFixted = false;//是否已设置了固定文字
    /**
     * When true, the next button returns at once and nothing is sent.
     */
    private boolean modifyOnly;//是否是只限修改模式

    @Override
    protected void initData() {
        mPhone = CommonUtil.getCurrentUser().getMobile();
        // The cast throws ClassCastException if the host activity is not a ChooseMsgActivity.
        modifyOnly = ((ChooseMsgActivity) getActivity()).modifyOnly;
    }

    @Override
    protected void initPrepare(View view) {
        tv_msg_content = (FixedEditText) view.findViewById(R.id.tv_msg_content);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
        tv_sms_count = (TextView) view.findViewById(R.id.tv_sms_count);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_msg_content.setFixedLen("【韵达快递】");
        // The hint shows the prefix in dark text and the prompt in grey, and is visible only while
        // the field is empty.
        tv_msg_content.setHint(Html.fromHtml("<font color='#111111'>" + "【韵达快递】" + "</font>" + "<font color='#999999'>" + "请输入要发送的短信内容 " + "</font>"));

        tv_msg_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on the first focus change, whether focus is gained or lost; if the text
                // lacks the prefix, the whole field is replaced by the prefix alone.
                if (!isSetFixted) {//未设置
                    isSetFixted = true;
                    String text = tv_msg_content.getText().toString();
                    if (text != null && !text.contains("【韵达快递】")) {
                        tv_msg_content.setText("【韵达快递】");
                    }
                }
            }
        });

        // Billing starts at 1 message before any edit.
        tv_sms_count.setText(Html.fromHtml("<font color='#000000'>" + "计费: " + "</font>" + "<font color='#FB8A08'>" + "1" + "</font>" + "<font color='#000000'>" + "条" + "</font>"));
        tv_msg_content.addTextChangedListener(textLision);
        // The displayed text of this contact line is appended to the message content when it is
        // sent.
        tv_phone.setText(Html.fromHtml("<font color='#000000'>" + "有问题请联系:" + "</font>" + "<font color='#FB8A08'>" + mPhone + "</font>"));

        btn_next = (Button) view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        view.findViewById(R.id.btn_insert_mail).setOnClickListener(this);
        view.findViewById(R.id.btn_insert_number).setOnClickListener(this);
        view.findViewById(R.id.btn_insert_number_last4).setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        iv_phone.setOnClickListener(this);

        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_tip.setText(Html.fromHtml("<font color='#EC310C'>" + "提醒: " + "</font>" + "<font color='#EC310C'>" + getResources().getString(R.string.rh_msg_instance_tip) + "</font>"));
        // The dialog view is built once here, but the dialog itself is only created on the first
        // tap of the phone line; et_input_phone is prefilled with mPhone only at this point.
        builder = new AlertDialog.Builder(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.rh_pop_msg_phone_edit, null);
        et_input_phone = (EditText) inflate.findViewById(R.id.et_input_phone);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_true = (TextView) inflate.findViewById(R.id.tv_true);
        et_input_phone.setText(mPhone);
        tv_true.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        builder.setView(inflate);

    }

    /**
     * Created lazily by the first builder.show() in onClick and reused for later taps.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private EditText et_input_phone;

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_msg_instance);
    }

    /**
     * 输入框监听
     */
    private TextWatcher textLision = new TextWatcher() {
        // Edit start recorded in beforeTextChanged; an edit counts as touching the prefix when
        // this is below 6.
        private int selectionStart;
        // Snapshot of the text before the edit, restored when the prefix is touched.
        private String beforeStr;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the edit start and the text from before the edit, so afterTextChanged can
            // tell whether the edit started inside the prefix.
            selectionStart = count == s.length() ? tv_msg_content.getSelectionStart() : start;
            beforeStr = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length includes the 6-character prefix, so next is enabled only once at least one
            // more character follows it.
            int length = tv_msg_content.getText().toString().length();
            btn_next.setEnabled(length > 6);
            // If the edit began inside the prefix (index 0 to 5), the edit is
            // undone: the text from before it comes back. The watcher is removed around setText so
            // the reset does not run this method again.
            if (!TextUtils.isEmpty(beforeStr) && selectionStart < 6) {//编辑到固定文字时恢复固定文字
                tv_msg_content.removeTextChangedListener(textLision);
                tv_msg_content.setText(beforeStr);
                tv_msg_content.setSelection(beforeStr.length());
                tv_msg_content.addTextChangedListener(textLision);
            } else {//长度变化
                // Example: when the focus listener fills an empty field with the prefix, beforeStr
                // is empty, so this branch runs and the cursor moves behind the prefix.
                if (TextUtils.isEmpty(beforeStr)) {//首次输入
                    tv_msg_content.setSelection(tv_msg_content.length());
                }
                // Shows the length plus 18 out of 134; e.g. 20 characters including the prefix
                // gives "38/134".
                tv_count.setText((length + 18) + "/134");
                // Billing shows 2 when the text exceeds 52 characters and 1 otherwise; e.g. 53
                // gives 2 and 52 gives 1.
                tv_sms_count.setText(Html.fromHtml("<font color='#000000'>" + "计费: " + "</font>" + "<font color='#FB8A08'>" + (tv_msg_content.getText().toString().length() > 52 ? "2" : "1") + "</font>" + "<font color='#000000'>" + "条" + "</font>"));
            }
        }
    };

    @Override
    public void lazyData() {

    }

    @Override
    public void onClick(View v) {
        // Read once before dispatch; the insertion branches test this snapshot, not the text after
        // their own edits.
        String input = tv_msg_content.getText().toString();
        int id = v.getId();
        // Checks run in order: modify-only mode, emoji, then a minimum of 7 characters (prefix
        // plus one), and only then the remote sensitive-word check.
        if (id == R.id.btn_next) {
            if (modifyOnly) {
                return;
            }
            if (StringUtils.isContainMsgEmoji(input)) {
                UIUtils.showToastSafe("不支持表情符号和特殊字符，请重新录入！");
                return;
            }
            if (tv_msg_content.length() < 7) {
                UIUtils.showToastSafe("请输入短信内容");
                return;
            }
            SensitiveWordsReq.Request request = new SensitiveWordsReq.Request();
            request.setContent(MsgUtils.substringYdTab(input));
            YYSmsSdk.getInstance().getSensitiveWords(mContext, request, new YYSmsResultListener<SensitiveWordsRes.Response>() {
                @Override
                public void onSuccess(SensitiveWordsRes.Response response) {
                    if (response == null) {
                        UIUtils.showToastSafe("敏感词校验失败");
                        return;
                    }
                    SensitiveWordsRes.Response.DataBean data = response.getData();
                    if (data == null) {
                        UIUtils.showToastSafe("敏感词校验失败");
                        return;
                    }
                    if (data.isIsSensitive()) {
                        UIUtils.showToastSafe("存在敏感词,请修改:" + data.getSensitiveWords());
                    } else {
                        // getActivity() is null once the fragment is detached, so a late callback
                        // stops here.
                        if (getActivity() == null) {
                            return;
                        }
                        ArrayList<MsgInfoListBean> msgInfoList = ((ChooseMsgActivity) getActivity()).getMsgInfoList();
                        GetSmsTemplateRes.Response.DataBean dataBean = new GetSmsTemplateRes.Response.DataBean();
                        // Content is the message text joined with the contact line's displayed
                        // text, passed through MsgUtils.substringYdTab.
                        dataBean.setTemplateContent(MsgUtils.substringYdTab(tv_msg_content.getText().toString() + tv_phone.getText().toString()));
                        dataBean.setTemplateName("即发即写");
                        // Evaluated as (list non-null and non-empty) or host not translating, so
                        // SendMsgActivity opens unless the host is translating and has no
                        // recipients.
                        if (msgInfoList != null && msgInfoList.size() != 0 || !((ChooseMsgActivity) getActivity()).isTranslate()) {
                            //携带数据，跳转到发送短信界面
                            Intent intent = new Intent(mContext, SendMsgActivity.class);
                            dataBean.getTemplateContent().length();

                            intent.putExtra("msg_model", dataBean);
                            intent.putExtra("msg_info_list", msgInfoList);
                            intent.putExtra("template_type", 2);
                            intent.putExtra("scan_for_send", ((ChooseMsgActivity) getActivity()).scanForSend);
                            // Started from this fragment with request code 100.
                            startActivityForResult(intent, 100);
                        } else {//转译直接返回结果
                            Intent intent = new Intent();
                            intent.putExtra("msg_model", dataBean);
                            intent.putExtra("template_type", 2);
                            intent.putExtra("scan_for_send", ((ChooseMsgActivity) getActivity()).scanForSend);
                            getActivity().setResult(101, intent);
                            getActivity().finish();
                        }
                    }
                }

                @Override
                public void onFalse(SensitiveWordsRes.Response response) {
                    UIUtils.showToastSafe("敏感词校验失败");
                }

                @Override
                public void onError(String s) {
                    UIUtils.showToastSafe(s);
                }
            });
        } else if (id == R.id.btn_insert_mail) {
            // An empty field gets the prefix plus the waybill placeholder; otherwise the
            // placeholder is inserted at the cursor. This placeholder has no duplicate check,
            // unlike the other two.
            if (TextUtils.equals(input, "")) {
                tv_msg_content.setText(input + "【韵达快递】" + "{运单号********}");
            } else {
                Editable text = tv_msg_content.getText();
                int selectionStart = tv_msg_content.getSelectionStart();
                text.insert(selectionStart, "{运单号********}");
                tv_msg_content.setText(tv_msg_content.getText());
            }
            // The cursor ends at the end of the text on both paths.
            tv_msg_content.setSelection(tv_msg_content.length());
        } else if (id == R.id.tv_phone || id == R.id.iv_phone) {
            if (dialog == null) {
                dialog = builder.show();
            } else {
                dialog.show();
            }
        } else if (id == R.id.tv_true) {
            // The input is trimmed before validation; on failure a toast shows and the dialog
            // stays open.
            String phone = et_input_phone.getText().toString().trim();
            if (CommonUtil.checkMsgMobile(phone)) {//手机合法
                mPhone = phone;
                tv_phone.setText(Html.fromHtml("<font color='#000000'>" + "有问题请联系:" + "</font>" + "<font color='#FB8A08'>" + mPhone + "</font>"));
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
        } else if (id == R.id.btn_insert_number) {
            // Only one number placeholder is allowed; a second tap shows a toast and leaves the
            // text unchanged.
            if (input != null && input.contains("{编号**}")) {
                UIUtils.showToastSafe("已插入编号");
                return;
            }
            if (TextUtils.equals(input, "")) {
                tv_msg_content.setText(input + "【韵达快递】" + "{编号**}");
            } else {
                Editable text = tv_msg_content.getText();
                int selectionStart = tv_msg_content.getSelectionStart();
                text.insert(selectionStart, "{编号**}");
                tv_msg_content.setText(tv_msg_content.getText());
            }
            tv_msg_content.setSelection(tv_msg_content.length());
        } else if (id == R.id.btn_insert_number_last4) {
            // Only one tail-number placeholder is allowed, checked the same way.
            if (input != null && input.contains("{尾号}")) {
                UIUtils.showToastSafe("已插入单号尾号");
                return;
            }
            if (TextUtils.equals(input, "")) {
                tv_msg_content.setText(input + "【韵达快递】" + "{尾号}");
            } else {
                Editable text = tv_msg_content.getText();
                int selectionStart = tv_msg_content.getSelectionStart();
                text.insert(selectionStart, "{尾号}");
                tv_msg_content.setText(tv_msg_content.getText());
            }
            tv_msg_content.setSelection(tv_msg_content.length());
        }
    }

    @Override
    public void onDestroyView() {
        // The watcher is detached before the view is torn down.
        tv_msg_content.removeTextChangedListener(textLision);
        super.onDestroyView();
    }
}

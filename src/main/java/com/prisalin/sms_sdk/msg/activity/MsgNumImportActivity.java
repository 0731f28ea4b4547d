/*
 * Lets the user paste a batch of mobile numbers and mail numbers, marks invalid entries red while
 * typing, and returns the accepted entries to the calling screen. A TextWatcher reformats the text
 * through checkInputNum on every change, which also keeps strSplit and isbatch current for the
 * confirm button. On confirm, invalid entries can be dropped after a warning dialog. transformData
 * then separates mobiles from mail numbers, and mail numbers are checked online and reviewed in
 * MailNoCheckActivity. finishData returns everything with result code 103 under "numStr".
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.base.view.span.AndroidSpan;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MathUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 导入批量短信
 */
public class MsgNumImportActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_content;
    private TextView tv_confirm;
    private ForegroundColorSpan redSpan;
    private TextView tv_title;
    private TextView tv_message;
    private Button btn_sms_negative;
    private Button btn_sms_positive;
    private MaterialDialog dialog_phone;
    private ForegroundColorSpan blackSpan;
    /**
     * Text length and cursor position captured in beforeTextChanged. checkInputNum uses them to
     * place the cursor after it rewrites the text.
     */
    private int preLength;
    private int selectionStart;
    /**
     * True when the last checked text held at least one invalid entry. On confirm it sends the
     * user through the warning dialog.
     */
    boolean isbatch =false;
    private SpannableStringBuilder builder;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_num_import);
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("批量导入");
    }

    /**
     * An empty input returns from checkInputNum before this is set, so it keeps the tokens of the
     * last non-empty input.
     */
    private String[] strSplit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        super.initView();
        et_content = (EditText) findViewById(R.id.et_content);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        redSpan = new ForegroundColorSpan(Color.RED);
        blackSpan = new ForegroundColorSpan(Color.BLACK);
        builder = new SpannableStringBuilder();
        //是否按键盘回退
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //获取当前所光标所在的位置
                selectionStart = et_content.getSelectionStart();
                preLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //这个代码会引起第二次回调
                String content = s.toString();
                // The watcher is detached while checkInputNum calls setText. Otherwise that call
                // would run this watcher again and reformat in a loop.
                et_content.removeTextChangedListener(this);
                checkInputNum(content);
                et_content.addTextChangedListener(this);
            }
        });
    }
    /**
     * Rebuilds the text token by token. A token is black if it is a valid mobile or a 13- or
     * 15-character mail number, and red otherwise. Tokens are rejoined with ASCII commas whatever
     * separator was typed.
     */
    private void checkInputNum(String content) {
        //非空判断
        if (StringUtils.isEmpty(content)) {//输入的内容为空
            tv_confirm.setEnabled(false);
            return;
        }
        tv_confirm.setEnabled(true);
        // Splits on a Chinese or ASCII comma with any surrounding whitespace, or on a whitespace
        // run, and String.split drops trailing empty tokens. For example "a，b " splits to a and b
        // and is rebuilt as "a,b", and the trailing space is added back below, giving "a,b ".
        strSplit = content.split("(\\s*，\\s*|\\s*,\\s*|\\s+)");
        AndroidSpan builder = new AndroidSpan();
        isbatch =false;
        for (int i = 0; i < strSplit.length; i++) {
            String str = strSplit[i];
            if (CommonUtil.checkMsgMobile(str) || ((str.length() == 13 || str.length() == 15) && CommonUtil.checkIsOrder(str))) {
                builder.drawForegroundColor(str, Color.BLACK);
            } else {
                builder.drawForegroundColor(str, Color.RED);
                isbatch =true;
            }
            if(i != strSplit.length-1){
                builder.drawForegroundColor(",", Color.BLACK);

            }
        }
        // The split loses a trailing separator, so it is appended here to let typing continue
        // after it. Only the last character counts: "a, " splits to a alone and is rebuilt as "a
        // ".
        if(content.endsWith(",")){
            builder.drawForegroundColor(",", Color.BLACK);

        }
        if(content.endsWith(" ")){
            builder.drawForegroundColor(" ", Color.BLACK);
        }
        if(content.endsWith("，")){
            builder.drawForegroundColor("，",Color.BLACK);
        }
        et_content.setText(builder.getSpanText());
        int length = builder.getSpanText().length();
        //设置光标所在位置
        selectionStart = preLength > length ? selectionStart - 1 : selectionStart + 1;
        et_content.setSelection(selectionStart > length ? length : Math.max(selectionStart, 0));
        CommonUtil.release(builder);
    }
    @Override
    public void onClick(View v) {
        // Confirm leads to the dialog only when some token is invalid. Otherwise strSplit must
        // pass CommonUtil.notNull, a 2000 ms double-tap guard keyed "tv_send", and a limit of 100
        // tokens.
        int id = v.getId();if (id == R.id.tv_confirm) {
            if(!StringUtils.isEmpty(et_content.getText().toString().trim()) && isbatch){
                //存在格式错误的号码时弹窗确认
                CheckPhone();
            }else {
                if (CommonUtil.notNull(strSplit)) {
                    if (!CommonUtil.isFastDoubleClick(2000, "tv_send")) {
                        //处理业务数据
                        if (100 < strSplit.length) {
                            UIUtils.showToastSafe("最多输入100条电话号码");
                            return;
                        }
                        transformData();
                    } else {
                        UIUtils.showToastSafe("小哥,你点击太快了,请稍后再试!");
                    }
                }else {
                    UIUtils.showToastSafe("请输入正确的号码");
                }
            }
        }
    }

    /**
     * Collects mobile entries, and in finishData the mail-number entries too.
     */
    private ArrayList<MsgInfoListBean> saveList = new ArrayList<>();
    /**
     * Mail-number entries waiting for the online check, or returned from MailNoCheckActivity.
     */
    private ArrayList<MsgInfoListBean> queryList = new ArrayList<>();

    /**
     * Mobiles go to saveList and mail numbers to queryList; anything else is dropped. The mail
     * check here has no 13/15 length rule. If there are no mail numbers the result returns at
     * once; otherwise they are looked up first. Both lists start empty on every confirm.
     */
    private void transformData() {
        MsgInfoListBean listBean;
        saveList.clear();
        queryList.clear();
        for (String phoneData : strSplit) {
            listBean = new MsgInfoListBean("", "");
            if (CommonUtil.checkMsgMobile(phoneData)) {
                listBean.setNumber(phoneData);
                saveList.add(listBean);
            } else if (CommonUtil.checkIsOrder(phoneData)) {
                //编号验证
                listBean.setMailNo(phoneData);
                queryList.add(listBean);
            }
        }
        if (queryList.size() == 0) {
            finishData();//编号类型为空
        } else {
            CheckMailNoReq.Request reqData = new CheckMailNoReq.Request();
            List<CheckMailNoReq.Request.MailNosBean> mailNos = new ArrayList<>();
            for (MsgInfoListBean queryData : queryList) {
                CheckMailNoReq.Request.MailNosBean checkNum = new CheckMailNoReq.Request.MailNosBean();
                // Each mail number gets its own request id, built from getReplaceNO of the current
                // user's mobile, MathUtils.getRandom(6) and a trailing "0".
                String id = StringUtils.getReplaceNO(CommonUtil.getCurrentUser().getMobile()) + MathUtils.getRandom(6) + "0";
                checkNum.setPriority("1");
                checkNum.setMailNo(queryData.getMailNo());
                checkNum.setId(id);
                mailNos.add(checkNum);
            }
            reqData.setMailNos(mailNos);
            YYSmsSdk.getInstance().checkMailNo(mContext, reqData, new YYSmsResultListener<CheckMailNoRes.Response>() {
                @Override
                public void onSuccess(CheckMailNoRes.Response response) {
                    // When the result is false or data is null, nothing happens and no message is
                    // shown.
                    if (response.isResult()) {
                        CheckMailNoRes.Response.DataBean dataBeans = response.getData();
                        if (dataBeans != null) {
                            List<CheckMailNoRes.Response.DataBean.ItemBean> itemBeans = dataBeans.getItem();
                            // Response items are matched to queryList by position, so the reply
                            // must hold at least as many items as were sent, in request order. An
                            // empty privately value is still stored as the number, and the entry
                            // is marked unchecked.
                            for (int i = 0; i < queryList.size(); i++) {
                                MsgInfoListBean queryData = queryList.get(i);
                                String id = itemBeans.get(i).getPrivately();
                                queryData.setNumber(id);//更新号码
                                queryData.setNumChecked(!TextUtils.isEmpty(id));//校验标准
                            }
                            Intent intent = new Intent(mContext, MailNoCheckActivity.class);
                            // A copy goes over, so clearing below cannot empty what was handed on.
                            intent.putParcelableArrayListExtra("queryList", new ArrayList<>(queryList));
                            // Request code 100. The result comes back through onActivityResult,
                            // which only looks at result code 103.
                            startActivityForResult(intent, 100);
                            queryList.clear();
                        }
                    }
                }
                @Override
                public void onFalse(CheckMailNoRes.Response response) {
                    UIUtils.showToastSafe("查询失败,请稍后再试");
                }
                @Override
                public void onError(String e) {
                    UIUtils.showToastSafe("查询失败,请稍后再试");
                }
            });
        }
    }

    /**
     * Appends queryList to saveList, so mobiles come first and mail numbers after them. The list
     * is returned as "numStr" with result code 103 before the screen closes. On the direct path
     * queryList is empty, so only mobiles go back.
     */
    private void finishData() {
        Intent intent = new Intent();
        saveList.addAll(queryList);
        intent.putExtra("numStr", saveList);
        //返回界面数据
        setResult(103, intent);
        finish();
    }

    private void CheckPhone() {
        // Shows a warning dialog whose buttons are wired in initDialogView. Confirming drops the
        // invalid tokens before transformData runs.
        dialog_phone = new MaterialDialog(this);
        View view =  LayoutInflater.from(this).inflate(R.layout.rh_dialog_empty, null);
        dialog_phone.setContentView(view);
        initDialogView(view);
        dialog_phone.show();
    }

    private void initDialogView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        btn_sms_negative = (Button) view.findViewById(R.id.btn_sms_negative);
        btn_sms_positive = (Button) view.findViewById(R.id.btn_sms_positive);

        tv_title.setText("提示");
        tv_message.setText("格式错误,是否继续");
        tv_message.setEnabled(false);
        btn_sms_negative.setText("取消");
        btn_sms_positive.setText("确定");

        btn_sms_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_phone.dismiss();
            }
        });
        btn_sms_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This count limit is checked on the token array before invalid entries are
                // removed.
                if (101 < strSplit.length) {
                    UIUtils.showToastSafe("最多输入100条电话号码");
                    return;
                }
                dialog_phone.dismiss();
                if(isbatch){
                    strSplit =deleteErrPhone(strSplit);
                }
                transformData();
            }
        });
    }

    /**
     * Applies the same validity rule as checkInputNum. Arrays.asList gives a fixed-size list, so
     * it is copied into an ArrayList before removing. After each removal i steps back so the
     * element shifted into slot i is tested too. In [x, y, z] with x and y invalid, x is removed
     * at i 0, i goes to -1 then 0, and y is tested and removed in turn.
     */
    private String[] deleteErrPhone(String[] strSplit) {
        String[] myarray = {};
        List<String> strings = Arrays.asList(strSplit);
        ArrayList<String> newlist = new ArrayList<>(strings);
        for (int i = 0; i < newlist.size(); i++) {
            if (!CommonUtil.checkMsgMobile(newlist.get(i)) && !((newlist.get(i).length() == 13 || newlist.get(i).length() == 15) && CommonUtil.checkIsOrder(newlist.get(i)))) {
                newlist.remove(i);
                i--;
            }
        }
        // toArray with an empty array allocates a new String array sized to the list.
        return newlist.toArray(myarray);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 103 is handled, whatever the request code. The returned list replaces
        // queryList, so finishData sends back the entries from the check screen rather than the
        // ones passed in.
        if (103 == resultCode) {
            ArrayList<MsgInfoListBean> dataBeans = data.getParcelableArrayListExtra("queryList");
            queryList.clear();
            queryList.addAll(dataBeans);
            finishData();
        }
    }
}

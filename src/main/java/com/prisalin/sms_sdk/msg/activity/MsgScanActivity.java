/*
 * Collects a list of phone numbers, some paired with a waybill number, from camera scans and two
 * text inputs, and hands the list on. A waybill entry is looked up with YYSmsSdk.checkMailNo. If
 * no phone comes back, a dialog shows and closes itself after two seconds, and its dismissal arms
 * isAddNumber so the next valid phone typed is paired with the last waybill. The list is written
 * to SPController under "scan_info_data" in onDestroy and read back in init, so it carries over
 * between openings. The "scan_from" extra selects the mode: 0 opens SendMsgActivity, 1 returns the
 * list as the result, and 2 returns the first input as "scan_phone" and closes.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.ScanListAdapter;
import com.prisalin.sms_sdk.msg.base.BaseScanActivity;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.callback.ItemClear;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MathUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIDisplayHelper;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.WeakHandler;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoReq;
import com.prisalin.yysmsnewsdk.bean.CheckMailNoRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * to scan and send
 */
public class MsgScanActivity extends BaseScanActivity implements View.OnClickListener, ItemClear {
    private TextView tv_confirm;
    private TextView tv_item_count;
    private TextView tv_scan_type;
    private ListView lv_phone_list;
    private ScanListAdapter adapter;

    private EditText et_number_input;
    private ImageView iv_msg_scan;
    private ImageView iv_delete_all;

    private EditText et_phone_input;
    private ImageView iv_msg_scan_phone;
    private LinearLayout ll_item_count;
    private ImageView iv_light;
    private MaterialDialog dialog;
    /**
     * The message "what" value for the delayed dialog dismissal.
     */
    private int DISMISS = 2;
    /**
     * Raised each time the dialog is shown. The handler dismisses only when arg1 matches, so a
     * delayed message from an earlier showing is ignored. Example: shown at 0 s with seq 1, closed
     * and shown again at 1.5 s with seq 2; the 2 s message carries 1 and is ignored, and the 3.5 s
     * message closes it.
     */
    private int dismissSeq;
    private int mScanFrom;
    private String queryData;
    /**
     * Set when the dialog is dismissed, and cleared once a typed phone has been paired with
     * mailNo.
     */
    private boolean isAddNumber = false;
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Returning false leaves the message unconsumed by this callback.
            if (message.what == DISMISS && message.arg1 == dismissSeq) {
                if (dialog != null)
                    dialog.dismiss();
            }
            return false;
        }
    });
    /**
     * Last text of the waybill input. It stays set after a failed lookup so a phone typed later
     * can be paired with it.
     */
    private String mailNo;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("扫描");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_send_message_scan);
        mScanFrom = getIntent().getIntExtra("scan_from", 0);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_item_count = (TextView) findViewById(R.id.tv_item_count);
        lv_phone_list = (ListView) findViewById(R.id.lv_phone_list);
        et_number_input = (EditText) findViewById(R.id.et_number_input);
        iv_msg_scan = (ImageView) findViewById(R.id.iv_msg_scan);
        iv_delete_all = (ImageView) findViewById(R.id.iv_delete_all);
        et_phone_input = (EditText) findViewById(R.id.et_phone_input);
        iv_msg_scan_phone = (ImageView) findViewById(R.id.iv_msg_scan_phone);
        ll_item_count = (LinearLayout) findViewById(R.id.ll_item_count);
        iv_light = (ImageView) findViewById(R.id.iv_light);
        tv_scan_type = (TextView) findViewById(R.id.tv_scan_type);

        adapter = new ScanListAdapter(this, tv_item_count, tv_confirm, this);

        tv_confirm.setOnClickListener(this);
        iv_light.setOnClickListener(this);
        iv_delete_all.setOnClickListener(this);
        iv_msg_scan.setOnClickListener(this);
        iv_msg_scan_phone.setOnClickListener(this);
        lv_phone_list.setAdapter(adapter);

        // Mode 2 returns a single value, so the list, the count and the confirm button are hidden.
        if (mScanFrom == 2) {
            ll_item_count.setVisibility(View.GONE);
            lv_phone_list.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
        }

        et_number_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mailNo = editable.toString();
                // In mode 2 any edit, even one character, is returned as the result and closes the
                // screen.
                if (checkScanFrom(mailNo)) {
                    finish();
                    return;
                }
                // Only 13- or 15-character entries are acted on. A duplicate is rejected before
                // the format check, and only a well-formed new number triggers a lookup.
                if (mailNo.length() == 13 || mailNo.length() == 15) {
                    if (adapter.hasMailNo(mailNo)) {
                        UIUtils.showToastSafe("单号重复");
                    } else {
                        if (CommonUtil.checkIsOrder(mailNo)) {
                            queryMobileTask(mailNo);
                        } else {
                            UIUtils.showToastSafe("请扫描正确的运单号");
                        }
                    }
                }
            }
        });

        et_phone_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                if (checkScanFrom(phone)) {
                    finish();
                    return;
                }
                // Phones are handled at exactly 11 characters. Clearing the field with setText("")
                // fires this watcher again with empty text, which fails this check and does
                // nothing.
                if (phone.length() == 11) {
                    if (CommonUtil.checkMsgMobile(phone)) {
                        // Pairing mode, armed by the dialog dismissal, attaches the phone to the
                        // waybill that had no phone on record.
                        if (isAddNumber) {
                            addMailInfo(mailNo, phone);
                            et_phone_input.setText("");
                            isAddNumber = false;
                        } else {
                            MsgInfoListBean bean = new MsgInfoListBean();
                            bean.setNumber(phone);
                            adapter.add(bean);
                            et_phone_input.setText("");
                        }
                    } else {
                        UIUtils.showToastSafe("手机号不正确");
                    }
                }
            }
        });

        initDialog();
        // Rebuilds the list saved by onDestroy by parsing the stored JSON array and converting
        // each element to a MsgInfoListBean.
        String scan_info_data = SPController.getInstance().getValue("scan_info_data", "");
        if (!TextUtils.isEmpty(scan_info_data)) {
            JsonParser parser = new JsonParser();
            Gson mGson = new Gson();
            List<MsgInfoListBean> mtcBeen = new ArrayList<>();
            JsonArray Jarray = parser.parse(scan_info_data).getAsJsonArray();
            for (JsonElement obj : Jarray) {
                MsgInfoListBean mtc = mGson.fromJson(obj, MsgInfoListBean.class);
                mtcBeen.add(mtc);
            }
            adapter.setData(mtcBeen);
        }
    }

    private void queryMobileTask(final String mailNo) {
        CheckMailNoReq.Request request = new CheckMailNoReq.Request();
        List<CheckMailNoReq.Request.MailNosBean> mailNosBeanList = new ArrayList<>();
        CheckMailNoReq.Request.MailNosBean bean = new CheckMailNoReq.Request.MailNosBean();
        // The request id is getReplaceNO of the current user's mobile, followed by getRandom(6)
        // and a trailing "0".
        String id = StringUtils.getReplaceNO(CommonUtil.getCurrentUser().getMobile()) + MathUtils.getRandom(6) + "0";
        bean.setPriority("1");
        bean.setMailNo(mailNo);
        bean.setId(id);
        mailNosBeanList.add(bean);
        request.setMailNos(mailNosBeanList);
        YYSmsSdk.getInstance().checkMailNo(mContext, request,
                new YYSmsResultListener<CheckMailNoRes.Response>() {
                    @Override
                    public void onSuccess(CheckMailNoRes.Response response) {
                        // A false result, onFalse or onError leaves the screen unchanged, with no
                        // toast and no dialog. Only the first item's privately value is used as
                        // the phone.
                        if (response.isResult()) {
                            CheckMailNoRes.Response.DataBean data = response.getData();
                            if (data != null) {
                                List<CheckMailNoRes.Response.DataBean.ItemBean> item = data.getItem();
                                if (item.isEmpty()) {
                                    showAddDialog();
                                    return;
                                }
                                String privately = item.get(0).getPrivately();
                                if (!TextUtils.isEmpty(privately)) {
                                    queryData = privately;
                                    addMailInfo(mailNo, queryData);
                                } else {
                                    showAddDialog();
                                }
                            } else {
                                showAddDialog();
                            }
                        }
                    }

                    @Override
                    public void onFalse(CheckMailNoRes.Response response) {
                    }

                    @Override
                    public void onError(String errorMessages) {
                    }
                });
    }

    private void showAddDialog() {
        if (dialog != null) {
            dialog.show();
            // The wrong sound plays each time the dialog opens.
            playSound("wrong");
            Message message = new Message();
            message.what = DISMISS;
            message.arg1 = ++dismissSeq;
            // The 2000 ms delay matches the two-second countdown shown on the button label.
            handler.sendMessageDelayed(message, 2000);
        }
    }

    private void initDialog() {
        dialog = new MaterialDialog(this);
        dialog.setMessage("该单号无法查询到手机号，请补充输入");
        dialog.setTitle("提示");
        dialog.setPositiveButton("知道了(2s)", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // This runs on every dismissal, whether from the button or the delayed handler, so
                // focus always moves to the phone field and pairing mode is armed.
                et_phone_input.setFocusable(true);
                et_phone_input.setFocusableInTouchMode(true);
                et_phone_input.requestFocus();
                isAddNumber = true;
            }
        });
    }

    private void addMailInfo(final String mailNo, String phone) {
        MsgInfoListBean bean = new MsgInfoListBean();
        bean.setNumber(phone);
        bean.setMailNo(mailNo);
        adapter.add(bean);
        // Clearing the waybill input re-runs its watcher with empty text, which resets mailNo to
        // "".
        et_number_input.setText("");
    }

    @Override
    protected void onZBarViewCreated() {
        // The scan box is 80% of the screen width, for example 864 px on a 1080 px screen.
        mZBarScanView.getScanBoxView().setRectWidth((int) (UIDisplayHelper.getScreenWidth(this) * 0.8));
        iv_msg_scan.setSelected(true);
    }

    @Override
    public void scanResult(boolean enableOcr, String message) {
        super.scanResult(enableOcr, message);
        // After trimming, the length decides the case: 11 means a phone added directly, 13 or 15
        // means a waybill, and anything else is rejected with the wrong sound.
        message = message.trim();
        // Scanning is restarted before classification, so the camera keeps looking for codes
        // whatever the outcome.
        mZBarScanView.startSpot();
        if (checkScanFrom(message)) {
            finish();
            return;
        }
        MsgInfoListBean bean = new MsgInfoListBean();
        if (message.length() == 11) {
            if (CommonUtil.checkMsgMobile(message)) {
                bean.setNumber(message);
                adapter.add(bean);
                playSuccessSound();
            } else {
                mZBarScanView.startSpot();
                playWrongSound();
                UIUtils.showToastSafe("手机号不正确");
            }
        } else if (message.length() == 13 || message.length() == 15) {
            if (CommonUtil.checkIsOrder(message)) {
                // Writing the waybill into the input sends it through that field's watcher, which
                // runs the duplicate check and the phone lookup.
                et_number_input.setText(message);
                playSuccessSound();
            } else {
                mZBarScanView.startSpot();
                playWrongSound();
                UIUtils.showToastSafe("单号不正确");
            }
        } else {
            playWrongSound();
            UIUtils.showToastSafe("请扫描手机号或单号");
        }
    }

    /**
     * In mode 2 this only sets the result, with the message as "scan_phone". The callers call
     * finish themselves when it returns true.
     */
    private boolean checkScanFrom(String message) {
        if (mScanFrom == 2) {
            Intent intent = new Intent();
            intent.putExtra("scan_phone", message);
            setResult(RESULT_OK, intent);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        ArrayList<MsgInfoListBean> dataList = (ArrayList<MsgInfoListBean>) adapter.getData();
        // Saves the current list under the key init reads, so items remain until the delete-all
        // button clears them.
        SPController.getInstance().setValue("scan_info_data", JsonUtils.objectToJson(dataList));
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            ArrayList<MsgInfoListBean> data = (ArrayList<MsgInfoListBean>) adapter.getData();
            // The list is reversed before it is passed to the next screen or returned.
            Collections.reverse(data);
            switch (mScanFrom) {
                case 0:
                    // Over 1000 items is refused with a toast, and the method returns before
                    // finish, so the user stays on this screen.
                    if (data != null && data.size() > 1000) {
                        UIUtils.showToastSafe("批量发短信不能超过1000条");
                        return;
                    }
                    Intent intent = new Intent(mContext, SendMsgActivity.class);
                    intent.putExtra("msg_info_list", data);
                    intent.putExtra("scan_for_send", true);
                    startActivity(intent);
                    break;
                case 1:
                    Intent intent1 = new Intent();
                    intent1.putParcelableArrayListExtra("scan_list", data);
                    setResult(RESULT_OK, intent1);
                    break;
            }
            // For any mode other than 0 or 1, the screen simply closes.
            finish();
        } else if (id == R.id.iv_msg_scan) {
            iv_msg_scan.setSelected(true);
            iv_msg_scan_phone.setSelected(false);
            mZBarScanView.setIsOcr(false);
            tv_scan_type.setText("请扫描运单条码");
            tv_scan_type.setAlpha(1);
            tv_scan_type.animate().alpha(0).setDuration(2000);
            // The preference is true for waybill scanning and false for phone/OCR scanning. It is
            // only written here.
            SPController.getInstance().setBooleanValue("local_scan_type", true);
        } else if (id == R.id.iv_msg_scan_phone) {
            iv_msg_scan_phone.setSelected(true);
            iv_msg_scan.setSelected(false);
            mZBarScanView.setIsOcr(true);
            tv_scan_type.setText("请扫描手机号");
            tv_scan_type.setAlpha(1);
            tv_scan_type.animate().alpha(0).setDuration(2000);
            SPController.getInstance().setBooleanValue("local_scan_type", false);
        } else if (id == R.id.iv_light) {
            // The icon's selected state serves as the flashlight on/off flag.
            iv_light.setSelected(!iv_light.isSelected());
            if (iv_light.isSelected()) {
                mZBarScanView.openFlashlight();
            } else {
                mZBarScanView.closeFlashlight();
            }
        } else if (id == R.id.iv_delete_all) {
            adapter.clear();
            // The confirm button and the count text are reset here directly after the list is
            // cleared.
            tv_confirm.setEnabled(false);
            tv_item_count.setText("已添加0条");
            mZBarScanView.clearPreResult();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 105 is handled. The phone is added only if it has 11 characters and
        // passes checkMsgMobile, and it is dropped silently otherwise.
        if (resultCode == 105) {
            String phone = data.getStringExtra("scan_ocr_phone");
            if (phone.length() == 11) {
                if (CommonUtil.checkMsgMobile(phone)) {
                    MsgInfoListBean bean = new MsgInfoListBean();
                    bean.setNumber(phone);
                    adapter.add(bean);
                    playSuccessSound();
                }
            }
        }
    }

    @Override
    public void clearPreResult() {
        mZBarScanView.clearPreResult();
    }
}

/*
 * Lets the user set how message numbers are built: the start-position type, the current start
 * number and the ordering type, each stored through SPController under the keys read in initData.
 * initView wires the three labels to onClick and builds one OptionsPickerView shared by both
 * choice lists, then loads the stored values and builds the dialogs. The picker's single select
 * callback branches on isSelectType, so onClick must set that flag before showing the picker.
 * Picking a start type saves it at once and then shows tipsDialog, whose confirm also resets the
 * stored start number to 1. The number dialog writes the typed value straight to storage.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.OptionsPickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectChangeListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.OptionsPickerView;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.sms_sdk.msg.util.DialogUtils;

import java.util.Arrays;
import java.util.List;

public class NumberSettingActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_start_type, tv_start_number, tv_sort_type;
    private OptionsPickerView pickerView;
    private List<String> startNumberList;  // 单号起始位选择列表
    private List<String> startSortList;  // 单号顺序选择列表
    private EditText et_input_number;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * Must be set before pickerView.show(), because the one select callback reads it to decide
     * whether options1 indexes startNumberList or startSortList.
     */
    private boolean isSelectType=true;// true起始位类型选择 false递增顺序类型选择
    private MaterialDialog tipsDialog;
    private String startType;  // 起始为类型
    private String sortType;  // 顺序类型
    private int startNum;  // 起始位
    /**
     * Loaded from the same key that the picker writes the day-of-month into when the date start
     * type is chosen; defaults to 0 when nothing is stored.
     */
    private int startDay;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("编号设置");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_number_setting);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_start_type = (TextView) findViewById(R.id.tv_start_type);
        tv_start_number = (TextView) findViewById(R.id.tv_start_number);
        tv_sort_type = (TextView) findViewById(R.id.tv_sort_type);
        tv_start_type.setOnClickListener(this);
        tv_start_number.setOnClickListener(this);
        tv_sort_type.setOnClickListener(this);
        // Arrays.asList returns fixed-size lists in resource order, so a picker index maps
        // directly to an entry here.
        startNumberList = Arrays.asList(getResources().getStringArray(R.array.start_number));
        startSortList = Arrays.asList(getResources().getStringArray(R.array.start_sort_type));
        // 弹出选择器
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if(isSelectType){
                    String pickerString = startNumberList.get(options1);  // 获取选择的起始位类型
                    tv_start_type.setText(pickerString);
                    // Only the date choice stores a day; parseInt drops a leading zero, so a day
                    // string such as 07 is stored as 7.
                    if(TextUtils.equals(pickerString,"日期")){
                        int date = Integer.parseInt(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatdd));  // 获取当前日期
                        // 存储日期 dd作为批次号
                        SPController.getInstance().setValueint("rh_send_msg_batchno",date);
                    }
                    // 存储此时选择的起始位类型
                    SPController.getInstance().setValue("rh_send_msg_batchno_new",pickerString);
                    // tipsDialog already exists here because initDialog runs in initView before
                    // any picker selection can happen. The start type was saved just above, so
                    // cancelling this dialog only skips the number reset.
                    tipsDialog.show();
                }else{
                    String pickerString = startSortList.get(options1);
                    SPController.getInstance().setValue("rh_send_msg_sort_type", pickerString);
                    tv_sort_type.setText(pickerString);
                }

            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();
        // Runs after the views are found and the picker is built: initData fills the labels, and
        // initDialog creates the tipsDialog that the select callback shows.
        initData();
        initDialog();
    }

    /**
     * Reads four stored values with defaults of "日期", 1, "递增" and 0, shows three of them, and sets
     * result code 102 so the calling screen receives 102 when this one closes.
     */
    private void initData() {
        startType = SPController.getInstance().getValue("rh_send_msg_batchno_new", "日期");  // 此时编号类型
        startNum = SPController.getInstance().getValueint("rh_send_msg_artno",1);  // 起始位编号
        sortType = SPController.getInstance().getValue("rh_send_msg_sort_type", "递增");
        startDay = SPController.getInstance().getValueint("rh_send_msg_batchno",0);
        tv_start_type.setText(startType);
        tv_start_number.setText(getNumberString(startNum));
        tv_sort_type.setText(sortType);
        setResult(102);
    }

    /**
     * Prepares the number-entry builder once around the inflated edit layout; its confirm and
     * cancel views route to this activity's onClick, and the dialog itself is only created on the
     * first tap.
     */
    private void initDialog() {
        builder = new AlertDialog.Builder(this);
        View editView = LayoutInflater.from(this).inflate(R.layout.rh_pop_msg_artno_edit, null);
        et_input_number = (EditText) editView.findViewById(R.id.et_input_number);
        TextView tv_cancel = (TextView) editView.findViewById(R.id.tv_cancel);
        TextView tv_true = (TextView) editView.findViewById(R.id.tv_true);
        tv_true.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        builder.setView(editView);
        // Confirm sets the stored start number back to 1 and refreshes the padded label; cancel
        // just closes the dialog.
        tipsDialog  = DialogUtils.createDialog(mContext, "提示", "更改编号规则将重置当前编号值，是否确定更改？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPController.getInstance().setValueint("rh_send_msg_artno", 1);
                startNum = 1;
                tv_start_number.setText(getNumberString(startNum));
                tipsDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start_type) {  // 起始位类型更改
            pickerView.setNPicker(startNumberList, null, null);
            // The start-type wheel reopens on its first entry every time.
            pickerView.setSelectOptions(0, 0, 0);
            isSelectType = true;
            pickerView.show();
        } else if (id == R.id.tv_start_number) {
            // The edit box is filled with the plain number, e.g. 5 shows as "5" rather than
            // "0005".
            et_input_number.setText(startNum+"");
            // builder.show() creates the dialog on first use; later taps reuse that instance so
            // the same et_input_number stays attached.
            if(dialog == null) {
                dialog = builder.show();
            }else{
                dialog.show();
            }
        } else if (id == R.id.tv_sort_type) {
            pickerView.setNPicker(startSortList, null, null);
            isSelectType = false;
            pickerView.show();
        } else if (id == R.id.tv_true) {
            String inputStr = et_input_number.getText().toString().trim();
            int inputNum;
            // Empty text, non-digits or a value beyond int range make the method return, leaving
            // the dialog open and the stored number unchanged.
            try {
                inputNum = Integer.parseInt(inputStr);
            } catch (NumberFormatException e) {
                return;
            }
            SPController.getInstance().setValueint("rh_send_msg_artno",inputNum);
            // The label is refreshed from the stored value rather than from inputNum.
            startNum = SPController.getInstance().getValueint("rh_send_msg_artno",1);
            tv_start_number.setText(getNumberString(startNum));
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (id == R.id.tv_cancel) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Left-pads the decimal text to four characters based on its length: 7 gives "0007", 42 gives
     * "0042", 123 gives "0123", 1234 stays as is. Any longer value, e.g. 12345, becomes "0000",
     * and a sign counts as a character, so -5 gives "00-5".
     */
    private String getNumberString(int startNum){
        String reslutStr = startNum+"";
        int  or = (startNum + "").length();
        switch (or) {
            case 1:
                reslutStr = "000"+reslutStr;
                break;
            case 2:
                reslutStr = "00"+reslutStr;
                break;
            case 3:
                reslutStr = "0"+reslutStr;
                break;
            case 4:
                // do nothing
                break;
            default:
                reslutStr = "0000" ;
                break;
        }
        return reslutStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Camera scan screen that adds its own layout on top of the scanner base class and collects
 * recognised phone numbers. Launched with type "phone", it returns the first result at once under
 * "scan_ocr_phone" with result code 105. Otherwise each result goes through addNumber into
 * ScanListAdapter, after a confirmation dialog if the adapter already holds that number. Tapping
 * tv_confirm returns the adapter's beans under "scan_list", also with code 105.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbelix.sdk.ScanMainActivity;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.ScanListAdapter;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.callback.ItemClear;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DialogUtils;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;

import java.util.ArrayList;

public class OcrScanActivity extends ScanMainActivity implements View.OnClickListener{
    private TextView tv_confirm;
    private ListView lv_phone_list;
    private ScanListAdapter adapter;
    private String type;
    private MaterialDialog tipsDialog;

    @Override
    protected void addCameraUi(RelativeLayout camearContainer) {
        RelativeLayout.LayoutParams layoutIParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        View scanView = getLayoutInflater().inflate(R.layout.rh_activity_ocr_scan, null);
        camearContainer.addView(scanView, layoutIParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        tv_confirm = (TextView)findViewById(R.id.tv_confirm);
        lv_phone_list= (ListView)findViewById(R.id.lv_phone_list);
        // The adapter updates the count label and confirm view itself, and calls back through
        // ItemClear to clear the decoder's previous phone when imageDecoder exists.
        adapter = new ScanListAdapter(this, (TextView) findViewById(R.id.tv_item_count), tv_confirm, new ItemClear() {
            @Override
            public void clearPreResult() {
                if (imageDecoder != null) imageDecoder.clearPreviewPhone();
            }
        });
        tv_confirm.setOnClickListener(this);
        lv_phone_list.setAdapter(adapter);

    }

    @Override
    protected void getScanResult(final String result) {
        // TextUtils.equals tolerates a null type, so only an explicit "phone" extra selects
        // single-result mode.
        if(TextUtils.equals(type,"phone")){
            Intent intent = new Intent();
            intent.putExtra("scan_ocr_phone",result);
            setResult(105, intent);
            finish();
            return;
        }
        if(adapter.getNumberList().contains(result)){
            LogUtils.d("ocr_huawei","重复手机号-"+result);
            // Confirming adds the repeated number anyway, so the list can contain duplicates.
            tipsDialog  = DialogUtils.createDialog(this, "提示", "包含重复号码，是否确定添加？", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addNumber(result);
                    tipsDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.show();
        }else{
            addNumber(result);
        }
    }

    private void addNumber(String result){
        MsgInfoListBean bean = new MsgInfoListBean();
        // Results that are not 11 characters long are dropped silently; only 11-character ones
        // that fail the mobile check produce a toast.
        if(result.length() == 11){
            if(CommonUtil.checkMsgMobile(result)){
                playSoundOrVibrate("right");
                bean.setNumber(result);
                adapter.add(bean);
            }else{
                UIUtils.showToastSafe("手机号不正确");
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // putParcelableArrayListExtra takes an ArrayList of Parcelable items, which is why the
            // adapter data is cast to ArrayList.
            ArrayList<MsgInfoListBean> scanList = (ArrayList<MsgInfoListBean>) adapter.getData();
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("scan_list",scanList);
            setResult(105, intent);
            finish();
        }
    }
}

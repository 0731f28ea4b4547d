/*
 * Shows the default notice settings as two groups of check boxes and saves each change through
 * YYSmsSdk.saveDefaultNoticeType. There are three send-type boxes and two supply-type boxes.
 * initView looks up the boxes and fetches the stored setting. Its callback checks the matching
 * boxes and records the chosen indexes in sendType and supplyType, and only then calls
 * initListener, so filling in the stored values starts no save. After that, each listener keeps
 * its group to at most one checked box and sends both fields together: the send index as text, and
 * the supply index as text or an empty string when none is chosen.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeRes;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.SaveNoticeTypeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class MsgSettingActivity extends BaseActivity {
    /**
     * The position of a box is its send type: index i is sent as notice type i, and a stored type
     * selects sendTypeList[type] in initView.
     */
    private CheckBox[] sendTypeList = new CheckBox[3];
    /**
     * Same scheme for the supply group: index 0 is sent as "0" and index 1 as "1".
     */
    private CheckBox[] supplyTypeList = new CheckBox[2];
    /**
     * Stays -1 only until the fetch callback sets it, from the stored value or to 0, which happens
     * before any listener is attached.
     */
    private int sendType = -1;
    /**
     * -1 means no supply box is checked; it is then sent as an empty string rather than "-1".
     */
    private int supplyType = -1;

    /**
     * Only a box becoming checked starts a save. Uncheck events start no save, so the
     * setChecked(false) calls in the loop below never start extra saves. An uncheck that would
     * leave no box checked is undone without a save.
     */
    private CompoundButton.OnCheckedChangeListener sendTypeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Walks all three boxes: the one whose id matches becomes the selection and the others
            // are cleared. Example: tapping index 2 saves notice type "2" with the current supply
            // type, such as "1", or "" when supplyType is -1.
            if (isChecked) {
                for (int i = 0; i < sendTypeList.length; i ++) {
                    if (sendTypeList[i].getId() == buttonView.getId()) {
                        sendTypeList[i].setChecked(true);
                        SaveNoticeTypeReq.Request request = new SaveNoticeTypeReq.Request();
                        sendType = i;
                        request.setNoticeType(sendType + "");
                        String supplyString = "";
                        if (supplyType != -1) {
                            supplyString = supplyType + "";
                        }
                        request.setSupplyType(supplyString);
                        // sendType is already changed above, and the callback only shows a toast,
                        // so after a failed save the box and the field keep the new value.
                        YYSmsSdk.getInstance().saveDefaultNoticeType(MsgSettingActivity.this, request, new YYSmsResultListener<SaveNoticeTypeRes.Response>() {
                            @Override
                            public void onSuccess(SaveNoticeTypeRes.Response response) {
                                Log.d("setting", response.toString());
                                // The success toast shows only when the reply reports isResult
                                // true; a false result, onFalse and onError all show the same
                                // failure toast.
                                if (response.isResult()) {
                                    UIUtils.showToastSafe("保存成功");
                                } else {
                                    UIUtils.showToastSafe("保存失败");
                                }
                            }

                            @Override
                            public void onFalse(SaveNoticeTypeRes.Response response) {
                                UIUtils.showToastSafe("保存失败");
                            }

                            @Override
                            public void onError(String errorMsg) {
                                UIUtils.showToastSafe("保存失败");
                            }
                        });
                    } else {
                        sendTypeList[i].setChecked(false);
                    }
                }
            } else if (!sendTypeList[0].isChecked() && !sendTypeList[1].isChecked() && !sendTypeList[2].isChecked()) {
                // The listener is detached while the box is checked again, because
                // setChecked(true) would otherwise call back with isChecked true and start a save.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(true);
                buttonView.setOnCheckedChangeListener(this);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener supplyTypeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unlike the send group, the supply group may end with nothing checked, and every
            // event, checked or unchecked, starts a save.
            int id = buttonView.getId();
            if (isChecked) {
                if (id == supplyTypeList[0].getId()) {
                    // Checking one supply box clears the other. That clear calls back into this
                    // listener with isChecked false, sets supplyType to -1 and saves "" before
                    // this call goes on. Example: tapping box 1 while box 0 is checked sends a
                    // save with "" and then one with "1", so the later save carries the new value.
                    supplyTypeList[0].setChecked(true);
                    if (supplyTypeList[1].isChecked()) {
                        supplyTypeList[1].setChecked(false);
                    }
                    supplyType = 0;
                } else if (id == supplyTypeList[1].getId()) {
                    supplyTypeList[1].setChecked(true);
                    if (supplyTypeList[0].isChecked()) {
                        supplyTypeList[0].setChecked(false);
                    }
                    supplyType = 1;
                }
            } else {
                supplyType = -1;
            }

            // The send field resends the current sendType unchanged, as set by the stored setting
            // or the send listener.
            SaveNoticeTypeReq.Request request = new SaveNoticeTypeReq.Request();
            request.setNoticeType(sendType + "");
            String supplyString = "";
            if (supplyType != -1) {
                supplyString = supplyType + "";
            }
            request.setSupplyType(supplyString);
            YYSmsSdk.getInstance().saveDefaultNoticeType(MsgSettingActivity.this, request, new YYSmsResultListener<SaveNoticeTypeRes.Response>() {
                @Override
                public void onSuccess(SaveNoticeTypeRes.Response response) {
                    Log.d("setting", response.toString());
                    if (response.isResult()) {
                        UIUtils.showToastSafe("保存成功");
                    } else {
                        UIUtils.showToastSafe("保存失败");
                    }
                }

                @Override
                public void onFalse(SaveNoticeTypeRes.Response response) {
                    UIUtils.showToastSafe("保存失败");
                }

                @Override
                public void onError(String errorMsg) {
                    UIUtils.showToastSafe("保存失败");
                }
            });
        }
    };

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("短信设置");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_setting);
    }

    @Override
    protected void initView() {
        super.initView();
        sendTypeList[0] = findViewById(R.id.cb_msg);
        sendTypeList[1] = findViewById(R.id.cb_voice);
        sendTypeList[2] = findViewById(R.id.cb_msg_voice);

        supplyTypeList[0] = findViewById(R.id.cb_supplement_voice);
        supplyTypeList[1] = findViewById(R.id.cb_supplement_msg);

        // The request carries no fields.
        GetNoticeTypeReq.Request request = new GetNoticeTypeReq.Request();
        YYSmsSdk.getInstance().getDefaultNoticeType(this, request, new YYSmsResultListener<GetNoticeTypeRes.Response>() {
            @Override
            public void onSuccess(GetNoticeTypeRes.Response response) {
                // The stored notice type is used directly as an index into sendTypeList, so it has
                // to be 0, 1 or 2.
                if (response.getData() != null) {
                    int type = response.getData().getNoticeType();
                    sendTypeList[type].setChecked(true);
                    sendType = type;
                    String supply = response.getData().getSupplyType();
                    // With no stored supply type the callback returns early, but it still attaches
                    // the listeners first.
                    if (TextUtils.isEmpty(supply)) {
                        supplyType = -1;
                        initListener();
                        return;
                    }

                    // Supply text other than "0" or "1" leaves both supply boxes clear while
                    // supplyType keeps its -1.
                    if (TextUtils.equals(supply, "0")) {
                        supplyTypeList[0].setChecked(true);
                        supplyType = 0;
                    } else if (TextUtils.equals(supply, "1")) {
                        supplyTypeList[1].setChecked(true);
                        supplyType = 1;
                    }
                } else {
                    // No data, onFalse and onError all fall back to the first send box as the
                    // default, and none of them sends a save.
                    sendTypeList[0].setChecked(true);
                    sendType = 0;
                }
                initListener();
            }

            @Override
            public void onFalse(GetNoticeTypeRes.Response response) {
                sendTypeList[0].setChecked(true);
                sendType = 0;
                initListener();
            }

            @Override
            public void onError(String errorMsg) {
                sendTypeList[0].setChecked(true);
                sendType = 0;
                initListener();
            }
        });
    }

    /**
     * Called once, from the fetch callback, after the boxes show the stored values; attaching
     * earlier would turn those setChecked calls into saves.
     */
    private void initListener() {
        sendTypeList[0].setOnCheckedChangeListener(sendTypeListener);
        sendTypeList[1].setOnCheckedChangeListener(sendTypeListener);
        sendTypeList[2].setOnCheckedChangeListener(sendTypeListener);

        supplyTypeList[0].setOnCheckedChangeListener(supplyTypeListener);
        supplyTypeList[1].setOnCheckedChangeListener(supplyTypeListener);
    }
}

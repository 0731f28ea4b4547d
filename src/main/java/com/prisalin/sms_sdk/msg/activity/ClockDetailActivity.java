/*
 * Shows one scheduled SMS or voice message passed in as item_data, lets the user reschedule it
 * with a three-wheel day/hour/minute picker, and deletes it from the top bar. init must run before
 * initActionBar and initView, since both read the msgInfo and userinfo that it sets. Each wheel
 * change and each confirmed choice writes the chosen time into delaySendTime through
 * getSelectTime, and updateTime sends that value to the server along with the original time. When
 * the item's isRemind is "1", a dialog first lets the user change just this message or the batch,
 * which sets modifyType to "0" or "1". Destroying the screen posts a refreshClock event on
 * EventBus.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.OptionsPickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectChangeListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.OptionsPickerView;
import com.prisalin.sms_sdk.msg.db.EventCenter;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.DateFormatUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsReq;
import com.prisalin.yysmsnewsdk.bean.DeleteDelaySmsRes;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeReq;
import com.prisalin.yysmsnewsdk.bean.UpdateDelaySendTimeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClockDetailActivity extends BaseActivity implements View.OnClickListener {

    private SmsListRes.Response.DataBean msgInfo;
    private TextView tv_phone_num;
    private ImageView iv_arrow;
    private ImageView iv_send_status;
    private TextView tv_set_time;
    private TextView tv_send_time;
    private TextView tv_msg_content;
    private TextView tv_mailno;
    /**
     * Toggled by the arrow; true means the details block is currently shown.
     */
    private boolean isExpose = true;
    private UserInfo userinfo;
    private LinearLayout ll_expose_info;
    private TextView tv_count;
    private OptionsPickerView pickerView;
    private List<String> dayList;
    private List<String> timeList;
    private List<String> minuteList;
    /**
     * Format is "<date> <hour>:<minute>:00", built by getSelectTime; it stays null until a wheel
     * moves or an option is confirmed.
     */
    private String delaySendTime;//选择的时间，用于和原始时间比较
    private LinearLayout ll_mailno_item;
    private AlertDialog.Builder updateBuilder;
    private AlertDialog addDialog;
    private CheckBox cb_check;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        // Reads msgInfo, so init must have set it first; sendMode "0" picks the SMS title and any
        // other value the voice title.
        setTopTitleAndLeftAndRight(TextUtils.equals(msgInfo.getSendMode(), "0") ? "定时短信详情" : "定时语音详情");
        int status = msgInfo.getStatus();
        // Deletion is offered only for status 3.
        if (3 == status) {
            setTopRightText("删除");
            mTopRightText.setOnClickListener(this);
        }
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_detail);
        SmsListRes.Response.DataBean parcelableExtra = getIntent().getParcelableExtra("item_data");
        msgInfo = parcelableExtra;
        userinfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_phone_num = findViewById(R.id.tv_phone_num);
        iv_send_status = findViewById(R.id.iv_send_status);
        tv_set_time = findViewById(R.id.tv_set_time);
        tv_msg_content = findViewById(R.id.tv_send_msg);
        tv_send_time = findViewById(R.id.tv_send_time);
        tv_mailno = findViewById(R.id.tv_mail_no);
        iv_arrow = findViewById(R.id.iv_arrow);
        ll_expose_info = findViewById(R.id.ll_expose_info);
        tv_count = findViewById(R.id.tv_count);
        ll_mailno_item = findViewById(R.id.ll_mailno_item);

        tv_set_time.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);

        // The click listeners above are attached even without data; with a null msgInfo nothing is
        // filled in and neither the picker nor the dialog is built.
        if (msgInfo == null) return;
        String secretMobile = msgInfo.getSecretMobile();
        tv_phone_num.setText(secretMobile);
        if (TextUtils.isEmpty(msgInfo.getMailNo())) {
            ll_mailno_item.setVisibility(View.GONE);
        } else {
            tv_mailno.setText(msgInfo.getMailNo());
        }
        tv_msg_content.setText(msgInfo.getContent());
        // Content longer than 70 characters is counted as two messages, otherwise one; a
        // 71-character text shows 2条, and so does any longer one.
        tv_count.setText((msgInfo.getContent().length() > 70 ? "2" : "1") + "条");

        if (!TextUtils.isEmpty(msgInfo.getDelaySendTime())) {
            tv_send_time.setText(msgInfo.getDelaySendTime());
        }
        int status = msgInfo.getStatus();
        // Only statuses 2 and 3 keep the reschedule button visible; every other status, unknown
        // ones included, hides it. Statuses 0, 4, 5 and the default case share the fail icon.
        switch (status) {
            case 0://发送失败
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                tv_set_time.setVisibility(View.GONE);
                break;
            case 1://发送成功
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_succeed));
                tv_set_time.setVisibility(View.GONE);
                break;
            case 2:
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
                break;
            case 3://待发送
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
                break;
            case 4:
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                tv_set_time.setVisibility(View.GONE);
                break;
            case 5:
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                tv_set_time.setVisibility(View.GONE);
                break;
            default:
                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                tv_set_time.setVisibility(View.GONE);
        }

        initNoLinkOptionsPicker();
        initPopWin();
    }

    /**
     * Prepares, but does not show, the scope dialog; onClick handles its two buttons and its
     * checkbox. The tip text is formatted with the item's batch count.
     */
    private void initPopWin() {
        updateBuilder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.rh_pop_clock_change_time, null);
        TextView tv_change_this = view.findViewById(R.id.tv_change_this);
        TextView tv_pop_tips = view.findViewById(R.id.tv_pop_tips);
        TextView tv_update = view.findViewById(R.id.tv_update);

        cb_check = view.findViewById(R.id.cb_check);
        tv_pop_tips.setText(String.format(getResources().getString(R.string.pop_clock_change), msgInfo.getBatchCount()));
        tv_update.setOnClickListener(this);
        tv_change_this.setOnClickListener(this);

        updateBuilder.setView(view);
    }

    private void initNoLinkOptionsPicker() {
        // The three string arrays feed the wheels by index, and getSelectTime reads timeList and
        // minuteList with the same indices, so the order of the arrays defines the time that gets
        // chosen.
        dayList = Arrays.asList(getResources().getStringArray(R.array.day));
        timeList = Arrays.asList(getResources().getStringArray(R.array.time));
        minuteList = Arrays.asList(getResources().getStringArray(R.array.minute));
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String day = dayList.get(options1);
                // Records the confirmed time before either path below uses delaySendTime.
                getSelectTime(options1, options2, options3);
                String isRemind = msgInfo.getIsRemind();
                // isRemind "1" hands the update over to the dialog, which is created on first use
                // and shown again afterwards. Any other value updates only this message straight
                // away, passing the item's own isRemind.
                if (TextUtils.equals(isRemind, "1")) {
                    if (addDialog == null) {
                        addDialog = updateBuilder.show();
                    } else {
                        addDialog.show();
                    }
                    return;
                }
                updateTime(isRemind, "0");
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // Every wheel move rewrites delaySendTime from the current indices before it is
                // checked.
                getSelectTime(options1, options2, options3);
                //发送时间小于当前时间 后退
                if (delaySendTime != null && !TextUtils.isEmpty(delaySendTime)) {
                    // Converted to epoch milliseconds so it can be compared with the device clock.
                    long times = DateFormatUtils.formatTimeToMillisecond(delaySendTime);
                    // A past time resets the wheels to just after now. The minute index is the
                    // tens digit of the current minute plus one. At 14:37 the wheels go to (0, 14,
                    // 4). At 14:52 the tens digit is 5, so they roll to the next hour: (0, 15, 0);
                    // at 23:52 to tomorrow: (1, 0, 0).
                    if (times < System.currentTimeMillis()) {
                        //设置当前时间大一点的时间
                        String hour = DateFormatUtils.getCurrentDate("HH");
                        String minute = DateFormatUtils.getCurrentDate("mm");
                        int currentHour = Integer.parseInt(hour);
                        String subMinute = minute.substring(0, 1);
                        int currentMiniute = Integer.parseInt(subMinute);
                        if (currentMiniute == 5) {
                            pickerView.setSelectOptions(currentHour == 23 ? 1 : 0, (currentHour + 1) % 24, 0);
                        } else {
                            pickerView.setSelectOptions(0, currentHour, currentMiniute + 1);
                        }
                        UIUtils.showToastSafe("发送时间小于当前时间");
                    }
                }
            }
        }).build();

        // Three independent lists, so moving one wheel leaves the contents of the other two
        // unchanged.
        pickerView.setNPicker(dayList, timeList, minuteList);

        String hour = DateFormatUtils.getCurrentDate("HH");
        String minute = DateFormatUtils.getCurrentDate("mm");
        int currentHour = Integer.parseInt(hour);
        String subMinute = minute.substring(0, 1);
        int currentMinute = Integer.parseInt(subMinute);
        // Preselects the slot just after now, using the same rounding that the change listener
        // applies to a past time.
        if (currentMinute == 5) {
            pickerView.setSelectOptions(currentHour == 23 ? 1 : 0, (currentHour + 1) % 24, 0);
        } else {
            pickerView.setSelectOptions(0, currentHour, currentMinute + 1);
        }
    }

    /**
     * modifyType "1" comes from the batch button and "0" from the single-message paths. The
     * request carries the original and new times plus the batch and message ids. A response whose
     * result is true shows the new time, toasts and closes the screen.
     */
    private void updateTime(String isRemind, String modifyType) {

        UpdateDelaySendTimeReq.Request request = new UpdateDelaySendTimeReq.Request();
        request.setCompany(userinfo.getCompany());
        request.setDeviceType("0");
        request.setMobile(userinfo.getMobile());
        request.setUser(userinfo.getEmpid());
        request.setOldDelaySendTime(msgInfo.getDelaySendTime());
        request.setNewDelaySendTime(delaySendTime);
        request.setBatchId(msgInfo.getBatchId());
        request.setModifyType(modifyType);
        // sendStatus is sent as a string made from the item's value.
        request.setSendStatus(msgInfo.getSendStatus() + "");
        request.setIsRemind(isRemind);
        request.setSmsId(msgInfo.getId());

        YYSmsSdk.getInstance().updateDelaySendTime(mContext, request, new YYSmsResultListener<UpdateDelaySendTimeRes.Response>() {
            @Override
            public void onSuccess(UpdateDelaySendTimeRes.Response response) {
                boolean result = response.isResult();
                if (result) {
                    tv_send_time.setText(delaySendTime);
                    UIUtils.showToastSafe("修改成功");
                    finish();
                } else {
                    UIUtils.showToastSafe("修改失败");
                }
            }

            @Override
            public void onFalse(UpdateDelaySendTimeRes.Response response) {
                UIUtils.showToastSafe("修改失败");
            }

            @Override
            public void onError(String message) {
                UIUtils.showToastSafe(message);
            }
        });
    }

    /**
     * 记录选择的时间
     */
    private void getSelectTime(int options1, int options2, int options3) {
        // options1 goes to getNear3Days for the date part; options2 and options3 index the hour
        // and minute arrays, and the seconds are always :00.
        delaySendTime = DateFormatUtils.getNear3Days(options1) + " " + timeList.get(options2) + ":" + minuteList.get(options3) + ":00";
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // This is the delete button, which is set up only for status 3; the request sends this
        // single message id as a one-element list.
        if (viewId == R.id.tv_right) {
            DeleteDelaySmsReq.Request request = new DeleteDelaySmsReq.Request();
            request.setCompany(userinfo.getCompany());
            request.setUser(userinfo.getEmpid());
            request.setMobile(userinfo.getMobile());
            request.setDeviceType("0");
            List<String> ids = new ArrayList<>();
            ids.add(msgInfo.getId());
            request.setSmsIds(ids);
            YYSmsSdk.getInstance().deleteDelaySms(mContext, request, new YYSmsResultListener<DeleteDelaySmsRes.Response>() {


                @Override
                public void onSuccess(DeleteDelaySmsRes.Response response) {
                    // A null response counts as a failed delete.
                    if (response == null) {
                        UIUtils.showToastSafe("删除失败");
                        return;
                    }
                    boolean result = response.isResult();
                    if (result) {
                        UIUtils.showToastSafe("删除成功");
                        finish();
                    } else {
                        UIUtils.showToastSafe("删除失败");
                    }

                }

                @Override
                public void onFalse(DeleteDelaySmsRes.Response response) {
                    UIUtils.showToastSafe("删除失败");
                }

                @Override
                public void onError(String message) {
                    UIUtils.showToastSafe(message);
                }
            });

        } else if (R.id.tv_set_time == viewId) {
            pickerView.show();

        } else if (R.id.iv_arrow == viewId) {
            // Each tap flips the visibility of the details block.
            if (isExpose) {
                ll_expose_info.setVisibility(View.GONE);
            } else {
                ll_expose_info.setVisibility(View.VISIBLE);
            }
            isExpose = !isExpose;
        } else if (R.id.tv_update == viewId) {//批量修改发送时间
            // A checked box sends isRemind "0", an unchecked one "1".
            String isRemind = cb_check.isChecked() ? "0" : "1";
            // Closes the scope dialog before the request is sent.
            if (addDialog != null) addDialog.dismiss();
            updateTime(isRemind, "1");


        } else if (R.id.tv_change_this == viewId) {//只修改本条发送时间
            // Same checkbox mapping as the batch button, but modifyType "0" changes only this
            // message.
            String isRemind = cb_check.isChecked() ? "0" : "1";
            if (addDialog != null) addDialog.dismiss();
            updateTime(isRemind, "0");


        }
    }

    @Override
    protected void onDestroy() {
        // Posts a refreshClock event every time the screen is destroyed, whether or not anything
        // was changed or deleted.
        EventCenter<String> eventCenter = new EventCenter<>("refreshClock");
        EventBus.getDefault().post(eventCenter);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

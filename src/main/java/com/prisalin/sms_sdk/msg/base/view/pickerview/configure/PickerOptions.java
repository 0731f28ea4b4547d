/*
 * Plain holder of public picker settings: the builders write the fields and the picker views read
 * them. By default it shows year, month and day only, with empty labels. Dates, listeners and
 * layoutRes stay null or 0 until set.
 */
package com.prisalin.sms_sdk.msg.base.view.pickerview.configure;

import android.content.Context;

import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.CustomListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectChangeListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Builder 收集的选项，交给选择器 View 使用
 */
public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public Calendar date, startDate, endDate;
    public int layoutRes;
    public CustomListener customListener;
    // 年、月、日、时、分、秒 是否显示
    public boolean[] type = {true, true, true, false, false, false};
    /**
     * One label per column, in the same order as type.
     */
    public String[] labels = {"", "", "", "", "", ""};
    public int textSizeContent = 18; // sp

    public PickerOptions(Context context) {
        this.context = context;
    }
}

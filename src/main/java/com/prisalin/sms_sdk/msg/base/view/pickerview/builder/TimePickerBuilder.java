/*
 * Collects time-picker settings into one PickerOptions that starts from its defaults, and build
 * hands that object to a new TimePickerView. Setters that take a value write it straight into the
 * options. The four drawing setters store nothing and only return the builder so that calls to
 * them still chain.
 */
package com.prisalin.sms_sdk.msg.base.view.pickerview.builder;

import android.content.Context;

import com.prisalin.sms_sdk.msg.base.view.pickerview.configure.PickerOptions;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.CustomListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnTimeSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器构建者
 */
public class TimePickerBuilder {
    private final PickerOptions mPickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.timeSelectListener = listener;
    }

    // 默认选中的时间
    public TimePickerBuilder setDate(Calendar date) {
        // If this is never called, the options keep no preset date.
        mPickerOptions.date = date;
        return this;
    }

    /**
     * Both bounds are stored as given, and nothing here checks that start comes before end.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    // 滚轮上方的自定义布局
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        // layoutRes stays 0, the PickerOptions default, unless this is called.
        mPickerOptions.layoutRes = res;
        mPickerOptions.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    // 年、月、日、时、分、秒 是否显示
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored as given, in the order year, month, day, hour, minute, second. For
        // example, {false,false,false,true,true,false} leaves only hour and minute.
        mPickerOptions.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // Labels follow the same column order as setType's flags.
        mPickerOptions.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    // 以下四项是滚轮绘制的细节；NumberPicker 自己绘制行距、分割线和居中标签，这里不用
    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    public TimePickerBuilder setTextXOffset(int xoffsetYear, int xoffsetMonth, int xoffsetDay,
                                            int xoffsetHours, int xoffsetMinutes, int xoffsetSeconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }
}

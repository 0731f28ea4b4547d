/*
 * Shows one wheel per enabled date-time field and keeps each field within calendar limits and the
 * optional start and end dates. The value array holds all six fields, hidden ones included, as
 * Calendar numbers. The min array holds each column's lowest allowed value, so a wheel index plus
 * min gives the field. Any wheel change writes its field and calls refresh for all later fields,
 * which recomputes ranges, clamps values and rebuilds the visible wheels. returnData turns value
 * into a Date for the listener.
 */
package com.prisalin.sms_sdk.msg.base.view.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * 时间选择器：按 type 显示 年/月/日/时/分/秒 滚轮，范围受 setRangDate 限制。
 * 自定义布局（setLayoutRes）里的按钮由调用方在 CustomListener 里绑定。
 */
public class TimePickerView extends BasePickerView {
    /**
     * Calendar field for each column index; value, min, pickers, options.type and options.labels
     * all share this order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * An entry is null where options.type disables that column; refresh still tracks its value.
     */
    private final NumberPicker[] pickers = new NumberPicker[6];
    /**
     * Field values in Calendar terms, so months run 0 to 11.
     */
    private final int[] value = new int[6];
    /**
     * Lowest allowed value per column from the last refresh; wheel index 0 maps to it.
     */
    private final int[] min = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        ViewGroup wheelBox = contentContainer;
        // 0 means no custom layout, and the wheels then go straight into the content container.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            // 自定义布局里有 timepicker 容器时滚轮放在其中，否则放在布局下方
            if (custom.findViewById(R.id.timepicker) instanceof ViewGroup) {
                wheelBox = (ViewGroup) custom.findViewById(R.id.timepicker);
            }
            if (options.customListener != null) {
                // Runs after the custom layout is attached but before the wheels are added to it.
                options.customListener.customLayout(custom);
            }
        }
        wheelBox.addView(wheels);
        // Only this reference is reassigned by the clamping, so date may point at
        // options.startDate or endDate; it is only read afterwards.
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        // 默认时间超出范围时取最近的边界
        if (options.startDate != null && date.before(options.startDate)) {
            date = options.startDate;
        } else if (options.endDate != null && date.after(options.endDate)) {
            date = options.endDate;
        }
        for (int i = 0; i < 6; i++) {
            // Hidden fields also take this initial value, so the returned Date keeps, for example,
            // the initial hour when no hour wheel is shown.
            value[i] = date.get(FIELDS[i]);
            if (options.type[i]) {
                // Copied into a final local so the anonymous listener can capture the column
                // index.
                final int field = i;
                pickers[i] = addWheel(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // newVal is a wheel index; with years starting at 1990, index 5 gives
                        // 1995.
                        value[field] = min[field] + newVal;
                        // Only later columns depend on this one, so refresh starts after it; for
                        // example, a month change can shrink the day range.
                        refresh(field + 1);
                    }
                });
            }
        }
        // Builds every column's range and items for the first time.
        refresh(0);
    }

    /**
     * 从第 from 列起重算每列的范围（月、日依赖前面的列），把值夹进范围并刷新滚轮
     */
    private void refresh(int from) {
        Calendar start = mPickerOptions.startDate, end = mPickerOptions.endDate;
        for (int i = from; i < 6; i++) {
            // Lower limits are 1900 for year and 1 for day; month, hour, minute and second start
            // at 0.
            int lo = i == 0 ? 1900 : i == 2 ? 1 : 0;
            int hi;
            if (i == 0) {
                hi = 2100;
            } else if (i == 1) {
                hi = 11;
            } else if (i == 2) {
                Calendar month = Calendar.getInstance();
                // clear() drops the current time so only year and month decide the result. January
                // gives 31 days, and February gives 29 in a leap year and 28 otherwise.
                month.clear();
                month.set(value[0], value[1], 1);
                hi = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                hi = i == 3 ? 23 : 59;
            }
            // A bound narrows this column only when every earlier column equals the bound's; a
            // start on the 15th limits days to 15 and up only in that start month and year.
            if (start != null && sameBefore(start, i)) {
                lo = Math.max(lo, start.get(FIELDS[i]));
            }
            if (end != null && sameBefore(end, i)) {
                hi = Math.min(hi, end.get(FIELDS[i]));
            }
            // Clamps into [lo, hi]; day 31 becomes 30 after switching to a 30-day month.
            value[i] = Math.max(lo, Math.min(hi, value[i]));
            min[i] = lo;
            if (pickers[i] != null) {
                // One label per value from lo to hi, each followed by labels[i].
                String[] items = new String[hi - lo + 1];
                for (int k = 0; k < items.length; k++) {
                    // 月份从 0 计，显示时加 1
                    items[k] = (lo + k + (i == 1 ? 1 : 0)) + mPickerOptions.labels[i];
                }
                // The wheel index is the offset from lo.
                setItems(pickers[i], items, value[i] - lo);
            }
        }
    }

    // 前面各列是否都与边界日期相同（相同时本列才受边界限制）
    private boolean sameBefore(Calendar bound, int index) {
        // Index 0 has no earlier columns, so years are always limited by any given bound.
        for (int j = 0; j < index; j++) {
            if (bound.get(FIELDS[j]) != value[j]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 把滚轮当前的时间交给 OnTimeSelectListener（不关闭选择器）
     */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar selected = Calendar.getInstance();
            // clear() zeroes milliseconds and the other fields, so only the six values set the
            // time.
            selected.clear();
            selected.set(value[0], value[1], value[2], value[3], value[4], value[5]);
            // The view argument is null here.
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), null);
        }
    }
}

package com.prisalin.sms_sdk.msg.base.view.pickerview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.OptionsPickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.builder.TimePickerBuilder;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.OptionsPickerView;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.TimePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** 默认时间在范围之外时取边界；换年后月份按边界重算（3 月早于 2019-05 的起点，取 5 月） */
    @Test
    public void timePickerKeepsToRange() {
        final Date[] picked = new Date[1];
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance(), now = Calendar.getInstance();
        start.set(2019, 4, 1);
        end.set(2025, 2, 31);
        now.set(2030, 0, 15);
        TimePickerView picker = new TimePickerBuilder(activity, (date, v) -> picked[0] = date)
                .setDate(now).setRangDate(start, end).setLayoutRes(R.layout.rh_pickerview_custom_time, v -> { })
                .setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月", "", "", "", "").build();
        picker.show();
        picker.returnData();
        assertEquals("2025-03", String.format("%tY-%<tm", picked[0]));

        ViewGroup wheels = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.timepicker);
        NumberPicker year = (NumberPicker) ((LinearLayout) wheels.getChildAt(0)).getChildAt(0);
        NumberPicker month = (NumberPicker) ((LinearLayout) wheels.getChildAt(0)).getChildAt(1);
        assertEquals("2019年", year.getDisplayedValues()[0]);
        // 像滚动一样选到 2019 年（会通知监听）
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, year, "setValueInternal",
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, true));
        assertEquals("5月", month.getDisplayedValues()[0]);
        picker.returnData();
        assertEquals("2019-05", String.format("%tY-%<tm", picked[0]));
    }

    /** 三列中只给一列数据时，确认返回该列位置，隐藏列为 0 */
    @Test
    public void optionsPickerReturnsIndexes() {
        final int[] got = new int[3];
        OptionsPickerView picker = new OptionsPickerBuilder(activity, (o1, o2, o3, v) -> {
            got[0] = o1;
            got[1] = o2;
            got[2] = o3;
        }).build();
        picker.setNPicker(Arrays.asList("日期", "A", "B"), null, null);
        picker.setSelectOptions(2, 5, 5);
        picker.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup bar = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        bar.getChildAt(1).performClick();
        assertArrayEquals(new int[]{2, 0, 0}, got);
    }
}

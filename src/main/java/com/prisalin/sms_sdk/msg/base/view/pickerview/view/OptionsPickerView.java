/*
 * Shows up to three independent wheels under a cancel/confirm bar and reports their positions. The
 * constructor builds the bar, adds the wheels row below it and creates all three wheels at once.
 * After that, setNPicker fills or hides each wheel and setSelectOptions moves them. Both the
 * scroll callback and the confirm button read the current value of all three wheels, whichever one
 * changed.
 */
package com.prisalin.sms_sdk.msg.base.view.pickerview.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prisalin.sms_sdk.msg.base.view.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * 条件选择器：顶部 取消/确定，下面最多三列互不联动的滚轮（setNPicker 传 null 的列不显示）。
 */
public class OptionsPickerView extends BasePickerView {
    /**
     * Always three wheels, even when fewer columns are shown, so the callbacks can read
     * pickers[0..2] without null checks.
     */
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        LinearLayout bar = new LinearLayout(options.context);
        TextView cancel = barButton("取消", Gravity.START | Gravity.CENTER_VERTICAL);
        final TextView submit = barButton("确定", Gravity.END | Gravity.CENTER_VERTICAL);
        // Weight 1 on both buttons splits the bar in half, and the gravities push the labels to
        // opposite edges.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        contentContainer.addView(bar);
        contentContainer.addView(wheels);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerOptions.optionsSelectListener != null) {
                    // Values are 0-based positions into each column's list, because setItems
                    // always sets min to 0.
                    mPickerOptions.optionsSelectListener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), v);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        // One listener is shared by all three wheels; it ignores which wheel moved and reports the
        // full triple.
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mPickerOptions.optionsSelectChangeListener != null) {
                    mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue());
                }
            }
        };
        for (int i = 0; i < 3; i++) {
            pickers[i] = addWheel(change);
        }
    }

    private TextView barButton(String text, int gravity) {
        TextView button = new TextView(mPickerOptions.context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#24AD9D"));
        button.setGravity(gravity);
        // 12dp converted to pixels; at density 3.0 the padding is 36 px.
        int pad = (int) (12 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /**
     * 设置三列数据，列表为 null 的列隐藏；各列保留原来的位置（超出时取最后一项）
     */
    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            if (lists[i] == null) {
                pickers[i].setVisibility(View.GONE);
                // Resets to a single blank item, so the wheel's later value is 0 whatever it held
                // before.
                setItems(pickers[i], new String[]{""}, 0);
                continue;
            }
            String[] items = new String[lists[i].size()];
            for (int k = 0; k < items.length; k++) {
                // Labels come from String.valueOf, so each element's toString is shown and a null
                // element reads "null".
                items[k] = String.valueOf(lists[i].get(k));
            }
            pickers[i].setVisibility(View.VISIBLE);
            // Passing the current value keeps the position across refills; a wheel at 7 given a
            // 5-item list lands on 4.
            setItems(pickers[i], items, pickers[i].getValue());
        }
    }

    /**
     * Out-of-range indexes are clamped by NumberPicker, and the change listener does not fire
     * because setValue does not notify it.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        pickers[0].setValue(option1);
        pickers[1].setValue(option2);
        pickers[2].setValue(option3);
    }
}

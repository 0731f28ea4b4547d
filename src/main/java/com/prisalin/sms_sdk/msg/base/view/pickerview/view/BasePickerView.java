/*
 * Builds a dialog pinned to the bottom of the screen, which subclasses fill with a button bar or a
 * custom layout plus a row of NumberPicker wheels. The constructor creates the dialog and both
 * containers but does not place the wheels row anywhere, so each subclass must add it itself.
 * addWheel appends equal-width columns, and setItems swaps a column's labels in place, so
 * subclasses can rebuild columns whenever their data changes.
 */
package com.prisalin.sms_sdk.msg.base.view.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.prisalin.sms_sdk.msg.base.view.pickerview.configure.PickerOptions;

/**
 * 底部弹出的选择器：一个 Dialog，内容是竖直的 LinearLayout，滚轮一行，每列一个 NumberPicker。
 */
public class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout contentContainer;
    protected final LinearLayout wheels;
    private final Dialog dialog;

    public BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        contentContainer = new LinearLayout(options.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        wheels = new LinearLayout(options.context);
        wheels.setGravity(Gravity.CENTER);
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentContainer);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Creates a wheel and appends it to the wheels row with weight 1, so n wheels each take 1/n of
     * the width.
     */
    protected NumberPicker addWheel(NumberPicker.OnValueChangeListener listener) {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        // Keeps focus off the wheel's inner text field, so values are picked by scrolling rather
        // than typed.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize exists only from API 29 and takes pixels, so the sp size is
        // converted first; older devices keep the default size.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    mPickerOptions.context.getResources().getDisplayMetrics()));
        }
        wheel.setOnValueChangedListener(listener);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * 换掉一列的内容并选中 index（超出范围时 NumberPicker 取最近的一端）
     */
    protected static void setItems(NumberPicker wheel, String[] items, int index) {
        // An empty array would make max -1, below min 0, so a single empty item is shown instead.
        if (items.length == 0) {
            items = new String[]{""};
        }
        // Clears the old labels before changing the range, so the picker never indexes the
        // previous, possibly shorter, array against the new bounds.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        // Set after the range because NumberPicker recomputes wrapping whenever min or max
        // changes.
        wheel.setWrapSelectorWheel(false);
        // Example: with 12 items, index 15 lands on 11 and index -1 lands on 0.
        wheel.setValue(index);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

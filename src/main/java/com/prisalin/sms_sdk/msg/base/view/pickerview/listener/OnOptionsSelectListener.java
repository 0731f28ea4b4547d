/*
 * OptionsPickerView fires this from its confirm button, passing that button as v, then dismisses
 * the dialog.
 */
package com.prisalin.sms_sdk.msg.base.view.pickerview.listener;

import android.view.View;

/**
 * 条件选择器确认回调：三列各自的下标（隐藏的列为 0）
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

/*
 * TimePickerView.returnData calls this with the wheels' time as a Date and a null view.
 */
package com.prisalin.sms_sdk.msg.base.view.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择器确认回调
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

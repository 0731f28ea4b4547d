/*
 * TimePickerView calls customLayout once with the inflated custom view, after attaching it and
 * before adding the wheels.
 */
package com.prisalin.sms_sdk.msg.base.view.pickerview.listener;

import android.view.View;

/**
 * 自定义布局加载后回调，用于绑定布局里的按钮
 */
public interface CustomListener {
    void customLayout(View v);
}

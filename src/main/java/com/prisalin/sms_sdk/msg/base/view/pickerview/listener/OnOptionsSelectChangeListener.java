/*
 * Receives all three column indexes each time any wheel of OptionsPickerView scrolls to a new
 * value.
 */
package com.prisalin.sms_sdk.msg.base.view.pickerview.listener;

/**
 * 条件选择器滚动时的回调
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}

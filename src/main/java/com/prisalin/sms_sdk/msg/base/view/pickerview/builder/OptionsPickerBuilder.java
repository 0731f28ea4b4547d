/*
 * Collects options-picker settings in one PickerOptions, created with the context and the required
 * selection listener. Each setter returns the builder for chaining, and build passes that options
 * object to a new OptionsPickerView.
 */
package com.prisalin.sms_sdk.msg.base.view.pickerview.builder;

import android.content.Context;

import com.prisalin.sms_sdk.msg.base.view.pickerview.configure.PickerOptions;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectChangeListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.listener.OnOptionsSelectListener;
import com.prisalin.sms_sdk.msg.base.view.pickerview.view.OptionsPickerView;

/**
 * 条件选择器构建者
 */
public class OptionsPickerBuilder {
    private final PickerOptions mPickerOptions;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        mPickerOptions.optionsSelectChangeListener = listener;
        return this;
    }

    public OptionsPickerView build() {
        // Repeated build calls hand the same options object to each view.
        return new OptionsPickerView(mPickerOptions);
    }
}

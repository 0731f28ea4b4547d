/*
 * A spinning indeterminate progress bar that can only be created from code with a context.
 */
package com.prisalin.sms_sdk.msg.base.view;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中转圈（不定进度条）
 */
public class SpinView extends ProgressBar {
    public SpinView(Context context) {
        super(context);
    }
}

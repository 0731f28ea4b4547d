/*
 * A plain AppCompatTextView subclass that adds no behaviour; its three standard constructors let
 * it be created in code or inflated from XML with attributes and a style.
 */
package com.prisalin.sms_sdk.msg.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 消息内容文本，按 TextView 显示
 */
public class AutoSplitTextView extends AppCompatTextView {
    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Builds styled text by appending colored pieces to one shared builder, returning itself for
 * chaining.
 */
package com.prisalin.sms_sdk.msg.base.view.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 逐段拼接带颜色的文字
 */
public class AndroidSpan {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public AndroidSpan drawForegroundColor(String text, int color) {
        int start = mBuilder.length();
        mBuilder.append(text);
        // The span covers only the text just appended, and EXCLUSIVE_EXCLUSIVE keeps later appends
        // from taking its color.
        mBuilder.setSpan(new ForegroundColorSpan(color), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder getSpanText() {
        // Returns the builder itself, so later drawForegroundColor calls also change what the
        // caller holds.
        return mBuilder;
    }
}

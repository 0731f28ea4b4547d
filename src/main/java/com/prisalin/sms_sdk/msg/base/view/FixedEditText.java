/*
 * Keeps the cursor and selection out of a fixed leading prefix set by setFixedLen, by clamping
 * both setSelection calls and every selection change.
 */
package com.prisalin.sms_sdk.msg.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 以固定前缀（如签名）开头的输入框：文字以前缀开头时，光标不能进入前缀，也不超出文字末尾。
 */
public class FixedEditText extends AppCompatEditText {
    private String mFixed;

    public FixedEditText(Context context) {
        super(context);
    }

    public FixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFixedLen(String fixed) {
        mFixed = fixed;
    }

    /**
     * Example with prefix "Hi: " (length 4) and text "Hi: hello" (length 9): 2 becomes 4 and 12
     * becomes 9. Without the prefix at the start, only the 0..length bound applies.
     */
    private int clamp(int index) {
        if (mFixed != null && getText() != null && getText().toString().startsWith(mFixed))
            index = Math.max(index, mFixed.length());
        return Math.max(0, Math.min(index, length()));
    }

    @Override
    public void setSelection(int index) {
        super.setSelection(clamp(index));
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The corrective call fires this method again, but the values are then already in range,
        // so it stops after one pass.
        if (mFixed != null && (clamp(selStart) != selStart || clamp(selEnd) != selEnd))
            super.setSelection(clamp(selStart), clamp(selEnd));
    }
}

/*
 * Wraps a plain Dialog in a layout built in code: a white vertical column holding the title, a
 * content frame with the message text, and a right-aligned button row. Every part starts hidden
 * and becomes visible only when its setter gives it text, so unused parts take no space. The
 * remaining methods forward to the underlying Dialog.
 */
package com.prisalin.sms_sdk.msg.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容（文字或自定义 View）、右下角确定/取消按钮。按钮设置后才显示。
 */
public class MaterialDialog {
    private final Dialog mDialog;
    private final TextView mTitle, mMessage, mPositive, mNegative;
    private final FrameLayout mContent;

    public MaterialDialog(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is 16 dp in pixels; at density 2 it is 32, and half of it is used for the bottom
        // and inner gaps.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        root.setBackgroundColor(Color.WHITE);
        mTitle = text(context, root, 18);
        mContent = new FrameLayout(context);
        root.addView(mContent);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.DKGRAY);
        mMessage.setPadding(0, pad / 2, 0, pad / 2);
        mMessage.setVisibility(View.GONE);
        mContent.addView(mMessage);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        // The negative button is added first, so it sits to the left of the positive one.
        mNegative = text(context, buttons, 15);
        mPositive = text(context, buttons, 15);
        mNegative.setPadding(pad, pad / 2, pad, pad / 2);
        // With no right padding, the positive text lines up with the column's own right padding.
        mPositive.setPadding(pad, pad / 2, 0, pad / 2);
        mPositive.setTextColor(0xFFFD8904);
        mDialog.setContentView(root);
    }

    /**
     * Adds a hidden TextView of the given sp size to parent and returns it.
     */
    private static TextView text(Context context, LinearLayout parent, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setVisibility(View.GONE);
        parent.addView(tv);
        return tv;
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }

    /**
     * 用自定义 View 代替内容文字
     */
    public void setContentView(View view) {
        // The message view is removed as well, so a later setMessage has no visible effect.
        mContent.removeAllViews();
        mContent.addView(view);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        button(mPositive, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        button(mNegative, text, listener);
    }

    private void button(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        // The listener is the only click handling; the dialog does not dismiss itself, so the
        // listener must call dismiss.
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}

/*
 * Wraps one PopupWindow together with the host Activity's window, so a caller can build a popup,
 * show it in a chosen position and dismiss it. One of the three init methods must run first. Each
 * creates a new PopupWindow in the shared field, measures the content view and caches its measured
 * height and width, and showAtLeftTop later uses that height. The show methods, setAnimation and
 * disMiss all use the field without a null check, so they need an earlier init; isShow alone
 * handles the uninitialised case. setBackgroundAlpha dims or restores the Activity window, and
 * disMiss sets it back to fully opaque when the popup closes.
 */
package com.prisalin.sms_sdk.msg.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public class PopupUtils {
    /** PopupWindow视图*/
    private PopupWindow popupWindow;
    /**
     * Host Activity window captured in the constructor; stays null when the context was null,
     * which makes setBackgroundAlpha do nothing.
     */
    private Window window;

    /**
     * 高
     */
    private int popupHeight;
    /**
     * 宽
     */
    private int popupWidth;

    /**
     * The context must be an Activity or the cast throws ClassCastException; the weak reference
     * lives only inside this constructor, and the field keeps a direct reference to the window.
     */
    public PopupUtils(Context context) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        if (contextWeakReference.get() != null) {
            window = ((Activity) contextWeakReference.get()).getWindow();
        }
    }

    /***
     * 初始化PopupWindow
     */
    public PopupWindow initPopupWindow(View popupWindowView) {
        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置popView的焦点，这样才能获取焦点，才能监听到back点击事件
        popupWindow.setFocusable(true);

        // 设置软键盘模式
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 后一次设置会覆盖前一次：软键盘弹出时调整布局
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置背景, popview的焦点才会起作用
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        // Measures at exactly the screen width, matching the MATCH_PARENT popup, with unbounded
        // height, so popupHeight is the full content height at that width.
        popupWindowView.measure(View.MeasureSpec.makeMeasureSpec(
                popupWindowView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED);
        popupHeight = popupWindowView.getMeasuredHeight();
        popupWidth = popupWindowView.getMeasuredWidth();
        return popupWindow;
    }

    /***
     * 初始化PopupWindow
     */
    public PopupWindow initSignPopWindow(View signPopView) {
        popupWindow = new PopupWindow(signPopView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置popView的焦点，这样才能获取焦点，才能监听到back点击事件
        popupWindow.setFocusable(true);
        // 设置软键盘模式
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 后一次设置会覆盖前一次：软键盘弹出时调整布局
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置背景, popview的焦点才会起作用
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // MeasureSpec.UNSPECIFIED is 0, which as a whole spec means size 0 in unspecified mode, so
        // the view reports its natural wrap-content size in both directions.
        signPopView.measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = signPopView.getMeasuredHeight();
        popupWidth = signPopView.getMeasuredWidth();
        return popupWindow;
    }

    /***
     * 初始化消息PopupWindow
     */
    public PopupWindow initMsgPopupWindow(View msgPopView) {
        popupWindow = new PopupWindow(msgPopView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View content = popupWindow.getContentView();
        // This first measure derives specs from the popup's own layout sizes; the measure below
        // runs again and overwrites it, so the cached height and width come from the screen-width
        // measure.
        content.measure(makeDropDownMeasureSpec(popupWindow.getWidth()), makeDropDownMeasureSpec(popupWindow.getHeight()));

        // 设置popView的焦点，这样才能获取焦点，才能监听到back点击事件
        popupWindow.setFocusable(true);
        // 设置软键盘模式
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 后一次设置会覆盖前一次：软键盘弹出时调整布局
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        msgPopView.measure(View.MeasureSpec.makeMeasureSpec(
                msgPopView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED);
        popupHeight = msgPopView.getMeasuredHeight();
        popupWidth = msgPopView.getMeasuredWidth();
        return popupWindow;
    }


    /**
     * Turns a PopupWindow layout size into a MeasureSpec: WRAP_CONTENT (-2) becomes unspecified
     * mode, and any other value becomes exact mode with the size bits of that value.
     */
    private int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    /**
     * 显示下拉视图
     *
     * @param anchor
     */
    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }


    /**
     * 在底部显示
     *
     * @param anchor
     */
    public void showAtLocation(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 在顶部显示
     *
     * @param anchor
     */
    public void showAtTop(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
    }

    /**
     * 在某控件上方显示
     *
     * @param anchor
     */
    public void showAtBottom(View anchor) {
        View popupView = popupWindow.getContentView();
        int popupWidth = popupView.getMeasuredHeight();
        // The local named popupWidth holds the measured height; lifting by anchor height plus
        // popup height moves the popup from below the anchor to just above it, e.g. anchor 100px
        // and popup 300px give a y offset of -400.
        popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + popupWidth), Gravity.START);
    }


    /**
     * 在控件左上方显示
     *
     * @param anchor
     */
    public void showAtLeftTop(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // With NO_GRAVITY the offsets are screen coordinates from the top-left, so subtracting the
        // cached popupHeight puts the popup's bottom at the anchor's top, e.g. anchor at (40, 900)
        // with height 250 shows at (40, 650).
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0]
                , location[1] - popupHeight);
    }

    /**
     * 判断当前弹窗是否展示
     */
    public boolean isShow() {
        // popupWindow stays null until one of the init methods has run.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void disMiss() {
        // The listener that restores alpha is attached only here, so the window is reset after a
        // dismissal made through this method.
        if (popupWindow.isShowing()) {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // popupWindow隐藏时恢复屏幕正常透明度
                    setBackgroundAlpha(1.0f);
                }
            });
            popupWindow.dismiss();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        if (window != null) {
            // The attributes are changed and then passed back to setAttributes, which applies the
            // new alpha to the window.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha;
            window.setAttributes(lp);
        }
    }


    /**
     * 设置动画效果
     *
     * @param animation 动画ID
     */
    public void setAnimation(int animation) {
        //设置动画效果
        popupWindow.setAnimationStyle(animation);
    }

    private void setBackDismiss(View view) {
    }


}

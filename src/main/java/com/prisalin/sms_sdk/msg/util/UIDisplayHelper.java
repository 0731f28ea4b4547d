/*
 * Returns the current display width in physical pixels, read from the given context's resources.
 */
package com.prisalin.sms_sdk.msg.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class UIDisplayHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

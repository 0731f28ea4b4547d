/*
 * Static readers of device details: the OS release and model come straight from android.os.Build,
 * while the IMEI is queried through the telephony service of the application object.
 */
package com.prisalin.sms_sdk.msg.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.prisalin.sms_sdk.msg.base.RhApplication;

/**
 * 设备信息
 */
public class SystemUtils {

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * IMEI；无权限或读不到时返回 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) RhApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Runtime-permission helpers built on AndroidX compat calls: getDeniedList narrows a permission
 * set to the ones not granted, checkAndRequestPermission either calls back at once or starts a
 * system request, and showAlertDialog shows a one-button notice.
 */
package com.prisalin.sms_sdk.msg.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具
 */
public class PermissionUtils {

    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    public static boolean isVersionCodeM() {
        // Runtime permission prompts exist from API 23 (M); below that, grants are made at install
        // time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 返回尚未授予的权限
     */
    public static List<String> getDeniedList(Context context, String[] permissions) {
        // Keeps input order and any duplicates; an empty array gives an empty list.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 已有权限则立即回调；否则向用户申请（结果回到 Activity.onRequestPermissionsResult）
     */
    public static void checkAndRequestPermission(Context context, String permission, int requestCode,
                                                 PermissionRequestSuccessCallBack callBack) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.onHasPermission();
        } else {
            // Reached only when not granted; the context must then be an Activity, or the cast
            // throws ClassCastException. The callback is not called on this path.
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
    }

    public static void showAlertDialog(Context context, String title, String message) {
        // A null click listener still lets the button dismiss the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}

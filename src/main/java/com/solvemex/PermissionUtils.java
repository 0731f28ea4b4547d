/*
 * Checks a set of runtime permissions and, when any are missing, asks for only those.
 */
package com.solvemex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 全部已授权返回 true；否则向用户申请未授权的那些（结果回到 onRequestPermissionsResult）并返回 false。
     */
    public static boolean checkPermissionFirst(Context context, int requestCode, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) return true;
        // The cast means context must be an Activity whenever a permission is missing; when none
        // is missing, including an empty array, any Context works and nothing is requested.
        ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), requestCode);
        return false;
    }
}

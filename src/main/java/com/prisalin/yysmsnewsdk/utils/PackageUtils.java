/*
 * Looks up package metadata through PackageManager and reads the version name and code, returning
 * null or 1 when the context is missing or the package is not found.
 */
package com.prisalin.yysmsnewsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    /**
     * 获取某一应用的包信息，包名为空时取当前应用
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null) {
            return null;
        }
        // The text null, or a blank name, also counts as empty and falls back to this app's own
        // package.
        if (StringUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // A missing package is swallowed and null is returned.
            pi = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return pi;
    }

    public static String getVersionName(Context context) {
        PackageInfo tPackage = getPackageInfo(context, null);
        if (tPackage != null) {
            return tPackage.versionName;
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        if(context==null){
            return 1;
        }
        // 1 is the fallback for a null context or a package that is not found.
        int versionCode = 1;
        try {
            PackageManager packageManager = context.getPackageManager();
            // 获取当前应用的版本号
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}

/*
 * Reads and writes one private preferences file where each app id maps to a stored key string.
 */
package com.prisalin.dp.newydedcrption.Utils;

import android.content.Context;

/**
 * 按 appId 保存 3DES 密钥（context 为空时不读写）
 */
public class NewSpUtil {

    private static final String SP_NAME = "yy_tdes_key";

    public static String getTDESkey(Context context, String appId) {
        if (context == null) {
            return null;
        }
        // The key is "tdes_" plus appId; a null appId becomes "tdes_null", and an unset entry
        // returns null.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("tdes_" + appId, null);
    }

    public static void setTDESkey(Context context, String appId, String key) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString("tdes_" + appId, key).apply();
    }
}

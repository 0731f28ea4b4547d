/*
 * Stores SDK settings as strings, ints and booleans in one private SharedPreferences file named
 * after the app package, through a single lazily created instance. init must run first: before it,
 * getters return null, 0 or false regardless of the default, and setters return false. Each setter
 * commits synchronously and returns whether the write succeeded. saveSmsData and getSmsData copy
 * the SDK's configuration and user fields to and from the keys listed in id.
 */
package com.prisalin.yysmsnewsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.yysmsnewsdk.core.YYSmsData;
import com.prisalin.yysmsnewsdk.imp.YYEventHandler;

public class SPController {
    private static SPController instance;
    private SharedPreferences sp;
    /**
     * One editor is kept from init and reused for every write; each commit flushes whatever was
     * put on it.
     */
    private SharedPreferences.Editor editor;
    private boolean inited = false;

    private SPController() {

    }

    public static SPController getInstance() {
        if (null == instance)
            instance = new SPController();
        return instance;
    }

    public void init(Context context) {

        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Calling init again swaps in a new preferences object and editor.
        editor = sp.edit();
        inited = true;
    }

    public String getValue(String spKey, String defVal) {
        if (!inited) {
            // Before init the supplied default is ignored; the request interceptors treat this
            // null as no stored address.
            return null;
        }
        return sp.getString(spKey, defVal);
    }

    public int getValueint(String spKey, int defVal) {
        if (!inited) {
            return 0;
        }
        return sp.getInt(spKey, defVal);
    }

    public boolean getBooleanValue(String spKey, boolean defVal) {
        if (!inited) {
            return false;
        }
        return sp.getBoolean(spKey, defVal);
    }

    public boolean setValue(String spKey, String value) {
        if (!inited) {
            return false;
        }
        // A null or empty key is rejected; a null value goes to putString, which Android handles
        // as removing the key.
        if (spKey == null || "".equals(spKey)) {
            return false;
        }
        editor.putString(spKey, value);
        return editor.commit();
    }

    public boolean setValueint(String spKey, int value) {
        if (!inited) {
            return false;
        }
        if (spKey == null || "".equals(spKey)) {
            return false;
        }
        editor.putInt(spKey, value);
        return editor.commit();
    }

    public boolean setBooleanValue(String spKey, boolean value) {
        if (!inited) {
            return false;
        }
        if (spKey == null || "".equals(spKey)) {
            return false;
        }
        editor.putBoolean(spKey, value);
        return editor.commit();
    }

    public boolean removeValue(String spKey) {
        if (!inited) {
            return false;
        }
        if (spKey == null || "".equals(spKey)) {
            return false;
        }
        // Returns false for a key that is not stored, so false does not always mean the commit
        // failed.
        if (sp.contains(spKey)) {
            editor.remove(spKey);
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * Preference keys for the fields that saveSmsData and getSmsData move; MOBILE_REGULAR,
     * EXPRESS_REGULAR and ERRORCALLINFO are used by neither.
     */
    public static class id {
        public static final String APP_ID = "yy_app_id";
        public static final String APP_VER = "yy_app_ver";
        public static final String ENVIRONMENT = "yy_environment";

        public static final String MOBILE_REGULAR = "mobile_regular";
        public static final String EXPRESS_REGULAR = "express_regular";

        public static final String ACCESSKEY = "yy_accesskey";
        public static final String USER = "yy_user";

        public static final String COMPANY = "yy_company";
        public static final String MOBILE = "yy_mobile";
        public static final String LOGINNAME = "yy_loginname";
        public static final String USER_TOKEN = "yy_user_token";
        public static final String USER_PUBLIC_KEY = "yy_user_publickey";
        public static final String ERRORCALLINFO = "yy_error_callinfo";
        public static final String NEWPLATFORMAPPID = "yy_newPlatformAppId";
    }

    /**
     * Writes each field with its own commit and ignores the results, so a failure or a call before
     * init leaves stored fields partly or wholly unchanged; USER_PUBLIC_KEY is not written here,
     * although getSmsData reads it.
     */
    public static void saveSmsData(YYSmsData yySmsData) {
        String storedAppId = yySmsData.getAppId();
        getInstance().setValue(id.APP_ID, storedAppId);
        getInstance().setValue(id.APP_VER, yySmsData.getAppVersion());
        getInstance().setValue(id.ENVIRONMENT, yySmsData.getEnvironment());
        getInstance().setValue(id.ACCESSKEY, yySmsData.getAccessKey());
        getInstance().setValue(id.USER, yySmsData.getUser());
        getInstance().setValue(id.COMPANY, yySmsData.getCompany());
        getInstance().setValue(id.MOBILE, yySmsData.getMobile());
        getInstance().setValue(id.LOGINNAME, yySmsData.getLoginName());
        getInstance().setValue(id.NEWPLATFORMAPPID, yySmsData.getYyNewPlatformAppId());
        getInstance().setValue(id.USER_TOKEN, yySmsData.getToken());
    }

    public static YYSmsData getSmsData() {
        // Missing keys read as empty strings, or as null before init.
        String storedAppId = getInstance().getValue(id.APP_ID, "");
        String storedAppVersion = getInstance().getValue(id.APP_VER, "");
        String storedEnvironment = getInstance().getValue(id.ENVIRONMENT, "");
        String storedAccessKey = getInstance().getValue(id.ACCESSKEY, "");
        String storedUser = getInstance().getValue(id.USER, "");
        String storedCompany = getInstance().getValue(id.COMPANY, "");
        String storedMobile = getInstance().getValue(id.MOBILE, "");
        String storedLoginName = getInstance().getValue(id.LOGINNAME, "");

        String storedToken = getInstance().getValue(id.USER_TOKEN, "");
        String storedUserKey = getInstance().getValue(id.USER_PUBLIC_KEY, "");

        String storedNewPlatfromAppId = getInstance().getValue(id.NEWPLATFORMAPPID, "");
        // Builds a fresh YYSmsData on each call with an event callback that does nothing, so
        // events raised through it are dropped.
        YYSmsData yySmsData = new YYSmsData.Builder()
                .setAppVersion(storedAppVersion)
                .setAppId(storedAppId)
                .setAccessKey(storedAccessKey)
                .setEnvironment(storedEnvironment)
                .setCompany(storedCompany)
                .setUser(storedUser)
                .setMobile(storedMobile)
                .setLoginName(storedLoginName)
                .setToken(storedToken)
                .setYyNewPlatformAppId(storedNewPlatfromAppId)
                .setPublicKey(storedUserKey)
                .setEventCallback(new YYEventHandler() {
                    @Override
                    public void onSuccess(String tagName) {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                }).build();

        return yySmsData;
    }
}

/*
 * Static helpers for an Android SDK client that keep the signed-in user's profile in SPController
 * key-value storage and provide validators, formatters and masking for phone numbers and waybill
 * codes. It also covers hashing and Base64, dialogs, keyboard and screen queries, and bitmap
 * capture and saving. saveCurrentUser, loadSavedUser and clearUserInfo must use the same storage
 * key names, or a saved field will read back as its default. Several helpers share static state:
 * the cached token and public key, the version values, the debug flag, the last click, and the
 * dialog currently shown. That state brings an order of calls: run initToken after saving a user,
 * initDebugMode before isDebugMode, and showDialog before autoCloseDialog.
 */
package com.prisalin.sms_sdk.msg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.db.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no instance state; every member is static, so the fields below are shared by all callers
 * in the process.
 */
public class CommonUtil {
    /**
     * The dialog most recently opened by showDialog, or null once that same dialog is dismissed;
     * autoCloseDialog closes whatever this points to when its delayed task runs.
     */
    private static AlertDialog dialog = null;
    /**
     * Set only through setVersionCode; it is not filled in from the PackageManager, unlike the
     * result of getVersionCode(Context).
     */
    private static int versionCode;
    private static String version = "";
    /**
     * Separators for the text format parsed by StringToList and StringToMap: '#' splits list
     * items, '|' splits map entries and '=' splits a key from its value.
     */
    private static final String SEP2 = "|";
    private static final String SEP3 = "=";
    private static final String SEP1 = "#";
    /**
     * Time in milliseconds of the last click that isFastDoubleClick accepted; 0 means no click is
     * recorded, so the next check always passes.
     */
    private static long lastClickTime = 0;
    /**
     * Event name of the last accepted click; a repeat counts as fast only when its name equals
     * this.
     */
    private static String lastClickEvent = "CommonUtil";
    /**
     * Copies cached by initToken or set directly; they are not refreshed when storage changes, so
     * reads can go stale until initToken or the setters run again.
     */
    private static String token;
    private static String publicKey;
    /**
     * Stays false until initDebugMode has run.
     */
    private static boolean isDebugMode;
    public static boolean encypt;
    /**
     * Used by autoCloseDialog to post its delayed dismiss task.
     */
    static WeakHandler handler = new WeakHandler();

    /**
     * Builds a fresh UserInfo from storage on each call, so changes made to the returned object
     * are not saved.
     */
    public static UserInfo getCurrentUser() {
        return loadSavedUser();
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Asks the PackageManager for this package's own info; returns 0 if the package cannot be
        // found.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Rejects null, the empty string and a fixed set of spellings of null; for example "(null)"
     * and "null " give false, while " null " (spaces on both sides) is not in the list and gives
     * true. Comparison uses equals, so an object that is not a String fails only when it is null.
     */
    public static boolean notNull(Object obj) {
        return !"null".equals(obj) && !"".equals(obj) && obj != null && "" != obj && !"(null)".equals(obj) && !" null".equals(obj) && !"null ".equals(obj) && !"<null>".equals(obj);
    }

    /**
     * Maps six two-letter type codes to the marker "agingThing"; any other value, including the
     * null spellings rejected by notNull, gives an empty string.
     */
    public static String parseAgingThing(String lhEtype) {
        if (!notNull(lhEtype)) {
            return "";
        } else if ("TJ".equals(lhEtype) || "TC".equals(lhEtype) || "TH".equals(lhEtype) || "KJ".equals(lhEtype) || "KC".equals(lhEtype) || "KH".equals(lhEtype))
            return "agingThing";
        else
            return "";
    }

    public static float parseFloat(String price) {
        // Treats null, empty and the same null spellings as notNull, ignoring case, as zero; the
        // equalsIgnoreCase calls return false on null, so the null test later in the chain is
        // still reached.
        if ("null".equalsIgnoreCase(price) || "".equalsIgnoreCase(price) || price == null || "" == price || "(null)".equalsIgnoreCase(price) || " null".equalsIgnoreCase(price) || "null ".equalsIgnoreCase(price) || "<null>".equalsIgnoreCase(price)) {
            return 0;
        }
        // Anything else goes to Float.parseFloat, which throws NumberFormatException on text that
        // is not a number.
        return Float.parseFloat(price);
    }

    /**
     * Writes each profile field under a fixed key that loadSavedUser reads back; a key added here
     * needs a matching read there and a matching reset in clearUserInfo.
     */
    public static void saveCurrentUser(UserInfo userInfo) {
        SPController.getInstance().setValue("rh_user_token", userInfo.getToken());
        SPController.getInstance().setValue("rh_user_publickey", userInfo.getPublicKey());
        SPController.getInstance().setValue("rh_user_company", userInfo.getCompany());
        SPController.getInstance().setValue("rh_user_dev1", userInfo.getDev1());
        SPController.getInstance().setValue("rh_user_dev2", userInfo.getDev2());
        SPController.getInstance().setValue("rh_user_empid", userInfo.getEmpid());
        SPController.getInstance().setValue("rh_user_devst", userInfo.getDevst());
        SPController.getInstance().setValue("rh_user_mobile", userInfo.getMobile());
        SPController.getInstance().setValue("rh_user_pass", userInfo.getPass());
        SPController.getInstance().setValue("rh_user_passst", userInfo.getPassst());
        SPController.getInstance().setValue("rh_user_name", userInfo.getName());
        SPController.getInstance().setValue("rh_pay_account", userInfo.getAlipay());
        SPController.getInstance().setValue("rh_key_openid", userInfo.getOpenid());
        SPController.getInstance().setValueint("rh_key_upload", userInfo.getUploadLimit());
        SPController.getInstance().setValue(SPController.id.HEAD_PIC_PATH, userInfo.getHeadUrl());
        SPController.getInstance().setValue(SPController.id.FIRST_COMPANY_NUM, userInfo.getSuperiorNo());

        // The area is optional: when it is null, the stored city and company names from an earlier
        // save are kept rather than blanked.
        if (notNull(userInfo.getArea())) {
            SPController.getInstance().setValue("rh_key_area_city_name", userInfo.getArea().getCity_name());
            SPController.getInstance().setValue("rh_key_area_company_name", userInfo.getArea().getCompany_name());
        }
        SPController.getInstance().setValue("certificateno", userInfo.getCertificateNo());// 证件号码ID
        SPController.getInstance().setValue("site_name", userInfo.getSiteName());
    }

    public static void saveCurrentUserHeadUrl(String headUrl) {
        SPController.getInstance().setValue(SPController.id.HEAD_PIC_PATH, headUrl);
    }

    public static void saveAccountId(String accountId) {
        SPController.getInstance().setValue("rh_note_accountId", accountId);
    }

    public static void saveCurrentUserUploadLimit(int uploadLimit) {
        SPController.getInstance().setValueint("rh_key_upload", uploadLimit);
    }

    public static int getCurrentUserUploadLimit() {
        return SPController.getInstance().getValueint("rh_key_upload", 0);
    }

    public static void saveCurrentUserArea(UserInfo.AreaBean areaBean) {
        if (notNull(areaBean)) {
            SPController.getInstance().setValue("rh_key_area_city_name", areaBean.getCity_name());
            SPController.getInstance().setValue("rh_key_area_company_name", areaBean.getCompany_name());
        }
    }

    /**
     * Every field defaults to an empty string, or 0 for the upload limit, so a user who was never
     * saved comes back as an object with blank fields rather than null.
     */
    public static UserInfo loadSavedUser() {

        UserInfo userInfo = new UserInfo();
        userInfo.setToken(SPController.getInstance().getValue("rh_user_token", ""));
        userInfo.setPublicKey(SPController.getInstance().getValue("rh_user_publickey", ""));
        userInfo.setCompany(SPController.getInstance().getValue("rh_user_company", ""));
        userInfo.setDev1(SPController.getInstance().getValue("rh_user_dev1", ""));
        userInfo.setDev2(SPController.getInstance().getValue("rh_user_dev2", ""));
        userInfo.setEmpid(SPController.getInstance().getValue("rh_user_empid", ""));
        userInfo.setDevst(SPController.getInstance().getValue("rh_user_devst", ""));
        userInfo.setMobile(SPController.getInstance().getValue("rh_user_mobile", ""));
        userInfo.setPass(SPController.getInstance().getValue("rh_user_pass", ""));
        userInfo.setPassst(SPController.getInstance().getValue("rh_user_passst", ""));
        userInfo.setName(SPController.getInstance().getValue("rh_user_name", ""));
        userInfo.setAlipay(SPController.getInstance().getValue("rh_pay_account", ""));
        // This key is written only by saveAccountId, not by saveCurrentUser.
        userInfo.setNoteAccountId(SPController.getInstance().getValue("rh_note_accountId", ""));
        userInfo.setOpenid(SPController.getInstance().getValue("rh_key_openid", ""));
        userInfo.setUploadLimit(SPController.getInstance().getValueint("rh_key_upload", 0));
        userInfo.setHeadUrl(SPController.getInstance().getValue(SPController.id.HEAD_PIC_PATH, ""));
        userInfo.setSuperiorNo(SPController.getInstance().getValue(SPController.id.FIRST_COMPANY_NUM, ""));

        UserInfo.AreaBean areaBean = new UserInfo.AreaBean();
        areaBean.setCompany_name(SPController.getInstance().getValue("rh_key_area_company_name", ""));
        areaBean.setCity_name(SPController.getInstance().getValue("rh_key_area_city_name", ""));
        userInfo.setArea(areaBean);
        userInfo.setCertificateNo(SPController.getInstance().getValue("certificateno", ""));// 证件号码ID
        String siteName = SPController.getInstance().getValue("site_name", "");
        // When no site name was stored, the stored area company name is used instead, so the site
        // name is blank only if both are empty.
        userInfo.setSiteName("".equalsIgnoreCase(siteName) ? SPController.getInstance().getValue("rh_key_area_company_name", "") : siteName);

        return userInfo;

    }

    /**
     * The static versionCode and version are held in memory only and reset when the process
     * restarts.
     */
    public static void setVersionCode(int vc) {
        versionCode = vc;
    }

    public static boolean isAutoLogin() {
        return SPController.getInstance().getBooleanValue("rh_autologin", false);
    }

    /**
     * Reads with a null default, so getToken and getPublicKey return null when nothing was saved,
     * unlike loadSavedUser, which returns empty strings.
     */
    public static void initToken() {
        token = SPController.getInstance().getValue("rh_user_token", null);
        publicKey = SPController.getInstance().getValue("rh_user_publickey", null);
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        CommonUtil.version = version;
    }

    /**
     * Derives the flag from FLAG_DEBUGGABLE in the app's ApplicationInfo; if the lookup throws,
     * the flag keeps its previous value.
     */
    public static void initDebugMode(Context context) {
        try {
            isDebugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDebugMode() {
        return isDebugMode;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        CommonUtil.token = token;
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static void setPublicKey(String publicKey) {
        CommonUtil.publicKey = publicKey;
    }

    private static boolean isEncypt() {
        return encypt;
    }

    public static void setEncypt(boolean encypt) {
        CommonUtil.encypt = encypt;
    }

    public static void release(Object obj) {
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideKeyBoard(Context context) {
        // The context must be an Activity with a focused view; otherwise the cast or
        // getCurrentFocus() fails and the exception is caught, so the call does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示vitual keyboard
     */
    public static void showKeyBoard(EditText ed) {
        // Not wrapped in a try, unlike hideKeyBoard; it asks the input method manager to show the
        // keyboard for the given field.
        InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(ed, 0);

    }

    /**
     * Gives a shallow copy, so keys are copied but both arrays refer to the same value objects.
     */
    public static SparseArray getCloneSparseArray(SparseArray mArray) {
        // SparseArray.clone is only available from API 14, so older devices copy the entries one
        // by one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            SparseArray mCloneArray = new SparseArray();
            for (int i = 0; i < mArray.size(); i++) {
                mCloneArray.put(mArray.keyAt(i), mArray.valueAt(i));
            }
            return mCloneArray;
        } else {
            return mArray.clone();
        }
    }

    /**
     * Eases a position halfway toward a target on each call; for example, Y=20 and target 0 give
     * 10, then 5, and at 5 the gap is no longer over 5, so Y comes back unchanged.
     */
    public static float getNextStepForwardTarget(float Y, float targetY) {
        float newY = Y - targetY;
        if (Math.abs(newY) > 5) {
            return targetY + newY * 0.5f;
        }

        return Y;
    }

    /**
     * 对明文进行加密
     *
     * @param plainStr
     * @return
     */
    public static String doMD5X32Encrypt(String plainStr) {
        // Returns null only if the MD5 algorithm is unavailable; the bytes come from getBytes() in
        // the platform default charset, so the same text hashes the same only under the same
        // charset.
        String byte2hexStr = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");

            messagedigest.update(plainStr.getBytes());
            byte[] bt = messagedigest.digest();
            StringBuffer buf = new StringBuffer("");

            for (int i = 0; i < bt.length; i++) {
                int offset = 0;
                offset = bt[i];
                // Java bytes are signed, so adding 256 maps the range -128..-1 onto 128..255; for
                // example, byte -1 becomes 255 and prints as "ff".
                if (offset < 0)
                    offset += 256;
                // Pads values below 16 with a leading zero, so byte 10 prints "0a", every byte
                // gives two characters, and the 16-byte digest becomes 32 hex characters.
                if (offset < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(offset));
            }
            byte2hexStr = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return byte2hexStr;
    }

    /**
     * SHA-1加密算法
     * MessageDigest加密步骤：
     * 1、初始化，创建一个提供信息摘要算法的对象，初始化为md5,SHA-1等算法。
     * 2、添加数据，添加要进行计算摘要的信息。
     * 3、计算摘要，得到字数组，信息摘要是安全的单向哈希函数，它接收任意大小的数据，输出固定长度的哈希值。
     * 4、字节数组转换成16机制串。
     *
     * @param content 明文字符串
     * @return 密文
     */
    public static String doSHAR1Encrypt(String content) {
        // Uses the same byte-to-hex steps as doMD5X32Encrypt, so the 20-byte SHA-1 digest becomes
        // 40 lowercase hex characters; returns null if the algorithm is unavailable.
        String value = null;
        MessageDigest md5 = null;
        try {
            // 创建具有指定算法名称的信息摘要
            md5 = MessageDigest.getInstance("SHA-1");
            // 使用指定的字节数组对摘要进行最后更新，然后完成摘要计算
            byte[] b = md5.digest(content.getBytes());
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++) {
                int a;
                a = b[offset];
                if (a < 0) a += 256;
                // 整数转为16进制字符串
                if (Integer.toHexString(a).length() < 2)
                    buf.append(0);
                buf.append(Integer.toHexString(a));
            }
            value = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * BASE64加密
     *
     * @param content
     * @return
     */
    public static String doBase64Encrypt(String content) {
        // Base64.DEFAULT inserts line breaks in long output and ends it with a newline, so the
        // result is not a single bare token.
        return Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
    }

    /**
     * BASE64机密
     *
     * @param content
     * @return
     */
    public static String doBase64Decrypt(String content) {
        byte[] bs = content.getBytes();
        // Decodes with the DEFAULT flag and builds the text in the platform default charset; input
        // that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(bs, Base64.DEFAULT));
    }

    /**
     * 重量扫面二维码
     *
     * @param codeStr
     * @return
     */
    public static String getBatchID(String codeStr) {
        // Returns the four-character batch field of an 18- or 24-digit code whose check digit
        // passes, and "" for null, empty, other shapes or a failed check.
        String result = "";
        if (codeStr != null) {
            if ("".equals(codeStr)) {
                return "";
            }
            // Only codes of exactly 18 or 24 digits go on, so the length test that follows always
            // holds.
            String regex = "^\\d{18}$";
            String regexs = "^\\d{24}$";
            Pattern pat = Pattern.compile(regex);
            Pattern pats = Pattern.compile(regexs);
            Matcher matcher = pat.matcher(codeStr);
            Matcher matchers = pats.matcher(codeStr);
            if (!matcher.matches() && !matchers.matches()) {
                return "";
            }
            int codeLen = codeStr.length();
            if (codeLen == 18 || codeLen == 24) {
                // Layout: digits 0 to 12 are the serial, 13 to 16 the batch field, and the check
                // digit is the last digit (index 17 or 23); in a 24-digit code, digits 17 to 22
                // are not read.
                String serialDigits = codeStr.substring(0, 13);
                String batchId = codeStr.substring(13, 17);
                String checkDigit = codeStr.length() > 18 ? codeStr.substring(23, 24) : codeStr.substring(17, 18);

                // The checksum is the batch value times the sum of the serial digits; for example,
                // "100000000000000022" has serial digit sum 1 and batch 0002, so the sum is 2, 2 %
                // 10 equals the check digit 2, and the result is "0002".
                int checkSum = 0;
                for (int i = 0; i < serialDigits.length(); i++) {
                    checkSum += Integer.parseInt(batchId)
                            * Integer.parseInt(serialDigits.substring(i, i + 1));
                }

                if (checkSum % 10 == Integer.parseInt(checkDigit)) {
                    result = batchId;
                }
            }
        }
        return result;
    }

    /**
     * 判断快速点击事件
     *
     * @return
     */
    public static boolean isFastDoubleClick(int time, String event) {

        // Returns true when the same event name repeats within the given number of milliseconds of
        // the last accepted click; time values of 0 or less never report a fast click.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A rejected click does not move lastClickTime, so the window runs from the last accepted
        // click; with time=500, clicks at 1000 and 1300 give false then true, and a click at 1600
        // is accepted again. timeD must be positive, so two calls in the same millisecond are not
        // flagged.
        if (lastClickEvent.equals(event) && 0 < timeD && timeD < time) {
            LogUtils.i("CommonUtil", String.valueOf(lastClickEvent));
            return true;
        }
        // A different event name always passes and becomes the new reference, so two events
        // clicked alternately are never flagged.
        lastClickEvent = event;
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Resetting to 0 makes the next isFastDoubleClick call pass whatever its event name.
     */
    public static void setLastClickTime() {
        CommonUtil.lastClickTime = 0;
    }

    /**
     * 显示dialog
     *
     * @param msg
     */
    public static Dialog showDialog(Context context, String msg) {

        // Has no buttons and is not given a cancelable setting here; closing it is left to the
        // user, autoCloseDialog or the caller through the returned Dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示信息");
        builder.setMessage(msg);
        final AlertDialog created = builder.create();
        // The listener clears the shared field only if it still points to this dialog, so
        // dismissing an older dialog does not drop the reference to a newer one.
        created.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog == created) {
                    dialog = null;
                }
            }
        });
        dialog = created;
        dialog.show();

        return dialog;
    }

    /**
     * 自动关闭 Dialog
     */
    public static void autoCloseDialog(final int dismissTime) {
        // Posted on the shared handler after dismissTime milliseconds; it closes the dialog
        // current when it runs, which may be a newer one than when it was posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    LogUtils.i("--", "autoCloseDialog:" + Thread.currentThread().getName());
                    dialog.dismiss();
                }
            }
        }, dismissTime);
    }

    /**
     * 判断camera 是否可用
     *
     * @return
     */
    public static boolean isCameraCanUse() {
        // Opens the default camera and round-trips its parameters; any exception during this means
        // the camera counts as unusable.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }

        // The camera is released whether or not the check passed, so other code can open it
        // afterwards.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return canUse;
    }

    /**
     * 重新测量视图
     */
    public static void layoutView(View view, int width, int height) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        view.layout(0, 0, width, height);
        // 按照一定的规则进行测量　这里　是能测量出任意形状的View的大小
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.AT_MOST);
        // AT_MOST lets the view take any size up to the given bounds; the later layout call then
        // uses the measured size instead of the full bounds.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measuredHeight);
        // 这个方法也是 指定View的大小  上面方法也是在调整view的大小，
        // 但是经过上面方法测量出来的大小，显示的时候，但不完整，为了保险起见，还是主动显示指定一下。
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 绘制微信小程序图片
     *
     * @return
     */
    public static Bitmap drawWXMiniBitmap(Bitmap bmp, int width, int height) {

        // Centres bmp on a new transparent canvas of the given size; for example, a 200-pixel-wide
        // image on a 300-wide canvas starts at x=50, and a larger image gets negative offsets and
        // is cropped.
        Bitmap newbit = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbit);

        Paint tpaint = new Paint();
        canvas.drawBitmap(newbit, 0, 0, tpaint);

        int w = bmp.getWidth();
        int h = bmp.getHeight();
        canvas.drawBitmap(bmp, (width - w) / 2, (height - h) / 2, tpaint);

        canvas.save();
        canvas.restore();

        return newbit;
    }

    public static Bitmap convertViewToBitmap(View view, int backgroundColor) {

        // Uses the view's current size, so the view must already be laid out; Bitmap.createBitmap
        // throws IllegalArgumentException for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // 使用背景色填充画布
        canvas.drawColor(backgroundColor);

        view.draw(canvas);

        return bitmap;
    }

    public static Bitmap convertViewToBitmap(View view) {
        return convertViewToBitmap(view, Color.WHITE);
    }

    /**
     * 把图片保存到手机内存中
     *
     * @param context
     * @param bmp
     * @param fileName
     * @return
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {

        // Writes a full-quality JPEG into the folder from getImageSavePath, then registers it with
        // the media store; mkdir creates only the last folder, so the parent must already exist.
        boolean isSuccess = false;
        // 首先保存图片
        File appDir = new File(getImageSavePath());
        if (!appDir.exists()) {
            // 如果文件夹不存在，则创建它
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return false;
        }

        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            // The return value reflects the MediaStore insert. A failed file write above
            // returns false.
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast is sent whether or not the MediaStore insert succeeded.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        return isSuccess;
    }

    /**
     * Builds the path from the external storage root with a fixed folder name and a trailing
     * slash.
     */
    public static String getImageSavePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/PrisaLin/";
    }

    /**
     * Colours every literal match of each keyword; the text is unchanged and only colour spans are
     * added.
     */
    public static SpannableString matcherString(int color, String content, List<String> stringList) {
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0; i < stringList.size(); i++) {
            String keyword = stringList.get(i);

            // The backslash is escaped first, so backslashes added for the later characters are
            // not escaped again; for example, "a.b" becomes the pattern a\.b and matches only that
            // exact text.
            String[] regexMetaChars = new String[]{"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String metaChar : regexMetaChars) {
                if (keyword.contains(metaChar)) {
                    keyword = keyword.replace(metaChar, "\\" + metaChar);
                }
            }

            Pattern pattern = Pattern.compile(keyword);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Paints the whole text in textColor first, then lays matchColor spans over each match.
     * Keywords here are compiled as regular expressions without escaping, so "." matches any
     * character, unlike in the other overload.
     */
    public static SpannableString matcherString(int matchColor, int textColor, String content, List<String> stringList) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(textColor), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < stringList.size(); i++) {
            String keyword = stringList.get(i);
            Pattern pattern = Pattern.compile(keyword);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(matchColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 获取屏幕宽
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // The window service is only checked for null; the width itself comes from the resources'
        // display metrics, so 0 is returned only when that service is missing.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        } else {
            return 0;
        }

    }

    /**
     * Same approach as getScreenWidth, returning heightPixels, or 0 when the window service is
     * missing.
     */
    public static int getScreenHeight(Context context) {

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        } else {
            return 0;

        }

    }


    /**
     * 获取手机号中间的字符串并进行打码
     *
     * @return 打码的手机号码
     */
    public static String maskPhoneNum(String phone, int minLength, int maxLength, boolean plainMask) {
        // Texts of 3 characters or fewer come back unchanged. Below 11 characters, everything
        // after minLength is masked, so "139001" with minLength 3 gives "139***". Out-of-range
        // minLength or maxLength make substring throw.
        StringBuffer address = new StringBuffer();
        String newPhone = "";
        if (phone.length() <= 3) return phone;
        else if (phone.length() < 11) {
            /*
             * process 139001 139000~000001
             */
            newPhone = phone.substring(0, minLength) + phone.substring(minLength, phone.length()).replaceAll(".", "*");
            return newPhone;
        } else {
            /*
             * mask by *
             */

            if (plainMask) {
                // Counts from the start: "13812345678" with min 3 and max 7 masks indexes 3 to 6
                // and gives "138****5678".
                address.append(phone.substring(0, minLength));
                address.append(phone.substring(minLength, maxLength).replaceAll(".", "*"));
                address.append(phone.substring(maxLength, phone.length()));
            } else {
                // Counts from the end: for 11 characters, min 4 and max 8 give start 3 and end 7,
                // again "138****5678".
                int maskStartIndex = phone.length() - maxLength;
                int maskEndIndex = phone.length() - minLength;
                address.append(phone.substring(0, maskStartIndex));
                address.append(phone.substring(maskStartIndex, maskEndIndex).replaceAll(".", "*"));
                address.append(phone.substring(maskEndIndex, phone.length()));
            }
            newPhone = address.toString();
            return newPhone;

        }

    }

    /**
     * Blanks the profile keys and sets fixed numeric defaults for the count and status keys; the
     * mobile number and note account id keys are not touched, so loadSavedUser still returns them
     * afterwards.
     */
    public static void clearUserInfo() {
        SPController.getInstance().setValue("rh_user_token", "");
        SPController.getInstance().setValue("rh_user_publickey", "");
        SPController.getInstance().setValue("rh_user_company", "");
        SPController.getInstance().setValue("rh_user_dev1", "");
        SPController.getInstance().setValue("rh_user_dev2", "");
        SPController.getInstance().setValue("rh_user_empid", "");
        SPController.getInstance().setValue("rh_user_devst", "");
        SPController.getInstance().setValue("rh_user_pass", "");
        SPController.getInstance().setValue("rh_user_passst", "");
        SPController.getInstance().setValue("rh_user_name", "");
        SPController.getInstance().setValue("rh_pay_account", "");
        SPController.getInstance().setValue("rh_key_openid", "");
        SPController.getInstance().setValueint("rh_key_upload", 0);
        SPController.getInstance().setValue(SPController.id.HEAD_PIC_PATH, "");
        SPController.getInstance().setValue("rh_key_area_city_name", "");
        SPController.getInstance().setValue("rh_key_area_company_name", "");
        SPController.getInstance().setValue("rh_id_card", "");
        SPController.getInstance().setValue("rh_last_day_show_insurance", "");
        SPController.getInstance().setValueint("rh_order_insurance_count", 5);
        SPController.getInstance().setValueint("rh_sign_insurance_count", 5);
        SPController.getInstance().setValueint("rh_insurance_status", 99);
        SPController.getInstance().setValue("certificateno", "");
        SPController.getInstance().setValue("site_name", "");
    }

    /**
     * 获取首页 时间格式
     *
     * @param times
     * @return
     */
    public static String getFormatTime(String times) {
        // Expects "YYYY-MM-DD hh:mm:ss": it drops the first 5 and last 3 characters to get "MM-DD
        // hh:mm", turns '-' into 月, and inserts 日 at index 5, giving "MM月DD日 hh:mm". Shorter input
        // makes substring or insert throw.
        if (!notNull(times)) return "";
        String a = times.substring(5);
        String b = a.substring(0, a.length() - 3).replace("-", "月");
        StringBuffer sb = new StringBuffer(b);
        sb.insert(5, "日");
        return String.valueOf(sb);
    }

    /**
     * 获得状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension; returns 0 when that resource id is not
        // found.
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 截取电话号码前缀和特殊位数  根据联系人获取到的手机号，进行解析 86开头处理
     */
    public static String returnPhone(String phoneNumber) {
        // Normalises a contact's number: it strips spaces, dashes and the listed symbols, rejects
        // anything that is not all digits, then removes known 86 country prefixes. For example,
        // "+86 138-1234-5678" becomes "8613812345678" (13 digits starting with 86), and its first
        // 2 characters are cut to give "13812345678".
        if (TextUtils.isEmpty(phoneNumber)) return "";
        //去掉空格和-
        phoneNumber = phoneNumber.replaceAll(" ", "").replaceAll("-", "");
        //去掉符号 去掉<>那些符号
        String regEx1 = "[`-~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|♠♥♣◆]|\n|\r|\t";
        Pattern p1 = Pattern.compile(regEx1);
        Matcher m1 = p1.matcher(phoneNumber);
        phoneNumber = m1.replaceAll("").trim();
        //用正则判断开头是否是数字
        Pattern r = Pattern.compile("[0-9]*");
        Matcher mNum = r.matcher(phoneNumber);
        // Checked again because removing the symbols can empty a string that was not empty before.
        if (TextUtils.isEmpty(phoneNumber)) return "";
        if (!mNum.matches()) return "";
        // Local numbers of 7 or 8 digits are kept only if they do not start with 0.
        if (phoneNumber.length() == 7 || phoneNumber.length() == 8) {  //7位或者8位情况
            if (phoneNumber.startsWith("0")) return "";
            return phoneNumber;
        } else if (phoneNumber.startsWith("86") && phoneNumber.length() == 13) {
            return subPhone(phoneNumber, 2);
        } else if (phoneNumber.startsWith("0861") && phoneNumber.length() == 14) {
            return subPhone(phoneNumber, 3);
        } else if (phoneNumber.startsWith("00861") && phoneNumber.length() == 15) {
            return subPhone(phoneNumber, 4);
        } else if (phoneNumber.startsWith("0") || !phoneNumber.startsWith("1") || phoneNumber.length() != 11) {
            //"01" 手机 "010"座机
            if (phoneNumber.startsWith("01") && !phoneNumber.startsWith("010") && phoneNumber.length() == 12) {
                return subPhone(phoneNumber, 1);
            } else {
                boolean phone = false;
                boolean call = false;
                //验证固定号码
                String regex = "^0(10|2[0-5789]-|\\d{3})-?\\d{7,8}$";
                //验证移动手机号码
                String regex1 = "((400|800)\\d{7})$|([0,1]\\d{10})$|^(0\\d{11})$";
                // Remaining numbers must match either the fixed-line pattern or the 400/800 and
                // 11- to 12-digit pattern; otherwise "" is returned.
                phone = Pattern.matches(regex, phoneNumber);
                call = Pattern.matches(regex1, phoneNumber);
                // 号码不对
                if (!phone && !call) return "";
                return phoneNumber;
            }
        } else {
            return phoneNumber;
        }
    }

    /**
     * Returns the text from index numb onward; numb must not exceed the length.
     */
    public static String subPhone(String phoneNumber, int numb) {
        return phoneNumber.substring(numb, phoneNumber.length());
    }

    /**
     * Inserts a "+" after the prefix: 3 characters for the listed codes, otherwise 4. For example,
     * "01012345678" gives "010+12345678" and "05711234567" gives "0571+1234567"; input shorter
     * than 4 characters makes substring throw.
     */
    public static String subCall(String phoneNumber) {
        if (phoneNumber.startsWith("010") || phoneNumber.startsWith("020") || phoneNumber.startsWith("021") || phoneNumber.startsWith("022") ||
                phoneNumber.startsWith("023") || phoneNumber.startsWith("024") || phoneNumber.startsWith("025") || phoneNumber.startsWith("026") ||
                phoneNumber.startsWith("027") || phoneNumber.startsWith("028") || phoneNumber.startsWith("029")
                || phoneNumber.startsWith("852") || phoneNumber.startsWith("853") || phoneNumber.startsWith("886")) {
            return phoneNumber.substring(0, 3) + "+" + phoneNumber.substring(3, phoneNumber.length());
        }
        return phoneNumber.substring(0, 4) + "+" + phoneNumber.substring(4, phoneNumber.length());
    }


    /**
     * 电话号码脱敏规则
     *
     * @param number
     * @return
     */
    public static String doDealNumber(String number) {
        // Masks indexes 3 to 6 whatever the length, so "13812345678" gives "138****5678"; numbers
        // of 6 characters or fewer return "".
        if (TextUtils.isEmpty(number) || number.length() <= 6) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (i >= 3 && i <= 6) {
                sb.append('*');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 姓名脱敏规则
     */
    public static String doDealName(String name) {
        // Keeps only the first character and masks the rest, so a three-character name becomes the
        // first character plus "**"; a single character is returned as it is and empty input gives
        // "".
        if (TextUtils.isEmpty(name) || name.length() <= 1) {
            if (!TextUtils.isEmpty(name) && name.length() == 1) {
                return name;
            }
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i >= 1) {
                sb.append('*');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 将字符串转化成List类型
     *
     * @param listStr 字符串
     * @return 字符串列表
     */
    public static List<Object> StringToList(String listStr) {
        // The first character is a type tag and is dropped, then the rest is split on '#'. Items
        // starting with 'M' or 'L' are parsed recursively; for example, "Lab#Mk=v" gives ["ab",
        // {k=v}]. Null or empty input gives null, and an empty item between two '#' makes
        // charAt(0) throw.
        List<Object> result = null;
        if (listStr != null && !listStr.equals("")) {
            listStr = listStr.substring(1);
            result = new ArrayList<Object>();
            String[] listObjStr = listStr.split(SEP1);
            for (String objStr : listObjStr) {
                if (objStr.charAt(0) == 'M') {
                    Map<String, Object> obj = StringToMap(objStr);
                    result.add(obj);
                } else if (objStr.charAt(0) == 'L') {
                    List<Object> obj = StringToList(objStr);
                    result.add(obj);
                } else {
                    result.add(objStr);
                }
            }
        }
        return result;
    }

    /**
     * 将字符串转化成Map类型，即key-value键值对
     *
     * @param listStr 字符串
     * @return key-value键值对
     */
    public static Map<String, Object> StringToMap(String listStr) {
        // Drops the leading tag, splits entries on '|' (escaped because split takes a regex) and
        // each entry on '='. Entries without both parts, such as "k=", are skipped, and only the
        // first two parts are used, so "k=a=b" stores "a". Null or empty input gives null.
        Map<String, Object> result = null;
        if (listStr != null && !listStr.equals("")) {
            listStr = listStr.substring(1);
            result = new HashMap<String, Object>();
            String[] listObjStr = listStr.split("\\" + SEP2);
            for (String objStr : listObjStr) {
                String[] keyValues = objStr.split(SEP3);
                if (keyValues.length >= 2) {
                    String key = keyValues[0];
                    String value = keyValues[1];
                    if (value.charAt(0) == 'M') {
                        Map<String, Object> obj = StringToMap(value);
                        result.put(key, obj);
                    } else if (value.charAt(0) == 'L') {
                        List<Object> obj = StringToList(value);
                        result.put(key, obj);
                    } else {
                        result.put(key, value);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 验证短信接口：手机号码
     */
    public static boolean checkMsgMobile(String phone) {

        // Dashes are removed before matching; the number must be 11 digits, starting with 1 and
        // then a digit from 3 to 9.
        if (phone == null || "".equals(phone)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("^[1][3-9][0-9]{9}$");
            phone = phone.replace("-", "");
            Matcher matcher = pattern.matcher(phone);
            return matcher.matches();
        }

    }

    /**
     * 验证手机号码
     */
    public static boolean checkMobile(String phone, boolean isTelephone) {

        // With isTelephone false, any 11 digits starting with 1 pass. With isTelephone true, the
        // stored mobile_regular pattern is used, or, when that is empty, a built-in pattern, and
        // RhApplication.getExpressRegular() is called.
        if (phone == null || "".equals(phone)) {
            return false;
        } else {
            phone = phone.replace("-", "");
            Pattern pattern;
            if (isTelephone) {

                String mobileRegular = SPController.getInstance().getValue("mobile_regular", "");
                if (TextUtils.isEmpty(mobileRegular)) {
                    pattern = Pattern.compile("((400|800)\\d{7})$|([0,1]\\d{10})$|^(0\\d{11})$");
                    RhApplication.getExpressRegular();
                } else {
                    pattern = Pattern.compile(mobileRegular);
                }
            } else {
                pattern = Pattern.compile("^(1\\d{10})$");
            }

            Matcher matcher = pattern.matcher(phone);
            return matcher.matches();
        }

    }

    /**
     * 根据面单号码校验校验面单
     */
    public static boolean checkMailNo(String mailNo) {

        // The input must not be null. 13-digit numbers pass without a check; 18- and 24-digit
        // numbers need the same check digit as in getBatchID, using the four digits at indexes 13
        // to 16 as the multiplier.
        mailNo = mailNo.trim();

        String regex = "^\\d{13}$";
        String regexs = "^\\d{18}$";
        String regext = "^\\d{24}$";

        Pattern pat = Pattern.compile(regex);
        Pattern pats = Pattern.compile(regexs);
        Pattern pate = Pattern.compile(regext);
        Matcher matcher = pat.matcher(mailNo);
        Matcher matchers = pats.matcher(mailNo);

        Matcher matchert = pate.matcher(mailNo);
        if (matcher.matches()) {
            // default verify success
        } else if (matchers.matches()) {
            // default verify success
        } else if (matchert.matches()) {
            // default verify success
        } else {
            return false;
        }
        if (mailNo.length() == 13 || mailNo.length() == 18 || mailNo.length() == 24) {

        } else {
            return false;
        }

        if (mailNo.length() > 13) {
            String serialDigits = mailNo.substring(0, 13);
            String multiplier = mailNo.substring(13, 17);
            String checkDigit;
            if (mailNo.length() > 18) {
                checkDigit = mailNo.substring(23, 24);
            } else {
                checkDigit = mailNo.substring(17, 18);
            }

            int checkSum = 0;

            for (int i = 0; i < serialDigits.length(); i++) {
                String tmp = serialDigits.substring(i, i + 1);
                checkSum += Integer.parseInt(multiplier) * Integer.parseInt(tmp);
            }
            return checkSum % 10 == Integer.parseInt(checkDigit);
        } else {
            return true;
        }
    }

    /**
     * 拍单条码判断
     *
     * @return
     */
    public static boolean checkCollectBarCode(String code) {
        // Only the length is checked; any 12 characters pass.
        return code.length() == 12;
    }

    /**
     * 快递面单判断 扫描快递面单
     *
     * @return
     */
    public static boolean checkIsExpOrder(String codeStr) {
        // Matches by prefix alone, so any text starting with "56", "0" or "9" counts; an empty
        // string gives false.
        return codeStr.startsWith("56") || codeStr.startsWith("0") || codeStr.startsWith("9");
    }

    /**
     * 判断是否为订单号
     */
    public static boolean checkIsOrder(String phOrder) {
        // Uses the stored express_regular pattern as a whole-string match. When it is empty,
        // RhApplication.getExpressRegular() is called and the result falls back to the inverse of
        // checkIsExpOrder.
        String regex = SPController.getInstance().getValue("express_regular", "");
        if (TextUtils.isEmpty(regex)) {
            RhApplication.getExpressRegular();
            return !CommonUtil.checkIsExpOrder(phOrder);

        }
        return Pattern.compile(regex).matcher(phOrder).matches();
    }

    /**
     * 判断一个字符串是否为一个合法的数字
     *
     * @param data
     * @return
     */
    public static boolean isNumber(String data) {

        // Null or empty gives false; otherwise every character must be an ASCII digit 0 to 9, so
        // signs, decimal points and spaces fail.
        if (data == null || "".equals(data))
            return false;
        else {

            Pattern pattern = Pattern.compile("^[0-9]*$");
            Matcher matcher = pattern.matcher(data);
            return matcher.matches();

        }

    }

    /**
     * 判断字符串是否只由数字组成
     */
    public static boolean isNumeric(String str) {
        // Unlike isNumber, an empty string matches "[0-9]*" and gives true, and null makes
        // Pattern.matcher throw.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

}

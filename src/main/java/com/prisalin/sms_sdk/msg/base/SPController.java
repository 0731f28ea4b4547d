/*
 * Wraps one SharedPreferences file, named after the app's package and opened in private mode,
 * behind a lazily created singleton. init must run before any access. Until then each getter
 * returns a fixed fallback (null, 0 or false) that ignores the caller's default, and each setter
 * or remove returns false without writing. After init, all writers share the single Editor made by
 * init and commit synchronously, returning the result of commit. The nested id class gathers the
 * key strings; RhApplication.getExpressRegular writes the two pattern keys through setValue.
 */
package com.prisalin.sms_sdk.msg.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SP 民工
 */

public class SPController {
    /**
     * Created on the first getInstance call, then shared by every caller for the life of the
     * process.
     */
    private static SPController instance;
    /**
     * Null until init; every accessor checks inited first, so this field is never read while null.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    private SPController() {
    }

    public static SPController getInstance() {
        if (instance == null) {
            instance = new SPController();
        }
        return instance;
    }

    /**
     * Set only by init and never cleared. Calling init again, as both RhApplication setup methods
     * do, swaps in a fresh preferences handle and editor for the same file.
     */
    private boolean inited = false;

    public void init(Context applicationContext) {
        // The file is named after the package of the context passed in. MODE_PRIVATE makes it
        // readable only by apps running under this app's user id.
        sp = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE);
        editor = sp.edit();
        inited = true;
    }

    /**
     * Before init this returns null, not defaultValue; after init a missing key yields
     * defaultValue. A key stored with another type makes getString throw ClassCastException.
     */
    public String getValue(String id, String defaultValue) {
        if (!inited) {
            return null;
        }
        return sp.getString(id, defaultValue);
    }
    /**
     * Example: getValueLong("x", 5) returns 0 before init, and 5 after init if "x" is absent.
     */
    public long getValueLong(String id, long defaultValue) {
        if (!inited) {
            return 0;
        }
        return sp.getLong(id, defaultValue);
    }
    public int getValueint(String id, int defaultValue) {
        if (!inited) {
            return 0;
        }
        return sp.getInt(id, defaultValue);
    }
    /**
     * Same pattern as the other getters: false before init whatever default is passed, and
     * defaultValue after init when the key is missing.
     */
    public boolean getBooleanValue(String id, boolean defaultValue) {
        if (!inited) {
            return false;
        }
        return sp.getBoolean(id, defaultValue);
    }


    /**
     * Rejects a null or empty id before touching the editor. commit writes on the calling thread
     * and returns true only if the write reached storage.
     */
    public boolean setValue(String id, String value) {
        if (!inited) {
            return false;
        }
        if (id == null || "".equals(id)) {
            return false;
        }
        editor.putString(id, value);
        return editor.commit();
    }

    public boolean setValueint(String id, int value) {
        if (!inited) {
            return false;
        }
        if (id == null || "".equals(id)) {
            return false;
        }
        editor.putInt(id, value);
        return editor.commit();
    }

    /**
     * Follows the same checks as setValue: not initialised, or a null or empty id, returns false
     * with nothing written.
     */
    public boolean setValueLong(String id, long value) {
        if (!inited) {
            return false;
        }
        if (id == null || "".equals(id)) {
            return false;
        }
        editor.putLong(id, value);
        return editor.commit();
    }
    public boolean setBooleanValue(String id, boolean value) {
        if (!inited) {
            return false;
        }
        if (id == null || "".equals(id)) {
            return false;
        }
        editor.putBoolean(id, value);
        return editor.commit();
    }



    /**
     * Returns false when the key is absent as well as on the guards above, so false alone does not
     * tell "nothing to remove" apart from a failed commit.
     */
    public boolean removeValue(String id) {
        if (!inited) {
            return false;
        }
        if (id == null || "".equals(id)) {
            return false;
        }
        if (sp.contains(id)) {
            editor.remove(id);
            return editor.commit();
        }

        return false;

    }

    /**
     * 此处仅仅配置了Key 类似于App全量的常量表
     */
    public static class id {
        //判断是否已经登录
        public static final String IS_HAS_LOGIN = "isHasLogin";
        //是否隐藏交易信息
        public static final String USER_AMOUNT_VISIBLE = "user_amount_visible";
        /**
         * 登陆界面保存用户输入过的手机号key
         */
        public static final String LOGIN_INPUT_MOBILE = "login_input_mobile";
        /**
         * 登陆界面保存用户输自动登录key
         */
        public static final String KEY_AUTO_LOGIN ="rh_autologin";
        /**
         * Each constant is only an entry name. The value type comes from whichever typed getter or
         * setter is used with it, so reading a key with a type other than the one written throws
         * ClassCastException.
         */
        public final static String IS_SWITCH = "is_switch";
        public final static String IS_OPEN_Sign = "is_open_sign";

        /**
         * 用户信息Key
         */
        public static final String USER_EMPID = "rh_user_empid";

        /**
         * The user keys share the rh_user_ prefix. Readers and writers must use the constant,
         * because a mistyped literal silently reads the default.
         */
        public static final String USER_TOKEN = "rh_user_token";

        public static final String USER_PUBLICKEY = "rh_user_publickey";

        public static final String USER_DEV1 = "rh_user_dev1";

        public static final String USER_DEV2 = "rh_user_dev2";

        public static final String USER_DEVST = "rh_user_devst";

        public static final String USER_PASS = "rh_user_pass";

        /**
         * Its stored string ends in passst, so only code that uses this constant reaches that
         * entry.
         */
        public static final String USER_PASSET = "rh_user_passst";

        public static final String USER_NAME = "rh_user_name";

        public static final String USER_MOBILE = "rh_user_mobile";

        public static final String USER_COMPANY = "rh_user_company";

        public static final String KEY_SIGN_FOR_LIST_REQUEST_TIME = "rh_key_sign_for_list_request_time";

        /**
         * Not final, so any code can reassign it at runtime; reads and writes then go to a
         * different entry than values stored under the old string.
         */
        public static String FIRST_COMPANY_NUM = "rh_first_company_num";

        public static final String VCODE = "vcode";

        public static final String ID_CARD = "rh_id_card";

        public static final String KEY_DEVSN = "devsn";

        public static final String GESTURE_PASSWORD = "gesture_password";

        /**
         * 存储选择短信内容的 artNo
         */
        public static final String SEND_MSG_ARTNO = "rh_send_msg_artno";

        /**
         * 存储选择短信内容的 batchNo
         */
        public static final String SEND_MSG_BATCHNO = "rh_send_msg_batchno_new";

        /**
         * 存储选择短信内容的 startDay
         */
        public static final String SEND_MSG_START_DAY = "rh_send_msg_batchno";

        /**
         * 存储选择短信内容的 sortType
         */
        public static final String SEND_MSG_SORT_TYPE = "rh_send_msg_sort_type";
        /**
         * 存储选择短信内容曝光接口是否调用
         */
        public static final String SEND_MSG_TEMPLATE_EXPOSE = "rh_send_msg_template_expose";

        public static final String KEY_OPENID = "rh_key_openid";
        public static final String IS_OPEN_CNTINUOUS_SCAN = "rh_is_open_cntinuous_scan";

        /**
         * A separate entry from IS_OPEN_Sign above, whose string is is_open_sign; the two are
         * stored and read independently.
         */
        public static final String IS_OPEN_SIGN_SERVER = "rh_is_open_sign_server";

        /**
         * 上一次显示保险的日期
         */
        public static final String LAST_DAY_SHOW_INSURANCE = "rh_last_day_show_insurance";

        /**
         * 处理过保单后的数量
         */
        public static final String SIGN_INSURANCE_COUNT = "rh_sign_insurance_count";

        /**
         * 签收订单保险状态
         */
        public static final String INSURANCE_STATUS = "rh_insurance_status";

        /**
         * 签收订单保险数量
         */
        public static final String ORDER_INSURANCE_COUNT = "rh_order_insurance_count";

        /**
         * 配置支付宝账号（充值、提现）
         */
        public static final String KEY_PAY_ACCOUNT = "rh_pay_account";
        /**
         * 是否自动上传收件签名
         */
        public static final String KEY_UPLOAD = "rh_key_upload";
        /**
         * Keys from here on mostly drop the rh_ prefix. All keys share one file, so each string
         * must stay distinct unless two constants are meant to reach the same entry.
         */
        public static final String KEY_UPLOAD_POS_TIME = "key_upload_pos_time";
        /**
         * HEAD_PIC_PATH, SMS_URL and PREVIOUS_VERSION_CODE are not final and can be reassigned
         * like FIRST_COMPANY_NUM.
         */
        public static String HEAD_PIC_PATH = "head_pic_path";
        public static final String REAL_NAME_INFO_NAME = "real_name_info_name";
        public static final String REAL_NAME_INFO_ENCRYPT_ID_CARD = "real_name_info_encrypt_id_card";
        public static final String REAL_NAME_INFO_ID_CARD_TYPE = "real_name_info_id_card_type";
        public static final String REAL_NAME_INFO_CODE = "real_name_info_code";
        public static final String REAL_NAME_INFO_CARD_FROM = "real_name_info_card_from";
        public static String SMS_URL = "sms_url";
        public static final String SERVICE_APK_VERSION = "service_apk_version";
        public static final String APK_URL = "apk_url";
        public static String PREVIOUS_VERSION_CODE = "previous_version_code";
        public static final String UPDATING_NOW = "updating_now";
        public static final String NEED_INSTALL_APK = "need_install_apk";

        public static final String USER_CUSTOM_ID = "user_custom_id";

        /**
         * RECEIVE_UPDATE_TIME and UPDATE_TIME both hold "update_time", so they name one stored
         * entry: a write through either changes what the other reads.
         */
        public static final String RECEIVE_UPDATE_TIME = "update_time";
        public static final String UPDATE_TIME = "update_time";
        public static final String SIGN_UPDATE_TIME = "sign_update_time";
        public static final String CONFIRM_SIGN_UPDATE_TIME = "confirm_sign_update_time";
        public static final String KEY_ALI_PAY_AUTH_CODE = "key_ali_pay_auth_code";
        public static final String KEY_ALI_PAY_USER_ID = "key_ali_pay_user_id";
        public static final String EVENT_SEND = "event_send";
        public static final String EVENT_HANDLE = "event_handle";
        public static final String ONLINE_NOTIFY_NO_CLICK = "online_notify_no_click";
        public static final String CLIENT_UPDATE_TIME = "client_update_time";
        public static final String IS_GPS_TIME = "is_gps_time";
        public static final String INSURANCE_TIME = "insurance_time";
        public static final String INTERCEPT_FULL_TIME = "intercept_full_time";
        public static final String INTERCEPT_INCREMENTAL_TIME = "intercept_incremental_time";
        public static final String CURRENT_DATE = "current_date";
        public static final String BAECODE_DATE = "barcode_date";


        public static final String DOWNLOAD_APP_VERSION = "download_app_version";
        public static final String DOWNLOAD_APP_SIZE = "download_app_size";
        /**
         * Its stored string is is_guoguo_batch, which differs from the constant's name; lookups
         * depend on the string only.
         */
        public static final String IS_GUOGUO_NOTICE = "is_guoguo_batch";//工单通知是否显示
        public static final String IS_PROBLEM_BATCH = "is_problem_batch";//问题件查询批量操作
        public static final String IS_PICKUP_BATCH = "is_pickup_batch";//揽件查询批量操作
        public static final String IS_Send_BATCH = "is_send_batch";//问题件、揽件派件批量操作
        public static final String IS_BATCH_SIGN = "is_batch_sign";//批量签收
        public static final String IS_INIT_ENCYPTLIB = "is_init_encyptlib";
        /**
         * GET_STS_TOKEN_TICK and the other tick and last-time keys nearby are non-final, so
         * reassigning one redirects every later access to a new entry.
         */
        public static String GET_STS_TOKEN_TICK = "get_sts_token_tick";//获取STS临时token的间隔
        public static final String HUAWEI_OCR_TOKEN = "huaWeitoken";//华为 ocr token
        public static final String HUAWEI_OCR_TOKEN_DATE = "tokenDate";//华为 ocr 刷新时间
        public static final String EXP_MODIFIED_TIME = "exp_modified_time";
        public static String GET_CHECK_CLOTH_STS_TOKEN_TICK = "get_check_cloth_token_tick";//获取检查工装STS临时token的间隔

        public static final String CALLING_STATUS = "calling_status";
        public static String GET_PIC_STS_TOKEN_TICK = "get_pic_sts_token_tick";//获取图片STS临时token的间隔
        public static final String BATCH_PROXY_SIGN = "batch_proxy_sign";
        public static final String CHECK_WEAR_WORKCLOTHES = "check_wear_workclothes";//是否穿工装
        public static String KEY_DOT_BARCODE_LASTTIME = "dot_barcode_lasttime";//从网点获取条码的时间戳
        public static final String SELECTED_SERVER = "selected_server";//选择环境
        //#region 快件拍照
        //快件拍照开关
        public static String isOpenPhoto = "isopenphoto";//开启拍照，快递没有弹框提示，这个字段消息
        /**
         * These photo and weight keys are non-final lower-camel fields; each still names a single
         * entry in the shared file.
         */
        public static String isPhoto = "isPhoto";//快递是否要拍照
        public static String isPrint = "isPrint";
        public static String WEIGHT_ZERO = "weight_zero";//控制0kg
        public static String WEIGHT_ONE = "weight_one";//控制（0,1]kg
        public static String WEIGHT_TWO = "weight_two";//控制[1,2] kg
        public static String WEIGHT_SET = "weight_set";//是否设置了重量开关的XML，false为没有设置

        public static final String MARK_VERSIONCODE = "mark_versioncode";

        // 获取快递单编号的时间戳
        public static String KEY_APPOINT_DELIVERY_FLAG = "appoint_delivery_flag";
        /**
         * Flag and last-time keys come in pairs per feature, each pair stored as two separate
         * entries.
         */
        public static String KEY_APPOINT_DELIVERY_LASTTIME = "appoint_delivery_lasttime";
        public static String KEY_CODANDTOPAY_LASTTIME = "codandtopay_lasttime";
        public static String KEY_CITY_EXPRESS_FLAG = "city_express_flag";
        public static String KEY_CITYEXPRESS_LASTTIME = "cityExpress_lasttime";
        public static String KEY_INTERCEPT_FLAG = "intercept_flag";
        public static String KEY_INTERCEPT_LASTTIME = "intercept_lasttime";
        /**
         * A separate entry from KEY_INTERCEPT_LASTTIME, so values stored under one are not seen
         * through the other.
         */
        public static String KEY_INTERCEPT_LASTTIME_NEW = "intercept_lasttime_new";
        public static String KEY_NONETDOT_INTERCEPT_FLAG = "nonetdot_intercept_flag";
        public static String KEY_NONETDOT_INTERCEPT_LASTTIME = "nonetdot_intercept_lasttime";

        //广告配置
        public static final String ADVERTISING_TIME = "advertising_time";
        /**
         * Distinct from ADVERTISING_TIME above; each is read and written on its own.
         */
        public static final String ADVERTISING_INFO = "advertising_info";

        //存要上传的扫描信息
        public static final String SCAN_INFO_DATA = "scan_info_data";
        //存要上传的扫描类型
        public static final String SCAN_TYPE = "local_scan_type";

        //生物信息加密
        public static final String KEY_FACE = "FACE";
        public static final String KEY_AREA_COMPANY_NAME = "rh_key_area_company_name";
        public static final String KEY_AREA_CITY_NAME = "rh_key_area_city_name";
        //支持新版上传人脸
        public static final String IS_UPLOAD_NAME_CARD_INFO = "is_upload_name_card_info";
        public static final String KEY_APPOINT_DELIVERY_UPDATE_FLAG = "key_appoint_delivery_update_flag";

        //包裹挑单
        public static final String EXPRESSPIECE = "EXPRESSPIECE";

        /*条形码规则*/
        public static final String BARCODE_RULES = "barcode_rules";
        //定位规则
        public static final String MANUAL_LATITUDE = "manual_latitude";
        public static final String MANUAL_LONGITUDE = "manual_longitude";
        /**
         * Unlike MANUAL_LATITUDE and MANUAL_LONGITUDE, which are two entries, this is a single
         * key, so any combined value has to be packed into one stored value.
         */
        public static final String SAVE_LAT_AND_LON_OF_AMAP = "save_lat_and_lon_of_amap";
        public static final String MY_CLIENT_GET_INFO = "my_client_info";

        //扫描后自动上传次数
        public static final String KEY_UPLOAD_SCHEDULE = "uploadtime";
        public static final String NOT_ORDER_NUM_COUNT = "not_order_num_count";
        public static final String NOT_SIGN_NUM_COUNT = "not_sign_num_count";

        /**
         * Stored under "hascheck", while DELETE_AFTER_UPLOAD below uses "delete_after_upload"; the
         * similar names point to separate entries.
         */
        public static final String KEY_DELETE_AFTER_UPLOAD = "hascheck";
        public static final String KEY_HAS_QUEST = "hasquest";
        public static final String KEY_GUOGUO_STATUS = "guoguostatus";
        public static final String KEY_NOTE_ACCOUNTID = "rh_note_accountId";
        public static final String DELETE_AFTER_UPLOAD = "delete_after_upload";//批量操作上传照片以后是否删除手机里拍的照片

        public static final String IS_HAVE_LOGIN = "isHaveLogin";//退出弹框


        public static final String AMAP_CITY_NAME = "amap_city_name";//高德城市名
        public static final String EXIST_CARD_NUM = "exist_card_num";//存在身份证实名认证
        public static final String LOGIN_IN_HOME = "login_in_home";//登录进入首页

        public static final String INSURE_STATUS = "insure_status";//保险开关权限

        public static final String M7_MODEL = "m7_model";
        public static final String M7_SN = "m7_sn";

        public static final String GUOGUO_TO_DELIVERY_ORDER = "guoguo_to_delivery_order";
        public static final String GUOGUO_TO_TAKING_ORDER = "guoguo_to_taking_order";
        public static final String YDP_TO_TAKING_ORDER = "ydp_to_taking_order";

        public static final String ZHIPAO_NOTIFY_NO_CLICK = "zhipao_notify_no_click";
        public static final String GUOGUO_MODIFIED_TIME = "guoguo_modified_time";
        /**
         * Non-final, so it can be reassigned at runtime like the other non-final keys.
         */
        public static String ORDERS_NUMBER = "orders_number";
        public static final String GETUI_MYORDER_NUM = "getui_myorder_num";

        //客户投诉
        public static final String CLIENT_COMPLAINT = "client_complaint";


        //收件轨迹瘦身
        public static final String KEY_SPLIT_ORDER_MAILNOS = "key_split_order_mailnos";
        /**
         * This and the two request-time keys after it map to three different strings and therefore
         * to three independent entries.
         */
        public static final String EXP_ORDER_LIST_REQUEST_TIME = "exp_order_list_request_time";
        public static final String KEY_EXP_ORDER_LIST_REQUEST_TIME = "key_exp_embrace_parts_list_request_time";
        public static final String KEY_ORDER_LIST_REQUEST_TIME = "key_embrace_parts_list_request_time";

        /**判断是否首次登录进入app*/
        public static String KEY_IS_FIRST_LOGIN = "is_first_login";


        /**
         * 获取推送列表时间戳
         */
        public static String KEY_NONETDOT_INTERCEPT_TOTAL_CONTENT_LASTTIME = "nonetdot_intercept_total_content_lasttime";
        /**
         * Non-final like KEY_NONETDOT_INTERCEPT_TOTAL_CONTENT_LASTTIME above.
         */
        public static String KEY_APPOINT_DELIVERY_TOTAL_CONTENT_LASTTIME = "appoint_delivery_total_content_lasttime";
        //判断刷新全量标识
        public static final String KEY_NONETDOT_INTERCEPT_UPDATE_FLAG = "key_nonetdot_intercept_update_flag";
        //最大的时间戳
        public static String KEY_FULL_UPDATE_LASTTIME = "key_full_update_lasttime";
        public static final String KEY_FIRST_REFRESH_NOT_EMBRACE_PARTS_LIST = "key_first_refresh_not_embrace_parts_list";
        /**
         * The MOBILE_REGULAR and EXPRESS_REGULAR keys just below are filled by
         * RhApplication.getExpressRegular after a successful fetch; until then getValue returns
         * the caller's default.
         */
        public static final String KEY_FIRST_REFRESH_NOT_SIGN_FOR_LIST = "key_first_refresh_not_sign_for_list";

        //手机号正则
        public static final String MOBILE_REGULAR = "mobile_regular";
        //快递单号正则
        public static final String EXPRESS_REGULAR = "express_regular";

        //充值优惠内容
        public static final String BALANCE_TOTAL_TAELS = "balance_total_taels";
        //充值金额
        public static final String BALANCE_TOTAL_HF = "balance_total_hf";

        /**
         * SMS_RECHARGE_TIPS and CALL_RECHARGE_TIPS are non-final and, unlike most nearby keys,
         * keep the rh_ prefix.
         */
        public static String SMS_RECHARGE_TIPS = "rh_sms_recharge_tips";

        public static String CALL_RECHARGE_TIPS = "rh_call_recharge_tips";
    }
}

/*
 * Shared constants for the message module: Intent extra keys, result and request codes, flag
 * strings and a default template. MsgUtils implements this interface so it can use the names
 * without qualifying them.
 */
package com.prisalin.sms_sdk.msg;

public interface MsgConstant {


    String MSG_HTTP_VER = "V6.7.3";
    String PROJECT_SOURCE = "ybxappsms";

    /**
     * Remind flags are the strings "0" and "1", not ints or booleans.
     */
    String IS_REMIND_NO = "0";
    String IS_REMIND_YES = "1";

    /**
     * Keys for Intent extras and bundles; sender and receiver must use the same key.
     */
    String IS_EDITE = "isEdite";
    String DEFAULT_TEMPLATE = "default_template";
    String CURRENT_POSITION = "current_position";
    String MSG_MODEL = "msg_model";
    String ITEM_POSITION = "item_position";
    String ITEM_DATA = "item_data";


    /**
     * Int codes from 101 to 105 that identify screens and results; they must stay distinct from
     * one another.
     */
    int SELECT_TEMPLATE = 101;
    int SETTING_NUMBER = 102;
    int BATCH_IMPORT_RESULT = 103;
    int MSG_CLIENT = 104;
    int OCR_RESULT_OK = 105;

    String MSG_MAILNO = "msg_mailNo";
    String MSG_PHONE = "msg_phone";
    String MSG_CONTENT = "msg_content";

    String MSG_TITLE = "msg_title";
    String TEMPLATE_TYPE = "template_type";

    String IS_SMS = "is_sms";

    /**
     * JSON for one built-in template. Its templateContent holds the {运单号********} and {手机号******}
     * placeholders, which MsgUtils.replaceContent fills in.
     */
    String DEFAULT_TEMPLATE_JONS = "{\"appId\":\"\",\"appVersion\":\"\",\"auditingStatus\":\"1\",\"company\":\"\",\"createTime\":\"2020-04-23 11:09:57\",\"deviceType\":\"0\",\"extra1\":\"\",\"extra2\":\"\",\"extra3\":\"\",\"id\":\"1\",\"isChecked\":false,\"isDelete\":\"0\",\"isParent\":\"\",\"loginName\":\"\",\"mobile\":\"\",\"pushStatus\":\"\",\"returnUrl\":\"\",\"sequence\":\"50\",\"templateContent\":\"您的快递 {运单号********} ，无人收件且电话无法接通，明天再送，有问题请联系 {手机号******}\",\"templateName\":\"派件无人/无法联系客户\",\"templateType\":\"0\",\"updateTime\":\"2020-04-23 11:09:59\",\"user\":\"\"}";

    /**
     * Flag strings for batch modification, again "1" and "0".
     */
    String PATCH_MODIFY_YES = "1";
    String PATCH_MODIFY_NO = "0";
    String MODIFY_ONLY = "modify_only";

    String HW_OCR_PHONE = "hw_ocr_phone";

    String SECRET_NUMBER = "secret_number";
    String RECHAGE_RESULT = "rechage_result";
    String RECHAGE_DETAIL = "rechage_detail";

    String SCAN_LIST = "scan_list";
    String SCAN_PHONE = "scan_phone";
    String SCAN_OCR_PHONE = "scan_ocr_phone";
    String SCAN_MAIL = "scan_mail";

    String SCAN_FROM = "scan_from";
    String SCAN_FOR_SEND = "scan_for_send";

    /**
     * DRAFT_MSG_SUCCESS and SEND_MSG_SUCCESS are separate codes for a saved draft and a sent
     * message.
     */
    String DRAFT_ID = "draft_id";
    int DRAFT_MSG_SUCCESS = 6000;
    int SEND_MSG_SUCCESS = 5000;

    String MSG_INFO_LIST = "msg_info_list";

}

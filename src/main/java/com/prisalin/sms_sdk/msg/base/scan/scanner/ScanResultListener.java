/*
 * A single callback reporting whether a scan succeeded, plus the decoded code.
 */
package com.prisalin.sms_sdk.msg.base.scan.scanner;

/**
 * 扫描结果回调（摄像头、扫描枪、OCR、相册图片）
 */
public interface ScanResultListener {
    void scanResult(boolean success, String code);
}

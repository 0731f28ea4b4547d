/*
 * Callback that hands a scanned result string onward.
 */
package com.prisalin.sms_sdk.msg.base.scan.scanner.zbar;

public interface ScanFragmentListener {

    void processScanResult(String result);

}

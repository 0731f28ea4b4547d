/*
 * Three scan modes, each fixing two flags read through isCurrent and isFull; the combination with
 * both flags false is not present.
 */
package com.prisalin.sms_sdk.msg.base.scan.scanner.zbar;

public enum ZBarScanType {
    Scan_InCurrent_FULL(true, true),
    Scan_ToOther_FULL(false, true),
    Scan_InCurrent_HALF(true, false);
    private boolean isCurrent = false;
    private boolean isFull = false;

    ZBarScanType(boolean isCurrent, boolean isFull) {
        this.isCurrent = isCurrent;
        this.isFull = isFull;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isFull() {
        return isFull;
    }
}

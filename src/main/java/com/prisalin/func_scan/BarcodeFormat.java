/*
 * Immutable wrapper for a format name; ZBarScannerView builds it from the decoder's enum name.
 */
package com.prisalin.func_scan;

/**
 * 条码格式，名称如 "EAN_13"、"QR_CODE"
 */
public class BarcodeFormat {
    private final String mName;

    public BarcodeFormat(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

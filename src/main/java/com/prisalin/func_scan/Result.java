/*
 * Mutable holder that pairs a decoded barcode's text with its format; both fields stay null until
 * their setters are called.
 */
package com.prisalin.func_scan;

public class Result {
    private String mContents;
    private BarcodeFormat mBarcodeFormat;

    public void setContents(String contents) {
        this.mContents = contents;
    }

    public void setBarcodeFormat(BarcodeFormat format) {
        this.mBarcodeFormat = format;
    }

    public BarcodeFormat getBarcodeFormat() {
        return this.mBarcodeFormat;
    }

    public String getContents() {
        return this.mContents;
    }
}

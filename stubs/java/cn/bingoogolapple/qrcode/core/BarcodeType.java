// Stand-in for BGA qrcode (cn.bingoogolapple.qrcode; not served): kinds of code to look for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL, ONE_DIMENSION, TWO_DIMENSION
}

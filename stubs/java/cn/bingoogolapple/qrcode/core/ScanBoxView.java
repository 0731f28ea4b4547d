// Stand-in for BGA qrcode (cn.bingoogolapple.qrcode; not served): the scan box; keeps the styling it is given, draws nothing.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

public class ScanBoxView extends View {
    int topOffset, rectWidth, rectHeight, barcodeRectHeight, cornerSize, cornerLength, cornerColor, borderSize, borderColor;
    int scanLineSize, scanLineColor, tipTextSize, tipTextColor, tipTextMargin, tipBackgroundRadius, tipBackgroundColor;
    String tipText;
    boolean showTipBackground, tipTextBelowRect, autoZoom, showLocationPoint, onlyDecodeScanBoxArea;

    public ScanBoxView(Context context) { super(context); }

    public void setTopOffset(int v) { topOffset = v; }
    public void setRectWidth(int v) { rectWidth = v; }
    public void setRectHeight(int v) { rectHeight = v; }
    public void setBarcodeRectHeight(int v) { barcodeRectHeight = v; }
    public void setCornerSize(int v) { cornerSize = v; }
    public void setCornerLength(int v) { cornerLength = v; }
    public void setCornerColor(int v) { cornerColor = v; }
    public void setBorderSize(int v) { borderSize = v; }
    public void setBorderColor(int v) { borderColor = v; }
    public void setScanLineSize(int v) { scanLineSize = v; }
    public void setScanLineColor(int v) { scanLineColor = v; }
    public void setTipText(String v) { tipText = v; }
    public void setTipTextSize(int v) { tipTextSize = v; }
    public void setTipTextColor(int v) { tipTextColor = v; }
    public void setTipTextMargin(int v) { tipTextMargin = v; }
    public void setTipBackgroundRadius(int v) { tipBackgroundRadius = v; }
    public void setTipBackgroundColor(int v) { tipBackgroundColor = v; }
    public void setShowTipBackground(boolean v) { showTipBackground = v; }
    public void setTipTextBelowRect(boolean v) { tipTextBelowRect = v; }
    public void setAutoZoom(boolean v) { autoZoom = v; }
    public void setShowLocationPoint(boolean v) { showLocationPoint = v; }
    /**
     * Like the other setters, this one only stores the value. Here QRCodeView decodes each whole
     * preview frame whatever onlyDecodeScanBoxArea says, whereas the library crops decoding to the
     * scan box when it is set.
     */
    public void setOnlyDecodeScanBoxArea(boolean v) { onlyDecodeScanBoxArea = v; }
}

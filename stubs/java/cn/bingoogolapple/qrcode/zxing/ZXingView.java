// Stand-in for BGA qrcode's ZXingView (cn.bingoogolapple.qrcode; not served): see QRCodeView; decodeQRCode decodes the file
// with QRCodeDecoder and reports the text to the delegate.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public class ZXingView extends QRCodeView {
    BarcodeType type = BarcodeType.ALL;
    boolean barcodeStyle;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(BarcodeType type, Map<DecodeHintType, Object> hints) { this.type = type; }

    public void changeToScanBarcodeStyle() { barcodeStyle = true; }

    public void changeToScanQRCodeStyle() { barcodeStyle = false; }

    public void decodeQRCode(String path) {
        String result = QRCodeDecoder.syncDecodeQRCode(path);
        if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
    }
}

// Stand-in for BGA qrcode's ZXingView (cn.bingoogolapple.qrcode; not served): see QRCodeView. Camera frames are decoded with
// zxing, looking for the kinds of code setType asks for; a frame that yields nothing is tried again turned by 90°, so a bar
// code reads whichever way it lies. decodeQRCode decodes the file with QRCodeDecoder and reports the text to the delegate.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

public class ZXingView extends QRCodeView {
    private static final EnumSet<BarcodeFormat> ONE_DIMENSION = EnumSet.of(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);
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

    @Override
    protected String decode(byte[] frame, int width, int height) {
        Map<DecodeHintType, ?> hints = type == BarcodeType.ALL ? null : Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS,
                type == BarcodeType.ONE_DIMENSION ? ONE_DIMENSION : EnumSet.complementOf(ONE_DIMENSION));
        String text = QRCodeDecoder.decode(new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false), hints);
        if (text != null) return text;
        byte[] turned = new byte[width * height];
        for (int i = 0; i < width * height; i++) turned[(i % width) * height + height - 1 - i / width] = frame[i];
        return QRCodeDecoder.decode(new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false), hints);
    }
}

// Stand-in for BGA qrcode's zxing decoder (cn.bingoogolapple.qrcode; not served): decodes an image file with zxing core;
// ZXingView decodes its camera frames through decode too.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.Map;

public class QRCodeDecoder {

    /** Text of the QR/bar code in the picture at path, or null when the file can't be read or holds no code. */
    public static String syncDecodeQRCode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return decode(new RGBLuminanceSource(w, h, pixels), Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
    }

    /** Text of the code zxing finds in the picture, or null. */
    static String decode(LuminanceSource picture, Map<DecodeHintType, ?> hints) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(picture)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}

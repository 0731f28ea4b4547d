// Stand-in for the ZBar Android decoder (com.dtr.zbar.build; not served): decodes a Y (luminance) frame with zxing core.
package com.dtr.zbar.build;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class ZBarDecoder {

    /** Text of the first code inside the crop (clipped to the frame), or "" when none is found. */
    public String decodeCrop(byte[] data, int width, int height, int x, int y, int cropWidth, int cropHeight) {
        x = Math.max(0, Math.min(x, width));
        y = Math.max(0, Math.min(y, height));
        cropWidth = Math.min(cropWidth, width - x);
        cropHeight = Math.min(cropHeight, height - y);
        if (data == null || cropWidth <= 0 || cropHeight <= 0 || data.length < width * height) return "";
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, x, y, cropWidth, cropHeight, false))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return "";
        }
    }
}

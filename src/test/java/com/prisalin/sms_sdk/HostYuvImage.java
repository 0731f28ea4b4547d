package com.prisalin.sms_sdk;

import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Robolectric lacks the platform's native JPEG encoder behind YuvImage.compressToJpeg (the OCR scan crops each camera
 * frame with it), so the tests supply it with the host's (ImageIO), from the Y plane as a grey picture. The platform's
 * own Java part still checks the rectangle. Named in robolectric.properties, so every test keeps one sandbox.
 */
@Implements(YuvImage.class)
public class HostYuvImage {
    @Implementation
    protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height, int[] offsets, int[] strides,
            int quality, OutputStream stream, byte[] tempStorage) throws IOException {
        BufferedImage grey = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) grey.getRaster().setSample(x, y, 0, yuv[offsets[0] + y * strides[0] + x] & 0xff);
        return ImageIO.write(grey, "jpg", stream);
    }
}

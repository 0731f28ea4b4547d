/*
 * Runs as a thread that turns camera preview frames into confirmed phone numbers. Producers push
 * raw frames with addImage into a bounded deque. run decodes the newest frame, crops it to the
 * scan box, rotates it, lets the native checkImage reject it, and passes the rest to the native
 * getPhoneNumber. recognizeImage keeps a short history of valid numbers and publishes one only
 * when two readings in a row agree and it differs from the last published number. A published
 * number goes to the listener and to phoneQueue, which getPhoneNumber drains. The loop runs only
 * while a camera is available from the field or from CameraUtils.
 */
package com.fenbelix.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Log;

import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.base.scan.scanner.zbar.ScanBoxView;
import com.prisalin.sms_sdk.msg.util.CameraUtils;
import com.prisalin.sms_sdk.msg.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageDecoder extends Thread {
    private ScanBoxView view;
    private ScanResultListener mScanResultListener;
    private LinkedBlockingDeque<byte[]> imgQueue;
    /**
     * At most ten frames; addImage drops the oldest to make room.
     */
    private final int imgQueueMaxSize = 10;
    private ArrayBlockingQueue<String> phoneQueue;
    private final int phoneQueueMaxSize = 15;
    private List<String> phoneList;
    /**
     * History of recent valid readings, trimmed to eight entries; only the last two are compared.
     */
    private final int phoneListMaxSize = 8;
    /**
     * Last published number; a repeat of it is not published again until clearPreviewPhone resets
     * it to empty.
     */
    private String prevPhone;

    private static final int IS_PHONE = 1;
    /** Camera the frames come from; null means CameraUtils' camera. ScanMainActivity sets its own. */
    Camera camera;

    private ImageDecoder() {
        imgQueue = new LinkedBlockingDeque<>(imgQueueMaxSize);
        phoneQueue = new ArrayBlockingQueue<>(phoneQueueMaxSize);
        phoneList = new ArrayList<>();
        prevPhone = "";
    }

    public ImageDecoder(ScanBoxView ScanBoxView, ScanResultListener scanResultListener) {
        this();
        view = ScanBoxView;
        mScanResultListener = scanResultListener;
    }

    public void clearOldImage() {
        imgQueue.clear();
    }

    public void addImage(byte[] image) {
        // While the deque is full, removes from the head, which holds the oldest frame; run reads
        // from the tail, so the newest frame is decoded and stale frames age out.
        while (imgQueue.size() >= imgQueueMaxSize) {
            try {
                imgQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        imgQueue.add(image);
    }

    /**
     * Returns null for a frame of one byte or less, or when no camera is available; preview size
     * and format come from the live camera parameters.
     */
    private Bitmap getCropBitmap(byte[] data) {
        if (data.length <= 1 || camera() == null) {
            return null;
        }
        Camera.Parameters parameters = camera().getParameters();
        Camera.Size size = parameters.getPreviewSize(); //获取预览大小
        final int w = size.width;  //宽度
        final int h = size.height;
        final YuvImage image = new YuvImage(data, parameters.getPreviewFormat(), w, h, null);
        // Without a ScanBoxView the whole frame is read.
        Rect rect = view != null ? view.getScanBoxAreaRect(size.width, size.height) : new Rect(0, 0, h, w);
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The scan box's top and bottom serve as x bounds and its left and right as y bounds,
        // matching the 90-degree rotation applied after decoding; that region is compressed to
        // JPEG at quality 85, then decoded and rotated upright.
        image.compressToJpeg(new Rect(top, left, bottom, right), 85, stream);
        byte[] _data = stream.toByteArray();
        Bitmap bmp = BitmapFactory.decodeByteArray(_data, 0, _data.length);
        Matrix matrix = new Matrix();
        matrix.setRotate(90); // 旋转90度
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    private String checkPhoneNumber(String phone) {
        // The pattern is anchored at both ends, so the whole string must be a 1, an allowed
        // two-digit pair, then eight digits, and at most one match exists: 13812345678 returns
        // itself and 12345678901 returns empty.
        String regex =
                "^1([38][0-9]|4[579]|5[0-35-9]|6[6]|7[0135678]|9[89])\\d{8}$";
        final Pattern pattern = Pattern.compile(regex);
        StringBuffer stringBuffer = new StringBuffer(64);
        Matcher matcher = pattern.matcher(phone);
        while (matcher.find()) {
            stringBuffer.append(matcher.group());
            stringBuffer.append(",");
        }
        int len = stringBuffer.length();
        if (len > 0) {
            stringBuffer.deleteCharAt(len - 1);
        }
        String result = stringBuffer.toString();
        return result.length() > 0 ? result : "";
    }

    /**
     * Blocks until a confirmed number is queued; returns null if the waiting thread is
     * interrupted.
     */
    public String getPhoneNumber() {
        String phone = null;
        try {
            phone = phoneQueue.take();
        } catch (InterruptedException e) {
            Log.e("take", "failed", e);
        }
        return phone;
    }

    @Override
    public void run() {
        try {
            // The loop ends once there is no camera, or on interrupt.
            while (camera() != null) {
                if (imgQueue.isEmpty()) {
                    sleep(10);
                    continue;
                }
                // takeLast picks the newest frame; older ones stay queued until addImage drops
                // them or a successful read clears them.
                byte[] imgByte = imgQueue.takeLast();
                Bitmap bmp = getCropBitmap(imgByte);
                // A null crop skips checkImage and reaches getPhone, whose try block catches the
                // failure and returns null, so nothing is recorded.
                if (bmp != null && !checkImage(bmp)) {
                    continue;
                }
                recognizeImage(bmp);
            }
        } catch (Exception e) {
            // Any exception, including an interrupt during sleep, ends the thread and reports a
            // failed scan with an empty string.
            Log.e("run", "failed", e);
            mScanResultListener.scanResult(false, "");
        }
    }

    private void recognizeImage(Bitmap bmp) throws InterruptedException {
        String src = getPhone(bmp);
        LogUtils.i("ImageDecoder", "FinalResult:" + src);
        if (src == null)
            return;

        String result = checkPhoneNumber(src);
        if (result.isEmpty())
            return;

        // Example: readings A then A publish A; A then B publish nothing, and B must repeat next.
        // After publishing, both the history and the pending frames are cleared, so the next
        // number starts fresh.
        while (phoneList.size() >= phoneListMaxSize) {
            phoneList.remove(0);
        }
        phoneList.add(result);
        if (phoneList.size() < 2) {
            return;
        }
        if (result.equals(phoneList.get(phoneList.size() - 2))) {
            if (!result.equals(prevPhone)) {
                prevPhone = result;
                // phoneQueue holds fifteen entries; the oldest is dropped so add does not throw
                // when nobody drains the queue.
                while (phoneQueue.size() >= phoneQueueMaxSize) {
                    phoneQueue.take();
                }
                phoneQueue.add(result);
                mScanResultListener.scanResult(true, result);
                imgQueue.clear();
                phoneList.clear();
            }
        }
    }

    /**
     * The field, when set, takes precedence over CameraUtils' shared camera.
     */
    private Camera camera() {
        return camera != null ? camera : CameraUtils.getCamera();
    }

    public void clearPreviewPhone() {
        prevPhone = "";
    }

    /**
     * Copies the bitmap's pixels row by row into a w*h array for the native reader and keeps the
     * last string it returns; any failure yields null.
     */
    public static String getPhone(Bitmap bmp) {
        int[] pix;
        String result = null;
        try {
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            pix = new int[w * h];
            bmp.getPixels(pix, 0, w, 0, 0, w, h);

            String[] strings = getPhoneNumber(pix, w, h);
            if (strings != null && strings.length > 0) {
                result = strings[strings.length - 1];
            }
            LogUtils.i("ImageDecoder", result);
        } catch (Exception e) {
            Log.e("result", "error: ", e);
        }
        return result;
    }

    public native boolean checkImage(Bitmap bitmap);

    public static native String[] getPhoneNumber(int[] pix, int w, int h);

    /**
     * Takes the model and image paths that OcrCreate copies to external storage.
     */
    public static native void initPb(String pbPath, String picPath);

    /**
     * Called by HWOcrClientToken.getLicense off the main thread with the client and its userName;
     * the caller parses the returned text as JSON.
     */
    public static native String getLicense(HWOcrClientToken tk, String project_name);
}

/*
 * Wraps one static Camera1 instance shared by all callers. openCamera must run first, because the
 * preview, focus and release methods do nothing while no camera is open. openCamera sets preview
 * size, format, frame rate and focus, then registers the frame callback. startPreviewDisplay
 * attaches a surface and starts frames. releaseCamera detaches the callback, stops and frees the
 * camera and clears the reference, so the camera can be opened again.
 */
package com.prisalin.sms_sdk.msg.util;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * 全局唯一的摄像头（Camera1）：打开、预览、对焦、释放。竖屏显示，预览帧为 NV21。
 */
public class CameraUtils {

    private static final String TAG = "CameraUtils";

    /** 期望的预览宽高（横向），由 ZBarScanView.onMeasure 按控件大小设置 */
    public static int DEFAULT_WIDTH = 1920;
    public static int DEFAULT_HEIGHT = 1080;

    /**
     * Null while closed.
     */
    private static Camera sCamera;

    public static Camera getCamera() {
        return sCamera;
    }

    /**
     * 已打开时不重复打开。预览尺寸取最接近 DEFAULT_WIDTH x DEFAULT_HEIGHT 的一个。
     */
    public static void openCamera(int cameraId, int fps, Camera.PreviewCallback callback) {
        // A second open, even with another cameraId or callback, keeps the first camera and its
        // settings.
        if (sCamera != null) return;
        try {
            sCamera = Camera.open(cameraId);
            Camera.Parameters parameters = sCamera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    // Picks the smallest summed width and height gap; against 1920x1080, 1280x720
                    // scores 1000 and 1920x1088 scores 8. Ties keep the earlier listed size.
                    if (best == null || distance(size) < distance(best)) best = size;
                }
            }
            if (best != null) parameters.setPreviewSize(best.width, best.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            List<Integer> rates = parameters.getSupportedPreviewFrameRates();
            // The rate is applied only if it is listed exactly; otherwise the camera's default
            // stays.
            if (rates != null && rates.contains(fps)) parameters.setPreviewFrameRate(fps);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            sCamera.setParameters(parameters);
            // Rotates the on-screen preview 90 degrees for portrait; the preview frame bytes are
            // not rotated.
            sCamera.setDisplayOrientation(90);
            sCamera.setPreviewCallback(callback);
        } catch (Exception e) {
            LogUtils.e(TAG, "open camera failed: " + e);
            UIUtils.showToastSafe("摄像头打开失败");
            // Releases a partly opened camera so a later openCamera can try again; if Camera.open
            // itself threw, this returns at once.
            releaseCamera();
        }
    }

    private static int distance(Camera.Size size) {
        // Reads DEFAULT_WIDTH and DEFAULT_HEIGHT at call time, so values set before openCamera
        // take effect.
        return Math.abs(size.width - DEFAULT_WIDTH) + Math.abs(size.height - DEFAULT_HEIGHT);
    }

    public static void startPreviewDisplay(SurfaceHolder holder) {
        if (sCamera == null) return;
        try {
            sCamera.setPreviewDisplay(holder);
            sCamera.startPreview();
        } catch (Exception e) {
            // Errors are only logged; the caller gets no signal.
            LogUtils.e(TAG, "start preview failed: " + e);
        }
    }

    public static void startPreview() {
        // Restarts frames on whatever surface startPreviewDisplay set.
        if (sCamera != null) sCamera.startPreview();
    }

    public static void autoFocus(Camera.AutoFocusCallback callback) {
        if (sCamera == null) return;
        try {
            // Failures, such as calling before the preview has started, are caught and logged.
            sCamera.autoFocus(callback);
        } catch (Exception e) {
            LogUtils.e(TAG, "auto focus failed: " + e);
        }
    }

    public static void releaseCamera() {
        if (sCamera == null) return;
        // The callback is removed before stopping, so no frame reaches it during release.
        sCamera.setPreviewCallback(null);
        sCamera.stopPreview();
        sCamera.release();
        sCamera = null;
    }
}

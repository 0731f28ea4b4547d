/*
 * Owns the Camera used for scanning. openDriver opens the default camera once, picks the supported
 * preview size nearest the landscape screen size and records it. The flash methods either toggle
 * the torch or force it off, and they do nothing while no camera is open.
 */
package com.prisalin.sms_sdk.msg.base.scan.scanner.camera;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.util.List;

/**
 * ZBarScanner 的摄像头：打开后置摄像头，预览尺寸取最接近屏幕（横向）的一个；闪光灯开关。
 */
public class CameraManager {

    private final Activity mActivity;
    private Camera mCamera;
    private final Point mCameraResolution = new Point();

    public CameraManager(Activity activity) {
        mActivity = activity;
    }

    public void openDriver() throws IOException {
        // Repeated calls keep the camera that is already open and its settings.
        if (mCamera != null) return;
        // Camera.open() opens the first back-facing camera and returns null when the device has
        // none.
        mCamera = Camera.open();
        if (mCamera == null) throw new IOException("no back camera");
        try {
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            // The longer screen side is treated as the width because preview sizes are given in
            // landscape.
            int screenW = Math.max(dm.widthPixels, dm.heightPixels);
            int screenH = Math.min(dm.widthPixels, dm.heightPixels);
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size best = parameters.getPreviewSize();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    // Sizes are scored by summed width and height distance, starting from the
                    // current size, and ties keep the earlier one. For a 1920x1080 screen,
                    // 1280x720 scores 640+360=1000 and loses to 1920x1080, which scores 0.
                    if (Math.abs(size.width - screenW) + Math.abs(size.height - screenH)
                            < Math.abs(best.width - screenW) + Math.abs(best.height - screenH)) {
                        best = size;
                    }
                }
            }
            parameters.setPreviewSize(best.width, best.height);
            mCamera.setParameters(parameters);
            mCameraResolution.set(best.width, best.height);
        } catch (RuntimeException e) {
            // The caller never gets a camera that failed here, so it is released now.
            mCamera.release();
            mCamera = null;
            throw e;
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    /** 预览尺寸，x 为横向宽 */
    public Point getCameraResolution() {
        // Returns the same Point each time; it stays (0, 0) until openDriver succeeds.
        return mCameraResolution;
    }

    /** 切换闪光灯：关着就打开（常亮），开着就关闭 */
    public void flashHandlers() {
        if (mCamera == null) return;
        Camera.Parameters parameters = mCamera.getParameters();
        // A null mode or any non-torch mode counts as off, so the toggle then turns the torch on.
        boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(parameters);
    }

    public void closeHandlers() {
        if (mCamera == null) return;
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }
}

/*
 * Wraps a single android.hardware.Camera for a preview screen: the constructor opens the first
 * back-facing camera, then callers set a preview surface, pick a size from getPreviewSizes and
 * start the preview. onPause releases the camera and nulls it, and onResume reopens it by the
 * saved cameraId, resets the display orientation and re-registers the stored one-shot preview
 * callback. Every public method except onResume and onDestroy returns quietly when no camera is
 * open, so calls made between onPause and onResume do nothing.
 */
package com.fenbelix.sdk;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

//this is only primary camera controller for camera single usage
public class CameraController {
    /**
     * Index of the opened back camera; it stays 0 when no back camera is found, and onResume
     * reopens whatever index this holds.
     */
    private int cameraId;
    private Camera camera;
    /**
     * Kept so onResume can register it again on a reopened camera; the registration is one-shot,
     * so each frame delivered needs a new call.
     */
    private PreviewCallback callback;
    private Context context;

    public CameraController(Context mContext) {
        context = mContext;
        int mCameraCount = Camera.getNumberOfCameras();
        CameraInfo cameraInfo = new CameraInfo();
        // Stops at the first back-facing camera; if none exists, camera stays null and later calls
        // do nothing.
        for (int i = 0; i < mCameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {//后置摄像头状态
                cameraId = i;
                camera = Camera.open(cameraId);
                break;
            }
        }
    }

    /**
     * previewSize should be one of getPreviewSizes; the parameters are applied before
     * startPreview, and a null camera or size skips everything.
     */
    public void startPreview(Size previewSize, int format) {
        if (camera != null && previewSize != null) {
            Parameters parameters = camera.getParameters();
            parameters.setRotation(0);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPreviewFormat(format);
            camera.setParameters(parameters);
            camera.startPreview();
        }
    }

    public void setOneShotPreviewCallback(PreviewCallback previewCallback) {
        this.callback = previewCallback;
        if (camera == null) {
            return;
        }
        camera.setOneShotPreviewCallback(previewCallback);
    }

    public List<Size> getPreviewSizes() {
        if (camera == null) {
            return null;
        }
        Parameters parameters = camera.getParameters();
        return parameters.getSupportedPreviewSizes();
    }


    /**
     * Requires an Activity context because of the cast used for the display lookup; onResume
     * catches and logs the failure when it is not one.
     */
    private void setDisplayOrientation(Context context) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        // Adding 360 keeps the value non-negative: sensor orientation 90 with the display at 270
        // gives (90 - 270 + 360) % 360 = 180, and with the display at 0 gives 90.
        result = (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }

    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            Log.e("camera", "set preview display failed", e);
        }
    }

    public void stopPreview() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
    }

    public void autoFocus() {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (Exception e) {
            Log.e("camera", "focus failed", e);
        }
    }

    /**
     * After a pause this must run before setPreviewDisplay and startPreview, since onPause leaves
     * camera null; a failed open is logged and camera stays null.
     */
    public void onResume() {
        try {
            if (camera == null) {
                camera = Camera.open(cameraId);
            }
            setDisplayOrientation(context);
            camera.setOneShotPreviewCallback(callback);
        } catch (Exception e) {
            Log.e("camera", "resume failed", e);
        }
    }

    public void onPause() {
        if (camera == null) {
            return;
        }
        // The callback is cleared before release so no frame reaches it after the camera is gone;
        // the callback field itself is kept for onResume.
        camera.setOneShotPreviewCallback(null);
        camera.release();
        camera = null;
    }

    /**
     * Drops references only; the camera is released only by onPause.
     */
    public void onDestroy() {
        context = null;
        camera = null;
        callback = null;
    }

    public Camera getCamera() {
        return camera;
    }
}

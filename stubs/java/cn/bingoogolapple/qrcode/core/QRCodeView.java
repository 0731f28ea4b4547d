// Stand-in for BGA qrcode (cn.bingoogolapple.qrcode; not served): the camera scan view. startCamera opens the camera of the
// facing asked for on the view's preview surface, or tells the delegate it can't; while spotting, each preview frame goes to the
// subclass's decode and the first text found goes to the delegate, after which spotting waits for the next startSpot.
// The flashlight is the camera's torch; the scan box draws nothing and no ambient brightness is measured.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected final ScanBoxView mScanBoxView;
    private final SurfaceView mSurfaceView;
    private Camera mCamera;
    boolean spotting, rectShown;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView);
    }

    /** Text of the code in the preview frame (NV21, width x height), or null when it holds none. */
    protected abstract String decode(byte[] frame, int width, int height);

    public void setDelegate(Delegate delegate) { mDelegate = delegate; }

    public ScanBoxView getScanBoxView() { return mScanBoxView; }

    public void startCamera() { startCamera(Camera.CameraInfo.CAMERA_FACING_BACK); }

    public void startCamera(int cameraFacing) {
        if (mCamera != null) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing != cameraFacing) continue;
            try {
                mCamera = Camera.open(i);
                mCamera.setDisplayOrientation(90);
                preview();
                if (spotting) mCamera.setOneShotPreviewCallback(this);
                return;
            } catch (Exception e) {
                stopCamera();
                break;
            }
        }
        if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
    }

    public void stopCamera() {
        spotting = false;
        if (mCamera == null) return;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    public void startSpot() {
        spotting = true;
        if (mCamera != null) mCamera.setOneShotPreviewCallback(this);
    }

    public void stopSpot() { spotting = false; }

    public void startSpotAndShowRect() { startSpot(); rectShown = true; }

    public void stopSpotAndHiddenRect() { spotting = false; rectShown = false; }

    public void showScanRect() { rectShown = true; }

    public void hiddenScanRect() { rectShown = false; }

    public void openFlashlight() { torch(Camera.Parameters.FLASH_MODE_TORCH); }

    public void closeFlashlight() { torch(Camera.Parameters.FLASH_MODE_OFF); }

    private void torch(String mode) {
        if (mCamera == null) return;
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode)) return;
        parameters.setFlashMode(mode);
        mCamera.setParameters(parameters);
    }

    public void onDestroy() { stopCamera(); mDelegate = null; }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting || mCamera == null || data == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        spotting = false;
        if (mDelegate != null) mDelegate.onScanQRCodeSuccess(text);
    }

    /** Shows the camera's preview on the view's surface once it exists (surfaceCreated shows it then). */
    private void preview() throws IOException {
        Surface surface = mSurfaceView.getHolder().getSurface();
        if (surface != null && surface.isValid()) mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        mCamera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera != null) preview();
        } catch (IOException e) {
            stopCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { stopCamera(); }
}

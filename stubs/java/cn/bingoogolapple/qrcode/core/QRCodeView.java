// Stand-in for BGA qrcode (cn.bingoogolapple.qrcode; not served): the camera scan view. No camera frames reach it;
// it keeps the camera/spot/flash state asked for and reports a camera that can't be opened to the delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected final ScanBoxView mScanBoxView;
    int cameraFacing = -1;
    boolean spotting, rectShown, flashlight;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView);
    }

    public void setDelegate(Delegate delegate) { mDelegate = delegate; }

    public ScanBoxView getScanBoxView() { return mScanBoxView; }

    public void startCamera() { startCamera(Camera.CameraInfo.CAMERA_FACING_BACK); }

    public void startCamera(int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                this.cameraFacing = cameraFacing;
                return;
            }
        }
        if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
    }

    public void stopCamera() { cameraFacing = -1; spotting = false; }

    public void startSpot() { spotting = true; }

    public void stopSpot() { spotting = false; }

    public void startSpotAndShowRect() { spotting = true; rectShown = true; }

    public void stopSpotAndHiddenRect() { spotting = false; rectShown = false; }

    public void showScanRect() { rectShown = true; }

    public void hiddenScanRect() { rectShown = false; }

    public void openFlashlight() { flashlight = true; }

    public void closeFlashlight() { flashlight = false; }

    public void onDestroy() { stopCamera(); mDelegate = null; }
}

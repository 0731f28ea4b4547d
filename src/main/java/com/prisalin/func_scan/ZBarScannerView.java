/*
 * Stacks a preview SurfaceView under the given finder overlay and decodes frames with a ZXing
 * MultiFormatReader. Each frame is requested through a one-shot preview callback that is armed
 * again only after a failed decode, so after the first hit no more frames are read. A new scan
 * needs stopCamera and then startCamera, since startCamera returns early while a camera is held.
 */
package com.prisalin.func_scan;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 摄像头预览 + 取景框。startCamera 后逐帧识别条码/二维码，识别到一个就交给 ResultHandler（主线程）。
 */
public class ZBarScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final ResultHandler mResultHandler;
    private final SurfaceView mSurfaceView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;

    public ZBarScannerView(Context context, ViewFinderView viewFinderView, ResultHandler resultHandler) {
        super(context);
        mResultHandler = resultHandler;
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView);
        addView(viewFinderView);
    }

    public void startCamera() {
        if (mCamera != null) return;
        try {
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
            // If the surface is not ready yet, surfaceCreated attaches the display later.
            if (mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            }
            mCamera.startPreview();
            // Armed after startPreview; this asks for exactly one frame.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Any failure on open or preview shows a toast and releases whatever was opened.
            Toast.makeText(getContext(), "摄像头打开失败", Toast.LENGTH_SHORT).show();
            stopCamera();
        }
    }

    public void stopCamera() {
        if (mCamera == null) return;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive after stopCamera are ignored.
        if (mCamera == null || data == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        try {
            com.google.zxing.Result r;
            try {
                r = decode(data, w, h);
            } catch (NotFoundException e) {
                // 条码横着没读到：把帧转 90° 再读一次（条码顺着帧的高度，即横过竖屏）
                byte[] turned = new byte[w * h];
                // Copies only the Y plane, moving pixel (x, y) to row x, column h-1-y of an h-wide
                // image: with w=4, h=2, i=1 (x=1, y=0) lands at index 3.
                for (int i = 0; i < w * h; i++) turned[(i % w) * h + h - 1 - i / w] = data[i];
                // Width and height swap for the turned frame; a second NotFoundException falls
                // through to the outer catch.
                r = decode(turned, h, w);
            }
            final Result result = new Result();
            result.setContents(r.getText());
            result.setBarcodeFormat(new BarcodeFormat(r.getBarcodeFormat().name()));
            // Posted to the main looper so handleResult can touch views.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mResultHandler.handleResult(result);
                }
            });
        } catch (Exception e) {
            // 没识别到：等下一帧
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * PlanarYUVLuminanceSource takes the first width*height bytes as luminance, so a full preview
     * buffer and the Y-only copy both work.
     */
    private static com.google.zxing.Result decode(byte[] y, int width, int height) throws NotFoundException {
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(y, width, height, 0, 0, width, height, false))));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Before startCamera there is no camera, so nothing happens; a surface created later gets
        // the preview attached.
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            stopCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface always releases the camera; startCamera must be called again.
        stopCamera();
    }
}

/*
 * Runs a camera barcode scan: the SurfaceView's holder callbacks open the camera, and each preview
 * frame goes to a single-thread pool. There the frame is rotated to portrait and decoded only
 * inside a crop rectangle that matches the on-screen scan frame. Results return to the
 * constructing thread through a Handler that calls the listener. The host must call
 * setScanViewConfig before onStart, because initScanner finds the views by those ids. The
 * surfaceCreated path opens the camera but does not start the preview; frames arrive only after
 * startCamera.
 */
package com.prisalin.sms_sdk.msg.base.scan.scanner.zbar;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dtr.zbar.build.ZBarDecoder;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.BaseScannerActivity;
import com.prisalin.sms_sdk.msg.base.scan.ThreadManager;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.base.scan.scanner.camera.CameraManager;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;

public class ZBarScanner implements Camera.PreviewCallback, Camera.AutoFocusCallback, SurfaceHolder.Callback {

    private static final String TAG = "ZBarScanner";

    private static final int MESSAGE_DECODING = 1;
    private static final int MESSAGE_DECODE_SUCCESS = 2;
    private static final int MESSAGE_DECODE_FAILED = 3;

    /**
     * Delay in milliseconds between autofocus cycles; onAutoFocus uses it through mFocusInterval.
     */
    private static final long FOCUS_INTERVAL = 3000L;

    private BaseScannerActivity mActivity;
    private CameraManager mCameraManager;
    private ZBarDecoder mZBarDecoder;
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private Handler autoFocusHandler;
    private long mFocusInterval = FOCUS_INTERVAL;
    /**
     * Guards initCamera in surfaceCreated so the camera is opened once per surface lifetime;
     * surfaceDestroyed clears it.
     */
    private boolean hasSurface;

    /**
     * Time from the start of the preview to a successful decode, used only for logging.
     */
    private long mStartTime, mEndTime, mScanTime;

    private ResultHandler mResultHandler;

    /**
     * Crop rectangle in rotated preview coordinates, filled by initScanView.
     */
    private int scanX, scanY, rectHeight, rectWidth;

    /**
     * Built on the first decoded frame and not cleared anywhere here, so it keeps the first
     * computed rectangle.
     */
    private Rect mRect;

    // Number of successful results reported since the preview was started
    private static int mCount = 0;

    private boolean isSurfaceDestroyed;
    private boolean needSetVisible;

    private boolean isFirst = true;
    private boolean needInit = true;


    private SurfaceView mSurfaceView;

    private RelativeLayout mScanView;
    private ScanResultListener mListener;
    private boolean isPreviewing;
    private int mSurfaceViewId;
    private int mScanViewId;


    /**
     * Together with onAutoFocus reposting it, this forms a loop that refocuses every
     * mFocusInterval while the preview runs; a failure stops the preview.
     */
    private Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            try {
                if (mCamera != null && isPreviewing()) {
                    mCamera.autoFocus(ZBarScanner.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                closeCamera();
            }
        }
    };


    private ZBarScanType mScanType;


    /**
     * The ResultHandler is created here, so it binds to the Looper of the thread that builds the
     * scanner.
     */
    public ZBarScanner(BaseScannerActivity activity, ScanResultListener listener) {

        this.mActivity = activity;
        this.mListener = listener;

        mResultHandler = new ResultHandler();

        mZBarDecoder = new ZBarDecoder();
    }


    public void onStart() {
        // needInit starts true and surfaceDestroyed sets it again, so the holder callback is
        // reattached after the surface goes away.
        if (needInit) {
            initScanner();
        }
        // Shows the surface that onPause hid; its new surface reopens the camera.
        if (needSetVisible && mSurfaceView != null) {
            mSurfaceView.setVisibility(View.VISIBLE);
            needSetVisible = false;
        }
    }

    /**
     * If either id is unset and findViewById returns null, no callback is added and the camera
     * never opens.
     */
    private void initScanner() {

        LogUtils.i(TAG, "init scanner");

        mSurfaceView = (SurfaceView) mActivity.findViewById(mSurfaceViewId);

        mScanView = (RelativeLayout) mActivity.findViewById(mScanViewId);

        if (mSurfaceView != null) {
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceHolder.addCallback(this);
        }
    }

    /**
     * Hiding the surface leads to surfaceDestroyed; releaseCamera then shuts down the decode pool
     * and frees the camera.
     */
    public void onPause() {
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
            needSetVisible = true;
        }
        releaseCamera();
    }


    public void onStop() {

    }


    /**
     * Decode and the handler null-check these fields, so frames or messages that arrive late are
     * dropped.
     */
    public void onDestroy() {
        mActivity = null;
        mZBarDecoder = null;
        mResultHandler = null;
        mListener = null;
    }


    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        // Reposts whether focus succeeded or not; releaseCamera nulls autoFocusHandler, which ends
        // the loop.
        if (autoFocusHandler != null)
            autoFocusHandler.postDelayed(doAutoFocus, mFocusInterval);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        LogUtils.i(TAG, "surface created");

        try {

            if (!hasSurface) {
                hasSurface = true;
                initCamera();
            }

            // The new holder is set on each surfaceCreated; 90 degrees turns the landscape sensor
            // image to portrait.
            if (mCamera != null) {
                mCamera.setPreviewDisplay(surfaceHolder);
                mCamera.setDisplayOrientation(90);
            }

        } catch (Exception ex) {
            LogUtils.i(TAG, "surface created error");
            ex.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        LogUtils.i(TAG, "surface changed");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtils.i(TAG, "surface destroyed");
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
        // Only flags are reset here; the camera itself is freed by releaseCamera in onPause.
        isSurfaceDestroyed = true;
        hasSurface = false;
        needInit = true;
        needSetVisible = true;
        isPreviewing = false;
    }


    public CameraManager getCameraManager() {
        return mCameraManager;
    }


    /**
     * The Handler is created on the calling thread (the main thread when reached from
     * surfaceCreated). On failure the error is logged and a toast is shown.
     */
    public void initCamera() {

        try {

            if (mCamera == null) {
                LogUtils.i(TAG, "init camera");
                autoFocusHandler = new Handler();
                mCameraManager = new CameraManager(mActivity);
                mCameraManager.openDriver();
                mCamera = mCameraManager.getCamera();
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.setDisplayOrientation(90);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "init camera error: " + e);
            UIUtils.showToastSafe("摄像头打开失败");
        }
    }


    /**
     * Stops only the preview and keeps the camera open, so startCamera can resume it; it does
     * nothing unless a preview is running.
     */
    public void closeCamera() {

        if (mCamera != null && isPreviewing()) {
            LogUtils.i(TAG, "close camera");
            try {
                mCamera.cancelAutoFocus();
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                isPreviewing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void startCamera() {

        if (mCamera != null && !isPreviewing()) {

            LogUtils.i(TAG, "start camera");

            // Resetting the static counter lets the next successful decode be reported again.
            mCount = 0;

            try {
                mCamera.setPreviewCallback(this);
                mCamera.startPreview();
                mCamera.autoFocus(this);
            } catch (Exception e) {
                e.printStackTrace();
                // isPreviewing stays false on failure, so a later call can retry.
                return;
            }

            isPreviewing = true;

            mStartTime = System.currentTimeMillis();

        }
    }


    public void releaseCamera() {

        // The pool is stopped before the camera so no new decode work is queued for a released
        // camera.
        ThreadManager.getSinglePool().shutdown();

        if (mCamera != null) {
            LogUtils.i(TAG, "release camera");
            // The views are dropped, so initScanner must run again before initScanView can measure
            // them.
            mSurfaceView = null;
            mScanView = null;

            mCamera.stopPreview();

            mCamera.setPreviewCallback(null);

            mCamera.release();

            mCamera = null;

            autoFocusHandler = null;
        }
    }


    private boolean isPreviewing() {
        return isPreviewing;
    }

    public ZBarScanType getScanType() {
        return mScanType;
    }

    public void setScanType(ZBarScanType scanType) {
        mScanType = scanType;
    }

    /** Ids of the SurfaceView and the scan-frame RelativeLayout; initScanner looks them up. */
    public void setScanViewConfig(int surfaceViewId, int scanViewId) {
        mSurfaceViewId = surfaceViewId;
        mScanViewId = scanViewId;
    }


    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read on the callback thread and captured as a final local, so the pool
        // thread needs no camera access.
        if (camera != null && camera.getParameters() != null) {
            final Camera.Size size = camera.getParameters().getPreviewSize();
            ThreadManager.getSinglePool().execute(new Runnable() {
                @Override
                public void run() {
                    decode(data, size.width, size.height);
                }
            });
        }
    }


    /**
     * Maps the scan view's position and size in the window onto the (rotated) camera preview.
     */
    public void initScanView() {

        if (mScanView != null) {


            // The resolution axes are swapped because the preview is rotated 90 degrees, so the
            // sensor's long side becomes the height.
            int cameraWidth = mCameraManager.getCameraResolution().y;
            int cameraHeight = mCameraManager.getCameraResolution().x;

            LogUtils.i(TAG, "camera\uff1awidth " + cameraWidth + "    height " + cameraHeight);


            int surfaceWidth = mSurfaceView.getWidth();
            int surfaceHeight = mSurfaceView.getHeight();

            int[] surfaceLocation = new int[2];
            mSurfaceView.getLocationInWindow(surfaceLocation);
            int surfaceX = surfaceLocation[0];
            int surfaceY = surfaceLocation[1];

            LogUtils.i(TAG, "surface\uff1awidth " + surfaceWidth + "    height " + surfaceHeight + "  x " + surfaceX + "  y " + surfaceY);


            int scanWidth = mScanView.getWidth();
            int scanHeight = mScanView.getHeight();

            int[] scanLocation = new int[2];
            mScanView.getLocationInWindow(scanLocation);
            int scanViewX = scanLocation[0];
            int scanViewY = scanLocation[1];

            LogUtils.i(TAG, "scan\uff1awidth " + scanWidth + "    height " + scanHeight + "  x " + scanViewX + "  y " + scanViewY);

            LogUtils.i(TAG, "titleHeight " + mActivity.getResources().getDimensionPixelSize(R.dimen.height_action_bar));

            // Scale view coordinates to camera preview coordinates
            scanX = cameraWidth * (scanViewX - surfaceX) / surfaceWidth;
            scanY = cameraHeight * (scanViewY - surfaceY) / surfaceHeight;
            rectWidth = cameraWidth * scanWidth / surfaceWidth;
            rectHeight = cameraHeight * scanHeight / surfaceHeight;

            LogUtils.i(TAG, "rect\uff1awidth " + rectWidth + "    height " + rectHeight + "  scanX " + scanX + "  scanY " + scanY);

        }
    }



    /**
     * Rotates the preview frame and decodes the barcode inside the scan rect.
     */
    private void decode(byte[] paramArrayOfByte, int previewW, int previewH) {

        if (paramArrayOfByte == null) return;

        try {

            // The buffer has the same length as the input, but only the first previewW*previewH
            // bytes are moved, so any bytes after them stay zero.
            byte[] rawResult_rotated = new byte[paramArrayOfByte.length];
            // Rotate the frame 90 degrees clockwise
            for (int y = 0; y < previewH; y++) {
                for (int x = 0; x < previewW; x++) {

                    int index = x + y * previewW;
                    if (index < paramArrayOfByte.length) {
                        // The rotated image is previewH wide, so pixel (x,y) goes to row x, column
                        // previewH-1-y. Example with previewW=4, previewH=3: (0,0) at index 0 goes
                        // to 2, and (3,2) at index 11 goes to 3*3+3-2-1=9.
                        int newindex = x * previewH + previewH - y - 1;
                        if (newindex < paramArrayOfByte.length) {
                            rawResult_rotated[newindex] = paramArrayOfByte[index];
                        }
                    }
                }
            }

            // Computed once on the decode thread, from view sizes read outside the main thread.
            if (mRect == null) {
                initScanView();
                mRect = new Rect(scanX, scanY, scanX + rectWidth, rectHeight + scanY);
            }

            if (mZBarDecoder == null) {
                return;
            }

            // Width and height are swapped here to match the rotated buffer.
            String result = mZBarDecoder.decodeCrop(rawResult_rotated, previewH, previewW, mRect.left, mRect.top, mRect.width(), mRect.height());


            if (!StringUtils.isEmpty(result)) {

                mEndTime = System.currentTimeMillis();
                mScanTime = mEndTime - mStartTime;
                LogUtils.i(TAG, "scan time : " + mScanTime);

                // mCount is static and shared across instances. The preview keeps running after a
                // success, but later results are ignored until startCamera resets it.
                if (mCount < 1) {
                    // Report only the first successful result
                    mCount++;
                    if (mResultHandler != null) {
                        mResultHandler.obtainMessage(MESSAGE_DECODE_SUCCESS, result).sendToTarget();
                    }
                }
            } else {
                if (mResultHandler != null) {
                    // Every frame without a result posts a failure, with the empty or null result
                    // as the message object.
                    mResultHandler.obtainMessage(MESSAGE_DECODE_FAILED, result).sendToTarget();
                }
            }

        } catch (Exception e) {
            // Any exception stops both the preview and the decode pool.
            closeCamera();
            ThreadManager.getSinglePool().shutdown();
        }
    }


    /**
     * Delivers listener callbacks on the thread whose Looper the handler was created on, never on
     * the decode thread.
     */
    private class ResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_DECODE_SUCCESS:
                    if (mListener != null) mListener.scanResult(true, (String) msg.obj);
                    break;
                case MESSAGE_DECODE_FAILED:
                    if (mListener != null) mListener.scanResult(false, (String) msg.obj);
                    break;
            }
        }
    }

}

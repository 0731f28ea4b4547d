/*
 * Shows a camera preview under a ScanBoxView and decodes frames either as barcodes with ZBar or
 * through an OCR ImageDecoder thread. Surface callbacks, attached in onStart, open the shared
 * CameraUtils camera and start the preview and an auto-focus loop. onPreviewFrame then either
 * queues a rotated, cropped ZBar decode on ThreadManager's single pool or feeds the frame to the
 * ImageDecoder. The volatile mDecoding flag gates frames and mPreResult filters repeats; both are
 * settled on the main thread before the listener is called. onStop and onDestroy stop the pool and
 * release the camera.
 */
package com.prisalin.sms_sdk.msg.base.scan.scanner.zbar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dtr.zbar.build.ZBarDecoder;
import com.fenbelix.sdk.ImageDecoder;
import com.fenbelix.sdk.OcrCreate;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.ThreadManager;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.util.CameraUtils;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;

import java.util.Collection;

public class ZBarScanView extends FrameLayout implements Camera.PreviewCallback,
        Camera.AutoFocusCallback, SurfaceHolder.Callback {

    private final static String TAG = ZBarScanView.class.getSimpleName();

    /**
     * Gate read on the preview callback and written from the decode thread and the main thread,
     * hence volatile; while it is true, preview frames are dropped.
     */
    private volatile boolean mDecoding = false;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private ZBarDecoder mZBarDecoder;
    private ScanResultListener mScanResultListener;
    private ImageDecoder mImageDecoder;
    private boolean mIsOcr = false;
    /**
     * Last result delivered to the listener; an identical next result is swallowed and only
     * reopens decoding. Written inside main-thread runnables and by clearPreResult.
     */
    private String mPreResult = "";
    private OcrCreate mOcrCreate;
    protected ScanBoxView mScanBoxView;
    /**
     * Crop rectangle passed to decodeCrop; it stays null until the first barcode decode fills it
     * from ScanBoxView.
     */
    private Rect mRect;
    private static final long FOCUS_INTERVAL = 2000l; //自动对焦间隔


    public ZBarScanView(Context context) {
        this(context, null);
    }


    public ZBarScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ZBarScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * 设置是否为OCR识别模式
     * @param isOcr true为OCR识别，false为条形码扫描
     */
    public void setIsOcr(boolean isOcr) {
        // Discards images queued under the previous mode before switching.
        if(mImageDecoder != null){
            mImageDecoder.clearOldImage();
        }
        mIsOcr = isOcr;
        // OCR uses a 50dp-high box at a 60dp top offset, and barcodes use a 180dp-high box at
        // 10dp; only the ScanBoxView's settings change here.
        if (mIsOcr) {//ocr
            mScanBoxView.setAnimTime(1100);
            mScanBoxView.setTopOffset(UIUtils.dip2px(getContext(), 60));
            mScanBoxView.setBarcodeRectHeight(UIUtils.dip2px(getContext(), 50));
        } else {//条形码扫描
            mScanBoxView.setAnimTime(1000);
            mScanBoxView.setTopOffset(UIUtils.dip2px(getContext(), 10));
            mScanBoxView.setBarcodeRectHeight(UIUtils.dip2px(getContext(), 180));
        }
        // Reopens the frame gate so the first frame in the new mode is processed even if a
        // delivered result had left it closed.
        mDecoding = false;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Publishes the measured size to CameraUtils' static defaults with axes swapped: the
        // resolved width becomes DEFAULT_HEIGHT and the resolved height becomes DEFAULT_WIDTH,
        // values shared by every user of CameraUtils.
        int height = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        CameraUtils.DEFAULT_WIDTH = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        CameraUtils.DEFAULT_HEIGHT = height;
    }


    private void init(Context context, AttributeSet attrs) {
        mOcrCreate = new OcrCreate(context);
        mZBarDecoder = new ZBarDecoder();
        mSurfaceView = new SurfaceView(context);
        mSurfaceHolder = mSurfaceView.getHolder();
        addView(mSurfaceView);
        // setIsOcr and the OCR decoder need mScanBoxView, with or without attributes.
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.init(attrs);
        addView(mScanBoxView);

        final TextView textView = new TextView(context);
        textView.setText("点击打开摄像头");
        textView.setTextColor(context.getResources().getColor(R.color.white));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = UIUtils.dip2px(context, 20);
        textView.setLayoutParams(layoutParams);
        // The hint text and the tap-to-toggle camera behaviour exist only on M7-class devices;
        // elsewhere the camera opens with the surface.
        if (DeviceType.getType() == DeviceType.M7) {
            addView(textView);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // On any device, a tap refocuses a camera that is open.
                if (CameraUtils.getCamera() != null) {
                    CameraUtils.autoFocus(ZBarScanView.this);
                }
                if (DeviceType.getType() == DeviceType.M7) {
                    if (CameraUtils.getCamera() == null) {//摄像头已关闭：隐藏提示文字，显示surfaceview，打开摄像头
                        textView.setVisibility(GONE);
                        mSurfaceView.setVisibility(VISIBLE);
                        CameraUtils.openCamera(0, 30, ZBarScanView.this);
                        CameraUtils.startPreviewDisplay(mSurfaceHolder);
                        CameraUtils.autoFocus(ZBarScanView.this);
                    } else {
                        // Closing mirrors onStop: it stops the decode pool, then releases the
                        // shared camera, and shows the hint again.
                        textView.setVisibility(VISIBLE);
                        mSurfaceView.setVisibility(GONE);
                        ThreadManager.getSinglePool().stop();
                        CameraUtils.releaseCamera();
                    }
                }
            }
        });


    }


    public void onStart() {
        // Registering as surface callback lets surfaceCreated, surfaceChanged and surfaceDestroyed
        // drive opening, previewing and releasing the camera.
        mSurfaceHolder.addCallback(this);
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }



    public void onStop() {
        ThreadManager.getSinglePool().stop();
        CameraUtils.releaseCamera();
    }


    public void onDestroy() {
        // Beyond what onStop does, this detaches the surface callback so later surface events
        // don't reopen the camera, and drops the references to the surface view and the ZBar
        // decoder.
        ThreadManager.getSinglePool().stop();
        CameraUtils.releaseCamera();
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
        if (mSurfaceView != null) {
            mSurfaceView = null;
        }
        if (mZBarDecoder != null) {
            mZBarDecoder = null;
        }
    }


    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Each focus completion schedules the next autoFocus FOCUS_INTERVAL (2000 ms) later,
        // forming a continuous loop. The loop ends once the camera is released, because the
        // delayed task checks for a camera first; exceptions from the camera call are caught and
        // printed.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (CameraUtils.getCamera() != null) {
                        CameraUtils.getCamera().autoFocus(ZBarScanView.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, FOCUS_INTERVAL);
    }

    public void startSpot() {
        // Reopens the frame gate after a result was delivered; barcode scanning stays paused after
        // a new result until this method or setIsOcr is called.
        mDecoding = false;
    }




    /**
     * 开启闪光灯
     */
    public void openFlashlight() {
        if (flashLightAvailable() && CameraUtils.getCamera() != null) {
                doSetTorch(CameraUtils.getCamera(), true);
        }
    }

    /**
     * 关闭闪光灯
     */
    public void closeFlashlight() {
        if (flashLightAvailable() && CameraUtils.getCamera() != null) {
                doSetTorch(CameraUtils.getCamera(), false);
        }
    }

    private boolean flashLightAvailable() {
        // Checks the device feature and shows a toast when it is missing, so both flashlight
        // methods give the user feedback on unsupported hardware.
        boolean hasFlash = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash) {
            UIUtils.showToastSafe("您的设备不支持闪光灯");
        }
        return hasFlash;
    }

    private void doSetTorch(Camera camera, boolean newSetting) {
        Camera.Parameters parameters = camera.getParameters();
        String flashMode;
        if (newSetting) {
            // Turning on prefers torch and falls back to on, while turning off accepts only off.
            // If no desired mode is supported, the flash mode is left as is, but the parameters
            // are still written back.
            flashMode = findSettableValue(parameters.getSupportedFlashModes(),
                    Camera.Parameters.FLASH_MODE_TORCH,
                    Camera.Parameters.FLASH_MODE_ON);
        } else {
            flashMode = findSettableValue(parameters.getSupportedFlashModes(),
                    Camera.Parameters.FLASH_MODE_OFF);
        }
        if (flashMode != null) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);
    }

    private static String findSettableValue(Collection<String> supportedValues,
                                            String... desiredValues) {
        String result = null;
        if (supportedValues != null) {
            // Returns the first desired value, in the caller's order, that the camera supports:
            // supported [off, on] with desired (torch, on) gives on. A null supported list or no
            // match gives null.
            for (String desiredValue : desiredValues) {
                if (supportedValues.contains(desiredValue)) {
                    result = desiredValue;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.i(TAG,"surface created");
        // Opens the camera and starts the preview and the focus loop; surfaceChanged starts the
        // preview again on size or format changes, and surfaceDestroyed releases the camera.
        CameraUtils.openCamera(0, 30, ZBarScanView.this);
        CameraUtils.startPreviewDisplay(holder);
        CameraUtils.autoFocus(ZBarScanView.this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CameraUtils.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraUtils.releaseCamera();
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        mScanResultListener = scanResultListener;

    }



    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames are ignored while no camera is held.
        if (CameraUtils.getCamera() != null &&
                CameraUtils.getCamera().getParameters() != null) {
            if (!mDecoding) {
                // OCR frames go straight to the ImageDecoder thread without closing the gate;
                // barcode frames close it first, so only one decode is queued at a time.
                if (mIsOcr) {
                    decodeOcr(data);
                } else {
                    mDecoding = true;
                    // Reading the parameters now gives the pooled task the preview size without
                    // touching the camera from the pool thread.
                    final Camera.Parameters parameters = CameraUtils.getCamera().getParameters();
                    ThreadManager.getSinglePool()
                            .execute(new Runnable() {
                                @Override
                                public void run() {
                                    decode(data, parameters);
                                }
                            });
                }
            }
        }
    }

    private void decode(byte[] data, Camera.Parameters parameters) {
        if(data == null)return;
        try {
            int srcWidth = parameters.getPreviewSize().width;
            int srcHeight = parameters.getPreviewSize().height;
            // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) of a W-by-H frame
            // moves to x*H + (H - 1 - y). With W=4 and H=3, (0,0) lands at 2 and (1,0) at 5. Only
            // the first W*H bytes are written, the rest of the buffer stays zero, and out-of-range
            // indices are skipped.
            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < srcHeight; y++) {
                for (int x = 0; x < srcWidth; x++) {
                    int index = y * srcWidth + x ;
                    if (index >= data.length) continue;
                    int index1 = x * srcHeight + srcHeight - y - 1;
                    if (index1 >= data.length) continue;
                    rotatedData[index1] = data[index];
                }
            }

            // The crop rect is computed once from the first frame size and reused.
            if(mRect == null && mScanBoxView != null){
                mRect = mScanBoxView.getScanBoxAreaRect(srcWidth, srcHeight);
            }
            if (mZBarDecoder != null && mRect != null) {
                // The rotated frame is H wide and W tall, so height and width are passed in that
                // order.
                final String result = mZBarDecoder.decodeCrop(rotatedData, srcHeight, srcWidth,
                        mRect.left,
                        mRect.top
                        , mRect.width(), mRect.height());
                LogUtils.i(TAG, result);
                if (mScanResultListener != null) {
                    // An empty result reopens the gate at once so the next frame is tried; a
                    // non-empty result is checked against the last one on the main thread.
                    if (StringUtils.strNotNull(result)) {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // A repeat of the last delivered result only reopens the gate; a
                                // new result is delivered and leaves the gate closed until
                                // startSpot or setIsOcr.
                                if (StringUtils.strNotNull(mPreResult) && mPreResult.equals(result)) {
                                    mDecoding = false;
                                } else {
                                    mPreResult = result;
                                    mScanResultListener.scanResult(true, result);
                                    LogUtils.i(TAG, result);
                                }
                            }
                        });

                    } else {
                        mDecoding = false;
                    }
                }
            }
        }catch (Exception e){
            // A failure in rotation or decoding reports failure to the listener and reopens the
            // gate, both on the main thread.
            if (mScanResultListener != null) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mScanResultListener.scanResult(false, "");
                        mDecoding = false;
                    }
                });
            }
        }

    }

    private void decodeOcr(byte[] data) {
        // Starts a new ImageDecoder thread when none exists or the previous one has ended, then
        // queues the frame. Results come back through the inner listener, which applies the same
        // repeat filter and gate handling as barcode results.
        if(mImageDecoder == null || !mImageDecoder.isAlive()){
            mImageDecoder = new ImageDecoder(mScanBoxView, new ScanResultListener() {
                @Override
                public void scanResult(boolean isSuccess, final String data) {
                    if(mScanResultListener != null){
                        if(StringUtils.strNotNull(data)){
                            UIUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(StringUtils.strNotNull(mPreResult) &&
                                            mPreResult.equals(data)){
                                        mDecoding = false;
                                    }else{
                                        mPreResult = data;
                                        mScanResultListener.scanResult(true,data);
                                    }
                                }
                            });

                        }else {
                            mDecoding = false;
                        }

                    }
                }
            });
            mImageDecoder.start();
        }
        mImageDecoder.addImage(data);
    }

    //===================== native call =========================
     static {
        // Loads native-lib once, when the class is initialised and before any instance is
        // constructed.
        System.loadLibrary("native-lib");
    }

    /**
     * Forgets the last delivered result so the same code can be reported again, and calls
     * clearPreviewPhone on the ImageDecoder if one exists.
     */
    public void clearPreResult() {
        mPreResult = "";
        if(mImageDecoder != null){
            mImageDecoder.clearPreviewPhone();
        }
    }



}

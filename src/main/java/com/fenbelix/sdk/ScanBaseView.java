/*
 * Hosts the camera preview for scanning: a SurfaceView carries the frames and a ScanDetailView
 * overlay sits on top of it with the same bounds. The constructor builds both children and reads
 * the camera's supported preview sizes. onMeasure picks one of those sizes, and surfaceChanged
 * starts the preview with it in NV21 and sets isPreview. A Handler loop asks for auto focus every
 * two seconds, but only while isPreview holds. The owning activity must forward onResume, onPause
 * and onDestroy. Frames reach the client through a one-shot preview callback, which the client
 * must set again for each frame.
 */
package com.fenbelix.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ScanBaseView extends FrameLayout implements SurfaceHolder.Callback {

    public ScanDetailView detailView;
    private SurfaceView surfaceView;

    private CameraController cameraController;

    /**
     * True from surfaceChanged until surfaceDestroyed, onPause or onDestroy. It gates both the
     * focus loop and the immediate registration in setPreviewCallback.
     */
    private boolean isPreview;
    private final static int MSG_FOCUS = 100;
    /**
     * Stays false until the first onResume finishes, so only later resumes rerun the surface setup
     * by hand.
     */
    private boolean isInit = false;
    private List<Camera.Size> previewSizeList;
    /**
     * Set in onMeasure through calPreviewSize and read by surfaceChanged, so a measure pass has to
     * run before the surface reports a change.
     */
    private Camera.Size previewSize;

    // Triggers auto focus every 2 seconds while previewing
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == MSG_FOCUS) {

                // When isPreview is false the message is not posted again, and the loop ends until
                // onResume posts a new one. The first message, sent by init two seconds after
                // construction, ends the loop this way if surfaceChanged has not set isPreview
                // yet.
                if (isPreview) {
                    cameraController.autoFocus();
                    // Removing pending messages before posting means any duplicate queued by init
                    // or onResume is dropped at the next tick. The loop then settles back to one
                    // message.
                    handler.removeMessages(MSG_FOCUS);
                    handler.sendEmptyMessageDelayed(MSG_FOCUS, 2000);
                }
            }
        }
    };


    public ScanBaseView(@NonNull Context context) {
        this(context, null);
    }

    public ScanBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // One MATCH_PARENT params object serves the view itself and both of its children.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(marginLayoutParams);

        cameraController = new CameraController(context);

        detailView = new ScanDetailView(getContext());
        surfaceView = new SurfaceView(getContext());
        // The holder callbacks drive the preview: created sets the display, changed starts the
        // preview and destroyed stops it.
        surfaceView.getHolder().addCallback(this);

        // The surface is added first so it is child 0, which onLayout sizes. The overlay is added
        // second so it draws above the surface.
        addView(surfaceView, marginLayoutParams);
        addView(detailView, marginLayoutParams);
        init();

    }

    private void init() {
        // The sizes are read once, here. If the list is null, onMeasure skips size selection and
        // previewSize stays unset.
        previewSizeList = cameraController.getPreviewSizes();
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        handler.sendEmptyMessageDelayed(MSG_FOCUS, 2000);
    }

    /**
     * Measures the view and picks the camera preview size.
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int w = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(w, h);

        if (previewSizeList != null) {
            // Arguments go in as (h, w) because calPreviewSize compares the view's height/width
            // with each camera size's width/height. The target height is the view width when that
            // width is in 721..1080, and 720 otherwise. So a 1080-wide view targets 1080, while a
            // 1440-wide or 600-wide view targets 720.
            previewSize = calPreviewSize(h, w, w > 720 && w <= 1080 ? w : 720);
        }
    }

    /**
     * Lays out the preview surface and the overlay view.
     * @param changed
     * @param left
     * @param top
     * @param right
     * @param bottom

     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Runs only when the bounds change. Both branches give the surface (child 0) and the
        // overlay the same rectangle.
        if (changed && getChildCount() > 0) {
            View child = getChildAt(0);

            int width_before = right - left;
            int height_before = bottom - top;
            int area_before = width_before * height_before;

            int w, h, l, t, r, b;

            if (area_before > area_before) {
                w = area_before / height_before;
                l = (width_before - w) / 2 ;
                t = 0;
                r = (width_before + w) / 2;
                b = height_before;

                child.layout(l, t, r, b);
                detailView.layout(l, 0, r, b);

            } else {
                h = area_before / width_before;
                l = 0;
                t = (height_before - h) / 2;
                r = width_before;
                b = (height_before + h) / 2;

                child.layout(l, t, r, b);
                detailView.layout(l, t, r, b);
            }
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        cameraController.setPreviewDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        requestLayout();
        // The overlay needs the chosen preview size to scale preview coordinates into view
        // coordinates.
        detailView.setPreviewWidth(previewSize.width);
        detailView.setPreviewHeight(previewSize.height);
        // NV21 is the layout of the frame bytes handed to the preview callback.
        cameraController.startPreview(previewSize, ImageFormat.NV21);
        isPreview = true;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        cameraController.stopPreview();
        isPreview = false;

    }

    /**
     * Called from Activity onResume.
     */
    public void onResume() {

        cameraController.onResume();

        // On the first resume, the holder callbacks start the preview. On later resumes, the
        // surface setup and preview start run directly here, and the focus loop that onPause
        // removed is posted again.
        if (isInit) {
            surfaceCreated(surfaceView.getHolder());
            surfaceChanged(surfaceView.getHolder(), 0, surfaceView.getWidth(), surfaceView.getHeight());
            handler.sendEmptyMessageDelayed(MSG_FOCUS, 2000);
        }

        cameraController.setOneShotPreviewCallback(callback);
        isInit = true;
    }

    /**
     * Called from Activity onPause.
     */
    public void onPause() {
        isPreview = false;
        cameraController.onPause();
        handler.removeMessages(MSG_FOCUS);

    }

    public void onDestroy() {

        isPreview = false;
        cameraController.onDestroy();
        handler.removeMessages(MSG_FOCUS);
        // From here on, any use of the handler throws NullPointerException, so this view cannot be
        // resumed after onDestroy.
        handler = null;
    }

    /**
     * Chooses the preview size whose height is closest to minimumSize.
     * @param height
     * @param width
     * @param minimumSize
     * @return
     */
    private Camera.Size calPreviewSize(int height, int width, int minimumSize) {

        // minRatio is the allowed gap between a size's aspect and the view's aspect. maxRatio is
        // the allowed gap from 1.77.
        double minRatio = 0.2;
        double maxRatio = 0.02;
        double tempRatio;
        // For a 1080x1920 view this is 1920/1080 ≈ 1.778. A zero width makes it infinite or NaN,
        // so no size passes the first test and the fallback pass decides.
        double targetRatio = (double) height / width;

        if (previewSizeList == null) {
            return null;
        }

        double delta = Double.MAX_VALUE;

        // Prefer sizes close to the view ratio and to 1.77
        for (Camera.Size size : previewSizeList) {
            tempRatio = (double)size.width / size.height;
            // With target 1.778 and minimumSize 1080: 1920x1080 (1.778) passes all three tests
            // with delta 0 and wins. 1280x720 passes too but has delta 360. 1440x1080 (1.333) is
            // 0.445 away and fails.
            if (Math.abs(tempRatio - targetRatio) <= minRatio) {
                if (Math.abs(size.height - minimumSize) < delta){
                    if (Math.abs(tempRatio - 1.77f) < maxRatio ){
                        delta = Math.abs(size.height - minimumSize);
                        previewSize = size;
                    }
                }
            }
        }

        // If no size matched the ratio, pick the size whose height is closest to minimumSize
        boolean matched = delta != Double.MAX_VALUE;
        // delta is reset for the fallback pass. When matched is true this loop changes nothing,
        // and the first pass's choice stands.
        delta = Double.MAX_VALUE;
        for (Camera.Size size : previewSizeList) {
            // The fallback ignores aspect. With sizes 1280x720 and 640x480 and minimumSize 720, it
            // picks 1280x720 with delta 0.
            if (!matched && Math.abs(size.height - minimumSize) < delta) {
                delta = Math.abs(size.height - minimumSize);
                previewSize = size;
            }
        }

        // Both loops write straight to the field. With an empty list neither loop assigns, and the
        // field's previous value comes back.
        return previewSize;
    }


    private Camera.PreviewCallback callback;
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.callback = previewCallback;

        // Registered at once only while previewing. Otherwise the callback is kept and registered
        // by the next onResume.
        if (isPreview) {
            cameraController.setOneShotPreviewCallback(callback);
        }
    }

    public RectF getMaskRect() {
        // Hands out the overlay's own rectangle, which the overlay recomputes on every draw.
        return detailView.getMaskRect();
    }

    public CameraController getCameraController() {
        return cameraController;
    }
    
}

/*
 * Draws the scan overlay on top of the camera preview and maps its frame into preview coordinates.
 * The frame is recomputed from the view width and the size fields on every draw and every mapping
 * call, so the setters only need to invalidate. While the scan line is shown, each draw schedules
 * the next one 30 ms later, which animates the line without an animator.
 */
package com.prisalin.sms_sdk.msg.base.scan.scanner.zbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.prisalin.sms_sdk.msg.util.UIUtils;

/**
 * 扫描框：框外半透明遮罩、白色边框和上下移动的扫描线。框水平居中，距顶部 topOffset。
 */
public class ScanBoxView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private int mTopOffset;
    private int mRectWidth;
    private int mBarcodeRectHeight;
    /** 扫描线从框顶走到框底的毫秒数 */
    private int mAnimTime = 1000;
    private boolean mShowScanLine = true;

    public ScanBoxView(Context context) {
        super(context);
    }

    /** 没有自定义属性：取条码扫描的默认尺寸 */
    public void init(AttributeSet attrs) {
        // attrs is not read; only these fixed dp defaults are applied.
        mTopOffset = UIUtils.dip2px(getContext(), 10);
        mRectWidth = UIUtils.dip2px(getContext(), 250);
        mBarcodeRectHeight = UIUtils.dip2px(getContext(), 180);
    }

    /**
     * Does not invalidate; the next animation frame picks up the new period.
     */
    public void setAnimTime(int animTime) {
        mAnimTime = animTime;
    }

    public void setTopOffset(int topOffset) {
        mTopOffset = topOffset;
        invalidate();
    }

    public void setBarcodeRectHeight(int barcodeRectHeight) {
        mBarcodeRectHeight = barcodeRectHeight;
        invalidate();
    }

    public void setRectWidth(int rectWidth) {
        mRectWidth = rectWidth;
        invalidate();
    }

    public void setShowScanLine(boolean showScanLine) {
        mShowScanLine = showScanLine;
        invalidate();
    }

    private Rect frame() {
        int left = (getWidth() - mRectWidth) / 2;
        mFrame.set(left, mTopOffset, left + mRectWidth, mTopOffset + mBarcodeRectHeight);
        return mFrame;
    }

    /**
     * 扫描框在竖屏预览图（旋转 90° 后）中的区域。横向预览的宽 previewWidth 即竖屏图的高，对应控件高度；
     * 预览的高 previewHeight 即竖屏图的宽，对应控件宽度。
     */
    public Rect getScanBoxAreaRect(int previewWidth, int previewHeight) {
        // Example: a 720x1280 view with a 1920x1080 preview gives xRatio 1080/720=1.5 and yRatio
        // 1920/1280=1.5. With a 500 px wide frame, left is 110 and maps to 165.
        float xRatio = 1f * previewHeight / getWidth(), yRatio = 1f * previewWidth / getHeight();
        Rect frame = frame();
        return new Rect((int) (frame.left * xRatio), (int) (frame.top * yRatio),
                (int) (frame.right * xRatio), (int) (frame.bottom * yRatio));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = frame();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x66000000);
        // Four rectangles cover the areas above, left of, right of and below the frame, leaving
        // the frame itself undimmed.
        canvas.drawRect(0, 0, getWidth(), frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawRect(frame, mPaint);
        if (mShowScanLine && mAnimTime > 0) {
            // The position repeats every mAnimTime ms. With 1000 and an uptime ending in 250, the
            // line sits a quarter of the way down the frame.
            float y = frame.top + frame.height() * (SystemClock.uptimeMillis() % mAnimTime) / (float) mAnimTime;
            mPaint.setColor(0xFF4AB211);
            canvas.drawLine(frame.left, y, frame.right, y, mPaint);
            // Redraws stop being scheduled as soon as the line is hidden or mAnimTime is not
            // positive.
            postInvalidateDelayed(30);
        }
    }
}

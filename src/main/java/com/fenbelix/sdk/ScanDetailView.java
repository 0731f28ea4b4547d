/*
 * Draws the scan overlay. Each onDraw recomputes a box from the view width and the display
 * density, darkens everything outside it, draws four L-shaped corner marks on it and draws a thin
 * line across its middle. The box lives in rectF, which getMaskRect returns directly; updateClip
 * copies it into clipRect and clipPath before drawing. ScanBaseView supplies the preview size,
 * which is used only to scale the optional border quadrilateral from preview to view coordinates.
 */
package com.fenbelix.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

import com.prisalin.sms_sdk.R;

/**
 * Overlay that darkens everything outside the scan box and draws its corners.
 */

public class ScanDetailView extends View {

    private Context context;
    private float density;

    private Paint paint;
    private int[] border = null;

    /**
     * updateClip overwrites this with 0, so the box is always drawn with square corners.
     */
    private float radius = 12;

    /**
     * Corner arm length in raw pixels, not scaled by density.
     */
    private float cornerSize = 40;
    /**
     * Replaced with 4 dp in pixels on every updateClip.
     */
    private float cornerStrokeWidth = 8;


    private RectF rectF = new RectF();
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    /**
     * Box height and top offset are in dp, and setPosition converts them with dp2px.
     */
    float borderHeight = 50;
    float borderHeightFromTop = 60;
    /**
     * Fraction of the width the box spans; the rest is split into two equal side margins.
     */
    float borderWidthRate = 0.618f;


    private int previewWidth;
    private int previewHeight;

    public ScanDetailView(Context context) {
        super(context);
        this.context = context;

        density = getResources().getDisplayMetrics().density;

        paint = new Paint();

        // This semi-transparent black applies only on the first draw. onDraw sets the shared paint
        // to colorPrimary at its end and never resets it, so later frames draw the corners in
        // colorPrimary.
        paint.setColor(0x66000000);
    }


    @Override
    public void onDraw(Canvas canvas) {

        // Scales border points from preview pixels to view pixels by pairing view width with
        // preview height, as calPreviewSize pairs them. It becomes infinite while previewHeight is
        // still 0.
        final float ratio_view = (float) getWidth() / previewHeight;

        updateClip();

        // Darken everything outside the scan box
        canvas.save();

        // DIFFERENCE allows drawing only outside clipPath, so the fill darkens the area around the
        // box and leaves the box itself clear.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.drawColor(0xAA000000);

        canvas.drawRoundRect(clipRect, radius, radius, paint);

        canvas.restore();


        float line_len = cornerSize;

        float stroke_width = cornerStrokeWidth;

        // Each arm is inset by half the stroke so the stroke's outer edge lies on the box edge.
        // With stroke 12 and cornerSize 40, a horizontal arm spans 46 px from the corner.
        paint.setStrokeWidth(stroke_width);

        // Top-left corner
        canvas.drawLine(clipRect.left, clipRect.top + stroke_width / 2, clipRect.left + line_len + stroke_width / 2, clipRect.top + stroke_width / 2, paint);

        canvas.drawLine(clipRect.left + stroke_width / 2, clipRect.top + stroke_width / 2, clipRect.left + stroke_width / 2, clipRect.top + line_len + stroke_width / 2, paint);


        // Top-right corner
        canvas.drawLine(clipRect.right - line_len - stroke_width / 2, clipRect.top + stroke_width / 2, clipRect.right, clipRect.top + stroke_width / 2, paint);
        canvas.drawLine(clipRect.right - stroke_width / 2, clipRect.top + stroke_width / 2, clipRect.right - stroke_width / 2, clipRect.top + line_len + stroke_width / 2, paint);

        // Bottom-right corner
        canvas.drawLine(clipRect.right - line_len - stroke_width / 2, clipRect.bottom - stroke_width / 2, clipRect.right, clipRect.bottom - stroke_width / 2, paint);
        canvas.drawLine(clipRect.right - stroke_width / 2, clipRect.bottom - line_len - stroke_width / 2, clipRect.right - stroke_width / 2, clipRect.bottom - stroke_width / 2, paint);

        // Bottom-left corner
        canvas.drawLine(clipRect.left, clipRect.bottom - stroke_width / 2, clipRect.left + line_len + stroke_width / 2, clipRect.bottom - stroke_width / 2, paint);
        canvas.drawLine(clipRect.left + stroke_width / 2, clipRect.bottom - line_len - stroke_width / 2, clipRect.left + stroke_width / 2, clipRect.bottom - stroke_width / 2, paint);


        // Outline of the detected border, scaled from preview to view coordinates
        if (border != null) {

            paint.setStrokeWidth(3);

            canvas.drawLine(border[0] * ratio_view, border[1] * ratio_view, border[2] * ratio_view, border[3] * ratio_view, paint);
            canvas.drawLine(border[2] * ratio_view, border[3] * ratio_view, border[4] * ratio_view, border[5] * ratio_view, paint);
            canvas.drawLine(border[4] * ratio_view, border[5] * ratio_view, border[6] * ratio_view, border[7] * ratio_view, paint);
            canvas.drawLine(border[6] * ratio_view, border[7] * ratio_view, border[0] * ratio_view, border[1] * ratio_view, paint);

        }

        // Recomputes rectF for the same size updateClip already used, before the middle line reads
        // it.
        setPosition(getWidth(), getHeight());

        // Horizontal line through the middle of the scan box
        float l = rectF.left;
        float t = rectF.top;
        float r = rectF.right;
        float b = rectF.bottom;

        // The shared paint keeps this colour and the 1 px stroke until the next draw sets the
        // stroke again.
        paint.setColor(context.getResources().getColor(R.color.colorPrimary));
        paint.setStrokeWidth(1);
        // For a box from 180 to 330, m is 255.
        float m = t + (b - t) / 2;


        canvas.drawLine(l, m, r, m, paint);

    }

    public void updateClip() {


        radius = 0;

        // Drawing uses a software layer so the path clip in onDraw works on older versions, where
        // hardware acceleration does not support clipPath.
        if (Build.VERSION.SDK_INT > 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        cornerStrokeWidth = 4 * density;

        setPosition(getWidth(), getHeight());

        clipPath.reset();
        clipRect.set(rectF.left, rectF.top, rectF.right, rectF.bottom);
        clipPath.addRoundRect(clipRect, radius, radius,Path.Direction.CW);

    }


    /**
     * Width 1080 at density 3 gives a height of 150 px, a side margin of (int)(1080 × 0.382 × 0.5)
     * = 206 and a top of 180. The box is therefore 206..874 by 180..330. The height argument is
     * not used.
     */
    public void setPosition(int width, int height) {

        float borderHeightPx = dp2px(density, borderHeight);

        // Horizontal margin on each side of the scan box
        float borderWidthPx = (int) ((width) * (1 - borderWidthRate) * 0.5);

        float borderTop = dp2px(density, borderHeightFromTop);

        rectF.left = borderWidthPx;
        rectF.right = width - borderWidthPx;
        rectF.top = borderTop;
        rectF.bottom = borderTop + borderHeightPx;

    }

    public RectF getMaskRect() {
        return rectF;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }


    public int dp2px(float density, float dp) {

        // Adding 0.5 before the cast rounds non-negative values to the nearest pixel. For example,
        // 50 dp at density 2.625 is 131.25, and adding 0.5 gives 131.75, which casts to 131.
        return (int) (dp * density + 0.5f);
    }



}

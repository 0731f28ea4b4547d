/*
 * Dims everything except a centred square whose side is three quarters of the shorter view edge.
 */
package com.prisalin.func_scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 取景框：居中方框外画半透明遮罩
 */
public class ViewFinderView extends View {
    private final Paint mPaint = new Paint();

    public ViewFinderView(Context context) {
        super(context);
        mPaint.setColor(0x66000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On 1080x1920 the side is 810, left is 135 and top is 555; the four rectangles are the
        // bands above, left of, right of and below that square.
        int side = Math.min(getWidth(), getHeight()) * 3 / 4;
        int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        canvas.drawRect(0, 0, getWidth(), top, mPaint);
        canvas.drawRect(0, top, left, top + side, mPaint);
        canvas.drawRect(left + side, top, getWidth(), top + side, mPaint);
        canvas.drawRect(0, top + side, getWidth(), getHeight(), mPaint);
    }
}

/*
 * Replaces ProgressBar's own drawing with two rounded rectangles: a grey track across the padded
 * width and a blue fill proportional to getProgress() / getMax(). The constructor fixes the
 * horizontal style and a maximum of 100.
 */
package com.melnovio.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Thin rounded horizontal progress bar (0..100) without a number.
 */
public class CustomHorizontalProgresNoNum extends ProgressBar {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /**
     * Invalidates so the custom bar redraws with the new value.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The bar is at most 4 dp tall, or thinner if the padded content height is smaller, and it
        // is centred vertically.
        float height = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                4 * getResources().getDisplayMetrics().density);
        float top = (getHeight() - height) / 2;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float radius = height / 2;

        // Track, then the done part over it.
        paint.setColor(Color.parseColor("#E0E0E0"));
        rect.set(left, top, right, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(Color.parseColor("#1E90FF"));
        // The fill width is scaled by progress over max. For example, a 200 px track at progress
        // 25 of 100 ends 50 px from left.
        rect.set(left, top, left + (right - left) * getProgress() / getMax(), top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}

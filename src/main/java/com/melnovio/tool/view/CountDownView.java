/*
 * Shows a countdown as a ring that empties clockwise from 12 o'clock, with the whole seconds left
 * in its middle. setCountdownTime has to be called before startCountDown, because the animator
 * takes its duration from countdownTime when it is built. The animator moves fractionLeft linearly
 * from 1 to 0 and redraws on each update. onDraw derives both the arc sweep and the seconds shown
 * from that one fraction. pause and resume act on the current animator and do nothing before the
 * first start.
 */
package com.melnovio.tool.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Countdown circle: an arc whose sweep follows the time left, with the seconds left in the middle.
 */
public class CountDownView extends View {

    /**
     * Whole seconds. This sets the animation length at start and scales the fraction back to the
     * number drawn.
     */
    private int countdownTime;
    /** Share of the time left, 1 = full, 0 = done. */
    private float fractionLeft = 1f;
    private ValueAnimator animator;

    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 4 * getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(width);
        circlePaint.setColor(Color.parseColor("#DDDDDD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#1E90FF"));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
        invalidate();
    }

    /**
     * Counts down from the full time.
     */
    public void startCountDown() {
        // Cancels the earlier run so two animators never write fractionLeft at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        // The long multiply keeps large second counts from overflowing int. A zero count gives a
        // zero duration, which jumps straight to the end.
        animator.setDuration(countdownTime * 1000L);
        // Linear timing keeps the arc and the seconds in step with real time. ValueAnimator's
        // default interpolator would speed up and then slow down.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fractionLeft = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    /**
     * Resumes after pause().
     */
    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f - circlePaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, r, circlePaint);
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        // -90 starts the arc at 12 o'clock, and the sweep shrinks from 360 to 0 as the fraction
        // falls.
        canvas.drawArc(arcRect, -90, 360 * fractionLeft, false, arcPaint);

        // Ceiling keeps the full count showing until a whole second has passed. For example, 10 s
        // at fraction 0.95 gives 9.5, which shows "10s". The display reaches 0 only at the very
        // end.
        int secondsLeft = (int) Math.ceil(fractionLeft * countdownTime);
        textPaint.setTextSize(r * 0.6f);
        // ascent is negative, so subtracting half of (ascent + descent) from the centre moves the
        // baseline down enough to centre the glyphs vertically.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(secondsLeft + "s", cx, baseline, textPaint);
    }
}

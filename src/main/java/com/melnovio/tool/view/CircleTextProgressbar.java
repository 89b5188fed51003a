/*
 * A Runnable posted on the view's own queue every TICK ms adds the real uptime that has passed to
 * elapsed, capped at timeMillis, and redraws. onDraw then turns the share of time left into the
 * arc's sweep. start() resumes from the current elapsed, stop() removes the pending tick, and
 * reStart() zeroes elapsed first. The setters only store a value and invalidate. setTime leaves
 * elapsed alone, so shortening the time below elapsed leaves an empty ring. onMeasure keeps the
 * view square.
 */
package com.melnovio.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Countdown ring around a text: a filled inner circle, an outline and a progress arc that shrinks
 * from full to nothing over the set time.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    /**
     * About 20 redraws a second. Progress is measured by the clock rather than by counting ticks,
     * so a late tick does not slow the countdown.
     */
    private static final long TICK = 50;

    private int outLineColor = Color.BLACK;
    /**
     * Widths are raw pixels, passed straight to setStrokeWidth, not dp.
     */
    private int outLineWidth = 2;
    private int inCircleColor = Color.TRANSPARENT;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    private long timeMillis = 3000;
    /** Time already run, 0..timeMillis; the arc shows what is left. */
    private long elapsed;
    /**
     * Uptime at the last tick. start() resets it, so the time spent stopped is not counted.
     */
    private long lastTick;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setTime(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }

    /**
     * Runs the ring on from where it stands.
     */
    public void start() {
        // Removed first so that repeated start() calls never leave two ticks queued.
        removeCallbacks(progressTask);
        lastTick = SystemClock.uptimeMillis();
        postDelayed(progressTask, TICK);
    }

    /**
     * Pauses the ring.
     */
    public void stop() {
        removeCallbacks(progressTask);
    }

    /**
     * Runs the ring again from full.
     */
    public void reStart() {
        elapsed = 0;
        invalidate();
        start();
    }

    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Example: with timeMillis 3000, elapsed 2980 and a tick 50 ms after the last one,
            // min(3000, 3030) gives 3000.
            elapsed = Math.min(timeMillis, elapsed + now - lastTick);
            lastTick = now;
            invalidate();
            // Once full, no further tick is posted. A later start() posts one tick that finds
            // elapsed equal to timeMillis, so the ring stays empty until reStart().
            if (elapsed < timeMillis) {
                postDelayed(this, TICK);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Squares the view on its larger side: 120×80 becomes 120×120.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Taken from the actual size, which a parent can still make non-square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        // Inset by the outline width so the fill sits inside the outline.
        canvas.drawCircle(cx, cy, radius - outLineWidth, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        // A stroke is centred on its path. Radius 60 with width 2 gives a path of 59, so the
        // stroke covers 58 to 60 and stays within the view.
        canvas.drawCircle(cx, cy, radius - outLineWidth / 2f, paint);

        // The text over the inner circle.
        super.onDraw(canvas);

        // The same inset for the arc: radius 60 with width 8 puts the path at 56, covering 52 to
        // 60 over the outline.
        float r = radius - progressLineWidth / 2f;
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(progressColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 3000 ms total with 750 elapsed gives 270°. A time of 0 draws no arc instead of dividing
        // by zero.
        float sweep = timeMillis > 0 ? 360f * (timeMillis - elapsed) / timeMillis : 0;
        // -90 starts at twelve o'clock and the sweep runs clockwise, so the arc's far end moves
        // back toward the top as time passes.
        canvas.drawArc(arcRect, -90, sweep, false, paint);
    }
}

/*
 * Draws a translucent shape, either a circle or the full rectangle, and fills it from a water
 * level down to the bottom with an opaque sine wave clipped to that shape. onDraw works out the
 * level from progress over max and builds the wave from phase. It then advances phase and
 * schedules the next frame, so the wave keeps moving only while the view is being drawn. Setters
 * change the shared fields and ask for a redraw, and setProgress also reports to a listener.
 */
package com.melnovio.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water wave: a moving sine wave whose level follows progress / max, clipped to a circle in
 * "circle" mode or filling the view in "rect" mode. It moves while it is drawn.
 */
public class WaveView extends View {

    /*每帧波纹移动的角度*/
    public static final int SPEED_SLOW = 3;
    public static final int SPEED_NORMAL = 6;
    public static final int SPEED_FAST = 12;

    private static final int FRAME_DELAY = 30;//每帧间隔(ms)

    private long max = 100;
    private long progress;
    private int speed = SPEED_NORMAL;
    private String mode = "circle";
    private float phase;//波纹的偏移(度)
    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path shapePath = new Path();
    private Path wavePath = new Path();
    private waveProgressListener progressListener;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWaveColor(Color.parseColor("#408abf"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 200 dp each way; resolveSize keeps it unless the parent's spec is exact
        // or smaller.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float top = 0;
        float bottom = h;
        shapePath.reset();
        if ("circle".equals(mode)) {
            // The circle uses the shorter side, so in a 300x200 view r is 100 and top and bottom
            // become 0 and 200.
            float r = Math.min(w, h) / 2f;
            shapePath.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
            top = h / 2f - r;
            bottom = h / 2f + r;
        } else {
            shapePath.addRect(0, 0, w, h, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(shapePath);
        canvas.drawPath(shapePath, backPaint);
        /*水位: 0时整条波在底下, max时整条波在顶上*/
        float amplitude = (bottom - top) / 20f;
        // Amplitude is a twentieth of the shape's height, 10 px for a 200 px circle; the ratio is
        // capped at 1 and is 0 when max is not positive.
        float ratio = max > 0 ? Math.min(1f, (float) progress / max) : 0;
        // With top 0, bottom 200 and amplitude 10, ratio 0 gives level 210 so the crests touch
        // 200, ratio 0.5 gives 100, and ratio 1 gives -10 so the troughs touch 0.
        float level = bottom + amplitude - (bottom - top + 2 * amplitude) * ratio;
        wavePath.reset();
        // The path starts at the bottom-left corner and samples the wave every 4 px. It adds the
        // exact right edge for widths not divisible by 4, then drops to the bottom-right corner
        // and closes.
        wavePath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            wavePath.lineTo(x, waveY(x, w, level, amplitude));
        }
        wavePath.lineTo(w, waveY(w, w, level, amplitude));
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        /*只在绘制(显示)时移动*/
        phase = (phase + speed) % 360;
        // With a positive speed, phase stays in [0, 360); each frame adds speed degrees and queues
        // another draw after FRAME_DELAY ms.
        postInvalidateDelayed(FRAME_DELAY);
    }

    /*一个控件宽度为一个周期的正弦波*/
    private float waveY(int x, int w, float level, float amplitude) {
        return level + amplitude * (float) Math.sin(2 * Math.PI * x / w + Math.toRadians(phase));
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        backPaint.setColor(color);
        // The background uses the same colour at alpha 0x33 out of 0xFF.
        backPaint.setAlpha(0x33);
        invalidate();
    }

    public void setSpeed(int speed) {
        // No redraw is requested; the new speed applies from the next frame.
        this.speed = speed;
    }

    /**
     * "circle" or "rect".
     */
    public void setMode(String mode) {
        this.mode = mode;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        if (progressListener != null) {
            // The listener is told before the redraw, and done is true whenever progress reaches
            // max, including when max is 0.
            progressListener.onPorgress(progress >= max, progress, max);
        }
        invalidate();
    }

    public void setProgressListener(waveProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface waveProgressListener {
        void onPorgress(boolean done, long progress, long max);
    }
}

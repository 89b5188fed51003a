/*
 * Draws a speed gauge whose needle angle comes from a piecewise-linear mapping of Mbps onto seven
 * labelled ticks 45 degrees apart. setSpeed stores the raw speed for the text and the mapped angle
 * for the needle and the green arc, then asks for a redraw. onDraw reads only those two fields and
 * the paints built in the constructor. The dial defaults to 240 dp, and every radius is derived
 * from the smaller side of the view, so a non-square view gives a centred round dial.
 */
package com.melnovio.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Speed dial: a 270 degree scale from 0 to 100 Mbps with labels and a needle that
 * setSpeed moves to the given speed; the speed is also written under the centre.
 */
public class ClockView extends View {

    /**
     * The label loop reads SPEEDS[a / SEGMENT] for a up to SWEEP, so the array needs SWEEP /
     * SEGMENT + 1 = 7 entries. Entry i sits i * 45 degrees past START.
     */
    private static final int[] SPEEDS = {0, 1, 5, 10, 20, 50, 100};//刻度上的速度(Mbps)
    /**
     * Canvas angles run clockwise from 3 o'clock, so 135 puts zero at the lower left, and 135 +
     * 270 = 405 ends at the lower right.
     */
    private static final int START = 135;//起始角度
    private static final int SWEEP = 270;//总角度
    private static final int SEGMENT = 45;//相邻两个速度刻度之间的角度

    private Paint arcPaint, progressPaint, scalePaint, textPaint, needlePaint, valuePaint;
    private float density;
    private float speed;//当前速度(Mbps)
    /**
     * Degrees past START, from 0 to SWEEP. It is set only by setSpeed and sets both the progress
     * arc sweep and the needle rotation.
     */
    private float degree;//指针转过的角度
    protected boolean showValue = true;//是否在中心下方显示速度
    private final DecimalFormat valueFormat = new DecimalFormat("#.##");

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(Color.parseColor("#408abf"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);

        progressPaint = new Paint(arcPaint);
        progressPaint.setColor(Color.parseColor("#99d250"));

        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(Color.parseColor("#408abf"));
        scalePaint.setStrokeWidth(2 * density);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);

        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setColor(Color.parseColor("#FA565B"));

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.parseColor("#99d250"));
        valuePaint.setTextSize(24 * density);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 240 dp when the parent allows it and takes the parent's size under an
        // exact or smaller limit.
        int size = (int) (240 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the full stroke width so the 6 dp outer arc is not clipped at the view edge.
        float radius = Math.min(getWidth(), getHeight()) / 2f - arcPaint.getStrokeWidth();
        /*外圈和进度*/
        RectF rect = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(rect, START, SWEEP, false, arcPaint);
        canvas.drawArc(rect, START, degree, false, progressPaint);
        /*刻度: 每9度一个短刻度, 每45度一个长刻度和速度*/
        float r1 = radius - 8 * density;
        // Steps of 9 degrees give 31 ticks from 0 to 270. Every fifth one (a multiple of 45) is
        // long and carries a label.
        for (int a = 0; a <= SWEEP; a += 9) {
            double rad = Math.toRadians(START + a);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            float len = (a % SEGMENT == 0 ? 14 : 7) * density;
            canvas.drawLine(cx + cos * r1, cy + sin * r1, cx + cos * (r1 - len), cy + sin * (r1 - len), scalePaint);
            if (a % SEGMENT == 0) {
                float r2 = r1 - len - 14 * density;
                // The label sits 14 dp inside the tick's inner end. Adding a third of the text
                // size lowers the baseline so the digits sit roughly centred on that point.
                canvas.drawText(String.valueOf(SPEEDS[a / SEGMENT]), cx + cos * r2,
                        cy + sin * r2 + textPaint.getTextSize() / 3, textPaint);
            }
        }
        /*指针: 先画成指向右边(0度), 再转到起始角度加上进度*/
        Path path = new Path();
        // The triangle is built pointing right (0 degrees) and the canvas is rotated, so one path
        // serves every angle. save and restore keep the rotation off the hub circle and the value
        // text drawn afterwards.
        path.moveTo(cx, cy - 5 * density);
        path.lineTo(cx + r1 - 24 * density, cy);
        path.lineTo(cx, cy + 5 * density);
        path.close();
        canvas.save();
        canvas.rotate(START + degree, cx, cy);
        canvas.drawPath(path, needlePaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, 9 * density, needlePaint);
        /*中间下方的速度*/
        if (showValue) {
            // "#.##" keeps at most two decimals and drops trailing zeros, so 12.3 shows "12.3
            // Mbps" and 10 shows "10 Mbps".
            canvas.drawText(valueFormat.format(speed) + " Mbps", cx, cy + radius * 0.6f, valuePaint);
        }
    }

    /**
     * Moves the needle to the given speed in Mbps.
     */
    public void setSpeed(float speedMbps) {
        speed = speedMbps;
        // The text keeps the raw value even when the needle is clamped. For example, 150 shows
        // "150 Mbps" with the needle at the 270 degree end.
        degree = toDegree(speedMbps);
        invalidate();
    }

    /*按速度换算指针的角度: 相邻两个刻度速度之间线性, 各占45度; 超出刻度的停在两端*/
    private static float toDegree(float speedMbps) {
        // Zero and negative speeds pin the needle at the start, which also keeps the loop from
        // meeting a value below SPEEDS[0].
        if (speedMbps <= 0) {
            return 0;
        }
        for (int i = 1; i < SPEEDS.length; i++) {
            if (speedMbps < SPEEDS[i]) {
                // Example with 30 Mbps: the first entry above 30 is 50 at i = 5, so the angle is
                // (4 + (30 - 20) / (50 - 20)) * 45 = 4.333 * 45 = 195 degrees.
                return (i - 1 + (speedMbps - SPEEDS[i - 1]) / (SPEEDS[i] - SPEEDS[i - 1])) * SEGMENT;
            }
        }
        // The loop compares with a strict <, so this line is reached for speeds of 100 and above,
        // and 100 itself maps to the full 270 degrees.
        return SWEEP;
    }
}

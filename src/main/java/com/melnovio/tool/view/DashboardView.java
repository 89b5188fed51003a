/*
 * Draws a 0 to 100 gauge whose value maps linearly onto 240 degrees starting at 150. Highlight
 * ranges are drawn in raw canvas degrees exactly as HighlightCR holds them, not in gauge values,
 * so 0 to 100 would be degrees 150 to 390. The stripe mode decides whether stripes are drawn and
 * on which side of the arc. INNER also moves the ticks, labels and pointer inward to leave room.
 * Both setters only store their argument and redraw.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard: a 240 degree arc from 150 degrees with tick marks and labels 0 to 100, the highlight
 * ranges as coloured stripes (INNER inside the arc, OUTER outside it, none in NORMAL), a pointer
 * and its value in the centre.
 */
public class DashboardView extends View {

    public enum StripeMode {
        NORMAL, INNER, OUTER
    }

    /**
     * 150 degrees, clockwise from 3 o'clock, is the lower left. With a 240 degree sweep the arc
     * ends at 390, which is the lower right.
     */
    private static final int START = 150;//起始角度
    private static final int SWEEP = 240;//总角度
    /**
     * 10 sections of 5 portions give 50 small steps of 240 / 50 = 4.8 degrees, so there are 51
     * ticks. The long ones at steps 0, 5, 10 and so on are labelled 0, 10, 20 and so on.
     */
    private static final int SECTIONS = 10;//大刻度的份数
    private static final int PORTIONS = 5;//每份中小刻度的份数
    private static final int MAX = 100;//最大值

    private Paint arcPaint, stripePaint, textPaint, pointerPaint, valuePaint;
    private float density;
    private float stripeWidth;
    /**
     * Holds the caller's list itself, so later changes to that list appear on the next redraw. It
     * is iterated only when the mode is not NORMAL.
     */
    private List<HighlightCR> highlights = new ArrayList<>();
    private StripeMode stripeMode = StripeMode.NORMAL;
    private float realTimeValue = 0;//当前值

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        stripeWidth = 10 * density;

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(Color.parseColor("#408abf"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * density);

        stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stripePaint.setStyle(Paint.Style.STROKE);
        stripePaint.setStrokeWidth(stripeWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#408abf"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(Color.parseColor("#FA565B"));

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.parseColor("#408abf"));
        valuePaint.setTextSize(28 * density);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (250 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float gap = 4 * density;
        // Leaves room outside the arc for an OUTER stripe: the stripe width plus two gaps.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stripeWidth - gap * 2;
        /*外弧*/
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), START, SWEEP, false, arcPaint);
        /*彩色条纹: OUTER在弧外, INNER在弧内*/
        float tickStart = radius;
        if (stripeMode != StripeMode.NORMAL) {
            // A stroke is centred on its radius, so the stripe centre sits one gap plus half the
            // stripe width away from the arc, on the chosen side.
            float r = stripeMode == StripeMode.OUTER ? radius + gap + stripeWidth / 2 : radius - gap - stripeWidth / 2;
            RectF rect = new RectF(cx - r, cy - r, cx + r, cy + r);
            for (HighlightCR h : highlights) {
                stripePaint.setColor(h.getColor());
                canvas.drawArc(rect, h.getStartAngle(), h.getSweepAngle(), false, stripePaint);
            }
            if (stripeMode == StripeMode.INNER) {
                // In INNER mode, the ticks start inside the inner stripe, two gaps and one stripe
                // width in from the arc.
                tickStart = radius - gap * 2 - stripeWidth;
            }
        }
        /*刻度和刻度值*/
        float step = (float) SWEEP / (SECTIONS * PORTIONS);
        for (int i = 0; i <= SECTIONS * PORTIONS; i++) {
            double rad = Math.toRadians(START + i * step);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            float len = (i % PORTIONS == 0 ? 12 : 6) * density;
            canvas.drawLine(cx + cos * tickStart, cy + sin * tickStart,
                    cx + cos * (tickStart - len), cy + sin * (tickStart - len), arcPaint);
            if (i % PORTIONS == 0) {
                float r = tickStart - len - 12 * density;
                // Integer arithmetic: at i = 25 the label is 25 / 5 * 100 / 10 = 50. Dividing by
                // PORTIONS first is exact, because only multiples of 5 reach this line.
                canvas.drawText(String.valueOf(i / PORTIONS * MAX / SECTIONS), cx + cos * r,
                        cy + sin * r + textPaint.getTextSize() / 3, textPaint);
            }
        }
        /*指针: 先画成指向右边, 再转到当前值的角度*/
        Path path = new Path();
        path.moveTo(cx, cy - 4 * density);
        path.lineTo(cx + tickStart - 30 * density, cy);
        path.lineTo(cx, cy + 4 * density);
        path.close();
        canvas.save();
        // For example, a value of 50 gives 150 + 0.5 * 240 = 270, so the pointer points straight
        // up.
        canvas.rotate(START + realTimeValue / MAX * SWEEP, cx, cy);
        canvas.drawPath(path, pointerPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, 7 * density, pointerPaint);
        /*中间的值*/
        canvas.drawText(String.valueOf((int) realTimeValue), cx, cy + radius / 2, valuePaint);
    }

    public void setStripeHighlightColorAndRange(List<HighlightCR> highlights) {
        this.highlights = highlights;
        invalidate();
    }

    public void setStripeMode(StripeMode stripeMode) {
        this.stripeMode = stripeMode;
        invalidate();
    }
}

package com.melnovio.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour disk: hue around the circle, saturation from the centre (white) out. Touching the disk
 * picks the colour drawn under the finger and reports it; touches outside the disk are ignored.
 */
public class ColorPickerView extends View {

    /*色相一圈: 从3点钟方向顺时针*/
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    private Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//色相
    private Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//中心的白色, 向外渐变成透明
    private float centerX, centerY, radius;
    private int color = Color.WHITE;//选中的颜色
    private OnColorBackListener onColorBackListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (250 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        radius = Math.min(w, h) / 2f;
        huePaint.setShader(new SweepGradient(centerX, centerY, HUES, null));
        if (radius > 0) {
            whitePaint.setShader(new RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, huePaint);
        canvas.drawCircle(centerX, centerY, radius, whitePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;
            float distance = (float) Math.hypot(dx, dy);
            if (distance <= radius) {
                color = colorAt(dx, dy, distance);
                if (onColorBackListener != null) {
                    onColorBackListener.onColorBack(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
                }
            }
        }
        return true;
    }

    /**
     * The colour the disk is drawn with at (dx, dy) from the centre: the sweep gives the hue from
     * the angle, the white overlay fades out linearly, which is the saturation distance / radius.
     */
    private int colorAt(float dx, float dy, float distance) {
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        return Color.HSVToColor(new float[]{hue, distance / radius, 1f});
    }

    /**
     * The picked colour as "#AARRGGBB".
     */
    public String getColorStr() {
        return String.format("#%08X", color);
    }

    public void setOnColorBackListener(OnColorBackListener onColorBackListener) {
        this.onColorBackListener = onColorBackListener;
    }

    public interface OnColorBackListener {
        void onColorBack(int alpha, int red, int green, int blue);
    }
}

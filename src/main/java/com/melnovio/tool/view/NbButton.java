package com.melnovio.tool.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * Start button that shrinks into a circle with a spinning arc (startAnim), grows out of sight
 * (gotoNew) and turns back into the rounded button with its text (regainBackground).
 */
public class NbButton extends AppCompatButton {

    private GradientDrawable backDrawable;
    private float cornerRadius;
    private Paint paint;
    private RectF arcRect = new RectF();
    private boolean isMorphing;
    private int startAngle;
    private ColorStateList textColors;
    private ValueAnimator shrinkAnimator;
    private ValueAnimator arcAnimator;

    public NbButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 24 * density;
        // The colour set in the layout (if any) is kept; the shape is drawn here.
        int color = Color.parseColor("#1E90FF");
        if (getBackground() instanceof ColorDrawable) {
            color = ((ColorDrawable) getBackground()).getColor();
        }
        backDrawable = new GradientDrawable();
        backDrawable.setColor(color);
        backDrawable.setCornerRadius(cornerRadius);
        setBackground(backDrawable);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
    }

    /**
     * Hides the text, shrinks the button from its width to a circle and then spins an arc in it.
     */
    public void startAnim() {
        cancelAnimators();
        final int width = getWidth();
        final int height = getHeight();
        textColors = getTextColors();
        setTextColor(Color.TRANSPARENT);
        isMorphing = true;

        shrinkAnimator = ValueAnimator.ofInt(width, height);
        shrinkAnimator.setDuration(500);
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                int left = (width - value) / 2;
                backDrawable.setBounds(left, 0, left + value, height);
                backDrawable.setCornerRadius(cornerRadius + (height / 2f - cornerRadius) * animation.getAnimatedFraction());
                invalidate();
            }
        });
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isMorphing) {
                    arcAnimator.start();
                }
            }
        });

        arcAnimator = ValueAnimator.ofInt(0, 360);
        arcAnimator.setDuration(800);
        arcAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arcAnimator.setInterpolator(new LinearInterpolator());
        arcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        shrinkAnimator.start();
    }

    /**
     * Stops the spinner and lets the circle grow and fade out, as the next screen opens over it.
     */
    public void gotoNew() {
        cancelAnimators();
        invalidate();
        animate().scaleX(2f).scaleY(2f).alpha(0f).setDuration(300).start();
    }

    /**
     * Back to the rounded button with its text, clickable again.
     */
    public void regainBackground() {
        cancelAnimators();
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
        backDrawable.setCornerRadius(cornerRadius);
        backDrawable.setBounds(0, 0, getWidth(), getHeight());
        if (textColors != null) {
            setTextColor(textColors);
        }
        invalidate();
    }

    private void cancelAnimators() {
        // Cleared first, so a cancelled shrink does not start the spinner from its end listener.
        isMorphing = false;
        if (shrinkAnimator != null) {
            shrinkAnimator.cancel();
        }
        if (arcAnimator != null) {
            arcAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isMorphing && arcAnimator != null && arcAnimator.isStarted()) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = getHeight() / 2f - paint.getStrokeWidth() * 3;
            arcRect.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(arcRect, startAngle, 100, false, paint);
        }
    }
}

package com.melnovio.tool.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ClockView dial without the speed under the centre: its screens show the speed in their own
 * text view (tv_clockview).
 */
public class ClockView2 extends ClockView {

    public ClockView2(Context context) {
        this(context, null);
    }

    public ClockView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        showValue = false;
    }
}

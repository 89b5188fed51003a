/*
 * Fills the window with one color taken from the "color" extra and closes on a tap or on back.
 * Both exits set the "color" preference back to false, which lets ScreenActivity's wheel open this
 * screen again. Both also set RESULT_OK with an empty "FLOW_MAX1" extra.
 */
package com.melnovio.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.SharedUtils;

public class ScreenActivity2 extends Activity {

    @Bind(R.id.view_color)
    View view_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so that the color covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_screen2);
        ButterKnife.bind(this);
        Transition enterTrans = TransitionInflater.from(this).inflateTransition(R.transition.fade);
        // The same fade is used to enter and to exit, matching the scene transition that
        // ScreenActivity starts with.
        getWindow().setEnterTransition(enterTrans);
        getWindow().setExitTransition(enterTrans);
        Intent intent = getIntent();
        String color = intent.getStringExtra("color");
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, and a
        // missing extra is null, so every caller must pass a valid color string.
        view_color.setBackgroundColor(Color.parseColor(color));
    }

    @OnClick({R.id.view_color})
    public void click(View view) {
        if (view.getId() == R.id.view_color) {
            SharedUtils.putBoolean("color", false);
            L.e("onBackPressed");
            Intent intent = new Intent();//新建Intent对象
            intent.putExtra("FLOW_MAX1", "");//向intent中放入数据
            setResult(RESULT_OK, intent);//返回结果
            finishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedUtils.putBoolean("color", false);
        L.e("onBackPressed");
        Intent intent = new Intent();//新建Intent对象
        intent.putExtra("FLOW_MAX1", "");//向intent中放入数据
        setResult(RESULT_OK, intent);//返回结果
        finishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

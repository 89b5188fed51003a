/*
 * Offers a color picker wheel and eight fixed swatches. Each one opens ScreenActivity2 with a
 * color string under the "color" extra and a scene transition. The wheel path is gated by the
 * "color" boolean in SharedUtils. A picked color sets it to true when it opens ScreenActivity2,
 * and ScreenActivity2 sets it to false again on a tap or on back, so more wheel callbacks do not
 * stack up more screens while one is open. Swatch taps are not gated.
 */
package com.melnovio.tool.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.SharedUtils;
import com.melnovio.tool.view.ColorPickerView;

public class ScreenActivity extends BaseActivity {

    @Bind(R.id.colorDisk)
    ColorPickerView colorDisk;
    @Bind(R.id.view1)
    View view1;
    /**
     * flag holds the last value read from the "color" preference and is read again on every wheel
     * callback.
     */
    boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        ButterKnife.bind(this);
        // Each callback reads the preference afresh, so only a callback made while it is false
        // opens a screen.
        colorDisk.setOnColorBackListener(new ColorPickerView.OnColorBackListener() {
            @Override
            public void onColorBack(int alpha, int red, int green, int blue) {
                L.e("R：" + red + "\nG：" + green + "\nB：" + blue + "\n" + colorDisk.getColorStr());
                flag = SharedUtils.getBoolean("color");
                if (!flag) {
                    // The flag is set before startActivity, so any callback that arrives before
                    // the new screen is up sees true and does nothing.
                    SharedUtils.putBoolean("color", true);
                    Intent intent = new Intent(ScreenActivity.this, ScreenActivity2.class);
                    intent.putExtra("color", colorDisk.getColorStr());
                    // The scene transition bundle lets the fade that ScreenActivity2 sets on its
                    // window play.
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(ScreenActivity.this).toBundle());
                }

            }
        });

    }


    @OnClick({R.id.back, R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6, R.id.view7, R.id.view8})
    public void click(View view) {
        // Each swatch case builds its own Intent to ScreenActivity2 with a fixed "#RRGGBB" string,
        // which ScreenActivity2 passes to Color.parseColor. Back simply finishes.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.view1:
                Intent intent = new Intent(this, ScreenActivity2.class);
                intent.putExtra("color", "#DC2320");
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                break;
            case R.id.view2:
                Intent intent2 = new Intent(this, ScreenActivity2.class);
                intent2.putExtra("color", "#FFFF00");
                startActivity(intent2, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                break;
            case R.id.view3:
                Intent intent3 = new Intent(this, ScreenActivity2.class);
                intent3.putExtra("color", "#FFFFFF");
                startActivity(intent3, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                break;
            case R.id.view4:
                Intent intent4 = new Intent(this, ScreenActivity2.class);
                intent4.putExtra("color", "#0Cff10");
                startActivity(intent4, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                break;
            case R.id.view5:
                Intent intent5 = new Intent(this, ScreenActivity2.class);
                intent5.putExtra("color", "#1112ff");
                startActivity(intent5, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                break;
            case R.id.view6:
                Intent intent6 = new Intent(this, ScreenActivity2.class);
                intent6.putExtra("color", "#16ffff");
                startActivity(intent6, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                break;
            case R.id.view7:
                Intent intent7 = new Intent(this, ScreenActivity2.class);
                intent7.putExtra("color", "#ff28f1");
                startActivity(intent7, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                break;
            case R.id.view8:
                Intent intent8 = new Intent(this, ScreenActivity2.class);
                intent8.putExtra("color", "#271E7D");
                startActivity(intent8, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                break;
        }
    }
}

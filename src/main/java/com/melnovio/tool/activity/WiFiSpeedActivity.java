/*
 * Plays a timed four-stage animation on a Wi-Fi speed screen while an HTTP helper, handed
 * img_speed and the same handler, fills the speed image. initAnimation spins load1 and schedules
 * message 111 on a Timer after 1500 ms. Steps 111, 222 and 333 each turn the current icon into the
 * result drawable with a fade, schedule the next step 1500 ms later and start the next icon
 * spinning; step 444 finishes load4 and cancels the timer. Message 11111 reveals the finish views
 * with a percentage, and onDestroy cancels the timer and clears queued messages.
 */
package com.melnovio.tool.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.https.HttpNet;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.SharedUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WiFiSpeedActivity extends BaseActivity {
    @Bind(R.id.load1)
    ImageView load1;
    @Bind(R.id.load2)
    ImageView load2;
    @Bind(R.id.load3)
    ImageView load3;
    @Bind(R.id.load4)
    ImageView load4;
    @Bind(R.id.img_speed)
    ImageView img_speed;
    @Bind(R.id.img_cross)
    ImageView img_cross;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_finish)
    TextView tv_finish;
    @Bind(R.id.ll_finish)
    LinearLayout ll_finish;
    @BindDrawable(R.drawable.wifi_speed_result)
    Drawable wifi_speed_result;
    /**
     * Shared by all four icons; each step clears it from the current icon and starts it on the
     * next one.
     */
    Animation loadingAnimation;
    Animation resultFadeAnimation;
    Animation animation2;
    /**
     * Holds only the most recently scheduled step; stopping the chain goes through timer, not this
     * field.
     */
    private TimerTask task;
    private Timer timer;


    /**
     * Built during construction on the main thread, so handleMessage runs there; the TimerTasks
     * run on the Timer's own thread and reach the views only through sendMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Step timeline from initAnimation: 111 at about 1500 ms, 222 at 3000, 333 at 4500
                // and 444 at 6000, each delay counted from when the previous step ran.
                case 111:
                    load1.clearAnimation();
                    load1.setImageDrawable(wifi_speed_result);
                    load1.startAnimation(resultFadeAnimation);
                    task = new TimerTask() {
                        public void run() {
                            Message message = new Message();
                            message.what = 222;
                            mHandler.sendMessage(message);
                        }
                    };
                    // Every step schedules on the same timer, so it must still be uncancelled
                    // here. Only step 444, or closing the screen, cancels it.
                    timer.schedule(task, 1500);
                    load2.setVisibility(View.VISIBLE);
                    load2.startAnimation(loadingAnimation);
                    break;
                case 222:
                    load2.clearAnimation();
                    load2.setImageDrawable(wifi_speed_result);
                    load2.startAnimation(resultFadeAnimation);
                    task = new TimerTask() {
                        public void run() {
                            Message message = new Message();
                            message.what = 333;
                            mHandler.sendMessage(message);
                        }
                    };
                    timer.schedule(task, 1500);
                    load3.setVisibility(View.VISIBLE);
                    load3.startAnimation(loadingAnimation);
                    break;
                case 333:
                    L.e("结束");
                    load3.clearAnimation();
                    load3.setImageDrawable(wifi_speed_result);
                    load3.startAnimation(resultFadeAnimation);
                    task = new TimerTask() {
                        public void run() {
                            Message message = new Message();
                            message.what = 444;
                            mHandler.sendMessage(message);
                        }
                    };
                    timer.schedule(task, 1500);
                    load4.setVisibility(View.VISIBLE);
                    load4.startAnimation(loadingAnimation);
                    break;
                case 444:
                    L.e("结束");
                    load4.clearAnimation();
                    load4.setImageDrawable(wifi_speed_result);
                    load4.startAnimation(resultFadeAnimation);
                    // Ends the chain and stops the Timer thread; the second cancel in onDestroy
                    // then has no further effect.
                    timer.cancel();
                    break;
                case 11111:
                    img_cross.setVisibility(View.VISIBLE);
                    tv_finish.setVisibility(View.VISIBLE);
                    ll_finish.setVisibility(View.VISIBLE);
                    // Math.random() is in [0, 1), so after scaling by 50 and truncating, percent
                    // is 0 to 49; for example 0.734 gives 36.7 and shows "36%".
                    int percent = (int) (Math.random() * 50);
                    tv_number.setText(percent + "%");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifispeed);
        ButterKnife.bind(this);
        tv_name.setText(SharedUtils.getString("network_name"));
        // This runs before initAnimation, so loadingAnimation and resultFadeAnimation are still null
        // during this call.
        HttpNet.httpImageGifWifiSpeed("", this, img_speed, mHandler);
        initAnimation();
    }

    /**
     * Loads both animations, starts the first icon and queues step 111. Steps 111 to 333 reuse
     * loadingAnimation and resultFadeAnimation loaded here.
     */
    public void initAnimation() {
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.wifi_loading);
        resultFadeAnimation = AnimationUtils.loadAnimation(this, R.anim.wifi_alpha_anim);
        load1.setVisibility(View.VISIBLE);
        load1.startAnimation(loadingAnimation);
        // One background thread runs every scheduled step, so the steps never overlap and run in
        // order.
        timer = new Timer();

        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 111;
                mHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 1500);
    }

    @OnClick({R.id.back})
    public void click(View v) {
        // Only the back view is handled; it closes the screen, which then runs onDestroy.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Steps still to come would keep this screen alive and change its views.
        timer.cancel();
        // Also drops steps already posted by a task that fired just before the timer was
        // cancelled.
        mHandler.removeCallbacksAndMessages(null);
    }
}

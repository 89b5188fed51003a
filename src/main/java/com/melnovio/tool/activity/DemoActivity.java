/*
 * Runs a demo screen that measures download throughput and shows it on a clock view and a text
 * label. A press on the button starts the button's animation; 3 s later gotoNew plays a circular
 * reveal, and 200 ms into it download starts a repeating file download plus speedRunnable, which
 * ticks every second on the main handler. The network callback reports progress through
 * downLoading, which writes static counters on the UI thread. speedRunnable reads them, computes
 * per-second and average speed, and after 8 s cancels the call and stops rescheduling.
 */
package com.melnovio.tool.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.https.HttpNet;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.ToastUtils;
import com.melnovio.tool.view.ClockView2;
import com.melnovio.tool.view.NbButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DemoActivity extends BaseActivity {


    @Bind(R.id.img_wu)
    ImageView img_wu;
    Animation animation;
    @Bind(R.id.button)
    NbButton Nbutton;
    @Bind(R.id.ll_ceshi)
    LinearLayout ll_ceshi;
    @Bind(R.id.img_down)
    ImageView img_down;
    @Bind(R.id.img_upload)
    ImageView img_upload;
    /**
     * Replaced on each gotoNew call; the listener attached below only schedules the download.
     */
    private Animator animator;
    @Bind(R.id.clock_view)
    ClockView2 clockView;
    @Bind(R.id.tv_clockview)
    TextView tv_clockview;
    /**
     * Built during field initialisation on the main thread, so every runnable posted here,
     * speedRunnable included, runs on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // Must follow setContentView, because the binder looks up views in the content just set;
        // img_wu is used right after.
        ButterKnife.bind(this);

        animation = AnimationUtils.loadAnimation(this, R.anim.wu_anim);
        img_wu.startAnimation(animation);
    }

    /**
     * Makes img_down bob forever: slideDown moves it 0.3 of its own height down, and each
     * animation's end listener starts the other one.
     */
    public void initAnimation1() {
        TranslateAnimation slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideUp.setDuration(800);

        TranslateAnimation slideDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.3f);
        slideDown.setDuration(800);
        img_down.startAnimation(slideDown);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_down.startAnimation(slideDown);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_down.startAnimation(slideUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Mirror of initAnimation1 for img_upload: it starts with slideUp, which moves the view up by
     * 0.3 of its height, then alternates.
     */
    public void initAnimation2() {
        TranslateAnimation slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.3f);
        slideUp.setDuration(800);

        TranslateAnimation slideDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.3f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideDown.setDuration(800);
        img_upload.startAnimation(slideUp);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_upload.startAnimation(slideDown);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_upload.startAnimation(slideUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @OnClick({R.id.button, R.id.add})
    public void click(final View view) {

        // The button runs its own animation first and goes to gotoNew 3000 ms later; add only
        // calls Nbutton's regainBackground.
        switch (view.getId()) {
            case R.id.button:
                Nbutton.startAnim();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoNew();
                    }
                }, 3000);


                break;
            case R.id.add:

                Nbutton.regainBackground();
                break;

        }
    }


    private void gotoNew() {
        Nbutton.gotoNew();
        // Centre of the button in its parent's coordinates, e.g. left 100 and right 300 give cx
        // 200.
        int cx = (Nbutton.getLeft() + Nbutton.getRight()) / 2;
        int cy = (Nbutton.getTop() + Nbutton.getBottom()) / 2;
        // The reveal grows from radius 0 to 1111 px in 300 ms; createCircularReveal needs API 21
        // or later.
        animator = ViewAnimationUtils.createCircularReveal(ll_ceshi, cx, cy, 0, 1111);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The download starts 200 ms after the reveal begins, not when it ends.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        download();
                    }
                }, 200);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    public void download() {

        // The first speed tick comes 1000 ms after startTime, so each tick measures roughly one
        // second of bytes.
        mHandler.postDelayed(speedRunnable, 1000);
        startTime = System.currentTimeMillis();
        initAnimation1();
        downLoad();

    }

    /**
     * Set in download and read by speedRunnable for the 8-second cut-off.
     */
    long startTime;
    /**
     * Null until the first response arrives, so a cancel before then has no call to act on.
     */
    Call downloadCall;

    public void downLoad() {

        HttpNet.httpDownLoadApk("https://download.microsoft.com/download/2/0/E/20E90413-712F-438C-988E-FDAA79A8AC3D/dotnetfx35.exe", this, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showMessageOnMainThread(HttpCode.FILD);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stored here because httpDownLoadApk's return value is not kept; later passes
                // overwrite it with their own call.
                downloadCall = call;
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // OkHttp returns -1 when the length is unknown; then downloadedBytes never
                    // equals downloadTotal, and speedRunnable never starts a new pass.
                    long total = response.body().contentLength();
                    if (is != null) {
                        // Every pass writes to the same file in the external storage root,
                        // replacing the previous contents.
                        File file = new File(Environment.getExternalStorageDirectory(), "netspeed.exe");
                        fos = new FileOutputStream(file);
                        // bytesRead is an int, so byte counts past Integer.MAX_VALUE wrap negative.
                        int bytesRead = 0;
                        while ((len = is.read(buf)) != -1) {
                            // The buffer is 1024 bytes, so progress is reported after each chunk
                            // of at most 1 KiB.
                            fos.write(buf, 0, len);
                            bytesRead += len;

                            // 总下载数量，已下载数量
                            downLoading(bytesRead, total);

                        }
                    }

                    fos.flush();

                } catch (Exception e) {

                }
                // 关闭流
                finally {
                    try {
                        if (is != null) {
                        is.close();

                    }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                        fos.close();
                    }
                    } catch (IOException e) {
                    }

                }
            }
        });
    }


    /**
     * Static, so the counters are shared by every DemoActivity instance and outlive a recreated
     * activity.
     */
    static long lastDownloadedBytes;
    static long bytesDelta;
    static long downloadedBytes;    //当前已下载的字节数
    static long totalPackage;    //下载包总大小
    static long downloadTotal;
    /**
     * Per-second tick: it takes the bytes received since the last tick, turns them into Mbps for
     * display, and decides whether to reschedule, start a new pass or stop.
     */
    Runnable speedRunnable = new Runnable() {

        @Override
        public void run() {
            //下载速度  b/1s
            bytesDelta = downloadedBytes - lastDownloadedBytes;
            // Saving the count makes the next delta cover only the following second; totalPackage
            // adds up the deltas for the average.
            lastDownloadedBytes = downloadedBytes;
            totalPackage += bytesDelta;
            Log.e("MA", "b==" + downloadTotal);
            Log.e("MA", "c==" + downloadedBytes);
            Log.e("MA", "d==" + lastDownloadedBytes);
            Log.e("MA", "e==" + bytesDelta);
            // Integer division runs first, so KiB are cut to hundredths, e.g. 1536 bytes gives
            // 153600/1024 = 150, times 0.01 = 1.5.
            Log.e("MA", "Kb=" + bytesDelta * 100 / 1024 * (0.01));
            // Converts bytes per second to megabits: 2621440 bytes gives 262144000/1048576 = 250,
            // times 0.08 = 20.0; the long division drops anything below 0.01 MiB.
            float mbps = (float) (bytesDelta * 100 / (1024*1024) *0.08);
            Log.e("MA", "Mbps=" + mbps);

            // The clock gets the raw value; only the text label is clamped to the range 0 to 100.
            clockView.setSpeed(mbps);
            if (mbps > 100) {
                mbps = 100;
            }
            if (mbps < 0) mbps = 0;
            tv_clockview.setText(mbps + "");


            // The check uses more than 8000 ms, so it fires on the first tick after 8 s; no repost
            // follows, which ends the loop.
            if (System.currentTimeMillis() - startTime > 8 * 1000) {
                L.e("够8s了");
                if (downloadCall!=null)
                downloadCall.cancel();
                downloadTotal = 0;
                downloadedBytes = 0;
                lastDownloadedBytes = 0;
                bytesDelta = 0;
                // Average Mbps over 8 s: a totalPackage of 20971520 bytes gives 2097152000/8 =
                // 262144000, /1048576 = 250, times 0.08 = 20.0.
                double speedAve = totalPackage * 100 / 8 / (1024  * 1024) * (0.01*8);
                L.e("下载包总大小"+totalPackage);
                L.e("平均下载速度=="+(float)speedAve);
                totalPackage =0;
            } else {
                // totalPackage is not reset on completion, so the 8 s average covers every pass. A
                // total of 0 means no bytes have come yet, not a finished download.
                if (downloadTotal == 0 || downloadedBytes != downloadTotal)//下载未完成

                {
                    // Keeps ticking while bytes are still expected.
                    mHandler.postDelayed(speedRunnable, 1000);
                }

                //下载完成。回归参数，再来一次
                else {
                    // The pass is complete, so the tick goes on, the per-pass counters reset so
                    // the next delta does not go negative, and the same download starts again.
                    mHandler.postDelayed(speedRunnable, 1000);
                    downloadTotal = 0;
                    downloadedBytes = 0;
                    lastDownloadedBytes = 0;
                    bytesDelta = 0;

                    downLoad();
                }
            }

        }
    };

    /**
     * Runs on the OkHttp callback thread; posting to the UI thread puts the writes on the same
     * thread as speedRunnable's reads. The int progress is widened into the long field.
     */
    public void downLoading(final int progress, final long total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadTotal = total;
                downloadedBytes = progress;
            }
        });
    }
}

/*
 * Runs a speed test screen in three stages: choose the fastest of three ping hosts, measure
 * download for 8 s, then upload for 10 s, and show and save the results. btn_start calls ping,
 * which starts three ping threads and a 2.3 s timer; the timer's MSG_Four on mHandler picks the
 * lowest time and calls download. downloadTicker and uploadTicker, posted on mHandler once a
 * second, turn byte counts that network callbacks leave in static fields into live and average
 * speeds. The download stage ends by calling upload, and the upload stage ends in animationStop3,
 * which appends to the saved history. img_close restores the start layout.
 */
package com.melnovio.tool.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVObject;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnovio.tool.R;
import com.melnovio.tool.activity.NodesActivity;
import com.melnovio.tool.bean.DataBean;
import com.melnovio.tool.bean.DataListBean;
import com.melnovio.tool.bean.LeanCloudBean;
import com.melnovio.tool.bean.LeanCloudBeanList;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.https.HttpNet;
import com.melnovio.tool.https.RetrofitCallback;
import com.melnovio.tool.speed.PingNet;
import com.melnovio.tool.speed.PingNetEntity;
import com.melnovio.tool.utils.AreaUtils;
import com.melnovio.tool.utils.DateUtils;
import com.melnovio.tool.utils.FileUtils;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.SharedUtils;
import com.melnovio.tool.utils.SystemUtils;
import com.melnovio.tool.utils.ToastUtils;
import com.melnovio.tool.view.ClockView;
import com.melnovio.tool.view.CustomHorizontalProgresNoNum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {

    /**
     * Message what codes used by mHandler, threadPing and the timer.
     */
    protected static final int MSG_Four = 4;
    protected static final int MSG_ONE = 1;
    protected static final int MSG_Three = 3;
    protected static final int MSG_Two = 2;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_nodes)
    LinearLayout ll_nodes;
    @Bind(R.id.tv_nodes)
    TextView tv_nodes;
    @Bind(R.id.imgYellow)
    ImageView imgYellow;
    @Bind(R.id.pingProgress)
    ImageView pingProgress;
    @Bind(R.id.downProgress)
    ImageView downProgress;
    @Bind(R.id.uploadProgress)
    ImageView uploadProgress;
    @Bind(R.id.imgPingIcon)
    ImageView imgPingIcon;
    @Bind(R.id.imgPingBg)
    ImageView imgPingBg;
    @Bind(R.id.tv_ping)
    TextView tv_ping;
    @Bind(R.id.tv_ping1)
    TextView tv_ping1;
    @Bind(R.id.img_ping)
    ImageView img_ping;
    @Bind(R.id.tv_down)
    TextView tv_down;
    @Bind(R.id.tv_down1)
    TextView tv_down1;
    @Bind(R.id.img_down)
    ImageView img_down;
    @Bind(R.id.tv_upload)
    TextView tv_upload;
    @Bind(R.id.tv_upload1)
    TextView tv_upload1;
    @Bind(R.id.img_upload)
    ImageView img_upload;
    @Bind(R.id.tv_after_ping)
    TextView tv_after_ping;
    @Bind(R.id.tv_after_down)
    TextView tv_after_down;
    @Bind(R.id.tv_after_upload)
    TextView tv_after_upload;
    @Bind(R.id.ll_basetitle_root)
    RelativeLayout ll_basetitle_root;
    @Bind(R.id.imgClockIcon)
    ImageView imgClockIcon;
    @Bind(R.id.clock_cicle)
    ImageView clock_cicle;
    @Bind(R.id.img_close)
    ImageView img_close;
    @Bind(R.id.viewRainBowContainer)
    FrameLayout viewRainBowContainer;
    @Bind(R.id.horizontalProgress)
    CustomHorizontalProgresNoNum horizontalProgress;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_host)
    TextView tv_host;
    @Bind(R.id.tv_ip)
    TextView tv_ip;
    @Bind(R.id.tv_wifi_4g)
    TextView tv_wifi_4g;
    @Bind(R.id.img_wifi_4g)
    ImageView img_wifi_4g;
    @Bind(R.id.ll_start)
    LinearLayout ll_start;

    @Bind(R.id.ll_speed)
    LinearLayout ll_speed;

    @Bind(R.id.ll_after)
    LinearLayout ll_after;

    @BindDrawable(R.drawable.yellow_circle)
    Drawable yellow_circle;
    @BindDrawable(R.drawable.blue_circle)
    Drawable blue_circle;
    @BindDrawable(R.drawable.green_circle)
    Drawable green_circle;
    @BindDrawable(R.drawable.download2)
    Drawable drawable_download2;
    @BindDrawable(R.drawable.upload2)
    Drawable drawable_upload2;
    @BindDrawable(R.drawable.ping)
    Drawable drawable_ping;
    @BindDrawable(R.drawable.bg_after)
    Drawable drawable_bg_after;
    @BindDrawable(R.drawable.yellow_rotate)
    Drawable yellow_rotate;
    @BindDrawable(R.drawable.blue_rotate)
    Drawable blue_rotate;
    @BindDrawable(R.drawable.green_rotate)
    Drawable green_rotate;
    @BindDrawable(R.drawable.download1)
    Drawable drawable_download1;
    @BindDrawable(R.drawable.upload1)
    Drawable drawable_upload1;
    @BindDrawable(R.drawable.bg_home)
    Drawable drawable_bg_home;

    /**
     * Loaded by initAnimation from onCreateView. click and the animation methods reuse these three
     * instances, so they must exist before the first tap.
     */
    Animation spinAnimation, fadeInAnimation, resultInAnimation;
    @Bind(R.id.clock_view)
    ClockView clockView;
    @Bind(R.id.after_network)
    TextView after_network;
    @Bind(R.id.after_ip)
    TextView after_ip;
    /**
     * Built on the first showRainBow call and reused by every later run.
     */
    private TranslateAnimation pingIconSlideIn, rainbowSlideIn;
    @Bind(R.id.adView)
    AdView mAdView;//广告view
    @Bind(R.id.btn_start)
    Button btn_start;
    @BindDrawable(R.drawable.btn_start_select1)
    Drawable btn_start_select1;
    @BindDrawable(R.drawable.btn_start_select)
    Drawable btn_start_select;

    /**
     * The lowest average ping chosen by MSG_Four, stored by animationStop1 and later rounded into
     * the saved DataBean and the uploaded AVObject.
     */
    private double pingDalayTime;

    /**
     * Download averages in the three display units, set by animationStop2. initData redraws them
     * while the speed panel is visible, and animationStop3 copies them into the saved record.
     */
    private float downloadSpeed, downloadSpeedKB, downloadSpeedMB;

    /**
     * Upload averages in the same three units, set by animationStop3.
     */
    private float uploadSpeed, uploadSpeedKB, uploadSpeedMB;

    /**
     * Host of the fastest ping, chosen in MSG_Four; the code shown here only writes it to the log.
     */
    private String host;

    private int recLen = 4;

    /**
     * Per-host average times as strings, parsed in MSG_Four. The start value 10000.0 equals what
     * threadPing sends when it has no average, so a host that has not reported by the time of the
     * comparison counts as timed out.
     */
    private String oneTime ="10000.0";
    private String twoTime ="10000.0";
    private String threeTime="10000.0";

    /**
     * Host names that produced the times above; each stays empty until its thread reports.
     */
    private String onehost="";
    private String twohost="";
    private String threehost="";

    /**
     * A new Timer is created by each ping call that gets past its node check; MSG_Four cancels it
     * after the comparison, and onDestroyView cancels it if it is still pending.
     */
    private Timer timer;

    private TimerTask task;

    //三个线程分别ping一个地址，取平均时间最短的地址
    private Handler mHandler = new Handler() {
        // The no-argument Handler runs on the Looper of the thread that constructed the fragment.
        // MSG_ONE to MSG_Three only record one host's result. MSG_Four, sent by the timer,
        // compares whatever has arrived so far and starts the download stage.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_ONE:
                    oneTime = msg.getData().getString("time");
                    onehost=msg.getData().getString("hostArray");
                    L.e("oneTime--"+oneTime+"---handhost---"+onehost);
                    break;
                case MSG_Two:
                    twoTime = msg.getData().getString("time");
                    twohost=msg.getData().getString("hostArray");
                    L.e("twoTime--"+twoTime+"---handho1213,st---"+twohost);
                    break;
                case MSG_Three:
                    threeTime = msg.getData().getString("time");
                    threehost=msg.getData().getString("hostArray");
                    L.e("threeTime--"+threeTime+"---handhost---"+threehost);
                    break;

                // Ties go to the earlier host. For example, with times 35.2, 20.1 and 20.1, 35.2 >
                // 20.1 takes the outer else, and 20.1 <= 20.1 picks host two. With all three at
                // 10000, host one is picked.
                case MSG_Four: {
                    double doubleOne =Double.parseDouble(oneTime);
                    double doubleTwo =Double.parseDouble(twoTime);
                    double doubleThree =Double.parseDouble(threeTime);
                    L.e("doubleOne--"+doubleOne);
                    L.e("doubleTwo--"+doubleTwo);
                    L.e("doubleThree--"+doubleThree);
                    double minTime;
                    if(doubleOne<=doubleTwo){
                        if(doubleOne<=doubleThree){
                            minTime=doubleOne;
                            host=onehost;
                        }else {
                            minTime=doubleThree;
                            host=threehost;
                        }
                    }else {
                        if(doubleTwo<=doubleThree){
                            minTime=doubleTwo;
                            host=twohost;
                        }else {
                            minTime=doubleThree;
                            host=threehost;
                        }
                    }
                    // minTime is exactly 10000 when every host either never reported or sent
                    // threadPing's no-average value.
                    if(minTime==10000){
                        L.e("全部超时");
                    }else {
                        L.e("最小时间--"+minTime+"---域名--"+host);
                    }
                    // The run goes straight on to the download stage even when every host timed
                    // out; animationStop1 then shows 10000 as the ping.
                    timer.cancel();//停止计时器
                    animationStop1(minTime);
                    download();
                    animationStart2();
                    break;
                }
                case 123456:
                    L.e("结束");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * These counters are static, so they are shared by every HomeFragment instance. downLoading
     * writes downloadTotal and downloadProgress, the upload callback writes uploadTotal,
     * uploadedBytes and uploadRemaining, and the tickers read them once a second. The last* fields
     * keep the previous tick's reading, the *Delta fields hold the difference, and totalPackage
     * sums the deltas of the current stage.
     */
    static long downloadTotal;
    static long uploadTotal;
    static long uploadRemaining;
    static long downloadProgress;
    static long uploadedBytes;

    static long lastDownloadProgress, lastUploadProgress;
    static long downloadDelta, uploadDelta;
    static long totalPackage;
    /**
     * Wall-clock starts of the 8 s download window and the 10 s upload window, set by download and
     * upload.
     */
    long startTime, startUploadTime;

    /**
     * Builds the view, binds all fields, prepares animations and requests an ad. The view must be
     * bound first, because everything after it touches bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; ButterKnife.bind then fills every @Bind and
        // @BindDrawable field through the generated binder.
        View view = View.inflate(mContext, R.layout.fragment_home, null);
        ButterKnife.bind(this, view);

        imgYellow.setAlpha(0.7f);


        // HttpCode.ABLE equal to "CN" selects btn_start_select, and any other value
        // btn_start_select1. The same test picks the language of the node label in
        // onActivityResult.
        if ("CN".equals(HttpCode.ABLE)) {
            btn_start.setBackground(btn_start_select);
        } else {
            btn_start.setBackground(btn_start_select1);
        }

        // Copies the asset index.php; upLoad later sends a file of that name from the external
        // storage root. Both callbacks only log.
        FileUtils.getInstance(mContext).copyAssetsToSD("index.php", "index.php")
                .setFileOperateCallback(new FileUtils.FileOperateCallback() {
                    @Override
                    public void onSuccess() {
                        L.e("onSuccess");
                    }

                    @Override
                    public void onFailed(String error) {
                        L.e("onFailed");

                    }
                });
        // initData fills the start screen from saved settings. initAnimation must run before any
        // tap, because click and animationStart1 use the loaded animations.
        initData();
        initAnimation();

        // 创建广告请求
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // 加载广告
        mAdView.loadAd(adRequest);
        return view;
    }

    /**
     * Reached through the binder's debouncing listeners. An id without a case here, btn_restart
     * among them, changes nothing.
     */
    @OnClick({R.id.ll_nodes, R.id.img_close, R.id.btn_start, R.id.btn_restart})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_nodes://选择节点
                startActivityForResult(new Intent(mContext, NodesActivity.class), 1024);
                break;
            case R.id.img_close://返回开始状态
                // Puts the result screen back to its pre-test look. Result texts are hidden, the
                // ping, download and upload icons and their rotate drawables are restored, and the
                // header returns to drawable_bg_home.
                ll_start.startAnimation(resultInAnimation);
                ll_start.setVisibility(View.VISIBLE);
                ll_speed.setVisibility(View.GONE);
                ll_after.setVisibility(View.GONE);
                tv_ping.setVisibility(View.GONE);
                tv_ping1.setVisibility(View.GONE);
                img_ping.setVisibility(View.VISIBLE);
                img_ping.setImageDrawable(drawable_ping);
                pingProgress.setImageDrawable(yellow_rotate);
                imgPingIcon.setVisibility(View.VISIBLE);
                clockView.setVisibility(View.GONE);
                img_down.setImageDrawable(drawable_download1);
                tv_down.setVisibility(View.GONE);
                tv_down1.setVisibility(View.GONE);
                downProgress.setImageDrawable(blue_rotate);
                img_upload.setImageDrawable(drawable_upload1);
                tv_upload.setVisibility(View.GONE);
                tv_upload1.setVisibility(View.GONE);
                uploadProgress.setImageDrawable(green_rotate);
                ll_basetitle_root.setBackground(drawable_bg_home);
                // The only place the bar values are reset. Without it, a second run's download bar
                // would start from 0 and its upload bar from 100.
                downloadBarValue = 100;
                uploadBarValue = 0;

                break;
            case R.id.btn_start://开始
                // ping runs before animationStart1. When ping finds no node list it returns after
                // a toast, but the layout has already switched and the ping spinner still starts.
                ll_start.setVisibility(View.GONE);
                ll_speed.setVisibility(View.VISIBLE);
                ping();
                animationStart1();


                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so that setUserVisibleHint acts only after the fragment has been created.
        isGetData = true;
    }

    /**
     * False from construction until onCreate; visibility hints that arrive earlier are ignored.
     */
    private boolean isGetData = false;//懒加载

    /**
     * Each time the fragment becomes visible after onCreate, initData refreshes either the live
     * speeds or the network details; becoming hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isGetData)
            return;
        if (isVisibleToUser) {

            initData();

        }
    }

    /**
     * Refreshes one of two view sets, depending on whether the speed panel is showing. Unit rule,
     * also used by animationStop2 and animationStop3: a "speed" setting of "MB" or "KB" shows that
     * value and label; null or "Mbps" shows the Mbps values; any other string leaves the texts as
     * they are.
     */
    public void initData() {
        if (ll_speed.getVisibility() == View.VISIBLE) {
            if (!"Mbps".equals(SharedUtils.getString("speed")) && SharedUtils.getString("speed") != null) {
                if ("MB".equals(SharedUtils.getString("speed"))) {
                    tv_down.setText("" + downloadSpeedMB);
                    tv_down1.setText("MB");
                    tv_upload.setText("" + uploadSpeedMB);
                    tv_upload1.setText("MB");

                } else if ("KB".equals(SharedUtils.getString("speed"))) {
                    tv_down.setText("" + downloadSpeedKB);
                    tv_down1.setText("KB");
                    tv_upload.setText("" + uploadSpeedKB);
                    tv_upload1.setText("KB");
                }
            } else {
                tv_down.setText("" + downloadSpeed);
                tv_down1.setText("Mbps");
                tv_upload.setText("" + uploadSpeed);
                tv_upload1.setText("Mbps");
            }

        } else {
            // Network details from saved settings. net_type 1 shows "WiFi" with the icon, 0 shows
            // "unknown", and any other value shows "4G"; the last two show the text label instead
            // of the icon.
            tv_title.setText(SharedUtils.getString("network_name"));
            tv_name.setText(SharedUtils.getString("network_name"));
            if (SharedUtils.getInt("net_type") == 1) {
                tv_type.setText("WiFi");
                img_wifi_4g.setVisibility(View.VISIBLE);
                tv_wifi_4g.setVisibility(View.GONE);
            } else if (SharedUtils.getInt("net_type") == 0) {
                tv_type.setText("unknown");
                img_wifi_4g.setVisibility(View.GONE);
                tv_wifi_4g.setVisibility(View.VISIBLE);
            } else {
                tv_type.setText("4G");
                img_wifi_4g.setVisibility(View.GONE);
                tv_wifi_4g.setVisibility(View.VISIBLE);
            }

            tv_host.setText(SharedUtils.getString("host"));
            tv_ip.setText(SharedUtils.getString("ip"));

        }

    }

    public void initAnimation() {
        spinAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_anim);
        resultInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.after_anim);
    }

    /**
     * 第一次动画
     */
    public void animationStart1() {
        // Starts the ping stage: slides in the rainbow and ping icon, hides the clock icon and
        // ring, and spins the ping ring until animationStop1 clears it.
        showRainBow();
        imgClockIcon.setVisibility(View.GONE);
        clock_cicle.setVisibility(View.GONE);
        img_ping.setVisibility(View.VISIBLE);
        img_ping.setImageDrawable(drawable_ping);
        pingProgress.startAnimation(spinAnimation);
    }

    /**
     * pingTime is MSG_Four's minimum. The text shows it rounded, so 35.6 shows as 36 and an
     * all-timeout run shows 10000. The ring then swaps its spinning drawable for the solid circle
     * and fades in, and the clock views appear for the download stage.
     */
    public void animationStop1(double pingTime) {
        pingDalayTime = pingTime;
        img_ping.setVisibility(View.GONE);
        tv_ping.setText("" + Math.round(pingTime));
        tv_ping.setVisibility(View.VISIBLE);
        tv_ping1.setVisibility(View.VISIBLE);
        pingProgress.clearAnimation();
        pingProgress.setImageDrawable(yellow_circle);
        pingProgress.startAnimation(fadeInAnimation);
        imgPingIcon.setVisibility(View.VISIBLE);

        clockView.startAnimation(resultInAnimation);
        clockView.setVisibility(View.VISIBLE);
        imgClockIcon.startAnimation(resultInAnimation);
        imgClockIcon.setVisibility(View.VISIBLE);
        clock_cicle.startAnimation(resultInAnimation);
        clock_cicle.setVisibility(View.VISIBLE);
    }

    /**
     * 第二次动画
     */
    public void animationStart2() {
        // Spins the download ring with the shared spinAnimation until animationStop2 clears it.
        img_down.setVisibility(View.VISIBLE);
        img_down.setImageDrawable(drawable_download2);
        downProgress.startAnimation(spinAnimation);
    }

    /**
     * Called by downloadTicker once the 8 s window ends. The three averages are stored first, so
     * initData and animationStop3 can use them later, and are then shown in the unit the "speed"
     * setting selects.
     */
    public void animationStop2(float speed, float speedKB, float speedMB) {
        downloadSpeed = speed;
        downloadSpeedKB = speedKB;
        downloadSpeedMB = speedMB;
        img_down.setVisibility(View.GONE);
        tv_down.setVisibility(View.VISIBLE);
        tv_down1.setVisibility(View.VISIBLE);


        if (!"Mbps".equals(SharedUtils.getString("speed")) && SharedUtils.getString("speed") != null) {
            if ("MB".equals(SharedUtils.getString("speed"))) {
                tv_down.setText("" + downloadSpeedMB);
                tv_down1.setText("MB");

            } else if ("KB".equals(SharedUtils.getString("speed"))) {
                tv_down.setText("" + downloadSpeedKB);
                tv_down1.setText("KB");
            }
        } else {
            tv_down.setText("" + downloadSpeed);
            tv_down1.setText("Mbps");
        }
        downProgress.clearAnimation();
        downProgress.setImageDrawable(blue_circle);
        downProgress.startAnimation(fadeInAnimation);

    }

    /**
     * 第三次动画
     */
    public void animationStart3() {
        // Spins the upload ring until animationStop3 clears it; it is called right after
        // animationStop2, just before upload starts.
        img_upload.setVisibility(View.VISIBLE);
        img_upload.setImageDrawable(drawable_upload2);
        uploadProgress.startAnimation(spinAnimation);

    }

    /**
     * Ends a run. It shows the upload values, appends one DataBean to the saved "Data" history,
     * sends a cloud record unless Number is 3, and after 1 s switches to the result screen.
     */
    public void animationStop3(float speed, float speedKB, float speedMB) {
        uploadSpeed = speed;
        uploadSpeedKB = speedKB;
        uploadSpeedMB = speedMB;
        img_upload.setVisibility(View.GONE);
        tv_upload.setVisibility(View.VISIBLE);
        tv_upload1.setVisibility(View.VISIBLE);

        if (!"Mbps".equals(SharedUtils.getString("speed")) && SharedUtils.getString("speed") != null) {
            if ("MB".equals(SharedUtils.getString("speed"))) {
                tv_upload.setText("" + uploadSpeedMB);
                tv_upload1.setText("MB");

            } else if ("KB".equals(SharedUtils.getString("speed"))) {
                tv_upload.setText("" + uploadSpeedKB);
                tv_upload1.setText("KB");
            }
        } else {
            tv_upload.setText("" + uploadSpeed);
            tv_upload1.setText("Mbps");
        }
        uploadProgress.clearAnimation();
        uploadProgress.setImageDrawable(green_circle);
        uploadProgress.startAnimation(fadeInAnimation);
        // Starts from the saved list when one exists, otherwise from an empty one. The record's
        // type is 1 for net_type 1 and 0 for every other value, and the ping is stored rounded,
        // e.g. 35.6 as "36".
        ArrayList<DataBean> list = new ArrayList<>();

        if (SharedUtils.getObject("Data") != null) {
            list = ((DataListBean) SharedUtils.getObject("Data")).getDataBeanList();
        }
        DataBean bean = new DataBean();
        if (SharedUtils.getInt("net_type") == 1) {
            bean.setType(1);
        } else {
            bean.setType(0);
        }
        bean.setTime(DateUtils.getStringDate());
        bean.setPing("" + Math.round(pingDalayTime));
        bean.setDownload("" + downloadSpeed);
        bean.setDwonloadKB("" + downloadSpeedKB);
        bean.setDwonloadMB("" + downloadSpeedMB);
        bean.setUpload("" + uploadSpeed);
        bean.setUploadKB("" + uploadSpeedKB);
        bean.setUploadMB("" + uploadSpeedMB);
        list.add(bean);
        // The history is read again and written back whole under "Data"; with no saved history, a
        // new DataListBean holds the one-item list.
        if (SharedUtils.getObject("Data") != null) {
            DataListBean dataListBean = (DataListBean) SharedUtils.getObject("Data");
            dataListBean.setDataBeanList(list);
            SharedUtils.saveObject("Data", dataListBean);
        } else {
            DataListBean dataListBean = new DataListBean();
            dataListBean.setDataBeanList(list);
            SharedUtils.saveObject("Data", dataListBean);
            L.e("为空");
        }
        // Number limits how many runs send a record; see initAVData for how it advances.
        if (SharedUtils.getInt("Number") != 3) {
            initAVData();
        }

        //上传之后显示结果
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            img_close.setVisibility(View.VISIBLE);
                            after_network.setText(SharedUtils.getString("host"));
                            after_ip.setText(SharedUtils.getString("ip"));
                            ll_speed.setVisibility(View.VISIBLE);
                            ll_basetitle_root.setBackground(drawable_bg_after);


                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Builds a "SpeedList" AVObject from the last results (the MB values for download and upload)
     * and saved location and network settings, and saves it in the background without waiting for
     * the outcome. Number then advances: 1 becomes 2, 2 becomes 3, and any other value becomes 1.
     * Because animationStop3 skips this call once Number is 3, a start at 0 goes 0→1→2→3 and then
     * no further records are sent.
     */
    public void initAVData() {
        String address = "定位失败";
        if (SharedUtils.getString("province") != null) {
            address = SharedUtils.getString("province");
        }
        String nettype="蜂窝数据";
        if (SharedUtils.getInt("net_type") == 1) {
            nettype="WIFI";
        }
        AVObject avObject = new AVObject("SpeedList");
        avObject.put("download_value", "" + downloadSpeedMB);
        avObject.put("upload_value", "" + uploadSpeedMB);
        avObject.put("device_network", nettype);
        avObject.put("device_name", ""+ SystemUtils.getSystemModel() );
        avObject.put("test_address", address);
        avObject.put("test_Ing", SharedUtils.getString("Long"));
        avObject.put("test_Lat", SharedUtils.getString("Lat"));
        avObject.put("ping_value", ""+Math.round(pingDalayTime));
        avObject.put("country", SharedUtils.getString("country"));
        avObject.put("countryCode", SharedUtils.getString("countryCode"));
        avObject.put("isp_name", SharedUtils.getString("ispName"));
        avObject.saveInBackground();

        if (SharedUtils.getInt("Number") == 1) {
            SharedUtils.putInt("Number", 2);
        } else if (SharedUtils.getInt("Number") == 2) {
            SharedUtils.putInt("Number", 3);
        } else {
            SharedUtils.putInt("Number", 1);
        }
    }

    /**
     * Upload bar position, counted up by uploadProgressRunner and reset to 0 only by img_close.
     */
    int uploadBarValue = 0;

    /**
     * Counts the bar up from 0 in 95 ms steps, so 100 steps take about 9.5 s, inside the 10-second
     * upload window. Only img_close resets uploadBarValue.
     */
    Runnable uploadProgressRunner = new Runnable() {
        @Override
        public void run() {
            uploadBarValue++;
            L.e("===============bb" + uploadBarValue);
            // Reposting stops once the value reaches 100, after 100 steps; setProgress still draws
            // that final 100.
            if (uploadBarValue < 100) {
                mHandler.postDelayed(uploadProgressRunner, 95);
            }
            horizontalProgress.setProgress(uploadBarValue);
        }
    };


    /**
     * Starts the upload stage: uploadTicker first checks 1 s later, the bar steps every 95 ms, and
     * the request starts last. totalPackage must already be 0, as downloadTicker leaves it.
     */
    public void upload() {
        mHandler.postDelayed(uploadTicker, 1000);
        mHandler.postDelayed(uploadProgressRunner, 95);
        startUploadTime = System.currentTimeMillis();
        upLoad();
    }

    /**
     * Sends the file under the key "testdoc"; each call starts a new request. onLoading leaves the
     * latest byte counts in the static fields that uploadTicker reads. onFail only shows a toast,
     * so the ticker keeps polling until its 10 s window ends.
     */
    public void upLoad() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/index.php";
        File file = new File(path);
        Map<String, File> fileParams = new HashMap<>();
        fileParams.put("testdoc", file);
        L.e("startTime=" + startUploadTime);
        HttpNet.uploadFile("http://speedtest.gwbnsh.net.cn/SpeedTest/index.php", mContext, null, fileParams, new RetrofitCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                L.e("onSuccess");
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onFail(Call call, IOException e) {
                ToastUtils.showMessageOnMainThread(HttpCode.FILD);
            }

            @Override
            public void onLoading(long total, long progress) {
                // The counts are absolute for the current request; uploadTicker turns them into
                // per-second deltas.
                uploadRemaining = total - progress;
                uploadTotal = total;
                uploadedBytes = progress;
            }
        });

    }

    /**
     * Download bar position, counted down by downloadProgressRunner from 100; only img_close sets
     * it back.
     */
    int downloadBarValue = 100;
    /**
     * Call of the latest download response, kept so downloadTicker can cancel that transfer when
     * its window ends.
     */
    Call downloadCall;

    /**
     * Starts the download stage: downloadTicker first checks 1 s later, the bar steps every 80 ms,
     * the bar becomes visible, and the request starts last.
     */
    public void download() {
        mHandler.postDelayed(downloadTicker, 1000);
        mHandler.postDelayed(downloadProgressRunner, 80);
        startTime = System.currentTimeMillis();
        horizontalProgress.setVisibility(View.VISIBLE);
        downLoad();
    }

    /**
     * Streams the response into netspeed.exe in external storage with 1024-byte reads, reporting
     * the running total after each read through downLoading. When downloadTicker cancels the call,
     * the read fails, the exception is ignored, and the finally block closes both streams.
     */
    public void downLoad() {
        HttpNet.httpDownLoadApk("https://download.microsoft.com/download/2/0/E/20E90413-712F-438C-988E-FDAA79A8AC3D/dotnetfx35.exe", mContext, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showMessageOnMainThread(HttpCode.FILD);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                // Stored before reading starts, so a cancel from downloadTicker reaches a transfer
                // that is still inside its read loop.
                downloadCall = call;
                try {
                    is = response.body().byteStream();
                    // OkHttp's contentLength is -1 when the size is unknown. downloadProgress then
                    // never equals downloadTotal, so the ticker does not restart the download
                    // within its window.
                    final long total = response.body().contentLength();
                    long sum = 0;

                    if (is != null) {
                        File file = new File(Environment.getExternalStorageDirectory(), "netspeed.exe");
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            downLoading((int) sum, total);
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    // 下载失败或被取消时忽略
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Moves the write of the two counters onto the UI thread; downloadTicker reads them there once
     * a second.
     */
    public void downLoading(final int progress, final long total) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadTotal = total;
                downloadProgress = progress;
            }
        });
    }

    /**
     * Handles only the result of the NodesActivity request 1024, and only with result code 1000.
     * The label shows the saved "nodes" value or, when none is saved, an auto-select text in the
     * language chosen by HttpCode.ABLE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e("requestCode==" + requestCode + "resultCode==" + resultCode);
        if (requestCode == 1024 && resultCode == 1000) {
            if (SharedUtils.getString("nodes") != null) {
                tv_nodes.setText(SharedUtils.getString("nodes"));
            } else {
                if ("CN".equals(HttpCode.ABLE)) {
                    tv_nodes.setText("自动选择");
                } else {
                    tv_nodes.setText("Auto select");
                }

            }
        }
    }


    /**
     * Runs once a second on mHandler during the upload stage. Each tick takes the bytes sent since
     * the previous tick as uploadDelta, adds them to totalPackage and shows the live rate on
     * clockView. The rate formulas work like downloadTicker's.
     */
    Runnable uploadTicker = new Runnable() {
        @Override
        public void run() {

            uploadDelta = uploadedBytes - lastUploadProgress;
            lastUploadProgress = uploadedBytes;
            totalPackage = totalPackage + uploadDelta;
            Log.e("MA", "bb==" + uploadTotal);
            Log.e("MA", "cc==" + uploadedBytes);
            Log.e("MA", "dd==" + lastUploadProgress);
            Log.e("MA", "ee==" + uploadDelta);
            double kbPerSecond = uploadDelta * 100 / 1024 * 0.01;
            Log.e("MA", "Kb=" + kbPerSecond);
            float mbps = (float) (uploadDelta * 100 / 1024 / 1024 * 0.08);
            Log.e("MA", "Mbps=" + mbps);
            clockView.setSpeed(mbps);

            // The window runs 10 s from upload(). A finished upload inside it resets the per-file
            // counters and uploads again, keeping the accumulated totalPackage. The ticker polls
            // every second either way; a total of 0 means no progress has come yet.
            if ((System.currentTimeMillis() - startUploadTime) <= 10 * 1000) {
                if (uploadTotal == 0 || uploadedBytes != uploadTotal) {
                    mHandler.postDelayed(this, 1000);
                } else {
                    mHandler.postDelayed(this, 1000);
                    // Counters are zeroed before upLoad so that the new request's first reading is
                    // counted as fresh bytes. With the old lastUploadProgress of, say, 5,000,000
                    // left in place, a new reading of 100,000 would give a delta of −4,900,000.
                    uploadTotal = 0;
                    uploadedBytes = 0;
                    lastUploadProgress = 0;
                    uploadDelta = 0;
                    upLoad();
                }
            } else {
                L.e("够10s了");
                // Window over: the counters are zeroed, and totalPackage is averaged over 10 s.
                // For 20,971,520 bytes: ×100 = 2,097,152,000, /10 = 209,715,200, /1024 = 204,800,
                // /1024 = 200, ×0.08 = 16.0 Mbps, with 2048.0 KB and 2.0 MB.
                uploadTotal = 0;
                uploadedBytes = 0;
                lastUploadProgress = 0;
                uploadDelta = 0;
                double averageSpeed = totalPackage * 100 / 10 / 1024 / 1024 * 0.08;
                double averageSpeedKB = totalPackage * 100 / 10 / 1024 * 0.01;
                double averageSpeedMB = totalPackage * 100 / 10 / 1024 / 1024 * 0.01;
                float speed = (float) averageSpeed;
                L.e("下载包总大小" + totalPackage);
                L.e("平均下载速度==" + speed);
                animationStop3(speed, (float) averageSpeedKB, (float) averageSpeedMB);
                // totalPackage is zeroed only after animationStop3 has its values. This branch
                // does not repost, so the upload stage ends here.
                totalPackage = 0;
            }
        }
    };
    /**
     * Runs once a second on mHandler during the download stage: it measures the bytes received
     * since the last tick, shows the live rate, restarts a finished download inside the 8 s
     * window, and at the end averages the total and hands over to the upload stage.
     */
    Runnable downloadTicker = new Runnable() {
        @Override
        public void run() {
            // downloadProgress is the absolute byte count of the current transfer; subtracting the
            // previous tick's value gives the bytes received in roughly the last second.
            downloadDelta = downloadProgress - lastDownloadProgress;
            lastDownloadProgress = downloadProgress;
            totalPackage = totalPackage + downloadDelta;
            Log.e("MA", "b==" + downloadTotal);
            Log.e("MA", "c==" + downloadProgress);
            Log.e("MA", "d==" + lastDownloadProgress);
            Log.e("MA", "e==" + downloadDelta);

            // The divisions run on long values and drop fractions before the final multiply. A
            // delta of 2,097,152 gives 209,715,200 / 1024 = 204,800, so kbPerSecond is 2048.0, and
            // then 204,800 / 1024 = 200 × 0.08 = 16.0 mbps. A delta of 1,000,000 gives 97,656 /
            // 1024 = 95, so mbps is 7.6.
            double kbPerSecond = downloadDelta * 100 / 1024 * 0.01;
            Log.e("MA", "Kb=" + kbPerSecond);
            float mbps = (float) (downloadDelta * 100 / 1024 / 1024 * 0.08);
            Log.e("MA", "Mbps=" + mbps);
            clockView.setSpeed(mbps);
            // The window runs 8 s from download(). If the whole file arrives earlier, the per-file
            // counters reset and the download starts again, while totalPackage keeps growing. A
            // total of 0 means no bytes have come yet.
            if ((System.currentTimeMillis() - startTime) <= (8 * 1000)) {
                if (downloadTotal == 0 || downloadProgress != downloadTotal) {
                    mHandler.postDelayed(this, 1000);
                } else {
                    // Counters are zeroed before downLoad for the same reason as in uploadTicker:
                    // a stale lastDownloadProgress would turn the next reading into a large
                    // negative delta.
                    mHandler.postDelayed(this, 1000);
                    downloadTotal = 0;
                    downloadProgress = 0;
                    lastDownloadProgress = 0;
                    downloadDelta = 0;
                    downLoad();
                }

            } else {
                L.e("够8s了");
                // Stops the transfer still running at the end of the window; downloadCall is null
                // if no response has arrived yet.
                if (downloadCall != null) {
                    downloadCall.cancel();
                }

                downloadTotal = 0;
                downloadProgress = 0;
                lastDownloadProgress = 0;
                downloadDelta = 0;
                // Average over the 8 s window. For 16,777,216 bytes: ×100 = 1,677,721,600, /8 =
                // 209,715,200, /1024 = 204,800, /1024 = 200, ×0.08 = 16.0 Mbps; the KB value is
                // 204,800 × 0.01 = 2048.0 and the MB value 200 × 0.01 = 2.0.
                double averageSpeed = totalPackage * 100 / 8 / 1024 / 1024 * 0.08;


                double averageSpeedKB = totalPackage * 100 / 8 / 1024 * 0.01;

                double averageSpeedMB = totalPackage * 100 / 8 / 1024 / 1024 * 0.01;

                float speed = (float) averageSpeed;
                L.e("下载包总大小" + totalPackage);
                L.e("平均下载速度==" + speed);
                animationStop2(speed, (float) averageSpeedKB, (float) averageSpeedMB);
                animationStart3();
                // The order matters here: animationStop2 receives the averages before totalPackage
                // is zeroed, and the zeroing comes before upload so that uploadTicker's sum starts
                // from 0. This ticker does not repost; uploadTicker takes over.
                totalPackage = 0;
                upload();
            }


        }
    };
    /**
     * Counts the bar down from 100 in 80 ms steps, about 8 s, which matches the download window.
     * Only img_close resets downloadBarValue to 100.
     */
    Runnable downloadProgressRunner = new Runnable() {
        @Override
        public void run() {
            downloadBarValue--;
            L.e("===============bb" + downloadBarValue);
            // Reposting stops once the value reaches 0, after 100 steps from 100; the last
            // setProgress draws 0.
            if (downloadBarValue > 0) {
                mHandler.postDelayed(downloadProgressRunner, 80);
            }
            horizontalProgress.setProgress(downloadBarValue);
        }
    };


    /**
     * Picks three ping hosts for the user's area. An unset province falls back to a fixed name,
     * and a stored "area" wins over one derived from the province. Any country code other than
     * "CN", or none, forces "haiwai". Without a saved "Lean_Cloud" list, or with an empty one, the
     * test stops with a toast.
     */
    public void ping() {
        String address = "江苏省";
        String area;
        if (SharedUtils.getString("province") != null) {
            address = SharedUtils.getString("province");
        }
        if (SharedUtils.getString("area") != null) {
            area = SharedUtils.getString("area");
        } else {
            area = AreaUtils.getArea(address);
        }
        if (!"CN".equals(SharedUtils.getString("countryCode"))) {
            area = "haiwai";
            L.e("海外区域===haiwai");
        }
        LeanCloudBeanList leanCloudBeanList = (LeanCloudBeanList) SharedUtils.getObject("Lean_Cloud");
        if (leanCloudBeanList == null) {
            ToastUtils.showMessage(HttpCode.NODES);
            return;
        } else if (leanCloudBeanList.getLeanCloudBeanlist().isEmpty()) {
            ToastUtils.showMessage(HttpCode.NODES);
            return;
        }
        List<LeanCloudBean> list = new ArrayList<>();
        // Keeps nodes whose getAeraState equals area, in list order; only the first three matches
        // are used below.
        for (int i = 0; i < leanCloudBeanList.getLeanCloudBeanlist().size(); i++) {
            LeanCloudBean bean = leanCloudBeanList.getLeanCloudBeanlist().get(i);
            if (area.equals(bean.getAeraState())) {
                list.add(bean);
            }
        }
        String ping1 = "211.161.24.18", ping2 = "203.0.113.42", ping3 = "218.26.109.107";
        L.e("list===" + list.size());
        // Nodes from the list replace the built-in hosts when at least three match the area.
        // Otherwise the three defaults are pinged.
        if (list.size() >= 3) {
            ping1 = list.get(0).getPingUrl();
            ping2 = list.get(1).getPingUrl();
            ping3 = list.get(2).getPingUrl();
            L.e("====ping1====" + ping1);
            L.e("====ping2====" + ping2);
            L.e("====ping3====" + ping3);
        }

        L.e("ping1===" + ping1);
        L.e("ping2===" + ping2);
        L.e("ping3===" + ping3);


        //定义计时器，2.3秒后比较三个ping的结果
        timer = new Timer();

        // The TimerTask runs on the Timer's own thread, so it only sends MSG_Four; the comparison
        // and all view changes run in mHandler. Results that arrive after 2.3 s still update the
        // per-host fields but no longer affect this run's choice.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = MSG_Four;
                mHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 2300);

        // The three pings run in parallel threads, each reporting under its own type, 1 to 3, so
        // their results land in separate fields.
        threadPing(ping1, 1);
        threadPing(ping2, 2);
        threadPing(ping3, 3);


    }

    /**
     * Pings one host on a new thread and posts its average to mHandler as MSG_ONE, MSG_Two or
     * MSG_Three for type 1, 2 or 3. A type outside 1 to 3 leaves what at 0, which handleMessage
     * has no case for.
     */
    public void threadPing(final String pingHost, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PingNetEntity pingNetEntity = new PingNetEntity(pingHost, 3, 3, new StringBuffer());
                PingNet.ping(pingNetEntity);
                L.i(pingHost, pingNetEntity.getIp());
                L.i(pingHost, "IP----" + pingNetEntity.getIp() + "单次时间----" + pingNetEntity.getPingTime());
                L.i(pingHost, "" + pingNetEntity.isResult());
                L.i(pingHost, "总时间---" + pingNetEntity.getPingTimeTotal());
                L.i(pingHost, "成功次数---" + pingNetEntity.getPingSuccessCount());

                // 10000 is kept when the total or the success count is null. Otherwise, for
                // example, a total of "90.6" over a count of "3" gives 30.2. A count of "0" makes
                // the division give Infinity, which loses every comparison against a finite time.
                double time = 10000;
                if (pingNetEntity.getPingTimeTotal() != null && pingNetEntity.getPingSuccessCount() != null) {
                    time = Double.parseDouble(pingNetEntity.getPingTimeTotal()) / Double.parseDouble(pingNetEntity.getPingSuccessCount());
                    L.i(pingHost, "平均时间---" + time);
                }
                Message message = new Message();
                if (type == 1) {
                    message.what = MSG_ONE;
                } else if (type == 2) {
                    message.what = MSG_Two;
                } else if (type == 3) {
                    message.what = MSG_Three;
                }
                Bundle bundle = new Bundle();//创建Bundle对象
                // The time travels as its string form, e.g. "30.2", and MSG_Four parses it back
                // with Double.parseDouble.
                bundle.putString("time", "" + time);
                bundle.putString("hostArray", "" + pingHost);
                message.setData(bundle);
                mHandler.sendMessage(message);

            }
        }).start();

    }

    /**
     * The icon starts one own width to the right and the rainbow one own width to the left; both
     * slide into place over 1 s. The listener is replaced on every call and makes imgPingIcon
     * visible when the slide ends.
     */
    private void showRainBow() {
        if (pingIconSlideIn == null) {
            pingIconSlideIn = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            pingIconSlideIn.setDuration(1000);
        }
        if (rainbowSlideIn == null) {
            rainbowSlideIn = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            rainbowSlideIn.setDuration(1000);
        }

        viewRainBowContainer.startAnimation(rainbowSlideIn);
        imgPingIcon.startAnimation(pingIconSlideIn);

        // The listener is set after startAnimation; the animation begins only on the next frame,
        // so the end callback still reaches it.
        pingIconSlideIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgPingIcon.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A run in progress ends with the view: its timer and tickers touch the views.
        mHandler.removeCallbacksAndMessages(null);
        // timer stays null until a ping call gets past its node check.
        if (timer != null) {
            timer.cancel();
        }
        // Nulls every bound view field through the generated binder; this comes after the
        // callbacks are removed so that no pending ticker runs against null views.
        ButterKnife.unbind(this);
    }
}

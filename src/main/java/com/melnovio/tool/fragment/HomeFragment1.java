/*
 * Runs a network speed test screen. A start tap reveals the test panel, pings three hosts on
 * separate threads, downloads a file for 8 s and uploads one for 10 s, then shows and stores the
 * averages. Control moves through mHandler: ping threads and a Timer post messages to it, and the
 * download and upload monitors repost themselves each second. The monitors read byte counters that
 * network callbacks keep up to date. The static counters and totalPackage are shared by both
 * phases and reset when each phase ends, and the "speed" preference picks the unit shown
 * everywhere.
 */
package com.melnovio.tool.fragment;

import android.animation.Animator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melnovio.tool.R;
import com.melnovio.tool.activity.NodesActivity;
import com.melnovio.tool.activity.ShowDialogActivity;
import com.melnovio.tool.bean.AdvertiseBean;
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
import com.melnovio.tool.utils.InviteDialog;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.SharedUtils;
import com.melnovio.tool.utils.SystemUtils;
import com.melnovio.tool.utils.ToastUtils;
import com.melnovio.tool.view.ClockView2;
import com.melnovio.tool.view.CustomHorizontalProgresNoNum;
import com.melnovio.tool.view.NbButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HomeFragment1 extends BaseFragment {

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tv_down)
    TextView tv_down;

    @Bind(R.id.tv_down1)
    TextView tv_down1;

    @Bind(R.id.tv_upload)
    TextView tv_upload;

    @Bind(R.id.tv_upload1)
    TextView tv_upload1;

    @Bind(R.id.tv_ping)
    TextView tv_ping;

    @Bind(R.id.tv_clockview)
    TextView tv_clockview;

    @Bind(R.id.tv_unit)
    TextView tv_unit;

    @Bind(R.id.tv_nodes)
    TextView tv_nodes;

    @Bind(R.id.img_ping)
    ImageView img_ping;

    @Bind(R.id.img_ping_wu)
    ImageView img_ping_wu;

    @Bind(R.id.img_down)
    ImageView img_down;

    @Bind(R.id.img_down_wu)
    ImageView img_down_wu;

    @Bind(R.id.img_upload)
    ImageView img_upload;

    @Bind(R.id.img_upload_wu)
    ImageView img_upload_wu;

    @Bind(R.id.clock_view)
    ClockView2 clockView;

    @Bind(R.id.img_ads)
    ImageView img_ads;

    @Bind(R.id.rl_banner)
    RelativeLayout rl_banner;

    @Bind(R.id.btn_start)
    NbButton btn_start;

    @Bind(R.id.ll_ceshi)
    LinearLayout ll_ceshi;

    @Bind(R.id.horizontalProgress)
    CustomHorizontalProgresNoNum horizontalProgress;

    @Bind(R.id.uploadProgress)
    CustomHorizontalProgresNoNum uploadProgress;

    /**
     * download data
     */
    private float downloadSpeedKB, downloadSpeedMB, downloadSpeed;

    /**
     * upload data
     */
    private float uploadSpeedKB, uploadSpeedMB, uploadSpeed;

    /**
     * ping data
     */
    private double pingDalayTime;

    /**
     * Message codes 1 to 3 carry one ping result from threadPing for the matching host slot. Code
     * 4 comes from the Timer and starts host selection and the download phase.
     */
    protected static final int MSG_ONE = 1;
    protected static final int MSG_Two = 2;
    protected static final int MSG_Three = 3;
    protected static final int MSG_Four = 4;

    /**
     * Holds the address with the lowest average ping, chosen on MSG_Four. Here it is only written
     * to the log.
     */
    private String host;

    /**
     * A new Timer is made on each ping() call to send MSG_Four once. It is cancelled while
     * MSG_Four is handled and in onDestroyView.
     */
    private Timer timer;
    private TimerTask task;

    private TranslateAnimation pingIconSlideIn;
    private TranslateAnimation rainbowSlideIn;

    /**
     * Set inside the download response callback so downloadMonitor can cancel the transfer at the
     * 8 s mark. It stays null until a response has arrived.
     */
    Call downloadCall;

    /**
     * Returns the installed versionName for the package id shown, or the empty string when the
     * package manager cannot find it. onCreateView compares the result with the stored "version".
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo("com.melnovio.tool", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }
        return verName;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated without a parent and bound at once, so every later step in this
        // method can use the @Bind fields.
        View view = View.inflate(mContext, R.layout.fragment_home1, null);
        ButterKnife.bind(this, view);
        String mVersionName = getVerName(mContext);
        // The invite dialog is shown only when a stored "version" exists and differs from the
        // installed one. With nothing stored, no dialog appears.
        if (SharedUtils.getString("version") != null) {
            if (!mVersionName.equals(SharedUtils.getString("version"))) {
                initDialog();
                L.e("版本不一致");
            }
        }
        // HttpCode.ABLE equal to "CN" selects the Chinese label, and any other value selects the
        // English one.
        if ("CN".equals(HttpCode.ABLE)) {
            btn_start.setText("开始");
        } else {
            btn_start.setText("Start");
        }
        // copyAssetsToSD gets index.php as both names, and upLoad later posts index.php from the
        // external storage root. The outcome of the copy is only logged.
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
        // initData fills the labels from the last stored speeds, which are zero on a first show.
        // initAnimation loads the animations that the ping, download and upload phases start, so
        // both must run before any test begins.
        initData();
        initAnimation();

        // The banner is shown only when a saved BannerBean exists and isIsshow is true. Subscribed
        // users get it hidden, but the image still loads. With no saved bean, rl_banner keeps the
        // visibility set in the layout.
        AdvertiseBean.AppBean.MetaBean.BannerBean mBannerBean = (AdvertiseBean.AppBean.MetaBean.BannerBean) SharedUtils.getObject("BannerBean");
        if (mBannerBean != null) {
            if (mBannerBean.isIsshow()) {
                if (SharedUtils.getBoolean("mSubscribedToInfinite")) {
                    rl_banner.setVisibility(View.GONE);
                } else {
                    rl_banner.setVisibility(View.VISIBLE);
                }
                // Both listener methods return false, so Glide goes on to handle the result itself
                // and puts the loaded bitmap into img_ads. The sizes are only logged.
                Glide.with(this).load(mBannerBean.getImage()).asBitmap().listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        L.e("onException " + e.toString());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                        int width2 = bitmap.getWidth();
                        int height2 = bitmap.getHeight();
                        L.e("width2 " + width2);
                        L.e("height2 " + height2);
                        return false;
                    }
                }).into(img_ads);
            } else {
                rl_banner.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public void initDialog() {
        InviteDialog mInviteDialog = new InviteDialog(mContext);
        mInviteDialog.show();
    }

    /**
     * Opens ShowDialogActivity at most once per 24 h (60*60*24*1000 = 86,400,000 ms). The new time
     * is stored before the launch. For example, a stored 1,000,000 and a current 86,500,000 give a
     * gap of 85,500,000, below the limit, so only a log line is written.
     */
    public void loadVip() {
        long lastInviteTime = SharedUtils.getLong("Invite_Time");
        long time = System.currentTimeMillis();
        L.e("invite_time=" + lastInviteTime);
        L.e("time=" + time);
        L.e("stardend=" + (60 * 60 * 24 * 1000));
        if (time - lastInviteTime > (60 * 60 * 24 * 1000)) {
            L.e("弹出对话框");
            SharedUtils.putLong("Invite_Time", time);
            Intent intent = new Intent(mContext, ShowDialogActivity.class);
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(mContext).toBundle());
        } else {
            L.e("不弹出对话框");
        }
    }

    /**
     * One handler serves all four views that the binder wires with debouncing listeners, and it
     * dispatches on the view id.
     */
    @OnClick({R.id.img_close, R.id.ll_nodes, R.id.img_ads, R.id.btn_start})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // againFlag is set by animationStop3, so this reset runs only after a finished
                // run. downFlag and upFlag must return to false, or the arrow bounce loops of the
                // next run would stop after one leg.
                if (againFlag) {
                    img_ping.setVisibility(View.VISIBLE);
                    tv_ping.setVisibility(View.INVISIBLE);
                    img_down.setVisibility(View.VISIBLE);
                    tv_down.setVisibility(View.INVISIBLE);
                    horizontalProgress.setProgress(0);
                    img_upload.setVisibility(View.VISIBLE);
                    tv_upload.setVisibility(View.INVISIBLE);
                    uploadProgress.setProgress(0);
                    downFlag = false;
                    upFlag = false;
                    againFlag = false;

                    downloadBarValue = 0;
                    uploadBarValue = 0;
                }
                // gotoNew runs 3 s after the button animation begins, and the whole test chain
                // starts from it.
                btn_start.startAnim();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoNew();
                    }
                }, 3000);
                break;
            case R.id.ll_nodes:
                Intent intent = new Intent(mContext, NodesActivity.class);
                // Request code 1024 is matched in onActivityResult, which refreshes tv_nodes when
                // the node screen returns result 1000.
                startActivityForResult(intent, 1024);
                break;
            case R.id.img_ads:
                Bundle bundle = new Bundle();
                bundle.putString("TestAds", "TestAds");
                // Logs a "ClickAds" event through the analytics instance held by mContext, then
                // hands the link to openBrowser.
                mContext.mFirebaseAnalytics.logEvent("ClickAds", bundle);
                openBrowser(mContext, "https://www.app-site.example/apk/speed_jiasuqi.apk");
                break;
            case R.id.img_close:
                rl_banner.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isGetData becomes true only here, so setUserVisibleHint calls made before onCreate do
        // nothing.
        isGetData = true;
    }

    private boolean isGetData = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isGetData) {
            return;
        } else {
            if (isVisibleToUser) {
                initData();
            }
        }
    }

    /**
     * The title always comes from "network_name". A "speed" value of null or "Mbps" shows the Mbps
     * values, "MB" and "KB" show the matching fields, and any other string leaves the speed labels
     * as they were.
     */
    public void initData() {
        tv_title.setText(SharedUtils.getString("network_name"));
        if ("Mbps".equals(SharedUtils.getString("speed")) || SharedUtils.getString("speed") == null) {
            tv_down.setText("" + downloadSpeed);
            tv_down1.setText("Mbps");
            tv_upload.setText("" + uploadSpeed);
            tv_upload1.setText("Mbps");
            tv_unit.setText("Mbps");
        } else if ("MB".equals(SharedUtils.getString("speed"))) {
            tv_down.setText("" + downloadSpeedMB);
            tv_down1.setText("MB/s");
            tv_upload.setText("" + uploadSpeedMB);
            tv_upload1.setText("MB/s");
            tv_unit.setText("MB/s");
        } else if ("KB".equals(SharedUtils.getString("speed"))) {
            tv_down.setText("" + downloadSpeedKB);
            tv_down1.setText("KB/s");
            tv_upload.setText("" + uploadSpeedKB);
            tv_upload1.setText("KB/s");
            tv_unit.setText("KB/s");
        }

    }

    /**
     * Loaded once in initAnimation. resultInAnimation is reused by every result view and
     * flashAnimation by both ping icons, so each start replaces the animation on the view that
     * last used it.
     */
    Animation spinAnimation, fadeInAnimation, resultInAnimation, flashAnimation;


    public void initAnimation() {
        spinAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_anim);
        resultInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.after_anim);
        flashAnimation = AnimationUtils.loadAnimation(mContext, R.anim.wu_anim);
    }

    /**
     * Starts the ping phase: both ping icons flash until animationStop1 clears them.
     */
    public void animationStart1() {
        img_ping.setVisibility(View.VISIBLE);
        img_ping_wu.setVisibility(View.VISIBLE);
        img_ping.startAnimation(flashAnimation);
        img_ping_wu.startAnimation(flashAnimation);
    }

    /**
     * Stores the chosen delay for the history entry and the remote record, then replaces the icons
     * with the rounded value and reveals the dial.
     */
    public void animationStop1(double mDelay) {
        pingDalayTime = mDelay;
        img_ping.setVisibility(View.GONE);
        img_ping.clearAnimation();
        img_ping_wu.clearAnimation();
        img_ping_wu.setVisibility(View.GONE);
        // Math.round turns the average into a whole number, so 23.6 ms is shown as 24.
        tv_ping.setText("" + Math.round(mDelay));
        tv_ping.startAnimation(resultInAnimation);
        tv_ping.setVisibility(View.VISIBLE);
        clockView.startAnimation(resultInAnimation);
        clockView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the download phase visuals. img_down bounces between 0.3 of its own height below its
     * place and its place, 700 ms each way. The two listeners start each other, so the loop needs
     * no repeat count, and it ends once downFlag is true.
     */
    public void animationStart2() {
        img_down_wu.setVisibility(View.VISIBLE);
        img_down.setVisibility(View.VISIBLE);
        horizontalProgress.setVisibility(View.VISIBLE);
        // Despite its name, slideUp moves from 0.3 of the height down back to the resting place.
        // slideDown does the reverse.
        final TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0f);
        slideUp.setDuration(700);
        final TranslateAnimation slideDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.3f);
        slideDown.setDuration(700);
        // The listeners are attached after this start. They still take effect because
        // onAnimationEnd fires 700 ms later on this same thread.
        img_down.startAnimation(slideDown);

        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!downFlag) {
                    img_down.startAnimation(slideDown);
                }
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
                if (!downFlag) {
                    img_down.startAnimation(slideUp);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Ends the download phase. It stores all three unit values for later history and refreshes,
     * stops the bounce, and shows the result in the chosen unit on both the label and the dial.
     */
    public void animationStop2(float mSpeed, float mKBSpeed, float mMBSpeed) {
        downloadSpeed = mSpeed;
        downloadSpeedKB = mKBSpeed;
        downloadSpeedMB = mMBSpeed;
        // Setting downFlag before clearAnimation stops the ping-pong listeners from starting
        // another leg.
        downFlag = true;
        img_down.setVisibility(View.INVISIBLE);
        img_down.clearAnimation();
        horizontalProgress.setVisibility(View.INVISIBLE);
        img_down_wu.setVisibility(View.INVISIBLE);
        tv_down.startAnimation(resultInAnimation);
        tv_down.setVisibility(View.VISIBLE);
        tv_down1.setVisibility(View.VISIBLE);
        if ("Mbps".equals(SharedUtils.getString("speed")) || SharedUtils.getString("speed") == null) {
            tv_down.setText("" + downloadSpeed);
            tv_down1.setText("Mbps");
            tv_unit.setText("Mbps");
            tv_clockview.setText("" + downloadSpeed);
        } else if ("MB".equals(SharedUtils.getString("speed"))) {
            tv_down.setText("" + downloadSpeedMB);
            tv_down1.setText("MB/s");
            tv_unit.setText("MB/s");
            tv_clockview.setText("" + downloadSpeedMB);
        } else if ("KB".equals(SharedUtils.getString("speed"))) {
            tv_down.setText("" + downloadSpeedKB);
            tv_down1.setText("KB/s");
            tv_unit.setText("KB/s");
            tv_clockview.setText("" + downloadSpeedKB);
        }
    }

    boolean downFlag = false;

    /**
     * The upload counterpart of animationStart2. img_upload moves 0.3 of its height above its
     * place and back, starting upward, until upFlag is true.
     */
    public void animationStart3() {

        img_upload_wu.setVisibility(View.VISIBLE);
        img_upload.setVisibility(View.VISIBLE);
        uploadProgress.setVisibility(View.VISIBLE);

        final TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.3f);
        slideUp.setDuration(700);
        final TranslateAnimation slideDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.3f, Animation.RELATIVE_TO_SELF, 0f);
        slideDown.setDuration(700);
        img_upload.startAnimation(slideUp);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!upFlag) {
                    img_upload.startAnimation(slideDown);
                }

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

                if (!upFlag) {
                    img_upload.startAnimation(slideUp);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Read by the upload bounce listeners and set in animationStop3.
     */
    boolean upFlag = false;

    /**
     * True once a full run has finished. The next start tap reads it to reset the screen before
     * testing again.
     */
    boolean againFlag = false;

    /**
     * Ends the run. It shows the upload result, appends one history entry, may send a remote
     * record, and restores the start button.
     */
    public void animationStop3(float mSpeed, float mKBSpeed, float mMBSpeed) {
        uploadSpeed = mSpeed;
        uploadSpeedKB = mKBSpeed;
        uploadSpeedMB = mMBSpeed;
        upFlag = true;
        tv_upload.startAnimation(resultInAnimation);
        img_upload.clearAnimation();
        uploadProgress.setVisibility(View.INVISIBLE);
        img_upload_wu.setVisibility(View.INVISIBLE);
        img_upload.setVisibility(View.GONE);

        tv_upload.setVisibility(View.VISIBLE);
        tv_upload1.setVisibility(View.VISIBLE);
        if ("Mbps".equals(SharedUtils.getString("speed")) || SharedUtils.getString("speed") == null) {
            tv_upload.setText("" + uploadSpeed);
            tv_upload1.setText("Mbps");
            tv_unit.setText("Mbps");
            tv_clockview.setText("" + uploadSpeed);
        } else if ("MB".equals(SharedUtils.getString("speed"))) {
            tv_upload.setText("" + uploadSpeedMB);
            tv_upload1.setText("MB/s");
            tv_unit.setText("MB/s");
            tv_clockview.setText("" + uploadSpeedMB);
        } else if ("KB".equals(SharedUtils.getString("speed"))) {
            tv_upload.setText("" + uploadSpeedKB);
            tv_upload1.setText("KB/s");
            tv_unit.setText("KB/s");
            tv_clockview.setText("" + uploadSpeedKB);
        }

        // The stored history is read, extended by one DataBean and written back under "Data". With
        // no stored list, a new DataListBean holding only this entry is saved.
        ArrayList<DataBean> dataBeans = new ArrayList<>();
        if (SharedUtils.getObject("Data") != null) {
            dataBeans = ((DataListBean) SharedUtils.getObject("Data")).getDataBeanList();
        }
        DataBean mDataBean = new DataBean();
        // A net_type of 1 is recorded as type 1, and any other value, including a missing one, as
        // 0.
        if (SharedUtils.getInt("net_type") == 1) {
            //wifi
            mDataBean.setType(1);
        } else {
            //mobile
            mDataBean.setType(0);
        }
        // Every value is stored as text, and the ping is rounded the same way as on screen.
        mDataBean.setTime(DateUtils.getStringDate());
        mDataBean.setPing("" + Math.round(pingDalayTime));
        mDataBean.setDownload("" + downloadSpeed);
        mDataBean.setDwonloadKB("" + downloadSpeedKB);
        mDataBean.setDwonloadMB("" + downloadSpeedMB);
        mDataBean.setUpload("" + uploadSpeed);
        mDataBean.setUploadKB("" + uploadSpeedKB);
        mDataBean.setUploadMB("" + uploadSpeedMB);


        dataBeans.add(mDataBean);

        if (SharedUtils.getObject("Data") != null) {
            DataListBean mDataListBean = (DataListBean) SharedUtils.getObject("Data");
            mDataListBean.setDataBeanList(dataBeans);
            SharedUtils.saveObject("Data", mDataListBean);

        } else {
            DataListBean mDataListBean = new DataListBean();
            mDataListBean.setDataBeanList(dataBeans);
            SharedUtils.saveObject("Data", mDataListBean);
            L.e("为空");
        }
        // initAVData runs unless "Number" is 3, and it moves the counter on. Starting from 1, the
        // first run reports and sets 2, the second reports and sets 3, and later runs send
        // nothing.
        if (SharedUtils.getInt("Number") != 3) {
            initAVData();
        }
        // regainBackground returns the button to its start look, and againFlag marks the screen
        // for reset on the next tap.
        btn_start.regainBackground();
        btn_start.startAnimation(resultInAnimation);
        againFlag = true;
        new Thread() {
            public void run() {
                try {
                    sleep(1000);
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Builds one record of the finished run. Missing province and non-1 net_type fall back to the
     * fixed strings above. Speeds are sent as the MB/s values, and location, country and ISP come
     * straight from stored preferences.
     */
    public void initAVData() {
        String mProvince = "定位失败";
        if (SharedUtils.getString("province") != null) {
            mProvince = SharedUtils.getString("province");
        }


        String mNetWork = "蜂窝数据";
        if (SharedUtils.getInt("net_type") == 1) {
            mNetWork = "WIFI";
        }
        // saveInBackground sends the object of class "SpeedList" without blocking this thread, and
        // its result is not checked here.
        AVObject avObject = new AVObject("SpeedList");
        avObject.put("download_value", "" + downloadSpeedMB);
        avObject.put("upload_value", "" + uploadSpeedMB);
        avObject.put("device_network", mNetWork);
        avObject.put("device_name", "" + SystemUtils.getSystemModel());
        avObject.put("test_address", mProvince);
        avObject.put("test_Ing", SharedUtils.getString("Long"));
        avObject.put("test_Lat", SharedUtils.getString("Lat"));
        avObject.put("ping_value", "" + Math.round(pingDalayTime));
        avObject.put("country", SharedUtils.getString("country"));
        avObject.put("countryCode", SharedUtils.getString("countryCode"));
        avObject.put("isp_name", SharedUtils.getString("ispName"));
        avObject.saveInBackground();
        // The counter moves 1 to 2 and 2 to 3. Any other value becomes 1.
        if (SharedUtils.getInt("Number") == 1) {
            SharedUtils.putInt("Number", 2);
        } else if (SharedUtils.getInt("Number") == 2) {
            SharedUtils.putInt("Number", 3);
        } else {
            SharedUtils.putInt("Number", 1);
        }
    }

    /***********************上传**********************/

    static long uploadTotal;
    /**
     * Written by the upload progress callback and read each second by uploadMonitor. Being static,
     * they are shared by every instance of this fragment.
     */
    static long uploadedBytes;
    static long lastUploadedBytes;
    static long uploadDelta;
    static long uploadRemaining;
    /**
     * Bytes summed over the ticks of whichever phase is running. Both monitors add to it and reset
     * it to 0 when their phase ends, so the two phases must not overlap.
     */
    static long totalPackage;
    /**
     * Set in upload() and measured by uploadMonitor's 10 s window.
     */
    long startUploadTime;

    /**
     * Runs every second on mHandler. The bytes sent since the last tick give the live speed shown
     * on the dial, and the delta is also added to totalPackage for the final average.
     */
    Runnable uploadMonitor = new Runnable() {
        @Override
        public void run() {
            uploadDelta = uploadedBytes - lastUploadedBytes;
            lastUploadedBytes = uploadedBytes;
            totalPackage += uploadDelta;
            Log.e("MA", "bb==" + uploadTotal);

            Log.e("MA", "cc==" + uploadedBytes);
            Log.e("MA", "dd==" + lastUploadedBytes);
            Log.e("MA", "ee==" + uploadDelta);
            Log.e("MA", "Kb=" + (uploadDelta * 100 / 1024 * 0.01));
            // Whole-number division runs before the 0.08 factor. A delta of 1,048,576 gives
            // 104,857,600 / 1024 = 102,400, then / 1024 = 100, then × 0.08 = 8.0 Mbps. A delta of
            // 500,000 gives 47 × 0.08 = 3.76.
            float mbpsSpeeds = (float) (uploadDelta * 100 / 1024 / 1024 * 0.08);
            Log.e("MA", "Mbps=" + mbpsSpeeds);
            clockView.setSpeed(mbpsSpeeds);

            if ("Mbps".equals(SharedUtils.getString("speed")) || SharedUtils.getString("speed") == null) {
                tv_clockview.setText("" + mbpsSpeeds);
                tv_unit.setText("Mbps");
            } else if ("MB".equals(SharedUtils.getString("speed"))) {
                // MB/s is Mbps / 8, rounded half-up to two places, so 8.0 becomes 1.0.
                double mbSpeeds = new BigDecimal(mbpsSpeeds * 100 / 8 * 0.01).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tv_clockview.setText("" + mbSpeeds);
                tv_unit.setText("MB/s");
            } else if ("KB".equals(SharedUtils.getString("speed"))) {
                // KB/s is Mbps × 128 rounded to a whole number, so 8.0 becomes 1024.0 and 3.76
                // becomes 481.0.
                double mKbSpeeds = Math.round(mbpsSpeeds * 1024 * 100 / 8 * 0.01);
                double kbSpeeds = new BigDecimal(mKbSpeeds).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tv_clockview.setText("" + kbSpeeds);
                tv_unit.setText("KB/s");
            }
            // Within 10 s, a finished upload is started again with its counters zeroed. Each
            // repeat is measured from zero, while totalPackage keeps the running sum. A total of
            // 0 means no progress has come yet, not a finished upload.
            if (System.currentTimeMillis() - startUploadTime <= 10000) {
                if (uploadTotal == 0 || uploadedBytes != uploadTotal) {
                    mHandler.postDelayed(this, 1000);
                } else {
                    mHandler.postDelayed(this, 1000);
                    uploadTotal = 0L;
                    uploadedBytes = 0L;
                    lastUploadedBytes = 0L;
                    uploadDelta = 0L;
                    upLoad();

                }
            } else {
                L.e("够10s了");
                uploadTotal = 0L;
                uploadedBytes = 0L;
                lastUploadedBytes = 0L;
                uploadDelta = 0L;
                // Averages over the fixed 10 s window. For totalPackage = 12,582,912, × 100 / 10
                // gives 125,829,120, then / 1024 gives 122,880, so KB/s is 1228.8, and / 1024
                // again gives 120, so Mbps is 9.6 and MB/s is 1.2.
                double upSpeeds = totalPackage * 100 / 10 / 1024 / 1024 * 0.08;
                double upKbSpeeds = totalPackage * 100 / 10 / 1024 * 0.01;
                double upMbSpeeds = totalPackage * 100 / 10 / 1024 / 1024 * 0.01;

                L.e("下载包总大小" + totalPackage);
                float uploadAverage = (float) upSpeeds;
                L.e("平均下载速度==" + uploadAverage);
                // No new tick is posted in this branch, so the monitor stops here and
                // animationStop3 finishes the run.
                animationStop3(uploadAverage, (float) upKbSpeeds, (float) upMbSpeeds);
                // Cleared after use so the next run's download phase starts from zero.
                totalPackage = 0;
            }
        }
    };

    /**
     * Advances on time alone, not on bytes. 100 steps 70 ms apart fill the bar in about 7 s, and
     * the next start tap resets it to 0.
     */
    int uploadBarValue = 0;
    Runnable uploadProgressTicker = new Runnable() {
        @Override
        public void run() {
            uploadBarValue++;
            L.e("===============bb" + uploadBarValue);
            // The ticker stops posting at 100 but still draws that last value.
            if (uploadBarValue < 100) {
                mHandler.postDelayed(uploadProgressTicker, 70);
            }
            uploadProgress.setProgress(uploadBarValue);
        }
    };

    /**
     * The first monitor tick comes after 1 s. The start time is taken before the first transfer,
     * so the 10 s window includes connection setup.
     */
    public void upload() {
        mHandler.postDelayed(uploadMonitor, 1000);
        mHandler.postDelayed(uploadProgressTicker, 70);
        startUploadTime = System.currentTimeMillis();
        upLoad();
    }

    /**
     * Posts index.php from the external storage root as the multipart part "testdoc". The
     * callbacks only record progress and report failure with HttpCode.FILD, and uploadMonitor
     * decides whether to send again.
     */
    public void upLoad() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String filePath = path + "/index.php";
        File file = new File(filePath);
        String url = "http://speedtest.gwbnsh.net.cn/SpeedTest/index.php";
        Map<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("testdoc", file);

        L.e("startTime=" + startUploadTime);
        HttpNet.uploadFile(url, mContext, null, fileMap, new RetrofitCallback() {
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
            public void onLoading(long total, long current) {
                // These counters are what uploadMonitor compares to find a finished transfer.
                uploadRemaining = total - current;
                uploadTotal = total;
                uploadedBytes = current;

            }

            @Override
            public void onFail(Call call, IOException e) {
                ToastUtils.showMessageOnMainThread(HttpCode.FILD);
            }
        });
    }

    /**********************下载**********************/

    static long downloadTotal;
    /**
     * Set on the UI thread by downLoading and read by downloadMonitor on that same thread.
     */
    static long downloadedBytes;
    static long lastDownloadedBytes;
    static long downloadDelta;
    /**
     * Set in download() and measured by downloadMonitor's 8 s window.
     */
    long startTime;

    /**
     * The download counterpart of uploadMonitor, with the same per-second speed formula. At the
     * end of the 8 s window it stops the transfer, reports the average and hands control to the
     * upload phase.
     */
    Runnable downloadMonitor = new Runnable() {
        @Override
        public void run() {
            downloadDelta = downloadedBytes - lastDownloadedBytes;
            lastDownloadedBytes = downloadedBytes;
            totalPackage += downloadDelta;
            Log.e("MA", "b==" + downloadTotal);

            Log.e("MA", "c==" + downloadedBytes);
            Log.e("MA", "d==" + lastDownloadedBytes);
            Log.e("MA", "e==" + downloadDelta);
            Log.e("MA", "Kb=" + (downloadDelta * 100 / 1024 * 0.01));
            float mbpsSpeeds = (float) (downloadDelta * 100 / 1024 / 1024 * 0.08);
            Log.e("MA", "Mbps=" + mbpsSpeeds);
            clockView.setSpeed(mbpsSpeeds);

            if ("Mbps".equals(SharedUtils.getString("speed")) || SharedUtils.getString("speed") == null) {
                tv_clockview.setText("" + mbpsSpeeds);
                tv_unit.setText("Mbps");
            } else if ("MB".equals(SharedUtils.getString("speed"))) {
                double mbSpeeds = new BigDecimal(mbpsSpeeds * 100 / 8 * 0.01).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tv_clockview.setText("" + mbSpeeds);
                tv_unit.setText("MB/s");
            } else if ("KB".equals(SharedUtils.getString("speed"))) {
                double mKbSpeeds = Math.round(mbpsSpeeds * 1024 * 100 / 8 * 0.01);
                double kbSpeeds = new BigDecimal(mKbSpeeds).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tv_clockview.setText("" + kbSpeeds);
                tv_unit.setText("KB/s");
            }
            // 8 s window. Only the download call can be cancelled, through downloadCall. A total
            // of 0 means no bytes have come yet, not a finished download.
            if (System.currentTimeMillis() - startTime <= 8000) {
                // When the body length is unknown, OkHttp reports -1, so the totals never match
                // and the transfer is not restarted within the window.
                if (downloadTotal == 0 || downloadedBytes != downloadTotal) {
                    mHandler.postDelayed(this, 1000);
                } else {
                    mHandler.postDelayed(this, 1000);
                    downloadTotal = 0L;
                    downloadedBytes = 0L;
                    lastDownloadedBytes = 0L;
                    downloadDelta = 0L;
                    downLoad();

                }
            } else {
                L.e("够8s了");
                // The most recent transfer is cancelled. Its read loop then ends through the
                // swallowed exception in downLoad.
                if (downloadCall != null) {
                    downloadCall.cancel();
                }
                downloadTotal = 0L;
                downloadedBytes = 0L;
                lastDownloadedBytes = 0L;
                downloadDelta = 0L;

                // Uses the 8 s window. For totalPackage = 8,388,608, × 100 / 8 gives 104,857,600,
                // then / 1024 gives 102,400, so KB/s is 1024.0, and / 1024 again gives 100, so
                // Mbps is 8.0 and MB/s is 1.0.
                double downSpeeds = totalPackage * 100 / 8 / 1024 / 1024 * 0.08;
                double downKbSpeeds = totalPackage * 100 / 8 / 1024 * 0.01;
                double downMbSpeeds = totalPackage * 100 / 8 / 1024 / 1024 * 0.01;

                L.e("下载包总大小" + totalPackage);
                float mDownloadSpeed = (float) downSpeeds;
                L.e("平均下载速度==" + mDownloadSpeed);
                animationStop2(mDownloadSpeed, (float) downKbSpeeds, (float) downMbSpeeds);
                animationStart3();
                // Cleared before upload() starts, so the upload average counts only upload bytes.
                totalPackage = 0;
                upload();
            }
        }
    };

    /**
     * Timed like uploadBarValue, but 55 ms apart, so the bar fills in about 5.5 s.
     */
    int downloadBarValue = 0;
    Runnable downloadProgressTicker = new Runnable() {
        @Override
        public void run() {
            downloadBarValue++;
            L.e("===============aa" + downloadBarValue);
            if (downloadBarValue < 100) {
                mHandler.postDelayed(downloadProgressTicker, 55);
            }
            horizontalProgress.setProgress(downloadBarValue);
        }
    };

    /**
     * Same pattern as upload(): the first tick comes in 1 s, the progress bar starts, the window
     * start is stored, then the first transfer begins.
     */
    public void download() {
        mHandler.postDelayed(downloadMonitor, 1000);
        mHandler.postDelayed(downloadProgressTicker, 55);
        startTime = System.currentTimeMillis();
        downLoad();
    }

    /**
     * Streams the response body to netspeed.exe in the external storage root using 1024-byte
     * reads, and reports the running sum after each read. Exceptions inside the copy are
     * swallowed, and both streams are closed in finally.
     */
    public void downLoad() {
        HttpNet.httpDownLoadApk("https://download.microsoft.com/download/2/0/E/20E90413-712F-438C-988E-FDAA79A8AC3D/dotnetfx35.exe", mContext, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showMessageOnMainThread(HttpCode.FILD);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Replaced on every response, so the call cancelled at 8 s is the latest repeated
                // transfer.
                downloadCall = call;
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                File file;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, and downloadMonitor
                    // compares against this value.
                    final long total = response.body().contentLength();
                    if (is != null) {
                        file = new File(Environment.getExternalStorageDirectory(), "netspeed.exe");
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            downLoading((int) sum, total);
                        }

                    }
                    fos.flush();
                    // 下载完成
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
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
     * Moves the counters onto the UI thread so they change on the same thread that downloadMonitor
     * reads them from. progress is the running sum already cast to int.
     */
    public void downLoading(final int progress, final long total) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadTotal = total;
                downloadedBytes = progress;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.e("requestCode==" + requestCode + "resultCode==" + resultCode);
        switch (requestCode) {
            case 1024:
                // Only result 1000 from request 1024 refreshes the node label. A stored "nodes"
                // wins, and otherwise a default in the current language is shown.
                if (resultCode == 1000) {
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
                break;
        }
    }

    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * fragment. Ping results, the Timer message and every monitor and ticker runnable run through
     * it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ONE:
                    oneTime = msg.getData().getString("time");
                    onehost = msg.getData().getString("hostArray");
                    L.e("oneTime--" + oneTime + "---handhost---" + onehost);
                    break;
                case MSG_Two:
                    twoTime = msg.getData().getString("time");
                    twohost = msg.getData().getString("hostArray");
                    L.e("twoTime--" + twoTime + "---handho1213,st---" + twohost);
                    break;
                case MSG_Three:
                    threeTime = msg.getData().getString("time");
                    threehost = msg.getData().getString("hostArray");
                    L.e("threeTime--" + threeTime + "---handhost---" + threehost);
                    break;
                case MSG_Four:
                    // Times arrive as text. A slot that has not reported still holds its default
                    // "10000.0", the same value threadPing gives a host with no result.
                    double oneAvg = Double.parseDouble(oneTime);
                    double twoAvg = Double.parseDouble(twoTime);
                    double threeAvg = Double.parseDouble(threeTime);
                    L.e("doubleOne--" + oneAvg);
                    L.e("doubleTwo--" + twoAvg);
                    L.e("doubleThree--" + threeAvg);
                    double minTime;
                    // Ties go to the lower slot. With times 30, 30 and 50, slot one is chosen.
                    if (oneAvg <= twoAvg) {
                        if (oneAvg <= threeAvg) {
                            minTime = oneAvg;
                            host = onehost;
                        } else {
                            minTime = threeAvg;
                            host = threehost;
                        }
                    } else {
                        if (twoAvg <= threeAvg) {
                            minTime = twoAvg;
                            host = twohost;
                        } else {
                            minTime = threeAvg;
                            host = threehost;
                        }
                    }

                    // Only the 10000.0 default or failure value reaches this case, which means all
                    // three hosts lacked a result.
                    if (minTime == 10000.0) {
                        L.e("全部超时");
                    } else {
                        L.e("最小时间--" + minTime + "---域名--" + host);
                    }
                    // Order of the next phase: stop the timer, show the ping result, start the
                    // download monitor, bar and first transfer, then start the arrow animation.
                    timer.cancel();
                    animationStop1(minTime);
                    download();
                    animationStart2();
                    break;
                case 123456:
                    L.e("结束");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Defaults used when a ping thread has not reported by the time the 2.3 s Timer fires.
     */
    private String oneTime = "10000.0", twoTime = "10000.0", threeTime = "10000.0";
    private String onehost = "", twohost = "", threehost = "";
    private int recLen = 4;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A run in progress ends with the view: its timer, monitors and tickers touch the views.
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        // Runs after the handler is cleared and the timer is cancelled, because unbind sets the
        // view fields to null and pending runnables would use them.
        ButterKnife.unbind(this);
    }

    /**
     * Turns the start button into the test panel. gotoNew on btn_start runs first, and the
     * reveal's centre is the middle of btn_start taken from its bounds in its parent.
     */
    private void gotoNew() {
        btn_start.gotoNew();
        int cx = (btn_start.getLeft() + btn_start.getRight()) / 2;
        int cy = (btn_start.getTop() + btn_start.getBottom()) / 2;
        // ll_ceshi is revealed from radius 0 to 1111 px over 300 ms.
        animator = ViewAnimationUtils.createCircularReveal(ll_ceshi, cx, cy, 0, 1111);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The ping phase starts 200 ms into the reveal rather than at its end.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ping();
                        animationStart1();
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

    private Animator animator;

    /**
     * Opens the url with ACTION_VIEW through a chooser.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // resolveActivity returns null when no app can open the link, and in that case a toast is
        // shown instead of starting an activity that would fail.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks the area from the stored "area", or from the province through AreaUtils, using a fixed
     * default province when none is stored. A missing or non-"CN" countryCode always forces
     * "haiwai", and stored nodes whose getAeraState equals the area are kept in list order.
     */
    public void ping() {
        String prov;
        String area;
        if (SharedUtils.getString("province") != null) {
            prov = SharedUtils.getString("province");
        } else {
            prov = "江苏省";
        }
        if (SharedUtils.getString("area") != null) {
            area = SharedUtils.getString("area");
        } else {
            area = AreaUtils.getArea(prov);
        }
        if (SharedUtils.getString("countryCode") == null) {
            area = "haiwai";
        } else {
            if (!SharedUtils.getString("countryCode").equals("CN")) {
                area = "haiwai";
                L.e("海外区域===" + area);
            }
        }
        LeanCloudBeanList leanCloudBeanList = (LeanCloudBeanList) SharedUtils.getObject("Lean_Cloud");
        // Without a stored node list, or with an empty one, no test starts. The ping timer is never
        // scheduled, so the download and upload phases do not run either.
        if (leanCloudBeanList == null) {
            ToastUtils.showMessageL(HttpCode.NODES);
            return;
        }
        if (leanCloudBeanList.getLeanCloudBeanlist().isEmpty()) {
            ToastUtils.showMessageL(HttpCode.NODES);
            return;
        }
        LeanCloudBean mLeanCloudBean;
        ArrayList<LeanCloudBean> mCloudBeen = new ArrayList<>();
        for (int i = 0; i < leanCloudBeanList.getLeanCloudBeanlist().size(); i++) {
            mLeanCloudBean = leanCloudBeanList.getLeanCloudBeanlist().get(i);
            // An area of "haiwai" keeps only nodes marked that way.
            if (area.equals(mLeanCloudBean.getAeraState())) {
                mCloudBeen.add(mLeanCloudBean);
            }
        }
        String ping1 = "211.161.24.18";
        String ping2 = "123.57.51.42";
        String ping3 = "218.26.109.107";
        L.e("list===" + mCloudBeen.size());
        // The first three nodes are used when at least three match the area. With fewer, the
        // fixed addresses above stay in place.
        if (mCloudBeen.size() >= 3) {
            ping1 = mCloudBeen.get(0).getPingUrl();
            ping2 = mCloudBeen.get(1).getPingUrl();
            ping3 = mCloudBeen.get(2).getPingUrl();
            L.e("====ping1====" + ping1);
            L.e("====ping2====" + ping2);
            L.e("====ping3====" + ping3);
        }
        L.e("ping1===" + ping1);
        L.e("ping2===" + ping2);
        L.e("ping3===" + ping3);
        // The Timer fires on its own thread and only sends MSG_Four, so selection and all view
        // changes happen on mHandler.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = MSG_Four;
                mHandler.sendMessage(message);
            }
        };
        // pick the fastest host once the pings have had time to finish
        timer.schedule(task, 2300);
        threadPing(ping1, 1);
        threadPing(ping2, 2);
        threadPing(ping3, 3);
    }

    /**
     * Each host gets its own thread, and the result is posted back under the slot's message code.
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
                double averageTime = 0.0;
                // The average is total time divided by success count, so "90" and "3" give 30.0.
                // If either value is missing, the result is 10000.0, the same value the slots
                // start with.
                if (pingNetEntity.getPingTimeTotal() != null && pingNetEntity.getPingSuccessCount() != null) {
                    averageTime = Double.parseDouble(pingNetEntity.getPingTimeTotal()) / Double.parseDouble(pingNetEntity.getPingSuccessCount());
                    L.i(pingHost, "平均时间---" + averageTime);
                } else {
                    averageTime = 10000.0;
                }
                Message message = new Message();
                // Slots 1 to 3 map to MSG_ONE to MSG_Three, so each result lands in its own time
                // and host fields.
                if (type == 1) {
                    message.what = MSG_ONE;
                } else if (type == 2) {
                    message.what = MSG_Two;
                } else if (type == 3) {
                    message.what = MSG_Three;
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("time", "" + averageTime);
                mBundle.putString("hostArray", "" + pingHost);
                message.setData(mBundle);
                mHandler.sendMessage(message);
            }
        }).start();
    }
}

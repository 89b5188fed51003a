/*
 * Shows mobile data usage for the current month and day, and animates a wave gauge to the month's
 * share of a monthly limit in MB. onCreate reads the limit from SharedUtils, initView configures
 * the gauge and initListener mirrors its progress in a percent label. initRouter then queries
 * NetworkStatsHelper and computes the target percent in max. startProgressAnimation runs a Timer
 * whose task posts to handler every 50 ms, and handler steps count toward max on the main thread.
 * Tapping img_flow opens RouterCorrecActivity, whose returned limit recomputes max and restarts
 * the animation.
 */
package com.melnovio.tool.activity;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.NetworkStatsHelper;
import com.melnovio.tool.utils.SharedUtils;
import com.melnovio.tool.view.WaveView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * wifi路由
 */
public class WiFiRouterActivity extends BaseActivity {

    @Bind(R.id.waveView)
    WaveView waveView;
    @Bind(R.id.pb_show_tv)
    TextView progressTv;
    @Bind(R.id.tv_month)
    TextView tv_month;
    @Bind(R.id.tv_day)
    TextView tv_day;
    @Bind(R.id.img_flow)
    ImageView img_flow;
    @BindDrawable(R.drawable.flow_right)
    Drawable flow_right;
    @BindDrawable(R.drawable.flow_right1)
    Drawable flow_right1;


    /**
     * Usage in MB with one decimal, filled by initRouter and sent as a string to
     * RouterCorrecActivity.
     */
    private double monthFlow;
    private double todayFlow;
    /**
     * Monthly limit in MB; stays 1024 unless SharedUtils holds a FLOW_MAX string or
     * RouterCorrecActivity returns one.
     */
    private double flowMax = 1024;
    /**
     * Target gauge percent as a whole number; handler clamps it to 100 before use.
     */
    private long max = 0;
    /**
     * Animation step, advanced once per handler message and passed to waveView as its progress.
     */
    int count = 0;

    /**
     * Replaced, not reused, in startProgressAnimation because a cancelled Timer cannot schedule
     * new tasks.
     */
    private Timer timer = new Timer();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifirouter);
        ButterKnife.bind(this);
        // An empty stored value falls back to 1024; any other value must parse as a double or
        // parseDouble throws.
        String flow=SharedUtils.getString("FLOW_MAX");
        if("".equals(flow)||flow==null){
            flowMax=1024;
        }else{
            flowMax=Double.parseDouble(flow);
        }
        // Views must be bound before initView. initRouter must come last because
        // startProgressAnimation() starts the animation that relies on the listener and max.
        initView();
        initListener();//监听方法
        initRouter();

        if("CN".equals(HttpCode.ABLE)){
            img_flow.setImageDrawable(flow_right);
        }else{
            img_flow.setImageDrawable(flow_right1);
        }
    }

    /**
     * 第一步
     * waveView数值
     */
    public void initView() {
        // 设置波纹图的最大值
        waveView.setMax(100);
        // 设置波纹颜色
        waveView.setWaveColor(ContextCompat.getColor(this, R.color.light_blue));
        // 设置波纹移动速度
        waveView.setSpeed(WaveView.SPEED_NORMAL);
        // 设置显示模式为圆形
        waveView.setMode("circle");

    }



	/**
	 * 第二步
	 * waveView进度加载
	 */
    public void initRouter() {

        // The result is only logged; when access is missing the settings screen opens, but the
        // queries below still run.
        L.e("是否打开="+hasPermissionToReadNetworkStats());

        NetworkStatsManager networkStatsManager = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);
        NetworkStatsHelper nsh = new NetworkStatsHelper(networkStatsManager);

        long allMonthMobile = nsh.getAllMonthMobile(this);//本月总流量
        long allTodayMobile = nsh.getAllTodayMobile(this);//本日总流量
        // 字节转换为MB，保留一位小数
        double monthMb = allMonthMobile * 10L / 1024L / 1024L * 0.1;
        double todayMb = allTodayMobile * 10L / 1024L / 1024L * 0.1;
        monthFlow = new BigDecimal(monthMb).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        todayFlow = new BigDecimal(todayMb).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();


        L.e("本月流量：" + monthFlow);
        L.e("本日流量：" + todayFlow);
        L.e("本月WIFI流量11：" + nsh.getAllMonthWIFI(this));
        L.e("本月WIFI流量22：" + (nsh.getAllRxBytesWifi() + nsh.getAllTxBytesWifi()));

        tv_month.setText(monthFlow + "");
        tv_day.setText(todayFlow + "");

        // 进度为本月流量占最大流量的百分比

        L.e("FLOW_MAX="+flowMax);
        L.e("f1="+monthFlow);
        // For example, 512.0 MB of 1024 gives 50. This value is not capped, so usage over flowMax
        // is limited only in the handler.
        double m = ((monthFlow) * 100 )/ flowMax;
        // Rounds half up to a whole percent, so 37.5 becomes 38.
        max = (new BigDecimal(m).setScale(0, BigDecimal.ROUND_HALF_UP).longValue());
        L.e("MAX="+max);

        startProgressAnimation();

    }

    /**
     * 检查是否有查看使用情况的权限，没有则打开系统设置页
     */
    private boolean hasPermissionToReadNetworkStats() {
        // 为了检测当前app是否开启“有权查看使用情况的应用”中的权限项
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the check is skipped and access is assumed.
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // 检测权限是否已经打开
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
        if (mode == AppOpsManager.MODE_ALLOWED) {
            return true;
        }
        // If not granted permission，then jump to the system
        requestReadNetworkStats();
        return false;
    }


    private void requestReadNetworkStats() {
        final Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivity(intent);
    }

    /**
     * 第三步
     * 监听
     */
    public void initListener() {
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);

        waveView.setProgressListener(new WaveView.waveProgressListener() {

            @Override
            public void onPorgress(boolean done, long progress, long max) {
                // 根据最大值和当前值算出百分比
                String percent = numberFormat.format((float) progress / (float) max * 100);

                progressTv.setText(percent + "%");
            }
        });
    }


    @OnClick({R.id.back, R.id.img_flow, R.id.tv_disclaimer})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_disclaimer:
                showDisclaimerDialog();
                break;

            case R.id.img_flow:
                // Request code 100 is matched in onActivityResult, which reads FLOW_MAX back from
                // the result.
                Intent intent = new Intent(this, RouterCorrecActivity.class);
                intent.putExtra("month", monthFlow + "");
                intent.putExtra("FLOW_MAX", flowMax + "");
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    private void showDisclaimerDialog() {
        // Create a custom dialog layout and set it
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle, null);
        dialog.setContentView(view);

        // Set properties for dialog
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Leaves 8 dp on each side: on a 1080-pixel screen at density 3.0, 16 dp is 48 pixels, so
        // the dialog is 1032 pixels wide.
        params.width = getResources().getDisplayMetrics().widthPixels - dp2px(this, 2 * 8);
        params.bottomMargin = dp2px(this, 8);
        view.setLayoutParams(params);

        // Set animation for dialog
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        Button button = (Button) view.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 5 dp at
        // density 1.5 is 7.5, plus 0.5 gives 8.
        return (int) (dipValue * scale + 0.5f);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result applies, and data must then carry a FLOW_MAX string that parses
        // as a double.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            L.e("设置之后的最大流量=="+data.getStringExtra("FLOW_MAX"));
            flowMax=Double.parseDouble(data.getStringExtra("FLOW_MAX"));
            double m = (monthFlow * 100)/ flowMax;
            // Unlike initRouter, usage above the new limit is capped here, so 1500 MB against 1024
            // gives 100 rather than about 146.
            m=monthFlow>flowMax?100:m;

            max = (new BigDecimal(m).setScale(0, BigDecimal.ROUND_HALF_UP).longValue());
            L.e("max=="+max);
            // Resetting count restarts the gauge from zero instead of from the previous step.
            count=0;
            startProgressAnimation();
        }
    }

    public void startProgressAnimation(){
        // 停止之前的定时器，避免多个定时器同时运行
        timer.cancel();
        // The task runs on the timer's background thread, so it only posts a message and leaves
        // view updates to handler.
        timerTask=new TimerTask() {
            @Override
            public void run() {
                //定时任务要执行的内容，需要用Handler发个消息才能执行
                handler.sendEmptyMessage(100);
            }
        };

        //启动定时器，参数(定时任务，延迟时间ms，间隔时间ms)
        timer = new Timer();

        // Zero delay and a 50 ms period: reaching a max of 50 takes 51 ticks, about 2.5 seconds,
        // and ticks continue until the next restart or onDestroy.
        timer.schedule(timerTask, 0, 50);
    }


    /**
     * Built during activity construction on the main thread, so the no-argument Handler delivers
     * messages on that thread, where waveView may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //收到后开始执行
            if (msg.what == 100) {
                if (max > 100) {
                    max = 100;
                }

                // Once count passes max the gauge stays at max while count keeps growing.
                if (count <= max) {
                    waveView.setProgress(count);
                }

                count++;

            }
        }
    };
    /**
     * startProgressAnimation() replaces this before scheduling. It is kept in a field so onDestroy
     * can cancel the current task.
     */
    private TimerTask timerTask=new TimerTask() {
        @Override
        public void run() {
            //定时任务要执行的内容，需要用Handler发个消息才能执行
            handler.sendEmptyMessage(100);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer from running the task again; count and max are then reset to zero.
        timer.cancel();
        timerTask.cancel();
        count=0;
        max=0;
    }
}

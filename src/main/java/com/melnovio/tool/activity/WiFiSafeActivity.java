/*
 * Plays a timed three-stage Wi-Fi scan animation and then shows how many devices appear in the
 * kernel ARP table. onCreate reads the current Wi-Fi connection, starts a UDPThread for every
 * other address sharing the first three octets, seeds list with the stored host and starts the
 * first slide-in. The end of each stage's animation posts the next message to mHandler (1, 2, then
 * 3); every stage swaps the loading indicator and the img_scan icon. Message 3 hides the scan
 * views, fills list through readArp and writes the count; onDestroy drops any stage still queued.
 */
package com.melnovio.tool.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.bean.RouterBean;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.SharedUtils;
import com.melnovio.tool.utils.ToastUtils;
import com.melnovio.tool.utils.UDPThread;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

public class WiFiSafeActivity extends BaseActivity{
    @Bind(R.id.ll_net_detail)
    LinearLayout ll_net_detail;// 网络信息
    @Bind(R.id.fl_scan)
    FrameLayout fl_scan;// 扫描动画
    @Bind(R.id.ll_success)
    LinearLayout ll_success;// 信息
    @Bind(R.id.scan_line)
    ImageView mQrLineView;// 扫码动画
    @Bind(R.id.load1)
    ImageView load1;// 扫描状态1
    @Bind(R.id.load2)
    ImageView load2;// 扫描状态2
    @Bind(R.id.load3)
    ImageView load3;// 扫描状态3
    @Bind(R.id.ll_detect)
    LinearLayout ll_detect;// 成功的开始加载
    @Bind(R.id.tv_number)
    TextView tv_number;// 扫描
    @Bind(R.id.img_scan)
    ImageView img_scan;// 小图片
    @Bind(R.id.img_point)
    ImageView img_point;// 小点
    /**
     * Made visible and faded in by message 3, together with the result count.
     */
    @Bind(R.id.rl_online)
    RelativeLayout rl_online;
    /**
     * Hidden again by message 3 once the count is shown.
     */
    @Bind(R.id.btn_check)
    ImageView btn_check;// 查看连接此WIFI的设备
    @Bind(R.id.tv_host)
    TextView tv_host;//网关IP地址
    @Bind(R.id.tv_mac)
    TextView tv_mac;//Mac
    @Bind(R.id.tv_yanma)
    TextView tv_yanma;//掩码
    /**
     * Its drawable is picked in message 3 from HttpCode.ABLE; tapping it opens NetRefuseActivity.
     */
    @Bind(R.id.img_look)
    ImageView img_look;

    @BindDrawable(R.drawable.safe_icon)
    Drawable safe_icon;// 安全
    /**
     * Shown in img_scan during stage 2, after safe_icon was shown in stage 1.
     */
    @BindDrawable(R.drawable.speed_icon)
    Drawable speed_icon;
    /**
     * look_device goes with the Chinese count text and look_device1 with the English one.
     */
    @BindDrawable(R.drawable.look_device)
    Drawable look_device;
    @BindDrawable(R.drawable.look_device1)
    Drawable look_device1;

    /**
     * animationLoad is shared by load3, load2 and load1 in turn; each stage clears it from the
     * outgoing indicator before starting it on the next, so only one indicator spins at a time.
     */
    Animation animationLoad, animation1, animation2;
    /**
     * Filled with one entry for the stored host in onCreate, then with the ARP entries from
     * readArp in message 3. The count shown there is therefore the ARP rows plus one.
     */
    ArrayList<RouterBean> list = new ArrayList<>();


    /**
     * Created with the activity on the main thread, so handleMessage and every view change below
     * run there. Each message is posted only from the end of the previous stage's animation, so
     * the stages arrive strictly as 1, 2, 3.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 动画1之后第二个动画开始
                    // Step 1 slides img_scan 300 px to the left while it fades out. It then comes
                    // back in from +300 px with the next icon.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(img_scan, "translationX", 0f, -300f);
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(img_scan, "alpha", 1f, 0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animator, animator1);
                    animatorSet.setDuration(1000);
                    animatorSet.start();
                    // The listener is added after start but still fires, because the set ends one
                    // second later on a later frame.
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            load3.clearAnimation();
                            load3.setVisibility(View.GONE);
                            load2.setVisibility(View.VISIBLE);
                            load2.startAnimation(animationLoad);

                            // The icon is swapped while img_scan is fully transparent and 300 px
                            // to the left, then it slides in from the right.
                            img_scan.setImageDrawable(safe_icon);
                            ObjectAnimator animator2 = ObjectAnimator.ofFloat(img_scan, "translationX", 300f, 0f);
                            ObjectAnimator animator3 = ObjectAnimator.ofFloat(img_scan, "alpha", 0f, 1f);
                            AnimatorSet animatorSet2 = new AnimatorSet();
                            animatorSet2.playTogether(animator2, animator3);
                            animatorSet2.setDuration(1000);
                            animatorSet2.start();
                            animatorSet2.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    AnimatorSet animatorSet1 = new AnimatorSet();
                                    // With the set's 800 ms duration, scaleX and scaleY run three
                                    // times (repeat count 2), 2400 ms in all, while alpha runs
                                    // twice. The next message is posted after 1000 ms, so the
                                    // following stage starts while this pulse is still in its
                                    // second run.
                                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(img_point, "scaleX", 0f, 5.5f);
                                    animator1.setRepeatCount(2);
                                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(img_point, "scaleY", 0f, 5.5f);
                                    animator2.setRepeatCount(2);
                                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(img_point, "alpha", 1f, 0f);
                                    animator3.setRepeatCount(1);
                                    animatorSet1.setDuration(800);
                                    animatorSet1.setInterpolator(new DecelerateInterpolator());
                                    animatorSet1.play(animator1).with(animator2).with(animator3);
                                    animatorSet1.start();
                                    // Stage 2 starts one second after this stage's slide-in ends.
                                    mHandler.sendEmptyMessageDelayed(2, 1000);
                                }
                            });
                        }
                    });
                    break;
                case 2:
                    // Same shape as stage 1: slide out, swap the indicator, slide a new icon in,
                    // pulse, queue the next stage. In addition this stage fades ll_detect in.
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(img_scan, "translationX", 0f, -300f);
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(img_scan, "alpha", 1f, 0f);
                    AnimatorSet animatorSet2 = new AnimatorSet();
                    animatorSet2.playTogether(animator2, animator3);
                    animatorSet2.setDuration(1000);
                    animatorSet2.start();
                    animatorSet2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            load2.clearAnimation();
                            load2.setVisibility(View.GONE);
                            load1.setVisibility(View.VISIBLE);
                            load1.startAnimation(animationLoad);

                            // ll_detect must be VISIBLE before its alpha animation starts, or the
                            // fade would run on a view that is not drawn.
                            ll_detect.setVisibility(View.VISIBLE);
                            ObjectAnimator animator2 = ObjectAnimator.ofFloat(ll_detect, "alpha", 0f, 1f);
                            AnimatorSet animatorSet2 = new AnimatorSet();
                            animatorSet2.play(animator2);
                            animatorSet2.setDuration(500);
                            animatorSet2.start();

                            img_scan.setImageDrawable(speed_icon);
                            ObjectAnimator animator3 = ObjectAnimator.ofFloat(img_scan, "translationX", 300f, 0f);
                            ObjectAnimator animator4 = ObjectAnimator.ofFloat(img_scan, "alpha", 0f, 1f);
                            AnimatorSet animatorSet3 = new AnimatorSet();
                            animatorSet3.playTogether(animator3, animator4);
                            animatorSet3.setDuration(1000);
                            animatorSet3.start();
                            animatorSet3.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    AnimatorSet animatorSet1 = new AnimatorSet();
                                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(img_point, "scaleX", 0f, 5.5f);
                                    animator1.setRepeatCount(2);
                                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(img_point, "scaleY", 0f, 5.5f);
                                    animator2.setRepeatCount(2);
                                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(img_point, "alpha", 1f, 0f);
                                    animator3.setRepeatCount(1);
                                    animatorSet1.setDuration(800);
                                    animatorSet1.setInterpolator(new DecelerateInterpolator());
                                    animatorSet1.play(animator1).with(animator2).with(animator3);
                                    animatorSet1.start();
                                    mHandler.sendEmptyMessageDelayed(3, 1000);
                                }
                            });
                        }
                    });
                    break;
                case 3:
                    // Last stage: after img_scan slides out, the whole scan area is replaced by
                    // the result views.
                    ObjectAnimator animator4 = ObjectAnimator.ofFloat(img_scan, "translationX", 0f, -300f);
                    ObjectAnimator animator5 = ObjectAnimator.ofFloat(img_scan, "alpha", 1f, 0f);
                    AnimatorSet animatorSet3 = new AnimatorSet();
                    animatorSet3.playTogether(animator4, animator5);
                    animatorSet3.setDuration(1000);
                    animatorSet3.start();
                    animatorSet3.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            load1.clearAnimation();
                            load1.setVisibility(View.GONE);
                            // The scan line's animation was attached in onCreate with infinite
                            // repeat; clearing it stops that before fl_scan is hidden.
                            mQrLineView.clearAnimation();
                            fl_scan.setVisibility(View.GONE);
                            ll_success.setVisibility(View.VISIBLE);
                            ll_net_detail.setVisibility(View.GONE);
                            rl_online.setVisibility(View.VISIBLE);
                            ObjectAnimator animator2 = ObjectAnimator.ofFloat(rl_online, "alpha", 0f, 1f);
                            AnimatorSet animatorSet2 = new AnimatorSet();
                            animatorSet2.play(animator2);
                            animatorSet2.setDuration(500);
                            animatorSet2.start();

                            // The ARP table is read now, seconds after discover's probes went
                            // out, so it holds their answers. The count includes the host entry
                            // added in onCreate, so it is never below 1.
                            readArp();
                            L.e("设备："+list.size());
                            // HttpCode.ABLE picks the language of the text and the matching
                            // img_look drawable. Example: four qualifying ARP rows plus the host
                            // entry give list.size() 5, shown as "5 device connected to this WIFI"
                            // when ABLE is not "CN".
                            if("CN".equals(HttpCode.ABLE)){
                                tv_number.setText(list.size() + "台设备连接此WIFI");
                                img_look.setImageDrawable(look_device);
                            }else{
                                tv_number.setText(list.size() + " device connected to this WIFI");
                                img_look.setImageDrawable(look_device1);
                            }
                            btn_check.setVisibility(View.GONE);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * The order is required: ButterKnife.bind must follow setContentView, and getNetworkInfo must
     * run before tv_host and tv_mac are filled because it sets myIp and mywifiMac.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifisafer);
        ButterKnife.bind(this);
        // load3 is the first indicator; stages 1 and 2 hand the same animation on to load2 and
        // load1.
        animationLoad = AnimationUtils.loadAnimation(this, R.anim.wifi_loading);
        animation1 = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
        load3.startAnimation(animationLoad);
        // discover only starts its threads and does not wait for them; message 3 reads the table.
        getNetworkInfo();

        // Added before readArp runs, so this entry always comes first. It is the only one with an
        // empty MAC.
        RouterBean bean = new RouterBean();
        bean.setFlag("0x2");
        // The IP is the value saved under the key "host".
        bean.setIp(SharedUtils.getString("host"));
        bean.setMac("");
        list.add(bean);

        // myIp and mywifiMac stay null when Wi-Fi is off or the system service could not be read.
        // tv_mac shows the access point's BSSID upper-cased, or nothing when it is null.
        tv_host.setText(myIp);
        tv_mac.setText(mywifiMac == null ? "" : mywifiMac.toUpperCase());

        // 上下移动平移动画效果
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(1000);// 动画持续时间
        mAnimation.setRepeatCount(Animation.INFINITE);// 动画的反复次数
        mAnimation.setRepeatMode(Animation.RESTART);// 重新启动动画的效果
        mAnimation.setInterpolator(new LinearInterpolator());
        // The line's Y position runs from the parent's top to 90% of its height in 1 s, then
        // restarts from the top, while X stays fixed. setAnimation only attaches it, so it starts
        // when the view is next drawn and runs until message 3 clears it.
        mQrLineView.setAnimation(mAnimation);

        // First stage: img_scan slides in from 300 px to the right while fading in, then img_point
        // pulses.
        ObjectAnimator animator = ObjectAnimator.ofFloat(img_scan, "translationX", 300f, 0f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(img_scan, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, animator1);
        animatorSet.setDuration(1000);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // img_point becomes visible only here, so it cannot show before the first icon has
                // arrived.
                img_point.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet1 = new AnimatorSet();
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(img_point, "scaleX", 0f, 5.5f);
                animator1.setRepeatCount(2);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(img_point, "scaleY", 0f, 5.5f);
                animator2.setRepeatCount(2);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(img_point, "alpha", 1f, 0f);
                animator3.setRepeatCount(1);
                animatorSet1.setDuration(800);
                animatorSet1.setInterpolator(new DecelerateInterpolator());
                animatorSet1.play(animator1).with(animator2).with(animator3);
                animatorSet1.start();
                // Stage 1 is queued one second after the first slide-in ends.
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
    }

    /**
     * back finishes the activity and img_look opens NetRefuseActivity; an id without a case does
     * nothing.
     */
    @OnClick({R.id.back, R.id.btn_check,R.id.img_look})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_look:
                startActivity(new Intent(WiFiSafeActivity.this, NetRefuseActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Steps still queued would keep this screen alive and animate its views.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each qualifying row of the kernel ARP table is added to list as a RouterBean. A bad row is
     * skipped, and a failure opening or reading the file ends the read with a message.
     */
    private void readArp() {
        try {
            // Each line of /proc/net/arp after the header describes one entry in fixed-width
            // columns: IP address, hardware type, flags, hardware address, mask and device.
            BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                try {
                    line = line.trim();
                    // A row shorter than 63 characters cannot hold the MAC column read below,
                    // whose substring would otherwise throw.
                    if (line.length() < 63)
                        continue;
                    // Any row containing the letters IP, in any case, is skipped; this drops the
                    // header line.
                    if (line.toUpperCase(Locale.US).contains("IP")) {
                        continue;
                    }
                    String ip = line.substring(0, 17).trim();
                    String flag = line.substring(29, 32).trim();
                    String mac = line.substring(41, 63).trim();
                    // Rows with an all-zero MAC are not counted as devices.
                    if (mac.contains("00:00:00:00:00:00")) {
                        continue;
                    }
                    Log.e("MA", "readArp: mac= " + mac + " ; ip= " + ip + " ;flag= " + flag);

                    RouterBean bean = new RouterBean();
                    bean.setFlag(flag);
                    bean.setIp(ip);
                    bean.setMac(mac);
                    list.add(bean);
                } catch (Exception e) {
                }
            }
            br.close();
        } catch (Exception e) {
            // Entries added before the failure stay in list, so the count shown afterwards still
            // includes them.
            ToastUtils.showMessage(HttpCode.FILD);
        }
    }

    /**
     * Sets myIp, myWifiName and mywifiMac and then calls discover, but only when the Wi-Fi service
     * is available and Wi-Fi is enabled. Both try blocks swallow every exception, so a failure
     * leaves the fields that were not yet set at null.
     */
    private void getNetworkInfo() {
        WifiManager mWifiManager = null;

        try {
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {

        }

        try {
            if (mWifiManager != null) {
                if (mWifiManager.isWifiEnabled()) {
                    WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                    int wifiRssi = wifiInfo.getRssi();
                    if (wifiRssi != -200) {
                        int ipAddress = wifiInfo.getIpAddress();
                        // getWifiIPAddress returns "" for address 0, and discover then starts
                        // nothing.
                        myIp = getWifiIPAddress(ipAddress);
                    }
                    // wifi名称
                    myWifiName = wifiInfo.getSSID();
                    // mac地址
                    mywifiMac = wifiInfo.getBSSID();
                    String wifiInfoString =
                            "WIFI: " + myWifiName +
                                    "\nWiFiIP: " + myIp +
                                    "\nMAC: " + mywifiMac;

                    L.e( "myIP:" + wifiInfoString );
                    discover( myIp );
                }
            }
        } catch (Exception e) {

        }
    }

    private void discover(String ip) {
        if ( !ip.equals( "" ) ) {
            String prefix = ip.substring( 0 ,
                    ip.lastIndexOf( "." ) + 1 );
            // The loop starts at .2 and stops before .255, so .0, .1 and .255 are never probed.
            for ( int i = 2 ; i < 255 ; i++ ) {
                String node = prefix + String.valueOf( i );
                if ( !node.equals( ip ) ) {
                    new UDPThread( node ).start();
                }
            }
        }
    }

    /**
     * Written by getNetworkInfo and read in onCreate right after it returns.
     */
    private String myIp;
    private String myWifiName;
    private String mywifiMac;

    /**
     * The int holds the address with its first octet in the lowest byte. Example: 0x0101A8C0
     * (16885952) splits into bytes 192, 168, 1, 1, which gives 192.168.1.1. An input of 0 returns
     * "" straight away.
     */
    private String getWifiIPAddress(int ipAddress) {
        String ipText = "";

        if ( ipAddress == 0 ) return ipText;

        byte[] bytes = new byte[ 4 ];
        bytes[ 0 ] = ( byte ) ( ipAddress & 0xff );
        bytes[ 1 ] = ( byte ) ( ( ipAddress >> 8 ) & 0xff );
        bytes[ 2 ] = ( byte ) ( ( ipAddress >> 16 ) & 0xff );
        bytes[ 3 ] = ( byte ) ( ( ipAddress >> 24 ) & 0xff );

        try {
            // An InetAddress built without a host name prints as "/" followed by the dotted
            // address, so dropping the first character leaves 192.168.1.1.
            String addressText = InetAddress.getByAddress( bytes ).toString();
            if ( addressText.length() > 1 ) {
                ipText = addressText.substring( 1 , addressText.length() );
            } else {
                ipText = "";
            }
        } catch ( UnknownHostException e ) {

        } catch ( Exception e ) {

        }
        return ipText;
    }
}

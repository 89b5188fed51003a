/*
 * Runs the splash screen. onCreate starts an image animation chain and, alongside it, two network
 * lookups that store country, ISP and ad settings through SharedUtils. When the rock animation
 * ends, the top image animates; when that ends, the arrow image is loaded through
 * HttpNet.httpImageGif with mHandler, and a handler message of 123456 starts the permission check.
 * Once permissions are settled, initUser copies and parses the node list, records network and
 * location data, then opens TabActivity and finishes. Results leave this class only as SharedUtils
 * keys and saved objects, not as return values.
 */
package com.melnovio.tool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melnovio.tool.R;
import com.melnovio.tool.bean.AdvertiseBean;
import com.melnovio.tool.bean.IPApiBean;
import com.melnovio.tool.bean.LeanCloudBean;
import com.melnovio.tool.bean.LeanCloudBeanList;
import com.melnovio.tool.bean.LoactionBean;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.https.HttpNet;
import com.melnovio.tool.https.RequestLinstener;
import com.melnovio.tool.speed.IpAddress;
import com.melnovio.tool.speed.NetSatusUtils;
import com.melnovio.tool.utils.AreaUtils;
import com.melnovio.tool.utils.FileUtils;
import com.melnovio.tool.utils.GpsUtils;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.PermissionHelper;
import com.melnovio.tool.utils.SharedUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SplashActivity extends BaseActivity {


    @Bind(R.id.img_rock1)
    ImageView img_rock1;
    @Bind(R.id.img_arrow)
    ImageView img_arrow;
    @Bind(R.id.img_spee)
    ImageView img_spee;
    @Bind(R.id.img_right)
    ImageView img_right;
    @Bind(R.id.img_top)
    ImageView img_top;
    /**
     * Loaded from R.anim.rock_anim and played on img_rock1; its end listener hides the rock and
     * starts animation4 on img_top.
     */
    Animation animation;
    Animation animation1;


    Animation animation2;
    Animation animation3;
    /**
     * Loaded from R.anim.arrow_anim but played on img_top; its end listener hides img_top and
     * loads the arrow image, which moves the splash on to the permission step.
     */
    Animation animation4;

    /**
     * Set to the most recent splash activity in onCreate; nothing in this class clears it.
     */
    public static Activity instance;

    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must follow setContentView so the view binder can find the five image ids in the
        // inflated layout.
        ButterKnife.bind(this);
        L.e("包名===" + packageCode(this));
        instance = this;

        animation = AnimationUtils.loadAnimation(this, R.anim.rock_anim);//加载XML文件
        animation2 = AnimationUtils.loadAnimation(this, R.anim.spee_anim);//加载XML文件
        animation3 = AnimationUtils.loadAnimation(this, R.anim.right_anim);//加载XML文件
        animation4 = AnimationUtils.loadAnimation(this, R.anim.arrow_anim);//加载XML文件
        initRoot();

        // The animation chain and the two lookups start together, and the lookups do not wait for
        // the permission step, so their SharedUtils keys may be written before or after initUser
        // runs.
        initAnimation();
        getIPApi();
        getAds();



    }


    /**
     * Returns the installed versionCode of this app's own package, or 0 when the package manager
     * cannot find it.
     */
    public static int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }


    /**
     * Asks GpsUtils for a location and, on the first result, stores it as strings under "Lat" and
     * "Long" and sends it to location() for reverse geocoding. Later changes are only logged.
     */
    public void getLocation() {

        GpsUtils.getInstance(this).getLngAndLat(new GpsUtils.OnLocationResultListener() {
            @Override
            public void onLocationResult(Location location) {
                L.e("onLocationResult经度为：" + location.getLatitude() + "\n纬度为" + location.getLongitude());
                // Builds a "lat,lng" pair, e.g. 31.2 and 121.5 give "31.2,121.5", which is the
                // format location() puts into its query.
                location(location.getLatitude() + "," + location.getLongitude());
                SharedUtils.putString("Lat", location.getLatitude() + "");
                SharedUtils.putString("Long", location.getLongitude() + "");

            }

            @Override
            public void onLocationChange(Location location) {
                L.e("onLocationChange" + location.getLatitude() + "\n纬度为" + location.getLongitude());
            }
        });
    }

    /**
     * Network type 1 takes the name from the Wi-Fi SSID. Any other type takes it from the carrier
     * lookup in getOperatorName.
     */
    public void getWifiName() {
        // Network type 1 selects the Wi-Fi branch at the end of this method; the same value is
        // stored under "net_type".
        int netType = NetSatusUtils.getNetWorkStatus(this);
        L.e("当前手机状态网络水平： 2G-2 3G-3 4G-4 :" + NetSatusUtils.getNetWorkClass(this));
        L.e("当前手机状态Wifi or 4G ：" + NetSatusUtils.getNetWorkStatus(this));
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        wifiManager.getWifiState();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getConnectionInfo may return null, so wifiId falls back to null here instead of failing
        // on getSSID.
        String wifiId = wifiInfo != null ? wifiInfo.getSSID() : null;
        L.e("wifiId---" + wifiId);
        SharedUtils.putInt("net_type", netType);
        String hostIp = IpAddress.getHostIP();
        L.e("本机Ip：" + hostIp);
        SharedUtils.putString("host", hostIp);
        // Runs the public-IP lookup on a new thread, so the "ip" key can be written after this
        // method returns and even after the activity has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ip = IpAddress.getNetIp();
                L.e("外网Ip：" + ip);
                SharedUtils.putString("ip", ip);
            }
        }).start();


        if (netType == 1) {
            // getSSID returns the name wrapped in double quotes, so "\"Home\"" is stored as Home.
            SharedUtils.putString("network_name", wifiId.replace("\"", ""));
        } else {
            SharedUtils.putString("network_name", getOperatorName());
        }
    }

    /**
     * Picks a carrier name by the subscriber id's leading five digits in three prefix groups. For
     * example, an id starting "46001" matches the second group. A null id or an unlisted prefix
     * returns the empty string, which getWifiName then stores as the network name.
     */
    public String getOperatorName() {
        String ISP = "";
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephonyManager.getSubscriberId();
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46004") || imsi.startsWith("46007")) {
                ISP = "中国移动";
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009")) {
                ISP = "中国联通";
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
                ISP = "中国电信";
            }
        }
        return ISP;
    }


    /**
     * Sends a "lat,lng" string to a reverse-geocoding request and stores the returned province
     * under "province".
     */
    public void location(String location) {

        if (location.isEmpty()) {
            // An empty argument is replaced by a fixed coordinate pair, so the request is always
            // sent with some location.
            location = "33.6300929077,116.9740962982";
        }
        String URL_LOC = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location=" + location
                + "&output=json&pois=0&mcode=YOUR_SHA1_FINGERPRINT;com.melnovio.tool";
        HttpNet.httpGet(URL_LOC, this, null, new RequestLinstener() {
            @Override
            public void OnSuccess(String successMsg) {
                Gson gson = new Gson();
                String area = null;
                LoactionBean mLoactionBean = gson.fromJson(successMsg, LoactionBean.class);
                String province = mLoactionBean.getResult().getAddressComponent().getProvince();
                SharedUtils.putString("province", province);
                L.e("省份===" + province);
                // The region from AreaUtils is only logged, not stored.
                area = AreaUtils.getArea(province);

                L.e("区域===" + area);
            }

            // Failures are ignored, so "province" keeps whatever value it had before.
            @Override
            public void OnError(String errorMsg) {
            }
        });
    }

    /**
     * Fetches the app's ad configuration and stores the audit flag, the banner and app objects,
     * and the version string. Each getter chain assumes the response has app and meta sections.
     */
    public void getAds() {

        HttpNet.httpGet("https://ads.example/api/apps/APP_ID/ads", this, null, new RequestLinstener() {
            @Override
            public void OnSuccess(String successMsg) {
                Gson gson = new Gson();
                AdvertiseBean mAdvertiseBean = gson.fromJson(successMsg, AdvertiseBean.class);
                AdvertiseBean.AppBean.MetaBean.BannerBean bannerBean = mAdvertiseBean.getApp().getMeta().getBanner();
                SharedUtils.putBoolean("auditMode", mAdvertiseBean.getApp().isAuditMode());
                SharedUtils.saveObject("BannerBean", bannerBean); //保存实体bean
                SharedUtils.saveObject("AppBean", mAdvertiseBean.getApp());
                SharedUtils.putString("version", mAdvertiseBean.getApp().getMeta().getVersion());

            }

            @Override
            public void OnError(String errorMsg) {
            }
        });
    }

    /**
     * Reads a UTF-8 node list with one entry per line and returns one LeanCloudBean per line, in
     * file order. A missing file gives an empty list, and an exception returns the beans read up
     * to that point.
     */
    public ArrayList<LeanCloudBean> readNodeFile(String filePathAndName) {
        ArrayList<LeanCloudBean> leanCloudBeenList = new ArrayList<>();
        try {
            File f = new File(filePathAndName);
            if (f.isFile() && f.exists()) {
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(f), "utf-8");
                //获取的是内部存储卡utf-8的编码
                BufferedReader reader = new BufferedReader(read);

                String line;
                while ((line = reader.readLine()) != null) {
                    L.e("line=" + line);
                    // Splits on single spaces only, so two adjacent spaces produce an empty field
                    // and change the count.
                    String[] fields = line.split(" ");//按照空格分割
                    LeanCloudBean mLeanCloudBean = new LeanCloudBean();
                    // Only a line with exactly four fields fills the bean, e.g. "a b c d" gives
                    // description a, ping URL b, test URL c and area state d. A three-field line
                    // still adds a bean, but with nothing set.
                    if (fields.length == 4) {
                        mLeanCloudBean.setDesString(fields[0]);
                        mLeanCloudBean.setPingUrl(fields[1]);
                        mLeanCloudBean.setTestUrl(fields[2]);
                        mLeanCloudBean.setAeraState(fields[3]);
                    }
                    leanCloudBeenList.add(mLeanCloudBean);
                }
                Log.e("MA", "readNodeFile---GB2312");
                read.close();
            }

        } catch (Exception e) {
            System.out.println("读取文件内容操作出错");
            e.printStackTrace();
        }

        return leanCloudBeenList;
    }

    /**
     * Selects the asset by HttpCode.ABLE ("CN" uses nodes.txt, anything else nodes1.txt), copies
     * it as aa.txt, and on success parses it and saves the list under "Lean_Cloud".
     */
    public void getHost() {
        String fileName;
        if ("CN".equals(HttpCode.ABLE)) {
            fileName = "nodes.txt";
        } else {
            fileName = "nodes1.txt";
        }
        FileUtils fileUtils = FileUtils.getInstance(this);
        fileUtils.copyAssetsToSD(fileName, "aa.txt").setFileOperateCallback(new FileUtils.FileOperateCallback() {
            @Override
            public void onSuccess() {
                L.e("onSuccess");
                // The copy is read back from the external storage root, which needs the storage
                // permission requested in permissionJudg before this runs.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                String filePathAndName = path + "/" + "aa.txt";
                ArrayList<LeanCloudBean> leanCloudBeanArrayList = readNodeFile(filePathAndName); //当前所有的接口
                LeanCloudBeanList leanCloudBeanList = new LeanCloudBeanList();
                leanCloudBeanList.setLeanCloudBeanlist(leanCloudBeanArrayList);
                L.e("leanCloudBeanArrayList=3333=" + leanCloudBeanList.getLeanCloudBeanlist().size());
                L.e("数据=" + leanCloudBeanList.getLeanCloudBeanlist().get(0).getAeraState() + leanCloudBeanList.getLeanCloudBeanlist().get(0).getPingUrl());
                SharedUtils.saveObject("Lean_Cloud", leanCloudBeanList); //保存实体bean
            }

            @Override
            public void onFailed(String error) {
                L.e("onFailed");
            }
        });
    }


    /**
     * Looks up the device's public IP through a JSON geolocation service and stores country,
     * country code and ISP name. Errors leave those keys unchanged.
     */
    public void getIPApi() {
        String ip_api = "http://ip-api.com/json";
        HttpNet.httpGet(ip_api, this, null, new RequestLinstener() {
            @Override
            public void OnSuccess(String successMsg) {
                Gson gson = new Gson();
                IPApiBean mIPApiBean = gson.fromJson(successMsg, IPApiBean.class);
                L.e("国家标识码=" + mIPApiBean.getCountryCode());
                L.e("国家=" + mIPApiBean.getCountry());
                L.e("ispName=" + mIPApiBean.getIsp());
                SharedUtils.putString("country", mIPApiBean.getCountry());
                SharedUtils.putString("countryCode", mIPApiBean.getCountryCode());
                SharedUtils.putString("ispName", mIPApiBean.getIsp());
            }

            @Override
            public void OnError(String errorMsg) {
            }
        });
    }

    /**
     * Starts the rock animation and chains the next steps through end listeners, so each step
     * begins only when the one before it finishes.
     */
    public void initAnimation() {
        img_rock1.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_top.setVisibility(View.VISIBLE);
                img_rock1.setVisibility(View.GONE);
                img_top.startAnimation(animation4);
                // The arrow is kept INVISIBLE rather than GONE while the top image animates, then
                // made visible in the next step.
                img_arrow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_top.setVisibility(View.GONE);
                img_arrow.setVisibility(View.VISIBLE);
                // Hands mHandler to the image loader; that handler is the only route to
                // permissionJudg in this class.
                HttpNet.httpImageGif("", SplashActivity.this, img_arrow, mHandler);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Runs after permissions are settled. The three lookups are started first, but the jump to
     * TabActivity and finish() do not wait for their callbacks, which finish later.
     */
    public void initUser() {

        getHost();
        getWifiName();
        getLocation();


        jumpActivity(TabActivity.class);
        finish();
    }


    /**
     * Requests storage, phone-state and coarse-location permissions with request codes 101 to 103.
     * initUser runs directly below Android 6.0 or when all three are already granted; otherwise it
     * runs from the listener after the helper's request flow completes.
     */
    public void permissionJudg() {
        //添加需要请求的权限信息
        permissionHelper = new PermissionHelper(this, new PermissionHelper.PermissionModel[]{
                new PermissionHelper.PermissionModel(HttpCode.Storage, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, HttpCode.Storage_Detail, 101),
                new PermissionHelper.PermissionModel(HttpCode.Device_Information, android.Manifest.permission.READ_PHONE_STATE, HttpCode.Device_Information_Detail, 102),
                new PermissionHelper.PermissionModel(HttpCode.Location_Information, android.Manifest.permission.ACCESS_COARSE_LOCATION, HttpCode.Location_Detail, 103)});

        permissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
//              用户同意权限后的操作
                L.e("111111111111");
                initUser();
            }
        });
        /**
         * android 6.0以下不需要进行动态管理
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            L.e("2222222222222");
            initUser();
        } else {
            //判断所有申请的权限是否都已允许
            if (permissionHelper.isAllRequestedPermissionGranted()) {
                //做一些初始化的工作
                L.e("333333333333333333");
                initUser();
            } else {
                //申请权限
                permissionHelper.applyPermissions();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Forwards the permission result to the helper, which owns the request codes and triggers
        // onAfterApplyAllPermission.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded as well, for cases where the helper's request flow returns through an activity
        // result.
        permissionHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Acts only on what code 123456, which starts the permission check; any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 123456:
                    permissionJudg();
                    break;
            }
        }
    };


    /**
     * When this splash is not the task root and was started by a MAIN/LAUNCHER intent, it
     * finishes, so reopening from the launcher does not stack another splash over an existing
     * task.
     */
    public void initRoot() {


        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }
}

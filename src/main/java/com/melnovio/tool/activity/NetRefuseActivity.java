/*
 * Shows the devices on the current Wi‑Fi network and keeps them in list. It reads the connection's
 * SSID, BSSID and IP from WifiManager and starts one UDPThread per other host in the device's own
 * /24 prefix. It then parses the kernel ARP table into RouterBean entries. The first entry in list
 * is always a placeholder for this device, built from the stored "host" value. MyAdapter renders
 * that row with the phone model and other rows with a generic label. onCreate and the fresh button
 * rebuild list in the same order: placeholder, network info, then ARP read, before filling the
 * header labels.
 */
package com.melnovio.tool.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.tool.R;
import com.melnovio.tool.bean.RouterBean;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.SharedUtils;
import com.melnovio.tool.utils.ToastUtils;
import com.melnovio.tool.utils.UDPThread;
import com.melnovio.tool.view.VerticalScrollView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

public class NetRefuseActivity extends BaseActivity {
    @Bind(R.id.listView)
    ListView listView;
    /**
     * MyAdapter holds this same list object after initView, so it must be changed in place with
     * clear and add rather than reassigned, or notifyDataSetChanged in click would refresh a stale
     * list.
     */
    ArrayList<RouterBean> list = new ArrayList<>();
    @Bind(R.id.tv_mac)
    TextView tv_mac;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_router)
    TextView tv_router;
    @Bind(R.id.verticalScrollView)
    VerticalScrollView verticalScrollView;
    /**
     * Starts as an adapter over its own empty list; initView replaces it with one backed by list.
     */
    MyAdapter myAdapter = new MyAdapter();
    /**
     * These three are written only while Wi‑Fi is enabled; otherwise they keep whatever an earlier
     * call stored, or null.
     */
    private String mywifiMac;
    private String myWifiName;
    private String myIp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifirefuse);
        ButterKnife.bind(this);
        // Entry for this device itself: its ip equals the stored "host" value, so MyAdapter shows
        // it with Build.MODEL. The flag is set so that getFlag is non-null for the "0x6" check in
        // initView.
        RouterBean routerBean = new RouterBean();
        routerBean.setFlag("0x2");
        routerBean.setIp(SharedUtils.getString("host"));
        routerBean.setMac("");
        list.add(routerBean);
        getNetworkInfo();//获取自己的ip地址和wifi信息
        // readArp runs right after discover has started its threads and does not wait for any of
        // them to finish.
        readArp();//读取arp
        initView();
        L.e("当前ip=="+SharedUtils.getString("host"));
    }
    public void initView() {
        verticalScrollView.scrollBy(0,0);
        // getSSID can return the name wrapped in double quotes, which are stripped here; null
        // values show as empty text.
        tv_name.setText(myWifiName == null ? "" : myWifiName.replace("\"", ""));
        tv_mac.setText(mywifiMac == null ? "" : mywifiMac.toUpperCase());
        // There is no break, so when several rows carry the flag "0x6" the last one's IP is shown.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFlag().equals("0x6")) {
                tv_router.setText(list.get(i).getIp());
            }
        }
        // Exactly "CN" in HttpCode.ABLE gives the Chinese label; any other value, including null,
        // gives the English one.
        if ("CN".equals(HttpCode.ABLE)) {
            tv_number.setText("当前连接设备：" + list.size());
        } else {
            tv_number.setText("Current connected device："+list.size());
        }
        // The adapter wraps list itself, which is what lets click refresh the view with
        // notifyDataSetChanged.
        myAdapter = new MyAdapter(this, list);
        listView.setAdapter(myAdapter);
    }
    @OnClick({R.id.back, R.id.fresh})
        public void click(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                // Repeats onCreate's rebuild but keeps the existing adapter. tv_router is not
                // cleared first, so when no row has flag "0x6" it keeps its previous text.
                case R.id.fresh:
                    list.clear();
                    L.e("清除数据："+list.size());
                    RouterBean routerBean = new RouterBean();
                    routerBean.setFlag("0x2");
                    routerBean.setIp(SharedUtils.getString("host"));
                    routerBean.setMac("");
                    list.add(routerBean);
                    getNetworkInfo();//获取自己的ip地址和wifi信息
                    readArp();//读取arp
                    tv_name.setText(myWifiName == null ? "" : myWifiName.replace("\"", ""));
                    tv_mac.setText(mywifiMac == null ? "" : mywifiMac.toUpperCase());
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getFlag().equals("0x6")) {
                            tv_router.setText(list.get(i).getIp());
                        }
                    }
                    if ("CN".equals(HttpCode.ABLE)) {
                        tv_number.setText("当前连接设备：" + list.size());
                    } else {
                        tv_number.setText("Current connected device："+list.size());
                    }
                    myAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
    }
    /**
     * Parses /proc/net/arp by fixed column positions. An exception on one row drops only that row.
     * A failure to open or read the file leaves the list as it was and shows a message.
     */
    private void readArp() {//读arp
        BufferedReader bufferedReader;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line = "";
            String ip = "";
            String flag = "";
            String mac = "";
            while ((line = bufferedReader.readLine()) != null) {
                try {
                    line = line.trim();
                    // A row shorter than 63 characters would make substring(41, 63) throw, so such
                    // rows, blank lines included, are skipped up front.
                    if (line.length() < 63)
                        continue;
                    // Skips the header row, whose column titles contain "IP".
                    if (line.toUpperCase(Locale.US).contains("IP"))
                        continue;
                     // Fixed-width columns: the IP comes from characters 0–16, the flags from
                     // 29–31 and the MAC from 41–62, each trimmed.
                     ip = line.substring(0, 17).trim();
                     flag = line.substring(29, 32).trim();
                     mac = line.substring(41, 63).trim();
                    if (mac.contains("00:00:00:00:00:00"))
                        continue;
                    Log.e("MA", "readArp: mac= " + mac + " ; ip= " + ip+" ;flag= "+flag);
                    RouterBean routerBean = new RouterBean();
                    routerBean.setFlag(flag);
                    routerBean.setIp(ip);
                    routerBean.setMac(mac);
                    // Rows are appended after the placeholder with no check for duplicates.
                    list.add(routerBean);

                } catch (Exception e) {
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            ToastUtils.showMessage(HttpCode.FILD);
        }
    }

    /**
     * Any failure here is swallowed: a missing service, Wi‑Fi switched off or an exception inside
     * leaves the fields unchanged and starts no sweep.
     */
    private void getNetworkInfo() {//获取一些信息
        WifiManager wifiManager = null;
        try {
            wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {
        }
        try {
            if (wifiManager != null && wifiManager.isWifiEnabled()) {// WIFI开关
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // When getRssi returns -200 the IP is not recomputed, and myIp keeps its earlier
                // value.
                if (wifiInfo.getRssi() != -200) {
                    myIp = getWifiIPAddress(wifiInfo.getIpAddress());
                }
                myWifiName = wifiInfo.getSSID();
                mywifiMac = wifiInfo.getBSSID();
                String wifiInfos = "WIFI: " + myWifiName + "\nWiFiIP: " + myIp + "\nMAC: " + mywifiMac;
                L.e("myIP:"+wifiInfos);
                // The sweep starts before this method returns, so its threads are already running
                // when the caller moves on to readArp.
                discover(myIp);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Sends to hosts .2 through .254 of the own /24 prefix, skipping this device's own address.
     * That is at most 253 threads, one per address. An empty ip means no sweep.
     */
    private void discover(String ip) {
        if (!ip.equals("")) {
            String prefix = ip.substring(0, ip.lastIndexOf(".") + 1);
            for (int i = 2; i < 255; i++) {// i可认为是主机地址
                String host = prefix + String.valueOf(i);
                if (!host.equals(ip)) {
                    new UDPThread(host).start();// 发udp包到目的主机
                }
            }
        }
    }
    /**
     * Example: 0x0101A8C0 splits low byte first into C0, A8, 01, 01, which gives 192.168.1.1.
     */
    private String getWifiIPAddress(int ipAddress) {//litter-endian，即小端字节序，低位字节排放在内存低地址端，高位字节排放在内存的高地址端
        // Zero yields the empty string, and discover treats that as no sweep.
        if (ipAddress == 0)
            return "";
        byte addressByte[] = {
                (byte) (ipAddress & 0xff),//赋值给byte，只保留ipAddress最后8位
                (byte) (ipAddress >> 8 & 0xff),//右移8位（即二进制去掉最后8位），再保留最后8位
                (byte) (ipAddress >> 16 & 0xff),
                (byte) (ipAddress >> 24 & 0xff)
        };
        String addressCal = "";
        try {
            // InetAddress.toString has the form "hostname/address" and the hostname is empty here,
            // so the leading "/" is cut off. On any exception the result stays empty.
            addressCal = (InetAddress.getByAddress(addressByte)).toString();
            addressCal = addressCal.length() > 1 ? addressCal.substring(1) : "";
        } catch (UnknownHostException e) {
        } catch (Exception e) {
        }
        return addressCal;
    }

    /**
     * Renders each RouterBean as an IP plus a name. With the no-argument constructor mContext
     * stays null, so getView is only meant for the instance built in initView.
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext = null;
        ArrayList<RouterBean> items = new ArrayList<>();

        public MyAdapter() {
        }

        public MyAdapter(Context context, ArrayList<RouterBean> list) {
            mContext = context;
            items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RouterBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the TextViews cached in the tag instead of looking them up
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_data2, null);
                holder.tv_router = (TextView) convertView.findViewById(R.id.tv_router);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Matches on the stored "host" value, so the placeholder row gets the device model; an
            // ARP row with the same IP would get it too.
            if (SharedUtils.getString("host").equals(items.get(position).getIp())) {
                String model = Build.MODEL;
                holder.tv_name.setText(model);
                holder.tv_router.setText(items.get(position).getIp());
                L.e("model==" + model);
            } else {
                if ("CN".equals(HttpCode.ABLE)) {
                    holder.tv_name.setText("通用设备");
                } else {
                    holder.tv_name.setText("General Equipment");
                }

                holder.tv_router.setText(items.get(position).getIp());
            }
            return convertView;
        }
    }

    static class ViewHolder {
        TextView tv_router, tv_name;
    }
}

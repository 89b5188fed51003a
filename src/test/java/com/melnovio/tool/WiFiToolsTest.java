/*
 * Checks the tool box tab of TabActivity and the Wi-Fi screens it opens, under Robolectric.
 * openFromToolBox builds the tabs, switches to tab 2, taps an entry with the looper run
 * afterwards, and hands back the Intent the tap started; tests then build the target activity from
 * that Intent, so each screen receives what the tool box sends it. The Wi-Fi connection is set up
 * through the shadow WifiManager, and the device scan is compared against the ARP table of the
 * machine running the tests, read from /proc/net/arp, so those tests need a system that has that
 * file.
 */
package com.melnovio.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovio.tool.activity.NetRefuseActivity;
import com.melnovio.tool.activity.ScreenActivity;
import com.melnovio.tool.activity.TabActivity;
import com.melnovio.tool.activity.WiFiRouterActivity;
import com.melnovio.tool.activity.WiFiSafeActivity;
import com.melnovio.tool.activity.WiFiSpeedActivity;
import com.melnovio.tool.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Tool box page (issue 5) and its Wi-Fi screens. */
@RunWith(RobolectricTestRunner.class)
public class WiFiToolsTest {

    /** Opens the tool box tab of TabActivity, taps the entry and returns the Intent it started. */
    static Intent openFromToolBox(int entry) {
        // A new TabActivity each call, so repeated calls in the loop below do not share one
        // activity.
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        HistoryTest.tapTab(tabs, 2);
        tap(tabs, entry);
        // The application shadow records every started activity; this call takes the next one in
        // order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void tap(Activity activity, int id) {
        // Goes through SpeedTestTest.tap so the main looper runs after the click.
        SpeedTestTest.tap(activity.findViewById(id));
    }

    @Test
    public void eachToolBoxEntryOpensItsScreen() {
        int[] entries = {R.id.ll_wifi_speed, R.id.ll_wifi_safe, R.id.ll_flow, R.id.ll_screen};
        // Paired with entries by index: the entry at position i must open the screen at position
        // i.
        Class<?>[] screens = {WiFiSpeedActivity.class, WiFiSafeActivity.class, WiFiRouterActivity.class,
                ScreenActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), openFromToolBox(entries[i]).getComponent().getClassName());
        }
    }

    @Test
    public void speedUpReachesItsFinishPanel() throws Exception {
        // Stored before the screen is built, so the name appears as soon as the screen opens.
        SharedUtils.putString("network_name", "HomeNet");
        WiFiSpeedActivity speed = Robolectric.buildActivity(WiFiSpeedActivity.class,
                openFromToolBox(R.id.ll_wifi_speed)).setup().get();
        assertEquals("HomeNet", text(speed, R.id.tv_name));
        LocalServer.runUntil(() -> speed.findViewById(R.id.ll_finish).getVisibility() == View.VISIBLE, 8000);
        assertEquals(View.VISIBLE, speed.findViewById(R.id.img_cross).getVisibility());
        assertEquals(View.VISIBLE, speed.findViewById(R.id.tv_finish).getVisibility());
        // Accepts 0% to 49%: an optional digit 1 to 4, then one digit, so "7%" and "42%" match but
        // "50%" does not.
        assertTrue(text(speed, R.id.tv_number).matches("[1-4]?[0-9]%"));
    }

    @Test
    public void scanCountsThisMachinesArpHostsAndListsThemAfterThisDevice() throws Exception {
        // The BSSID is given in lower case, while the screens show it in upper case.
        setWifi(InetAddress.getByName("127.0.0.5"), "02:00:00:aa:bb:cc");
        SharedUtils.putString("host", "127.0.0.5");
        // The table is read before the scan; if it changes while the test runs, the counts can
        // differ.
        List<String> arp = arpHosts();
        WiFiSafeActivity scan = Robolectric.buildActivity(WiFiSafeActivity.class,
                openFromToolBox(R.id.ll_wifi_safe)).setup().get();
        assertEquals("127.0.0.5", text(scan, R.id.tv_host));
        assertEquals("02:00:00:AA:BB:CC", text(scan, R.id.tv_mac));
        LocalServer.runUntil(() -> text(scan, R.id.tv_number).contains("device"), 15000);
        // The count is every ARP host plus this device.
        assertEquals((arp.size() + 1) + " device connected to this WIFI", text(scan, R.id.tv_number));

        tap(scan, R.id.img_look);
        Intent look = shadowOf(scan).getNextStartedActivity();
        NetRefuseActivity devices = Robolectric.buildActivity(NetRefuseActivity.class, look).setup().get();
        assertEquals("02:00:00:AA:BB:CC", text(devices, R.id.tv_mac));
        assertEquals("Current connected device：" + (arp.size() + 1), text(devices, R.id.tv_number));
        ListView list = devices.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        assertEquals(arp.size() + 1, adapter.getCount());
        View first = adapter.getView(0, null, list);
        // Row 0 is this device, named by Build.MODEL; the ARP hosts follow in table order.
        assertEquals(Build.MODEL, ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        for (int i = 0; i < arp.size(); i++) {
            View row = adapter.getView(i + 1, null, list);
            assertEquals("General Equipment", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(arp.get(i), ((TextView) row.findViewById(R.id.tv_router)).getText().toString());
        }
        tap(devices, R.id.fresh);
        // A refresh keeps the same number of rows.
        assertEquals(arp.size() + 1, list.getAdapter().getCount());
    }

    @Test
    public void wifiWithoutAnAddressShowsEmptyFieldsAndCountsThisDevice() throws Exception {
        // With no address and no BSSID the host and MAC fields stay empty, yet the count still
        // adds this device.
        setWifi(null, null);
        SharedUtils.putString("host", "127.0.0.5");
        List<String> arp = arpHosts();
        WiFiSafeActivity scan = Robolectric.buildActivity(WiFiSafeActivity.class,
                openFromToolBox(R.id.ll_wifi_safe)).setup().get();
        assertEquals("", text(scan, R.id.tv_host));
        assertEquals("", text(scan, R.id.tv_mac));
        LocalServer.runUntil(() -> text(scan, R.id.tv_number).contains("device"), 15000);
        assertEquals((arp.size() + 1) + " device connected to this WIFI", text(scan, R.id.tv_number));
    }

    private static void setWifi(InetAddress address, String bssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(address);
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The IPs of this machine's ARP table that have a hardware address. */
    private static List<String> arpHosts() throws Exception {
        List<String> hosts = new ArrayList<>();
        List<String> lines = Files.readAllLines(Paths.get("/proc/net/arp"));
        // The first line of the file holds column titles, so it is skipped.
        for (String line : lines.subList(1, lines.size())) {
            String[] cols = line.trim().split("\\s+");
            // Column 0 is the IP and column 3 the hardware address; rows with an all-zero address
            // or fewer than four columns are left out.
            if (cols.length > 3 && !cols[3].equals("00:00:00:00:00:00")) {
                hosts.add(cols[0]);
            }
        }
        return hosts;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

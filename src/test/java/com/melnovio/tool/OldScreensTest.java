/*
 * Exercises older screens under Robolectric: the TestActivity dashboard, the DemoActivity
 * download, HomeFragment's full speed run, HomeFragment1.loadVip with ShowDialogActivity, and the
 * ViewSpeed dial. setUp pauses the Choreographer, grants storage access and builds a LocalServer.
 * Its constructor points HttpNet.client at a local MockWebServer, so every screen built afterwards
 * talks to it. Pings and transfers run on background threads in real time, so tests wait with
 * LocalServer.runUntil, which steps the looper and checks the wall clock together. click is static
 * and also used by MusicCountdownTest.
 */
package com.melnovio.tool;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.melnovio.tool.activity.DemoActivity;
import com.melnovio.tool.activity.NodesActivity;
import com.melnovio.tool.activity.ShowDialogActivity;
import com.melnovio.tool.activity.TabActivity;
import com.melnovio.tool.activity.TestActivity;
import com.melnovio.tool.bean.DataBean;
import com.melnovio.tool.bean.DataListBean;
import com.melnovio.tool.fragment.HomeFragment;
import com.melnovio.tool.fragment.HomeFragment1;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.SharedUtils;
import com.melnovio.tool.view.ViewSpeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** Issue 10: the dashboard, the download demo, the old home page, loadVip's dialog screen, ViewSpeed. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Recreated for each test, so its requests and downloads lists hold only this test's traffic.
     */
    private LocalServer local;

    @Before
    public void setUp() throws Exception {
        // Animation frames follow the looper clock instead of each frame pushing it on.
        ShadowChoreographer.setPaused(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Must come before any screen is built: the constructor replaces HttpNet.client, and calls
        // a screen made earlier would not be redirected.
        local = new LocalServer();
    }

    /** A tap, then 50 ms pass (ButterKnife takes no further tap until the next frame has run). */
    static void click(View view) {
        view.performClick();
        // The 50 ms step is shared by every caller, MusicCountdownTest included, so changing it
        // changes their timings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private String nextStarted() {
        // getNextStartedActivity removes the Intent it returns; with none started it returns null
        // and this throws NullPointerException.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dashboardShowsAndStartOpensTheTabs() throws Exception {
        Activity test = Robolectric.buildActivity(TestActivity.class, new Intent(app, TestActivity.class)).setup().get();
        View dashboard = test.findViewById(R.id.dashboard_view_3);
        // The start button is pressed only after the dashboard is shown and measured, within 1 s.
        LocalServer.runUntil(() -> dashboard.isShown() && dashboard.getWidth() > 0, 1000);
        click(test.findViewById(R.id.startButton));
        assertEquals(TabActivity.class.getName(), nextStarted());
    }

    @Test
    public void demoDownloadShowsARateFromTheServedBytes() throws Exception {
        Activity demo = Robolectric.buildActivity(DemoActivity.class, new Intent(app, DemoActivity.class)).setup().get();
        View button = demo.findViewById(R.id.button);
        TextView rate = demo.findViewById(R.id.tv_clockview);
        // Waits for layout so the button has a size before it is tapped.
        LocalServer.runUntil(() -> button.getWidth() > 0, 1000);
        click(button);
        // A third fetch shows the once-a-second monitor went on after a finished download.
        LocalServer.runUntil(() -> local.downloads.size() >= 3
                && Float.parseFloat(rate.getText().toString()) > 0, 30000);
        // After add, the button must stand at full opacity.
        click(demo.findViewById(R.id.add));
        assertEquals(1f, button.getAlpha(), 0f);
    }

    @Test
    public void oldHomePageRunsToTheResultAndStoresARecord() throws Exception {
        // The page reads these stored values: network_name feeds tv_name, net_type 1 shows as
        // "WiFi", and ip feeds tv_ip, as the asserts below check.
        SharedUtils.putString("countryCode", "US");
        SharedUtils.putString("network_name", "Local Wi-Fi");
        SharedUtils.putInt("net_type", 1);
        SharedUtils.putString("host", "Local ISP");
        SharedUtils.putString("ip", "192.0.2.7");
        SpeedTestTest.storeNodes("haiwai", "127.0.0.1", "127.0.0.1", "127.0.0.1", "127.0.0.1");

        TabActivity tab = Robolectric.buildActivity(TabActivity.class, new Intent(app, TabActivity.class)).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View page = home.getView();
        assertEquals("Local Wi-Fi", SpeedTestTest.text(page, R.id.tv_name));
        assertEquals("WiFi", SpeedTestTest.text(page, R.id.tv_type));
        assertEquals("192.0.2.7", SpeedTestTest.text(page, R.id.tv_ip));

        click(page.findViewById(R.id.btn_start));
        View close = page.findViewById(R.id.img_close);
        // The page times its 8 s download and 10 s upload by the wall clock, as on a phone.
        LocalServer.runUntil(() -> close.getVisibility() == View.VISIBLE, 300000);
        // "Local ISP" is both the stored host and the isp in the mock ip-api answer, so either
        // source gives this text.
        assertEquals("Local ISP", SpeedTestTest.text(page, R.id.after_network));
        // The upload reached the server under this path.
        assertNotNull(local.last("/SpeedTest/index.php"));
        // Exactly one record was stored, with a positive download value and type 1, the net_type
        // set above.
        ArrayList<DataBean> records = ((DataListBean) SharedUtils.getObject("Data")).getDataBeanList();
        assertEquals(1, records.size());
        assertTrue(Float.parseFloat(records.get(0).getDownload()) > 0);
        assertEquals(1, records.get(0).getType());

        // Closing the result returns the page to its start layout.
        click(close);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_start).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_speed).getVisibility());
        // The nodes row opens NodesActivity.
        click(page.findViewById(R.id.ll_nodes));
        assertEquals(NodesActivity.class.getName(), nextStarted());
    }

    @Test
    public void oldHomePageWithoutACountryPingsOverseasNodesAndStopsWhenItGoes() throws Exception {
        SpeedTestTest.storeNodes("haiwai", "127.0.0.1", "127.0.0.1", "127.0.0.1", "127.0.0.1");
        // Turned on before the run starts and back off after the wait below.
        L.isDebug = true;
        ActivityController<TabActivity> tab = Robolectric.buildActivity(TabActivity.class, new Intent(app, TabActivity.class)).setup();
        HomeFragment home = new HomeFragment();
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        click(home.getView().findViewById(R.id.btn_start));
        // Three pings of the stored addresses are made as soon as start is tapped.
        assertEquals(asList("127.0.0.1", "127.0.0.1", "127.0.0.1"), SpeedTestTest.pinged());

        // The page goes before its 2.3 s ping round ends: nothing of the run may reach its views.
        // (A device stops the icon's slide-in with the page; Robolectric would run it on, so it
        // is ended here.)
        home.getView().findViewById(R.id.imgPingIcon).clearAnimation();
        // The activity is destroyed while the ping round is still going.
        tab.pause().stop().destroy();
        // Waits 3 s of wall clock, longer than the 2.3 s round, with a 10 s cap.
        long end = System.currentTimeMillis() + 3000;
        LocalServer.runUntil(() -> System.currentTimeMillis() > end, 10000);
        L.isDebug = false;
        // No .exe download was requested, so the destroyed page never went on to the download
        // phase.
        assertNull(local.last(".exe"));
    }

    @Test
    public void loadVipOpensTheDialogScreenOnceADayAndItClosesWithTheDialog() throws Exception {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, new Intent(app, TabActivity.class)).setup().get();
        // Waits until all four tab fragments are attached.
        LocalServer.runUntil(() -> tab.getSupportFragmentManager().getFragments().size() == 4, 1000);
        // Stays null if no HomeFragment1 is attached, which would throw at the loadVip call.
        HomeFragment1 home = null;
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment1) {
                home = (HomeFragment1) f;
            }
        }

        // Taken before the call, so the stored Invite_Time must be at least this.
        long before = System.currentTimeMillis();
        home.loadVip();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowDialogActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(SharedUtils.getLong("Invite_Time") >= before);
        // A second call within the day starts nothing.
        home.loadVip();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Shown a day and a millisecond ago: due again.
        SharedUtils.putLong("Invite_Time", System.currentTimeMillis() - 24 * 60 * 60 * 1000 - 1);
        home.loadVip();
        assertEquals(ShowDialogActivity.class.getName(), nextStarted());

        // Built from the first captured Intent, as Android would start it.
        Activity screen = Robolectric.buildActivity(ShowDialogActivity.class, shown).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Closing the dialog both dismisses it and finishes its screen.
        click(dialog.findViewById(R.id.invite_time_delete));
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void viewSpeedStepsTheArcAtTheBandEdges() {
        // Each row holds the input in KiB/s, the expected arc degrees and the expected lit labels.
        // 256 gives 45° and 2 labels, while 255 gives 44° and 1. The zero rows between the top
        // cases check that the dial drops back after 270°, and 1<<22 KiB/s (4194304) shows that it
        // stays at 270.
        ViewSpeed dial = new ViewSpeed(app);
        // KiB/s -> arc degrees and lit labels: one step below each edge, then the edge.
        long[][] cases = {{0, 0, 0}, {255, 44, 1}, {256, 45, 2}, {1023, 134, 3}, {1024, 135, 4},
                {20479, 269, 6}, {20480, 270, 7}, {0, 0, 0}, {40960, 270, 7}, {0, 0, 0}, {1L << 22, 270, 7}};
        for (long[] c : cases) {
            // Multiplying by 1024 turns the KiB/s column into bytes per second for the call.
            dial.setInternetSpeed(c[0] * 1024);
            assertEquals("arc at " + c[0], c[1], dial.getProgress());
            assertEquals("labels at " + c[0], c[2], dial.getProgressnum());
        }
    }
}

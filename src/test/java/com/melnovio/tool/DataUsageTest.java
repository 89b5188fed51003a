/*
 * Robolectric tests for the data usage screen, the plan screen and NetworkStatsHelper, fed by a
 * fake network stats system service. Before each test the usage-stats app op is allowed and the
 * service is registered as a proxy. Its session answers each device summary query from the usage
 * map, keyed by the template's match rule, and logs the query. Tests fill usage, open the screen
 * through the tool box and poll the shown percentage with LocalServer.runUntil, and every opened
 * controller is destroyed afterwards.
 */
package com.melnovio.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.melnovio.tool.WiFiToolsTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Process;
import android.provider.Settings;
import android.widget.EditText;

import com.melnovio.tool.activity.RouterCorrecActivity;
import com.melnovio.tool.activity.WiFiRouterActivity;
import com.melnovio.tool.utils.NetworkStatsHelper;
import com.melnovio.tool.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Data usage and plan screens (issue 6): usage fed to NetworkStatsManager through its system service. */
@RunWith(RobolectricTestRunner.class)
public class DataUsageTest {
    /**
     * A binary megabyte of 1048576 bytes, the unit in which the screen's figures are checked.
     */
    private static final long MB = 1024 * 1024;
    /** Bytes (rx, tx) served per network match rule; each query is recorded as {matchRule, start, end}. */
    private final Map<Integer, long[]> usage = new HashMap<>();
    /**
     * Kept in call order for the helper test.
     */
    private final List<long[]> queries = new ArrayList<>();
    /**
     * Collected so closeUsageScreens can destroy each one.
     */
    private final List<ActivityController<WiFiRouterActivity>> opened = new ArrayList<>();
    private Context app;

    @Before
    public void feedNetworkStats() {
        app = RuntimeEnvironment.getApplication();
        // Allowed by default; a test that needs a refusal overrides this before opening the
        // screen.
        allowUsageAccess(AppOpsManager.MODE_ALLOWED);
        // createDelegatingProxy forwards interface calls to the same-named methods of the
        // anonymous objects below.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
                ReflectionHelpers.createDelegatingProxy(INetworkStatsService.class, new Object() {
                    public INetworkStatsSession openSessionForUsageStats(int flags, String pkg) {
                        return ReflectionHelpers.createDelegatingProxy(INetworkStatsSession.class, new Object() {
                            public NetworkStats getDeviceSummaryForNetwork(NetworkTemplate t, long start, long end) {
                                // Each query is logged before it is answered, even for rules with
                                // no bytes set.
                                queries.add(new long[]{t.getMatchRule(), start, end});
                                // A rule without an entry yields zero rx and zero tx bytes.
                                long[] bytes = usage.getOrDefault(t.getMatchRule(), new long[2]);
                                // A single entry of rx and tx bytes with one packet each; the time
                                // range is not used, so month and day queries get the same totals.
                                return new NetworkStats(end, 1).insertEntry("iface", bytes[0], 1, bytes[1], 1);
                            }

                            // Empty so that callers can close the session.
                            public void close() {
                            }
                        });
                    }
                }));
    }

    /** Opens the data usage screen from the tool box; its wave timer runs until the screen is destroyed. */
    private WiFiRouterActivity openUsage() {
        ActivityController<WiFiRouterActivity> usage = Robolectric.buildActivity(WiFiRouterActivity.class,
                WiFiToolsTest.openFromToolBox(R.id.ll_flow));
        opened.add(usage);
        return usage.setup().get();
    }

    @After
    public void closeUsageScreens() {
        for (ActivityController<WiFiRouterActivity> usage : opened) {
            usage.destroy();
        }
    }

    private void allowUsageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the usage-stats mode for this app's uid and package, which decides whether the
        // usage screen sends the user to the settings page.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void usageShowsMonthAndDayAndTheShareOfThePlan() throws Exception {
        // 300 MB received plus 212.05 MB sent make 512.05 MB, shown as 512.0; month and day match
        // because the fake ignores the range.
        usage.put(NetworkTemplate.MATCH_MOBILE, new long[]{300 * MB, 212 * MB + MB / 20});
        WiFiRouterActivity router = openUsage();
        // With access allowed, nothing is started on open.
        assertNull(shadowOf(router).getNextStartedActivity());
        assertEquals("512.0", text(router, R.id.tv_month));
        assertEquals("512.0", text(router, R.id.tv_day));
        // 512 MB is 50% of a 1024 MB plan; the text reaches this value only later, so it is
        // polled.
        LocalServer.runUntil(() -> text(router, R.id.pb_show_tv).equals("50%"), 60000);

        WiFiToolsTest.tap(router, R.id.tv_disclaimer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(R.style.BottomDialog_Animation, dialog.getWindow().getAttributes().windowAnimations);
        assertNotNull(dialog.findViewById(R.id.button));
    }

    @Test
    public void planChangeComesBackAndRefillsTheWave() throws Exception {
        usage.put(NetworkTemplate.MATCH_MOBILE, new long[]{512 * MB, 0});
        WiFiRouterActivity router = openUsage();
        LocalServer.runUntil(() -> text(router, R.id.pb_show_tv).equals("50%"), 60000);
        String[] plans = {"256", "2048"};
        // 512 MB of a 256 MB plan is 200% and is expected as 100%; of a 2048 MB plan it is 25%.
        String[] shares = {"100%", "25%"};
        for (int i = 0; i < plans.length; i++) {
            WiFiToolsTest.tap(router, R.id.img_flow);
            // Opened for a result, which is handed back through receiveResult below.
            Intent open = shadowOf(router).getNextStartedActivityForResult().intent;
            RouterCorrecActivity plan = Robolectric.buildActivity(RouterCorrecActivity.class, open).setup().get();
            // The plan screen shows the month usage it was given.
            assertEquals("512.0", text(plan, R.id.et_month));
            ((EditText) plan.findViewById(R.id.et_max)).setText(plans[i]);
            WiFiToolsTest.tap(plan, R.id.tv_commit);
            assertTrue(plan.isFinishing());
            // The plan is saved as the typed string under FLOW_MAX.
            assertEquals(plans[i], SharedUtils.getString("FLOW_MAX"));
            // Delivers the plan screen's result code and intent to the usage screen, which then
            // redraws its share.
            shadowOf(router).receiveResult(open, shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
            // A final copy for the lambda, since i changes.
            final String share = shares[i];
            LocalServer.runUntil(() -> text(router, R.id.pb_show_tv).equals(share), 60000);
        }
        // A fresh screen reads the saved 2048 MB plan, so it starts at 25%.
        WiFiRouterActivity again = openUsage();
        LocalServer.runUntil(() -> text(again, R.id.pb_show_tv).equals("25%"), 60000);
    }

    @Test
    public void emptyPlanIsRefusedWithAToast() {
        // A saved plan that the plan screen should show and keep.
        SharedUtils.putString("FLOW_MAX", "1024");
        WiFiRouterActivity router = openUsage();
        WiFiToolsTest.tap(router, R.id.img_flow);
        Intent open = shadowOf(router).getNextStartedActivity();
        RouterCorrecActivity plan = Robolectric.buildActivity(RouterCorrecActivity.class, open).setup().get();
        assertEquals("1024", text(plan, R.id.et_max));
        ((EditText) plan.findViewById(R.id.et_max)).setText("  ");
        // Spaces alone count as an empty plan, so the commit is refused.
        WiFiToolsTest.tap(plan, R.id.tv_commit);
        assertEquals("请填写流量套餐", ShadowToast.getTextOfLatestToast());
        // After the refusal the plan screen stays open and the saved plan is unchanged.
        assertFalse(plan.isFinishing());
        assertEquals("1024", SharedUtils.getString("FLOW_MAX"));
    }

    @Test
    public void withoutUsageAccessTheSettingsScreenOpens() {
        // Without access the usage screen opens the usage access settings and starts nothing else.
        allowUsageAccess(AppOpsManager.MODE_IGNORED);
        WiFiRouterActivity router = openUsage();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(router).getNextStartedActivity().getAction());
        assertNull(shadowOf(router).getNextStartedActivity());
    }

    @Test
    public void helperCountsFromTheFirstOfTheMonthAndFromMidnightUntilNow() {
        // Only Wi-Fi has bytes, so mobile queries return zero.
        usage.put(NetworkTemplate.MATCH_WIFI, new long[]{7 * MB, 3 * MB});
        NetworkStatsHelper helper = new NetworkStatsHelper(
                (NetworkStatsManager) app.getSystemService(Context.NETWORK_STATS_SERVICE));
        // before and after bound every query's end time, which is the time of the call.
        long before = System.currentTimeMillis();
        helper.getAllMonthMobile(app);
        helper.getAllTodayMobile(app);
        helper.getAllMonthWIFI(app);
        assertEquals(7 * MB, helper.getAllRxBytesWifi());
        assertEquals(3 * MB, helper.getAllTxBytesWifi());
        long after = System.currentTimeMillis();
        LocalDate today = LocalDate.now();
        long day = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long month = today.withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Expected order: mobile from the first of the month, then mobile from midnight, then
        // Wi-Fi from the first of the month. The last two are Wi-Fi queries from 0, one made by
        // each byte getter.
        long[][] expected = {{NetworkTemplate.MATCH_MOBILE, month}, {NetworkTemplate.MATCH_MOBILE, day},
                {NetworkTemplate.MATCH_WIFI, month}, {NetworkTemplate.MATCH_WIFI, 0}, {NetworkTemplate.MATCH_WIFI, 0}};
        assertEquals(expected.length, queries.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], queries.get(i)[0]);
            assertEquals(expected[i][1], queries.get(i)[1]);
            assertTrue(queries.get(i)[2] >= before && queries.get(i)[2] <= after);
        }
    }
}

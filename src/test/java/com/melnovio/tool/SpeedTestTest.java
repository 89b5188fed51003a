/*
 * Drives the home page speed test, the node picker, the banner and the update prompt of
 * TabActivity under Robolectric, with nodes, banner and version planted in SharedUtils before the
 * activity is built. Each test seeds storage through storeNodes or storeBanner, builds the tabs
 * with openTabs, presses controls with tap so the main looper runs after each click, and waits
 * with LocalServer.runUntil for a stored record or a toast. Results are read back from view text,
 * from the Data records in SharedUtils, and from log lines under the tags "MA" and "AVObject".
 * HttpCode.ABLE and L.isDebug are static, so tearDown puts them back after every test.
 */
package com.melnovio.tool;

import static com.melnovio.tool.HistoryTest.page;
import static com.melnovio.tool.HistoryTest.tapTab;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnovio.tool.activity.NodesActivity;
import com.melnovio.tool.activity.TabActivity;
import com.melnovio.tool.bean.AdvertiseBean;
import com.melnovio.tool.bean.AreaBean;
import com.melnovio.tool.bean.DataBean;
import com.melnovio.tool.bean.DataListBean;
import com.melnovio.tool.bean.LeanCloudBean;
import com.melnovio.tool.bean.LeanCloudBeanList;
import com.melnovio.tool.fragment.AboutFragment;
import com.melnovio.tool.fragment.HomeFragment1;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.utils.InviteDialog;
import com.melnovio.tool.utils.L;
import com.melnovio.tool.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The speed test of TabActivity's first page (HomeFragment1) and the node picker (NodesActivity).
 * Pings go to 127.0.0.1 or to names that do not resolve; the download and upload to LocalServer.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
    /**
     * Area keys in the order storeNodes writes them, four nodes each; with ABLE set to "CN" the
     * picker's group 1 holds the huabei nodes and group 7 the haiwai ones, as the picker test
     * checks.
     */
    static final String[] AREAS = {"dongbei", "huabei", "huadong", "huazhong", "huanan", "xibei", "xinan", "haiwai"};
    final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Read when JUnit creates the instance for a test method, so tearDown can restore it after
     * tests that assign "CN" or "US".
     */
    final String able = HttpCode.ABLE;
    /**
     * A new LocalServer for each test; tests set its delay or failure switch before pressing Start
     * and read its recorded download times and requests afterwards.
     */
    LocalServer local;

    @Before
    public void setUp() throws Exception {
        local = new LocalServer();
        L.isDebug = true; // the page logs which hosts it pings and which it picks
        // net_type 1 is what the first test expects back as the record's type and as
        // device_network=WIFI; countryCode "US" sends the ping round to the haiwai nodes unless a
        // test stores another code.
        SharedUtils.putInt("net_type", 1);
        SharedUtils.putString("countryCode", "US");
    }

    @After
    public void tearDown() {
        // Without this, a test that sets "CN" would change the picker groups and the update image
        // seen by the tests after it.
        HttpCode.ABLE = able;
        L.isDebug = false;
    }

    @Test
    public void speedTestFromTheTabsShowsStoresAndSendsItsFigures() throws Exception {
        storeNodes("haiwai", "127.0.0.1", "127.0.0.1", "127.0.0.1", "127.0.0.1");
        // Each download answer is held 1500 ms, which lets the spacing check below tell
        // overlapping downloads from sequential ones.
        local.downloadDelayMs = 1500;
        TabActivity tab = openTabs();
        View home = page(tab, HomeFragment1.class);

        DataBean run = runSpeedTest(home, 1);
        // a finished download starts the next, and none starts while one still waits for its answer
        assertTrue(local.downloads.size() >= 2);
        // Start times 0, 1600 and 3150 pass; a second download starting at 800 would leave a gap
        // under 1500 and fail.
        for (int i = 1; i < local.downloads.size(); i++) {
            assertTrue(local.downloads.toString(), local.downloads.get(i) - local.downloads.get(i - 1) >= 1500);
        }
        // Type 1 is the net_type stored in setUp.
        assertEquals(1, run.getType());
        for (String figure : asList(run.getDownload(), run.getDwonloadKB(), run.getDwonloadMB(),
                run.getUpload(), run.getUploadKB(), run.getUploadMB())) {
            assertTrue(figure, Float.parseFloat(figure) > 0);
        }
        assertEquals(run.getPing(), text(home, R.id.tv_ping));
        // MB is the unit stored on first start
        assertEquals(run.getDwonloadMB() + " MB/s", text(home, R.id.tv_down) + " " + text(home, R.id.tv_down1));
        assertEquals(run.getUploadMB() + " MB/s", text(home, R.id.tv_upload) + " " + text(home, R.id.tv_upload1));
        // The record of the run is logged under this tag as its class name followed by its values;
        // exactly one is expected after a single run.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("AVObject");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).msg, sent.get(0).msg.startsWith("SpeedList {download_value=" + run.getDwonloadMB()
                + ", upload_value=" + run.getUploadMB() + ", device_network=WIFI"));
        assertTrue(sent.get(0).msg, sent.get(0).msg.contains("ping_value=" + run.getPing() + ", country"));
        // "Number" counts runs, so it reads 1 after the first.
        assertEquals(1, SharedUtils.getInt("Number"));
        // A request ending in ".exe" shows the download reached LocalServer; the upload is a
        // multipart post whose part is named testdoc with file name index.php.
        assertTrue(local.last(".exe") != null);
        assertTrue(local.last("/SpeedTest/index.php").getBody().readUtf8()
                .contains("name=\"testdoc\"; filename=\"index.php\""));

        // the unit chosen on the About page shows the same run in KB/s, then in Mbps
        tapTab(tab, 3);
        // rb_btn3 selects KB/s and rb_btn1 Mbps, as the checks that follow show; the home text is
        // read again only after switching back to tab 0, when the page has redrawn the stored run
        // in the new unit.
        page(tab, AboutFragment.class).findViewById(R.id.rb_btn3).performClick();
        tapTab(tab, 0);
        assertEquals(run.getDwonloadKB() + " KB/s", text(home, R.id.tv_down) + " " + text(home, R.id.tv_down1));
        assertEquals(run.getUploadKB() + " KB/s", text(home, R.id.tv_upload) + " " + text(home, R.id.tv_upload1));
        tapTab(tab, 3);
        page(tab, AboutFragment.class).findViewById(R.id.rb_btn1).performClick();
        tapTab(tab, 0);
        // The Mbps view shows getDownload and getUpload, while the MB/s and KB/s views show their
        // own stored strings.
        assertEquals(run.getDownload() + " Mbps", text(home, R.id.tv_down) + " " + text(home, R.id.tv_down1));
        assertEquals(run.getUpload() + " Mbps", text(home, R.id.tv_upload) + " " + text(home, R.id.tv_upload1));
    }

    @Test
    public void pingTakesTheAreaNodesAndTheFastestHostThatAnswers() throws Exception {
        SharedUtils.putString("countryCode", "CN");
        SharedUtils.putString("province", "广东省");
        // The first huanan host holds spaces, so it cannot resolve and must be logged with the
        // no-answer time; the fourth host is never pinged.
        storeNodes("huanan", "no such host", "127.0.0.1", "127.0.0.1", "127.0.0.1");
        View home = page(openTabs(), HomeFragment1.class);

        runSpeedTest(home, 1);
        // The round takes the first three nodes of the stored area in node order.
        assertEquals(asList("no such host", "127.0.0.1", "127.0.0.1"), pinged());
        // the times the page had when it chose: the host that does not answer counts 10000, a
        // reply that came after the 2.3 s deadline does not count
        List<String> times = new ArrayList<>();
        // Starts at 10000, the time logged for a host that does not answer, so if no host answered
        // the expected label is "10000".
        double fastest = 10000;
        // Stops at the first of the two lines that end the choice, so times logged after it, such
        // as a reply past the deadline, are left out.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MA")) {
            if (log.msg.startsWith("最小时间") || log.msg.equals("全部超时")) {
                break;
            } else if (log.msg.matches("(one|two|three)Time--.*")) {
                times.add(log.msg);
                // Splitting "oneTime--10000.0---handhost---no such host" on "--" gives "oneTime",
                // "10000.0", "-handhost", "-" and "no such host", so index 1 is the time.
                fastest = Math.min(fastest, Double.parseDouble(log.msg.split("--")[1]));
            }
        }
        assertTrue(times.toString(), times.contains("oneTime--10000.0---handhost---no such host"));
        // The label is the fastest time rounded: times 10000.0, 3.2 and 2.6 give "3".
        assertEquals(times.toString(), "" + Math.round(fastest), text(home, R.id.tv_ping));

        // a second press clears the figures and runs again; outside China the overseas nodes are
        // pinged whatever area is stored, and none answering shows 10000
        SharedUtils.putString("countryCode", "US");
        SharedUtils.putString("area", "huanan");
        // The figures are hidden as soon as the second press is handled, before any new result
        // arrives.
        tap(home.findViewById(R.id.btn_start));
        for (int id : new int[]{R.id.tv_ping, R.id.tv_down, R.id.tv_upload}) {
            assertEquals(View.INVISIBLE, home.findViewById(id).getVisibility());
        }
        // The second run's record makes two in storage.
        LocalServer.runUntil(() -> records().size() == 2, 120000);
        // Every haiwai host here is a name with a space, so none answers and the label falls back
        // to 10000.
        assertEquals(asList("haiwai host", "haiwai host", "haiwai host"), pinged());
        assertEquals("10000", text(home, R.id.tv_ping));
    }

    @Test
    public void nodePickerChoiceShowsOnTheHomePageAndSetsThePingArea() throws Exception {
        HttpCode.ABLE = "CN";
        SharedUtils.putString("countryCode", "CN");
        // With a null area no key matches, so every node gets its "area host" name and the empty
        // hosts array is never indexed.
        storeNodes(null);
        TabActivity tab = openTabs();
        View home = page(tab, HomeFragment1.class);

        NodesActivity picker = openPicker(tab, home);
        ExpandableListAdapter regions = ((ExpandableListView) picker.findViewById(R.id.expend_list_nodes)).getExpandableListAdapter();
        // One group per AREAS key when ABLE is "CN".
        assertEquals(8, regions.getGroupCount());
        assertEquals("华北", ((AreaBean) regions.getGroup(1)).getName());
        assertEquals("全球节点", ((AreaBean) regions.getGroup(7)).getName());
        assertEquals(4, regions.getChildrenCount(7));
        // Group 1, child 2 is the node stored as huabei-2, which then labels the home page.
        tapNode(picker, 1, 2);
        returnTo(tab, picker);
        assertEquals("huabei-2", text(home, R.id.tv_nodes));
        runSpeedTest(home, 1);
        // The chosen node's area decides which hosts are pinged.
        assertEquals(asList("huabei host", "huabei host", "huabei host"), pinged());

        // back to automatic choice
        picker = openPicker(tab, home);
        // Tapping the picker's own tv_nodes label means automatic choice, which also clears the
        // stored area.
        tap(picker.findViewById(R.id.tv_nodes));
        returnTo(tab, picker);
        assertEquals("自动选择", text(home, R.id.tv_nodes));
        assertNull(SharedUtils.getString("area"));

        // outside China: China and the stored overseas nodes
        HttpCode.ABLE = "US";
        picker = openPicker(tab, home);
        regions = ((ExpandableListView) picker.findViewById(R.id.expend_list_nodes)).getExpandableListAdapter();
        // Outside China only two groups: China first, then the stored overseas nodes.
        assertEquals(2, regions.getGroupCount());
        assertEquals("Global nodes", ((AreaBean) regions.getGroup(1)).getName());
        assertEquals(4, regions.getChildrenCount(1));
        tapNode(picker, 1, 3);
        returnTo(tab, picker);
        assertEquals("haiwai-3", text(home, R.id.tv_nodes));
        picker = openPicker(tab, home);
        tap(picker.findViewById(R.id.tv_nodes));
        returnTo(tab, picker);
        assertEquals("Auto select", text(home, R.id.tv_nodes));
    }

    @Test
    public void aFailedDownloadIsReportedAndLeavingThePageEndsTheRun() throws Exception {
        storeNodes("haiwai", "127.0.0.1", "127.0.0.1", "127.0.0.1", "127.0.0.1");
        // Every download fails, so the run reports the HttpCode.FILD toast instead of storing a
        // record.
        local.downloadFails = true;
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class, new Intent(app, TabActivity.class)).setup();
        View home = page(tabs.get(), HomeFragment1.class);
        // animation frames follow the looper clock, so each looper step stays short
        ShadowChoreographer.setPaused(true);
        tap(home.findViewById(R.id.btn_start));
        LocalServer.runUntil(() -> HttpCode.FILD.equals(ShadowToast.getTextOfLatestToast()), 30000);
        // the page goes while its download monitor still runs
        tabs.pause().stop().destroy();
        // Twenty seconds of looper time would let any leftover monitor steps run; an empty Data
        // list shows no record was stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(records().isEmpty());
    }

    @Test
    public void withoutStoredNodesNothingStarts() throws Exception {
        // This test stores no nodes, so Start finds nothing to ping.
        TabActivity tab = openTabs();
        View home = page(tab, HomeFragment1.class);
        tap(home.findViewById(R.id.btn_start));
        LocalServer.runUntil(() -> HttpCode.NODES.equals(ShadowToast.getTextOfLatestToast()), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_ping).getVisibility());
        // Neither a ping round nor a download or upload took place: LocalServer saw no request.
        assertTrue(local.requests.isEmpty());
        assertTrue(records().isEmpty());

        // Clears the Start toast so the next check sees only the toast raised by the picker.
        ShadowToast.reset();
        NodesActivity picker = openPicker(tab, home);
        assertEquals(HttpCode.NODES, ShadowToast.getTextOfLatestToast());
        // With no nodes the picker shows the same toast and never sets an adapter.
        assertNull(((ExpandableListView) picker.findViewById(R.id.expend_list_nodes)).getExpandableListAdapter());
    }

    @Test
    public void bannerShowsTheStoredImageOpensABrowserAndCloses() throws Exception {
        MockWebServer images = new MockWebServer();
        // MockWebServer serves one PNG, read from the app's own drawables, for the single fetch
        // this test expects.
        images.enqueue(new MockResponse().setBody(new Buffer().write(
                Files.readAllBytes(Paths.get("src/main/res/drawable-xhdpi/update1.png")))));
        images.start();
        storeBanner(true, images.url("/banner.png").toString());
        View home = page(openTabs(), HomeFragment1.class);
        final ImageView ads = (ImageView) home.findViewById(R.id.img_ads);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_banner).getVisibility());
        // The image loads asynchronously, so the test waits for a drawable before checking the
        // request path.
        LocalServer.runUntil(() -> ads.getDrawable() != null, 10000);
        assertEquals("/banner.png", images.takeRequest().getPath());

        tap(ads);
        // The first tap finds no activity for the view intent and only shows a toast.
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/apk/speed_jiasuqi.apk"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Registers a handler for the exact view intent, so the second tap starts a chooser that
        // wraps it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        tap(ads);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(view.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());

        tap(home.findViewById(R.id.img_close));
        assertEquals(View.GONE, home.findViewById(R.id.rl_banner).getVisibility());

        // a banner not to be shown stays hidden and its image is not fetched
        storeBanner(false, images.url("/banner.png").toString());
        home = page(openTabs(), HomeFragment1.class);
        assertEquals(View.GONE, home.findViewById(R.id.rl_banner).getVisibility());
        assertEquals(1, images.getRequestCount());
        images.shutdown();
    }

    @Test
    public void anotherStoredVersionOpensTheUpdatePrompt() throws Exception {
        // A stored version other than the installed one is what makes the prompt appear.
        SharedUtils.putString("version", "9.9");
        openTabs();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof InviteDialog && prompt.isShowing());
        ImageView image = (ImageView) prompt.findViewById(R.id.invite_time);
        // Outside China the prompt shows update2.
        assertEquals(R.drawable.update2, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // Tapping the image opens the market details page for the app's own package, aimed at that
        // store package, and closes the prompt.
        assertEquals("market://details?id=com.melnovio.tool", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertFalse(prompt.isShowing());

        // in China the Chinese image; the close icon only closes
        HttpCode.ABLE = "CN";
        openTabs();
        prompt = ShadowDialog.getLatestDialog();
        image = (ImageView) prompt.findViewById(R.id.invite_time);
        // With ABLE "CN" the prompt shows update1 instead.
        assertEquals(R.drawable.update1, shadowOf(image.getDrawable()).getCreatedFromResId());
        prompt.findViewById(R.id.invite_time_delete).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // the installed version: no prompt
        SharedUtils.putString("version", HomeFragment1.getVerName(app));
        openTabs();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    static void storeBanner(boolean show, String image) {
        // The image string goes into the JSON text as it is, so it must hold no quote or
        // backslash.
        SharedUtils.saveObject("BannerBean", new Gson().fromJson("{\"isshow\":" + show + ",\"image\":\"" + image + "\"}",
                AdvertiseBean.AppBean.MetaBean.BannerBean.class));
    }

    /**
     * Stores four nodes of every area: those of the given area ping the given hosts, the others
     * "area host", a name with a space, which the resolver refuses without asking DNS.
     */
    static void storeNodes(String area, String... hosts) {
        // Builds 8 areas × 4 nodes = 32; when area is one of AREAS, hosts needs at least four
        // entries.
        ArrayList<LeanCloudBean> nodes = new ArrayList<>();
        for (String state : AREAS) {
            for (int i = 0; i < 4; i++) {
                LeanCloudBean node = new LeanCloudBean();
                // Labels such as "huabei-2" are what the home page shows after a node is picked.
                node.setDesString(state + "-" + i);
                node.setPingUrl(state.equals(area) ? hosts[i] : state + " host");
                node.setTestUrl("http://node1.example/SpeedTest/index.php");
                node.setAeraState(state);
                nodes.add(node);
            }
        }
        LeanCloudBeanList list = new LeanCloudBeanList();
        list.setLeanCloudBeanlist(nodes);
        // Saved under "Lean_Cloud"; the tests that press Start or open the picker call this first.
        SharedUtils.saveObject("Lean_Cloud", list);
    }

    /** TabActivity as SplashActivity opens it. */
    TabActivity openTabs() {
        // setup() runs create, start and resume, so the home fragment's views exist on return.
        return Robolectric.buildActivity(TabActivity.class, new Intent(app, TabActivity.class)).setup().get();
    }

    /** A user's tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<DataBean> records() {
        DataListBean data = (DataListBean) SharedUtils.getObject("Data");
        // No stored Data object means no run has been recorded, so the answer is an empty list.
        return data == null ? Collections.<DataBean>emptyList() : data.getDataBeanList();
    }

    /** Taps Start and runs the app until the run's record is stored. */
    static DataBean runSpeedTest(View home, int records) throws Exception {
        tap(home.findViewById(R.id.btn_start));
        // The records argument is the total expected after this run, and the newest record is
        // returned.
        LocalServer.runUntil(() -> records().size() == records, 120000);
        return records().get(records - 1);
    }

    /** The three hosts of the last ping round, from the page's log. */
    static List<String> pinged() {
        List<String> hosts = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MA")) {
            if (log.msg.matches("ping[123]===.*")) {
                hosts.add(log.msg.substring(8));
            }
        }
        // Only the latest round counts; fewer than three ping lines in the log would make subList
        // throw.
        return hosts.subList(hosts.size() - 3, hosts.size());
    }

    /**
     * Set by openPicker and read by returnTo, so each returnTo answers the most recent openPicker.
     */
    ShadowActivity.IntentForResult request;

    /** Taps the node label of the home page and opens the picker it asks for. */
    NodesActivity openPicker(TabActivity tab, View home) {
        tap(home.findViewById(R.id.ll_nodes));
        // The home page opens the picker for a result, so the tab's shadow holds the request and
        // its intent.
        request = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(NodesActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(NodesActivity.class, request.intent).setup().get();
    }

    static void tapNode(NodesActivity picker, int region, int node) {
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.expend_list_nodes);
        // Converts the group and child pair into a flat list position, which counts group headers
        // and expanded children before it.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(region, node));
        // The flat position minus the first visible position gives the index of the row view among
        // the list's children.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, node);
    }

    /** The picker's result goes back to the tabs, as Android delivers it. */
    void returnTo(TabActivity tab, NodesActivity picker) {
        assertTrue(picker.isFinishing());
        // The picker must finish with result code 1000 before its result is handed back.
        assertEquals(1000, shadowOf(picker).getResultCode());
        // Passing the original request intent lets the tabs match the result to the request they
        // made.
        shadowOf(tab).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}

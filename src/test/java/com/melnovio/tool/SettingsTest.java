/*
 * Builds TabActivity with a LocalServer in place, switches to the settings tab and taps its rows,
 * then checks what they store and start. A tap goes through performClick and HistoryTest.settle.
 * started() takes the Intent the tap recorded and builds that Activity from it, so extras reach
 * the new screen. The ping tool test drives PingActivity through its add dialog, a ping run and
 * swipe-to-delete gestures built from raw MotionEvents. It checks the list rows and the
 * PingListBean stored under "Ping".
 */
package com.melnovio.tool;

import static com.melnovio.tool.HistoryTest.page;
import static com.melnovio.tool.HistoryTest.settle;
import static com.melnovio.tool.HistoryTest.tapTab;
import static com.melnovio.tool.SpeedTestTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.melnovio.tool.activity.PingActivity;
import com.melnovio.tool.activity.TabActivity;
import com.melnovio.tool.bean.PingListBean;
import com.melnovio.tool.fragment.AboutFragment;
import com.melnovio.tool.fragment.HistoryFragment;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.utils.JumpStoreUtils;
import com.melnovio.tool.utils.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings page (issue 8): TabActivity's last page and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    MyApplication app;
    TabActivity tab;

    @Before
    public void openSettings() throws Exception {
        // The instance is not kept: building it is what matters, since its constructor sends
        // HttpNet.client's calls to its local server.
        new LocalServer();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        settle();
        // Tab index 3 holds AboutFragment, which page(tab, AboutFragment.class) then finds.
        tapTab(tab, 3);
    }

    void tapSettings(int id) {
        // Looks the row up in the settings page on each call, then settles so the tap's work is
        // done before any assert.
        page(tab, AboutFragment.class).findViewById(id).performClick();
        settle();
    }

    /** Starts the screen that the last tap asked for, as Android would. */
    <T extends Activity> T started(Class<T> cls) {
        // Throws NullPointerException if the tap started nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void unitChoiceIsStoredAndShownByTheHistoryPage() {
        // First run stores MB; with nothing stored the history is an empty list.
        assertEquals("MB", SharedUtils.getString("speed"));
        // rb_btn2 is the MB button, checked to match the stored value.
        assertTrue(((RadioButton) page(tab, AboutFragment.class).findViewById(R.id.rb_btn2)).isChecked());
        tapTab(tab, 1);
        View history = page(tab, HistoryFragment.class);
        ListView list = history.findViewById(R.id.listView);
        // No rows are laid out for the empty history.
        assertEquals(0, list.getChildCount());
        assertEquals("MB/s", text(history, R.id.tv_speed));

        HistoryTest.storeResults(1);
        // Each row holds the stored unit, the history header label, and the download and upload
        // texts of the first record. Tapping rb_btn1 must store "Mbps" and show "d0" and "u0";
        // rb_btn3 stores "KB" and shows "dk0" and "uk0".
        String[][] units = {{"Mbps", "Mbps", "d0", "u0"}, {"KB", "KB/s", "dk0", "uk0"}};
        int[] buttons = {R.id.rb_btn1, R.id.rb_btn3};
        for (int i = 0; i < 2; i++) {
            // Back to settings on each round, since the history check leaves tab 1 showing.
            tapTab(tab, 3);
            tapSettings(buttons[i]);
            assertEquals(units[i][0], SharedUtils.getString("speed"));
            tapTab(tab, 1);
            // Both speed headers follow the chosen unit.
            assertEquals(units[i][1], text(history, R.id.tv_speed));
            assertEquals(units[i][1], text(history, R.id.tv_speed1));
            assertEquals(units[i][2], text(list.getChildAt(0), R.id.tv_down_speed));
            assertEquals(units[i][3], text(list.getChildAt(0), R.id.tv_upload_speed));
        }
    }

    @Test
    public void aboutUsShowsTheNameAndInstalledVersion() {
        tapSettings(R.id.rl_about);
        Activity about = started(com.melnovio.tool.activity.AboutUSActivity.class);
        // Searched from the decor view because the text helper takes a View.
        assertEquals("Speed Test", text(about.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void webPagesShowTheirTitleAndLoadTheirAddress() {
        tapSettings(R.id.rl_service);
        Activity web = started(com.melnovio.tool.activity.WebActivity.class);
        assertEquals("Terms of Service", text(web.getWindow().getDecorView(), R.id.title));
        assertEquals("http://app-docs.example/speed_test_terms_of_use.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        settle();
        // Finishing is checked after settle, so work the back tap posts has run.
        assertTrue(web.isFinishing());

        // HttpCode.ABLE is static and seen by every test in the JVM, so it is restored in finally
        // even when an assert fails. Set to "CN", it makes the privacy row open with the title
        // asserted below.
        String able = HttpCode.ABLE;
        try {
            HttpCode.ABLE = "CN";
            tapSettings(R.id.rl_secrecy);
            web = started(com.melnovio.tool.activity.WebActivity.class);
            assertEquals("隐私政策", text(web.getWindow().getDecorView(), R.id.title));
            assertEquals("http://app-docs.example/speed_test_privacy_policy.html",
                    shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        } finally {
            HttpCode.ABLE = able;
        }
    }

    /**
     * Set by pingToolAddsPingsAndDeletesHosts; tapPing, addHost and row read it, so they fail
     * before it is set.
     */
    PingActivity ping;

    void tapPing(int id) {
        ping.findViewById(id).performClick();
        settle();
    }

    void addHost(String host) {
        tapPing(R.id.add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be the domain prompt before text goes in.
        assertEquals(HttpCode.INPUT_DOMAIN, text(dialog.getWindow().getDecorView(), R.id.txt_msg));
        ((EditText) dialog.findViewById(R.id.edit_msg)).setText(host);
        // Confirming submits whatever was typed; the toasts checked after each call show how it
        // was judged.
        dialog.findViewById(R.id.btn_pos).performClick();
        settle();
    }

    String row(int i, int id) {
        ListView list = ping.findViewById(R.id.lv_ping);
        // getChildAt counts only rows laid out on screen.
        return text(list.getChildAt(i), id);
    }

    /** A finger swipes row i of the list from right to left. */
    void swipeLeft(ListView list, int i) {
        View row = list.getChildAt(i);
        // Starts at 80% of the width, halfway down the row, then moves left 30 px every 10 ms for
        // five steps and lifts 150 px left of the start. On a 1000 px row: down at 800, moves to
        // 770 through 650, up at 650.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * 30, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 150, y, 0));
        settle();
    }

    /** A finger taps the point of the list where row i's delete button now shows, if it does. */
    void tapDeleteButton(ListView list, int i) {
        View row = list.getChildAt(i);
        View button = row.findViewById(R.id.delete_button);
        // The button's left edge minus the row's scroll, plus half its width: left 1000, scroll
        // 200 and width 200 give 900. The assert fails if the swipe left the button off screen.
        float x = button.getLeft() - row.getScrollX() + button.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        assertTrue("delete button on screen", x > 0 && x < row.getWidth());
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point, so it is a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void pingToolAddsPingsAndDeletesHosts() throws Exception {
        tapSettings(R.id.rl_coustom);
        ping = started(PingActivity.class);
        // The empty image shows while no hosts are stored.
        assertTrue(ping.findViewById(R.id.img_kong).isShown());
        tapPing(R.id.btn_start);
        assertEquals(HttpCode.ADD_DOMAIN, ShadowToast.getTextOfLatestToast());

        // An empty host is refused with its own toast.
        addHost("");
        assertEquals(HttpCode.unfilled_DOMAIN, ShadowToast.getTextOfLatestToast());
        addHost("127.0.0.1");
        addHost("no such host");
        addHost("127.0.0.1");
        assertEquals(HttpCode.EXISTED, ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((PingListBean) SharedUtils.getObject("Ping")).getPingBeanList().size());
        assertEquals("127.0.0.1", row(0, R.id.name));
        assertFalse(ping.findViewById(R.id.img_kong).isShown());

        // Kept so the dialog that start shows can be told apart from the add dialog.
        Dialog addDialog = ShadowDialog.getLatestDialog();
        tapPing(R.id.btn_start);
        // The unresolvable host may answer, and dismiss the loading dialog, before the tap settles.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != addDialog);
        // Waits up to 120 s of real time for an ms time in the local host's row and any text in
        // the unresolvable host's row.
        LocalServer.runUntil(() -> row(0, R.id.time).endsWith("ms") && !row(1, R.id.time).isEmpty(), 120000);
        assertTrue(row(0, R.id.time), row(0, R.id.time).matches("\\d+ms"));
        // The unresolvable host shows "time out" in its row.
        assertEquals("time out", row(1, R.id.time));
        assertFalse(loading.isShowing());

        ListView list = ping.findViewById(R.id.lv_ping);
        swipeLeft(list, 0);
        tapDeleteButton(list, 0);
        assertEquals("no such host", row(0, R.id.name));
        // The remaining row is shown unscrolled after the delete.
        assertEquals(0, list.getChildAt(0).getScrollX());
        PingListBean stored = (PingListBean) SharedUtils.getObject("Ping");
        assertEquals(1, stored.getPingBeanList().size());
        // The stored record left is the unresolvable host's, timed at 10000ms.
        assertEquals("10000ms", stored.getPingBeanList().get(0).getTime());
        swipeLeft(list, 0);
        tapDeleteButton(list, 0);
        // Deleting the last host brings back the empty image and empties the stored list.
        assertTrue(ping.findViewById(R.id.img_kong).isShown());
        assertEquals(0, ((PingListBean) SharedUtils.getObject("Ping")).getPingBeanList().size());
    }

    @Test
    public void storeAndQQLinksWithNothingToOpenThemToastAndFail() {
        tapSettings(R.id.rl_pingfen);
        // Without activity checks, Robolectric records the Intent even though nothing would handle
        // it.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.melnovio.tool", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());

        // With checks on, a start that no activity resolves fails, and the page answers with the
        // HttpCode.Google_Store toast.
        shadowOf(app).checkActivities(true);
        tapSettings(R.id.rl_pingfen);
        assertEquals(HttpCode.Google_Store, ShadowToast.getTextOfLatestToast());
        // joinQQGroup likewise returns false when nothing is installed to open its link, and shows
        // the toast asserted next.
        assertFalse(JumpStoreUtils.joinQQGroup("key", app));
        assertEquals("请检查下是否安装QQ或者是否是最新版", ShadowToast.getTextOfLatestToast());
    }
}

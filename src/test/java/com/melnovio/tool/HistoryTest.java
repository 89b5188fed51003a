/*
 * Robolectric tests for the history page inside TabActivity. storeResults saves a list of results
 * under "Data", and openHistory builds TabActivity and switches to the second tab. The helpers
 * read the shown rows from the page's ListView and read the stored list back from SharedUtils.
 * Every tap is followed by settle, which runs 200 ms of main-looper time so clicks, page switches
 * and dialogs take effect before the checks. The tests cover newest-first order, edit mode with
 * check boxes, and the confirm dialog's delete and cancel.
 */
package com.melnovio.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovio.tool.activity.TabActivity;
import com.melnovio.tool.bean.DataBean;
import com.melnovio.tool.bean.DataListBean;
import com.melnovio.tool.fragment.HistoryFragment;
import com.melnovio.tool.https.HttpCode;
import com.melnovio.tool.utils.SharedUtils;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** History page (issue 4): TabActivity's second page over the results stored under "Data". */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Set by openHistory and read through history().
     */
    TabActivity tab;

    @Before
    public void setUp() throws Exception {
        new LocalServer();
    }

    /** Stores results oldest first, as the speed test appends them; type 1 is Wi-Fi. */
    static void storeResults(int... types) {
        ArrayList<DataBean> rows = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            DataBean b = new DataBean();
            b.setType(types[i]);
            // The day digit is i + 1, so the pattern holds for up to nine results.
            b.setTime("2024-05-0" + (i + 1));
            // Each field carries its result's index, so a shown cell such as dm2 names its entry.
            b.setDownload("d" + i);
            b.setDwonloadMB("dm" + i);
            b.setDwonloadKB("dk" + i);
            b.setUpload("u" + i);
            b.setUploadMB("um" + i);
            b.setUploadKB("uk" + i);
            rows.add(b);
        }
        DataListBean data = new DataListBean();
        data.setDataBeanList(rows);
        SharedUtils.saveObject("Data", data);
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps a button of the tab bar (the page fragments reuse the ids rb_btn1..3). */
    static void tapTab(TabActivity tab, int index) {
        // Relies on layout position: the third child of the content root holds the tab bar, and
        // its children are the buttons.
        ViewGroup root = (ViewGroup) ((ViewGroup) tab.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(2)).getChildAt(index).performClick();
        settle();
    }

    static View page(TabActivity tab, Class<? extends Fragment> cls) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                // Returns the view of the first fragment of that class, which is null if that
                // fragment has no view yet.
                return f.getView();
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    View history() {
        return page(tab, HistoryFragment.class);
    }

    void tap(int id) {
        history().findViewById(id).performClick();
        settle();
    }

    String rowText(int row, int id) {
        ListView list = history().findViewById(R.id.listView);
        // row is a position among the list's child views, not in the adapter, so only rows on
        // screen can be read.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    String shownTimes() {
        ListView list = history().findViewById(R.id.listView);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(rowText(i, R.id.time)).append(' ');
        }
        return s.toString().trim();
    }

    static String storedTimes() {
        StringBuilder s = new StringBuilder();
        // Storage order, oldest first, unlike the shown list.
        for (DataBean b : ((DataListBean) SharedUtils.getObject("Data")).getDataBeanList()) {
            s.append(b.getTime()).append(' ');
        }
        return s.toString().trim();
    }

    void openHistory() {
        tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        settle();
        // Index 1 is the history tab.
        tapTab(tab, 1);
    }

    static Dialog confirm(String title, String msg) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(msg, ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        return dialog;
    }

    @Test
    public void listsNewestFirstAndDeletesTheCheckedRowsAfterConfirming() {
        // Types 1, 0, 1, shown newest first: row 0 is entry 2 with the Wi-Fi icon and row 1 is
        // entry 1 with the LTE icon.
        storeResults(1, 0, 1);
        openHistory();
        assertEquals("2024-05-03 2024-05-02 2024-05-01", shownTimes());
        // First run: the settings page stores "MB".
        assertEquals("MB/s", ((TextView) history().findViewById(R.id.tv_speed)).getText().toString());
        // With the MB unit the rows show the MB fields, so row 0 gives dm2 and um2.
        assertEquals("dm2", rowText(0, R.id.tv_down_speed));
        assertEquals("um2", rowText(0, R.id.tv_upload_speed));
        ListView list = history().findViewById(R.id.listView);
        ImageView icon0 = list.getChildAt(0).findViewById(R.id.img_wifi);
        ImageView icon1 = list.getChildAt(1).findViewById(R.id.img_wifi);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(res.getDrawable(R.drawable.wifiicon).getConstantState(), icon0.getDrawable().getConstantState());
        assertEquals(res.getDrawable(R.drawable.lte).getConstantState(), icon1.getDrawable().getConstantState());

        // The delete button toggles edit mode, and rl_all is visible while edit mode is on.
        tap(R.id.delete);
        assertEquals(View.VISIBLE, history().findViewById(R.id.rl_all).getVisibility());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cbCheckBox)).performClick();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cbCheckBox)).performClick();
        // the first row, scrolled out and bound to the unchecked third entry, keeps its entry's tick
        list.getAdapter().getView(2, list.getChildAt(0), list);
        // Rows 0 and 1, entries 2 and 1, are ticked; entry 0 stays unticked even after the row
        // reuse above.
        tap(R.id.tv_delete);
        Dialog dialog = confirm(HttpCode.PROMPT, HttpCode.DELETE_NOT);
        assertEquals(HttpCode.DELETE_YES, ((TextView) dialog.findViewById(R.id.btn_pos)).getText().toString());
        // Confirming removes the ticked entries.
        dialog.findViewById(R.id.btn_pos).performClick();
        settle();

        assertTrue(!dialog.isShowing());
        // Only the oldest result is left, on screen and in storage, and edit mode is over.
        assertEquals("2024-05-01", shownTimes());
        assertEquals(View.GONE, history().findViewById(R.id.rl_all).getVisibility());
        assertEquals("2024-05-01", storedTimes());
    }

    @Test
    public void cancelKeepsEveryRowEndsEditModeAndKeepsTheOrder() {
        // Types 1, 1, 0 give three rows; the check-box state is what is checked here, not the
        // icons.
        storeResults(1, 1, 0);
        openHistory();
        ListView list = history().findViewById(R.id.listView);
        tap(R.id.delete);
        // The select-all box ticks every row.
        tap(R.id.all_checkBox);
        // Leaving edit mode hides the boxes and clears every check.
        tap(R.id.delete);
        assertEquals(View.GONE, history().findViewById(R.id.rl_all).getVisibility());
        tap(R.id.delete);
        CheckBox first = list.getChildAt(0).findViewById(R.id.cbCheckBox);
        assertTrue(first.isShown() && !first.isChecked());
        tap(R.id.all_checkBox);
        for (int i = 0; i < 3; i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.cbCheckBox);
            assertTrue(box.isShown() && box.isChecked());
        }
        // Deleting with every row ticked asks the same confirm question.
        tap(R.id.tv_delete);
        Dialog dialog = confirm(HttpCode.PROMPT, HttpCode.DELETE_NOT);
        // Cancelling keeps every entry and also ends edit mode.
        dialog.findViewById(R.id.btn_neg).performClick();
        settle();

        assertTrue(!dialog.isShowing());
        assertEquals(View.GONE, history().findViewById(R.id.rl_all).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cbCheckBox).getVisibility());
        // Storage keeps its order, oldest first.
        assertEquals("2024-05-01 2024-05-02 2024-05-03", storedTimes());
        // Coming back to the page reloads it, still newest first.
        tapTab(tab, 0);
        tapTab(tab, 1);
        assertEquals("2024-05-03 2024-05-02 2024-05-01", shownTimes());
    }
}

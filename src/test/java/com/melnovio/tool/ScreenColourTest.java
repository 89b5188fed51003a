/*
 * Opens ScreenActivity from the tool box, touches its colour disk or taps its eight presets, and
 * checks the "color" extra of the started Intent. That extra must match both the colour under the
 * touch and the ColorDrawable that ScreenActivity2 then shows. Helpers build the screen and let it
 * lay out, send one touch at a fixed point of the disk, and build the full screen from an Intent.
 * The last test checks that the disk opens a single full screen until that screen finishes.
 */
package com.melnovio.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.melnovio.tool.activity.ScreenActivity;
import com.melnovio.tool.activity.ScreenActivity2;
import com.melnovio.tool.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screen colour test (issue 7): the colour disk and presets open the full screen in their colour. */
@RunWith(RobolectricTestRunner.class)
public class ScreenColourTest {

    private static ScreenActivity openScreenTest() {
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class,
                WiFiToolsTest.openFromToolBox(R.id.ll_screen)).setup().get();
        // Idling runs layout and posted work, so the disk has a size before touchDisk reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Touches the disk half-way from its centre straight down and returns the screen this opens, if any. */
    private static Intent touchDisk(ScreenActivity screen, int action) {
        View disk = screen.findViewById(R.id.colorDisk);
        // r is half the smaller side; the touch lands r/2 below the centre. For a 400 by 300 disk,
        // r is 150 and the point is (200, 225).
        float r = Math.min(disk.getWidth(), disk.getHeight()) / 2f;
        assertTrue(r > 0);
        disk.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, disk.getWidth() / 2f, disk.getHeight() / 2f + r / 2, 0));
        // Returns null when the touch started nothing; reading the Intent also removes it, so each
        // call sees only its own.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static int shownColour(Intent open) {
        ScreenActivity2 full = Robolectric.buildActivity(ScreenActivity2.class, open).setup().get();
        // Throws ClassCastException if the background is not a plain colour.
        return ((ColorDrawable) full.findViewById(R.id.view_color).getBackground()).getColor();
    }

    @Test
    public void diskTouchOpensTheFullScreenInTheColourDrawnThere() {
        ScreenActivity screen = openScreenTest();
        Intent open = touchDisk(screen, MotionEvent.ACTION_DOWN);
        assertEquals(ScreenActivity2.class.getName(), open.getComponent().getClassName());
        // The disk's hues run clockwise from 3 o'clock (red, yellow at 60°, green at 120°) under a white
        // centre that fades out to the rim: straight down, half-way out, half yellow-green, half white. The
        // pixel drawn there (read once from a native-graphics rendering on x86) is 192, 255, 127.
        int colour = Color.parseColor(open.getStringExtra("color"));
        int[] drawn = {192, 255, 127};
        int[] got = {Color.red(colour), Color.green(colour), Color.blue(colour)};
        for (int i = 0; i < 3; i++) {
            // One unit of slack per channel allows for rounding in the rendering.
            assertTrue("channel " + i + " " + got[i], Math.abs(got[i] - drawn[i]) <= 1);
        }
        assertEquals(colour, shownColour(open));
    }

    @Test
    public void eachPresetOpensItsOwnColour() {
        ScreenActivity screen = openScreenTest();
        int[] presets = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6, R.id.view7,
                R.id.view8};
        for (int preset : presets) {
            WiFiToolsTest.tap(screen, preset);
            Intent open = shadowOf(screen).getNextStartedActivity();
            // The expected colour is read from the preset's own background, so the test needs no
            // list of values.
            int colour = ((ColorDrawable) screen.findViewById(preset).getBackground()).getColor();
            assertEquals(colour, Color.parseColor(open.getStringExtra("color")));
            assertEquals(colour, shownColour(open));
        }
    }

    @Test
    public void theDiskOpensOneFullScreenUntilATapOrBackClosesIt() {
        ScreenActivity screen = openScreenTest();
        Intent open = touchDisk(screen, MotionEvent.ACTION_DOWN);
        // A move right after the opening down opens nothing while the full screen is still up.
        assertNull(touchDisk(screen, MotionEvent.ACTION_MOVE));

        ScreenActivity2 full = Robolectric.buildActivity(ScreenActivity2.class, open).setup().get();
        WiFiToolsTest.tap(full, R.id.view_color);
        assertTrue(full.isFinishing());
        // After the tap the stored "color" flag reads false, and the next disk move opens a screen
        // again.
        assertFalse(SharedUtils.getBoolean("color"));

        full = Robolectric.buildActivity(ScreenActivity2.class, touchDisk(screen, MotionEvent.ACTION_MOVE)).setup().get();
        full.onBackPressed();
        assertTrue(full.isFinishing());
        assertFalse(SharedUtils.getBoolean("color"));
        // A fresh down opens one too, once the second full screen has gone.
        assertNotNull(touchDisk(screen, MotionEvent.ACTION_DOWN));
    }
}

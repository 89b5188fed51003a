/*
 * Builds MainActivity under Robolectric with a 3 s clip registered for its raw music resource. The
 * tests press its buttons and step the main looper, checking the countdown text, the player's
 * state and its volume. openScreen fixes a half-hour default time zone, pauses the Choreographer
 * so animations follow the looper clock, grants storage access before the screen is built, and
 * records every MediaPlayer created. restoreZone puts the zone back. Waits go through
 * LocalServer.runUntil, which steps the looper 50 ms at a time until the shown text matches.
 */
package com.melnovio.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.melnovio.tool.activity.MainActivity;
import com.melnovio.tool.activity.TabActivity;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** Issue 9: the music and countdown screen (MainActivity with MusicService). */
@RunWith(RobolectricTestRunner.class)
public class MusicCountdownTest {
    /**
     * Filled by the create listener set in openScreen; the first test takes index 0 as the player
     * the screen made during setup, so the order of creation matters.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Read when JUnit builds the test instance, which is before openScreen changes the default, so
     * restoreZone gets back the zone in force before this test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Activity activity;

    @Before
    public void openScreen() {
        // A half-hour zone: play times must not move with it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Animation frames follow the looper clock (by default each frame pushes the clock on,
        // so the 30 s countdown animation would run out within one looper step).
        ShadowChoreographer.setPaused(true);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Granted before the activity is built so setup takes the allowed path; the denied path
        // has its own test below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // res/raw/music.wav, the 3 s placeholder clip, as MediaPlayer.create opens it here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.music),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    @After
    public void restoreZone() {
        // The default zone is JVM-wide, so without this, later test classes would run in the
        // half-hour zone.
        TimeZone.setDefault(zone);
    }

    private void click(int id) {
        OldScreensTest.click(activity.findViewById(id));
    }

    private String time() {
        return WiFiToolsTest.text(activity, R.id.tv_time);
    }

    /**
     * The 35 s cap is above the full 30 s count, so a wait across a whole countdown still fits.
     */
    private void waitFor(String text) throws Exception {
        LocalServer.runUntil(() -> text.equals(time()), 35000);
    }

    @Test
    public void playRunsMusicAndCountdownPauseHoldsVolumeStepsClamp() throws Exception {
        MediaPlayer player = players.get(0);
        assertEquals("00:00:30", time());
        // The total time comes from the 3000 ms duration registered in openScreen, shown as mm:ss.
        LocalServer.runUntil(() -> "00:03".equals(WiFiToolsTest.text(activity, R.id.totalTime)), 1000);

        click(R.id.PlayButton);
        assertTrue(player.isPlaying());
        waitFor("00:00:28");

        click(R.id.PlayButton);
        assertFalse(player.isPlaying());
        // Three looper seconds pass while paused: neither the countdown nor the playing position,
        // two seconds in, may move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:28", time());
        assertEquals("00:02", WiFiToolsTest.text(activity, R.id.playingTime));

        ShadowMediaPlayer shadow = shadowOf(player);
        // Eleven presses each way drive the volume to its ends; the asserts require it to stop at
        // 0 and at 1 rather than pass them.
        for (int i = 0; i < 11; i++) {
            click(R.id.DecreaseButton);
        }
        assertEquals(0f, shadow.getLeftVolume(), 0f);
        for (int i = 0; i < 11; i++) {
            click(R.id.AddButton);
        }
        assertEquals(1f, shadow.getLeftVolume(), 0f);
        assertEquals(1f, shadow.getRightVolume(), 0f);
        // CloseButton sets the right channel to 0 and StopButton brings it back to 1, as the two
        // asserts require.
        click(R.id.CloseButton);
        assertEquals(0f, shadow.getRightVolume(), 0f);
        click(R.id.StopButton);
        assertEquals(1f, shadow.getRightVolume(), 0f);

        click(R.id.home);
        assertEquals(TabActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedStoragePermissionIsAskedOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh controller, built after the denial; the activity from openScreen was built with
        // the permission granted.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        assertNotNull(asked);
        // closing the permission dialog resumes the screen
        screen.pause().resume();
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }

    @Test
    public void countdownResumesWhereItStoodAndEndsIdleAtTheFullTime() throws Exception {
        click(R.id.PlayButton);
        waitFor("00:00:28");
        // The second tap pauses at 00:00:28 and the third resumes.
        click(R.id.PlayButton);
        click(R.id.PlayButton);
        // Resumed, not restarted: the next tick is one second below where it paused.
        LocalServer.runUntil(() -> !"00:00:28".equals(time()), 1500);
        assertEquals("00:00:27", time());

        // After 00:00:01 the display must return to 00:00:30, the idle state.
        waitFor("00:00:01");
        waitFor("00:00:30");
        // Back to idle: the next press starts a fresh count from the full time.
        click(R.id.PlayButton);
        // A fresh start ticks to 00:00:29 first, proving the count restarted from the full 30 s.
        LocalServer.runUntil(() -> !"00:00:30".equals(time()), 1500);
        assertEquals("00:00:29", time());
    }
}

/*
 * Finds the launcher activity by reflection from the manifest's launch intent, then polls through
 * LocalServer.runUntil. On each poll a new permission request is answered as granted, and started
 * intents are drained until one targets TabActivity. That intent then builds TabActivity, and each
 * tab-bar button is clicked in turn so its page's visible, non-empty texts are printed depth
 * first. The answered request and the found intent live in fields because the polling lambda
 * assigns them.
 */
package com.melnovio.tool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnovio.tool.activity.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

/**
 * Starts the app as Android does (README: mvn -B test -Dtest=AppRunner; left out of the plain test
 * run): the manifest's launcher activity, each permission it asks for allowed as a user would,
 * the main looper run until TabActivity shows, then each tab page's visible texts printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    /**
     * Compared by identity, so a request already answered on an earlier poll is not answered
     * again.
     */
    private PermissionsRequest answered;
    private Intent tabIntent;

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        new LocalServer();
        final Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Unchecked cast: the class named by the launch intent's component is taken to be an
        // Activity.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName());
        LocalServer.runUntil(() -> {
            PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                System.out.println("Allowed " + Arrays.toString(asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // One PERMISSION_GRANTED per requested permission, so the result array matches the
                // request's length.
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            // the permission requests are started activities too: skip to the one that opens TabActivity
            for (Intent next; tabIntent == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Intents with no component or another target are drained and dropped, and
                // draining stops as soon as TabActivity's intent is found.
                if (next.getComponent() != null && TabActivity.class.getName().equals(next.getComponent().getClassName())) {
                    tabIntent = next;
                }
            }
            return tabIntent != null;
        }, 60000);

        TabActivity tab = Robolectric.buildActivity(TabActivity.class, tabIntent).setup().get();
        ViewPager pager = (ViewPager) tab.findViewById(R.id.vp_container_viewPager);
        // The tab bar is reached through rb_btn4 because the page fragments reuse rb_btn1..3.
        ViewGroup tabBar = (ViewGroup) tab.findViewById(R.id.rb_btn4).getParent();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).performClick();
            // Idling runs the click's page switch before the pager's current item is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            // Each tab-bar child is read as a TextView for its label.
            System.out.println("== TabActivity page " + (i + 1) + ": " + ((TextView) tabBar.getChildAt(i)).getText());
            print(page.getView());
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Robolectric tests of the launch path and the tab screen. The first test grants three permissions
 * and gives the network provider a last known location. It then starts SplashActivity from the
 * launch intent and polls until the node list, province, version and ISP name are stored. After
 * that it checks the stored values, the started TabActivity and the geocoder request that
 * LocalServer recorded. Other tests cover a refused storage permission, readNodeFile parsing, and
 * TabActivity's tab bar, pager and back key.
 */
package com.melnovio.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.melnovio.tool.activity.SplashActivity;
import com.melnovio.tool.activity.TabActivity;
import com.melnovio.tool.bean.LeanCloudBeanList;
import com.melnovio.tool.fragment.BaseFragment;
import com.melnovio.tool.utils.SharedUtils;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.melnovio.tool.bean.LeanCloudBean;
import com.melnovio.tool.https.HttpCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchStoresTheSetUpAndOpensTheTabs() throws Exception {
        LocalServer local = new LocalServer();
        final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // Granted before launch, unlike aRefusedPermissionIsExplainedAndAskedAgain, which starts
        // with none.
        shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        // These coordinates reappear in the geocoder request checked at the end.
        location.setLatitude(32.06);
        location.setLongitude(118.79);
        // The provider is enabled and given the location so that a last-known lookup finds it.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // All four values must be stored before the checks run; 20000 is the wait limit given to
        // runUntil.
        LocalServer.runUntil(() -> SharedUtils.getObject("Lean_Cloud") != null && SharedUtils.getString("province") != null
                && SharedUtils.getString("version") != null && SharedUtils.getString("ispName") != null, 20000);

        // Read from the application's shadow: the next activity started after launch must be
        // TabActivity.
        Intent next = shadowApp.getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        LeanCloudBeanList nodes = (LeanCloudBeanList) SharedUtils.getObject("Lean_Cloud");
        assertTrue(nodes.getLeanCloudBeanlist().size() > 4);
        assertEquals("江苏省", SharedUtils.getString("province"));
        assertEquals("US", SharedUtils.getString("countryCode"));
        assertEquals("1.0", SharedUtils.getString("version"));
        assertTrue(SharedUtils.getBoolean("auditMode"));
        assertNotNull(SharedUtils.getObject("BannerBean"));
        assertNotNull(SharedUtils.getString("host"));
        // local.last returns the request recorded for that path, and its path holds the latitude.
        assertTrue(local.last("/geocoder").getPath().contains("32.06"));
    }

    @Test
    public void aRefusedPermissionIsExplainedAndAskedAgain() throws Exception {
        // No permissions are granted here, so the splash screen requests them.
        new LocalServer();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Waits, up to the 10000 limit, for the first request.
        LocalServer.runUntil(() -> shadowOf(splash).getLastRequestedPermission() != null, 10000);
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // With a rationale due, a denial shows the storage explanation dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], true);
        // Only one result is passed, for the request's first permission.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog explain = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(HttpCode.Storage, shadowOf(explain).getTitle().toString());
        assertEquals(HttpCode.Storage_Detail, shadowOf(explain).getMessage().toString());
        // The positive button asks again, and idling lets that request run.
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Arguments are evaluated left to right, so the old request is compared with the new one
        // that asked now holds.
        assertNotSame(asked, asked = shadowOf(splash).getLastRequestedPermission());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Once every permission is granted, the result starts TabActivity.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readNodeFileKeepsAnEmptyNodeForALineThatIsNotFourFields() throws Exception {
        new LocalServer();
        File file = File.createTempFile("nodes", ".txt");
        // Line one has four space-separated fields, the second read as the ping URL and the fourth
        // as the area; line two has only two words.
        Files.write(file.toPath(), "Node-A 127.0.0.1 http://node1.example/a huadong\nbroken line\n".getBytes(StandardCharsets.UTF_8));
        // Only create() runs, which is enough to call readNodeFile.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        ArrayList<LeanCloudBean> nodes = splash.readNodeFile(file.getPath());
        // Each line gives one node, and the broken line gives an empty one with no area.
        assertEquals(2, nodes.size());
        assertEquals("127.0.0.1", nodes.get(0).getPingUrl());
        assertEquals("huadong", nodes.get(0).getAeraState());
        assertEquals(null, nodes.get(1).getAeraState());
    }

    @Test
    public void tabsAndPagesKeepInStepAndBackAsksAgain() {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        ViewPager pager = (ViewPager) tab.findViewById(R.id.vp_container_viewPager);
        int pages = 0;
        for (Fragment page : tab.getSupportFragmentManager().getFragments()) {
            // Counts pages that are BaseFragments with a view; all four have one right after
            // setup.
            pages += page instanceof BaseFragment && page.getView() != null ? 1 : 0;
        }
        assertEquals(4, pages);
        // the tab bar follows the pager (the settings page has radio buttons with the same ids)
        ViewGroup tabBar = (ViewGroup) tab.findViewById(R.id.rb_btn4).getParent();
        tabBar.getChildAt(2).performClick();
        // A tab click moves the pager to the same index.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // In the other direction, a pager change checks the matching tab button.
        assertTrue(((RadioButton) tabBar.getChildAt(1)).isChecked());

        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press shows the press-again toast and does not finish the activity.
        assertEquals(HttpCode.Press_again, ShadowToast.getTextOfLatestToast());
        assertTrue(!tab.isFinishing());
    }
}

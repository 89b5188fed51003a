package com.melnovio.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.melnovio.tool.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchStoresTheSetUpAndOpensTheTabs() throws Exception {
        LocalServer local = new LocalServer();
        final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(32.06);
        location.setLongitude(118.79);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        LocalServer.runUntil(() -> SharedUtils.getObject("Lean_Cloud") != null && SharedUtils.getString("province") != null
                && SharedUtils.getString("version") != null && SharedUtils.getString("ispName") != null, 20000);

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
        assertTrue(local.last("/geocoder").getPath().contains("32.06"));
    }
}

package com.melnovio.tool.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

/**
 * Location through LocationManager: the last known location of the network provider, or of GPS
 * when that is the only one enabled, and the updates that follow.
 */
public class GpsUtils {

    private Context mContext;
    private LocationManager locationManager;
    private OnLocationResultListener mOnLocationListener;

    private GpsUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static GpsUtils getInstance(Context context) {
        return new GpsUtils(context);
    }

    /**
     * A last known location goes to onLocationResult right away; later updates (at most every 2 s
     * or 10 m) go to onLocationChange. Nothing is reported when no provider is enabled or the
     * location permission is missing.
     */
    public void getLngAndLat(OnLocationResultListener onLocationResultListener) {
        mOnLocationListener = onLocationResultListener;
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String provider;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            return;
        }
        try {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && mOnLocationListener != null) {
                mOnLocationListener.onLocationResult(location);
            }
            locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mOnLocationListener != null) {
                mOnLocationListener.onLocationChange(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public interface OnLocationResultListener {
        void onLocationResult(Location location);

        void onLocationChange(Location location);
    }
}

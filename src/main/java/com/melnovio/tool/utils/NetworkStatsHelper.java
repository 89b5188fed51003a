package com.melnovio.tool.utils;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import java.util.Calendar;

/**
 * Data usage in bytes from NetworkStatsManager's device summaries. A query that fails (no usage
 * access, service error) counts as 0.
 */
public class NetworkStatsHelper {

    private NetworkStatsManager networkStatsManager;

    public NetworkStatsHelper(NetworkStatsManager networkStatsManager) {
        this.networkStatsManager = networkStatsManager;
    }

    /**
     * Mobile bytes received and sent from the first of this month, 00:00, until now.
     */
    public long getAllMonthMobile(Context context) {
        return getDeviceBytes(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context), getTimesMonthMorning(), System.currentTimeMillis());
    }

    /**
     * Mobile bytes received and sent from today 00:00 until now.
     */
    public long getAllTodayMobile(Context context) {
        return getDeviceBytes(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context), getTimesMorning(), System.currentTimeMillis());
    }

    /**
     * Wi-Fi bytes received and sent from the first of this month, 00:00, until now.
     */
    public long getAllMonthWIFI(Context context) {
        return getDeviceBytes(ConnectivityManager.TYPE_WIFI, "", getTimesMonthMorning(), System.currentTimeMillis());
    }

    /**
     * Wi-Fi bytes received since the stats began.
     */
    public long getAllRxBytesWifi() {
        NetworkStats.Bucket bucket = querySummary(ConnectivityManager.TYPE_WIFI, "", 0, System.currentTimeMillis());
        return bucket == null ? 0 : bucket.getRxBytes();
    }

    /**
     * Wi-Fi bytes sent since the stats began.
     */
    public long getAllTxBytesWifi() {
        NetworkStats.Bucket bucket = querySummary(ConnectivityManager.TYPE_WIFI, "", 0, System.currentTimeMillis());
        return bucket == null ? 0 : bucket.getTxBytes();
    }

    private long getDeviceBytes(int networkType, String subscriberId, long startTime, long endTime) {
        NetworkStats.Bucket bucket = querySummary(networkType, subscriberId, startTime, endTime);
        return bucket == null ? 0 : bucket.getRxBytes() + bucket.getTxBytes();
    }

    private NetworkStats.Bucket querySummary(int networkType, String subscriberId, long startTime, long endTime) {
        try {
            return networkStatsManager.querySummaryForDevice(networkType, subscriberId, startTime, endTime);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This phone's subscriber id. Android 10 and later refuse it to ordinary apps; null then
     * queries all mobile networks, as the NetworkStatsManager documentation says.
     */
    private String getSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Today 00:00 local time, in ms.
     */
    private static long getTimesMorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * The first of this month, 00:00 local time, in ms.
     */
    private static long getTimesMonthMorning() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getTimesMorning());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }
}

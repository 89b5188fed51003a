/*
 * Wraps android.util.Log so that every call is dropped unless the static isDebug flag is true. The
 * one-argument methods log under the fixed tag "MA", and the two-argument overloads log under the
 * tag the caller passes.
 */
package com.melnovio.tool.utils;

import android.util.Log;

public class L {

    /**
     * Defaults to false, so nothing is logged until other code sets it; each method reads it at
     * call time, so a change applies to later calls.
     */
    public static boolean isDebug = false;
    private static final String TAG = "MA";

    /**
     * 不可能被外界实例化该工具类
     */
    private L() {
        // 无法初始化
    }

    public static void i(String message) {
        if (isDebug) {
            Log.i(TAG, message);
        }
    }

    public static void d(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message) {
        if (isDebug) {
            Log.e(TAG, message);
        }
    }

    public static void v(String message) {
        if (isDebug) {
            Log.v(TAG, message);
        }
    }

    /**
     * These overloads log under the caller's tag instead of "MA".
     */
    public static void i(String tag, String message) {
        if (isDebug) {
            Log.i(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (isDebug) {
            Log.e(tag, message);
        }
    }

    public static void v(String tag, String message) {
        // The caller's tag is passed straight to Log without any prefix.
        if (isDebug) {
            Log.v(tag, message);
        }
    }

}

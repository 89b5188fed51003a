package com.melnovio.tool.utils;

import android.os.Build;

/**
 * Facts about the device.
 */
public class SystemUtils {

    /**
     * The device model, Build.MODEL.
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}

package com.melnovio.tool.utils;

import android.widget.Toast;

import com.melnovio.tool.MyApplication;

/**
 * Toasts on the application context, short or long.
 */
public class ToastUtils {

    public static void showMessage(String message) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessageL(String message) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}

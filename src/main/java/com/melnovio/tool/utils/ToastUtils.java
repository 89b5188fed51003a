package com.melnovio.tool.utils;

import android.os.Handler;
import android.os.Looper;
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

    /**
     * showMessage for a network callback's thread: the toast is shown on the main thread.
     */
    public static void showMessageOnMainThread(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showMessage(message);
            }
        });
    }
}

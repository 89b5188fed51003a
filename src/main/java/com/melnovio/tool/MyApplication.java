package com.melnovio.tool;

import android.app.Application;

/**
 * The application. It keeps itself in a static field so that code without a Context, such as
 * HttpCode, SharedUtils and ToastUtils, can reach it once onCreate has run.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}

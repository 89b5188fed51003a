package com.melnovio.tool.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * Superclass of the app's activities: an AppCompatActivity with a shortcut to open another screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Starts the given activity.
     */
    public void jumpActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}

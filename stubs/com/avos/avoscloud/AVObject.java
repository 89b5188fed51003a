/*
 * Stand-in for LeanCloud storage's AVObject. No package served to this build holds the LeanCloud
 * SDK: a saved record (its class name and values) is handed to the Android log, tag "AVObject".
 */
package com.avos.avoscloud;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVObject {

    private final String className;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public AVObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Logs the record at info level, for example "SpeedList {download_value=2.5, ...}".
     */
    public void saveInBackground() {
        Log.i("AVObject", className + " " + values);
    }
}

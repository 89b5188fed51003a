/*
 * Static put and get pairs over the one preferences file named by FILE_NAME, which is fetched
 * through MyApplication.getInstance() on every call. Writes go through apply(). A missing key
 * reads as null, 0, 0L or false, which cannot be told apart from a stored 0 or false. saveObject
 * serializes, Base64-encodes and stores the result as a string, and getObject reverses those
 * steps.
 */
package com.melnovio.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.melnovio.tool.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's stored settings and data, all in one SharedPreferences file. Objects are stored as
 * Base64 text of their Java serialization.
 */
public class SharedUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get right after sees the new value.
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // The null default is the only getter default that marks a key as absent. getObject relies
        // on it.
        return getSp().getString(key, null);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return getSp().getInt(key, 0);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return getSp().getLong(key, 0L);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    /**
     * object must be Serializable, with everything it holds.
     */
    public static void saveObject(String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // DEFAULT adds line breaks to long output. Decoding with the same flag below accepts
            // them.
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // On any failure, such as a non-serializable member, putString is never reached and
            // the old stored value stays.
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh copy of the stored object, or null when nothing readable is stored.
     */
    public static Object getObject(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

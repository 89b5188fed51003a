package com.melnovio.tool.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Copies an asset to the root of external storage on a background thread and then reports the
 * outcome to its FileOperateCallback on the main thread.
 */
public class FileUtils {

    private Context context;
    private FileOperateCallback callback;

    /**
     * Returns a new FileUtils for each copy, so that copies running at the same time each report
     * to their own callback.
     */
    public static FileUtils getInstance(Context context) {
        return new FileUtils(context);
    }

    private FileUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Starts copying the asset to Environment.getExternalStorageDirectory()/name, replacing any
     * file there. Called on the main thread, its report comes after the caller has set the callback.
     */
    public FileUtils copyAssetsToSD(final String assetName, final String name) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = context.getAssets().open(assetName);
                    fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name));
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                } catch (Exception e) {
                    error = e.toString();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        if (error == null) {
                            error = e.toString();
                        }
                    }
                }
                final String result = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result == null) {
                            callback.onSuccess();
                        } else {
                            callback.onFailed(result);
                        }
                    }
                });
            }
        }).start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}

package com.melnovio.tool.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.melnovio.tool.R;

/**
 * A small modal loading dialog (spinner and text) shown over one activity.
 */
public class LoadDialog {

    private static Dialog mDialog;

    public static void show(Activity activity) {
        dismiss(activity);
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOwnerActivity(activity);
        mDialog.show();
    }

    /**
     * Closes the dialog shown over this activity; does nothing when none is showing.
     */
    public static void dismiss(Activity activity) {
        if (mDialog != null && mDialog.getOwnerActivity() == activity) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
}

package com.melnovio.tool.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.melnovio.tool.https.HttpCode;

/**
 * Asks for a list of runtime permissions one after another. A denial is explained in a dialog and
 * asked again (or, after "don't ask again", sends the user to the app's settings page).
 */
public class PermissionHelper {

    private Activity mActivity;
    private PermissionModel[] mPermissionModels;
    private OnApplyPermissionListener mOnApplyPermissionListener;

    public PermissionHelper(Activity activity, PermissionModel[] permissionModels) {
        this.mActivity = activity;
        this.mPermissionModels = permissionModels;
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener onApplyPermissionListener) {
        this.mOnApplyPermissionListener = onApplyPermissionListener;
    }

    public boolean isAllRequestedPermissionGranted() {
        for (PermissionModel model : mPermissionModels) {
            if (!isPermissionGranted(model.permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the first permission not granted yet; the result comes back through
     * onRequestPermissionsResult, which goes on with the next one. With none missing, the
     * listener is called.
     */
    public void applyPermissions() {
        for (PermissionModel model : mPermissionModels) {
            if (!isPermissionGranted(model.permission)) {
                ActivityCompat.requestPermissions(mActivity, new String[]{model.permission}, model.requestCode);
                return;
            }
        }
        if (mOnApplyPermissionListener != null) {
            mOnApplyPermissionListener.onAfterApplyAllPermission();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionModel model = findModel(requestCode);
        if (model == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            applyPermissions();
        } else {
            explain(model);
        }
    }

    /**
     * Back from the settings page that explain() opened: go on if the permission is granted now,
     * else explain it again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PermissionModel model = findModel(requestCode);
        if (model == null) {
            return;
        }
        if (isPermissionGranted(model.permission)) {
            applyPermissions();
        } else {
            explain(model);
        }
    }

    /**
     * Shows why the permission is needed. Confirming asks again, or opens the app's settings page
     * when the system will not ask any more ("don't ask again").
     */
    private void explain(final PermissionModel model) {
        final boolean canAsk = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, model.permission);
        new AlertDialog.Builder(mActivity)
                .setTitle(model.name)
                .setMessage(model.explain)
                .setCancelable(false)
                .setPositiveButton(HttpCode.DEFINE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (canAsk) {
                            ActivityCompat.requestPermissions(mActivity, new String[]{model.permission}, model.requestCode);
                        } else {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", mActivity.getPackageName(), null));
                            mActivity.startActivityForResult(intent, model.requestCode);
                        }
                    }
                })
                .show();
    }

    private boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private PermissionModel findModel(int requestCode) {
        for (PermissionModel model : mPermissionModels) {
            if (model.requestCode == requestCode) {
                return model;
            }
        }
        return null;
    }

    /**
     * One permission to ask for: the name (dialog title), the permission, the explanation shown
     * after a denial and the request code.
     */
    public static class PermissionModel {
        public String name;
        public String permission;
        public String explain;
        public int requestCode;

        public PermissionModel(String name, String permission, String explain, int requestCode) {
            this.name = name;
            this.permission = permission;
            this.explain = explain;
            this.requestCode = requestCode;
        }
    }

    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }
}

package com.melnovio.tool.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.melnovio.tool.utils.InviteDialog;

/**
 * Shows the InviteDialog over the current screen and closes when the dialog closes.
 */
public class ShowDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InviteDialog mInviteDialog = new InviteDialog(this);
        // InviteDialog closes itself with cancel(), which also dismisses it.
        mInviteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        mInviteDialog.show();
    }
}

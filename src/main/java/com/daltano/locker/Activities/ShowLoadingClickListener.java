/*
 * Handles the tap that wipes the app's data: it puts up a full-screen loading dialog first, then
 * hands off to the activity's clearAppData.
 */
package com.daltano.locker.Activities;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.daltano.locker.R;

/**
 * Shows the loading dialog while the app's data is wiped.
 */
class ShowLoadingClickListener implements View.OnClickListener {
    final ManageSpaceActivity activity;

    ShowLoadingClickListener(ManageSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog progressDialog = new Dialog(this.activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_loading);
        // Non-cancelable, so Back or a touch outside cannot close the dialog while the wipe runs.
        progressDialog.setCancelable(false);
        // A dialog shown on a finishing activity can throw; that case is skipped, and any error
        // from show is swallowed, so the wipe below still runs.
        if (!this.activity.isFinishing())
            try {
                progressDialog.show();
            } catch (Exception ignored) {}
        this.activity.clearAppData();
    }
}

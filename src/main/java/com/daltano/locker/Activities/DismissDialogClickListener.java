/*
 * Closes the dialog it was built with on click. A null dialog, or one already dismissed, is left
 * alone.
 */
package com.daltano.locker.Activities;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final Dialog dialog;
    final LockerActivity activity;

    DismissDialogClickListener(LockerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The guard makes repeat clicks harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Click handler for a dialog's cancel button: it closes the dialog and turns the owner's disable
 * switch back off.
 */
package com.daltano.locker.Activities;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final Dialog dialog;
    final DisableAppBoltSwitchListener owner;

    CancelDialogListener(DisableAppBoltSwitchListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
            // This runs only while the dialog is still showing, so a tap after it was dismissed
            // leaves the switch alone.
            owner.settingsActivity.disableAppBoltSwitch.setChecked(false);

        }
    }
}

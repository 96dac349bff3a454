/*
 * Click handler for a dialog's confirm button: it stores disable_appbolt as true through the
 * settings activity's editor, then closes the dialog if it is still showing.
 */
package com.daltano.locker.Activities;

import android.app.Dialog;
import android.view.View;

class DisableAppBoltListener implements View.OnClickListener {

    final Dialog dialog;
    final DisableAppBoltSwitchListener owner;

    DisableAppBoltListener(DisableAppBoltSwitchListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        owner.settingsActivity.prefsEditor.putBoolean("disable_appbolt", true);
        // apply() writes to disk in the background, but readers of the same preferences see the
        // new value at once.
        owner.settingsActivity.prefsEditor.apply();

        if(this.dialog != null && this.dialog.isShowing()) {

            this.dialog.dismiss();

        }
    }
}

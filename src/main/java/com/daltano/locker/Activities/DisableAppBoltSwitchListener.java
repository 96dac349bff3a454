/*
 * Handles taps on the switch that controls the "disable_appbolt" preference in SettingsActivity's
 * shared preferences. Turning it on goes through a confirmation dialog whose OK and Cancel cards
 * each get their own listener, while turning it off writes false at once.
 */
package com.daltano.locker.Activities;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.cardview.widget.CardView;

import com.daltano.locker.R;

/**
 * Click listener for the disable-AppBolt switch.
 */
class DisableAppBoltSwitchListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    DisableAppBoltSwitchListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {

        // The stored flag picks the branch, not the switch's checked state. Stored false means the
        // user is asking to disable, so confirmation is needed first.
        if (!settingsActivity.prefs.getBoolean("disable_appbolt", false)) {
            final Dialog dialog = new Dialog(settingsActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_disable_appbolt);
            final CardView dialogOk = dialog.findViewById(R.id.dialog_ok);
            CardView dialogCancel = dialog.findViewById(R.id.dialog_cancel);
            dialogCancel.setOnClickListener(new CancelDialogListener(this, dialog));

            dialogOk.setOnClickListener(new DisableAppBoltListener(this, dialog));
            // The dialog is shown only while the activity is not finishing; otherwise it is built
            // but never displayed.
            if (settingsActivity != null && !settingsActivity.isFinishing()) {
                dialog.show();
            }
        } else {

            // Re-enabling needs no confirmation, and apply() writes the change asynchronously.
            settingsActivity.prefsEditor.putBoolean("disable_appbolt", false);
            settingsActivity.prefsEditor.apply();
        }
    }
}

/*
 * Click handler that builds a new master-code dialog on each click and wires the dialog's OK
 * button to MasterCodeSaveListener, passing it the dialog and its code field.
 */
package com.daltano.locker.Activities;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.daltano.locker.R;

class MasterCodeDialogListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    MasterCodeDialogListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(this.settingsActivity);
        // No title, since the layout provides its own.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_inputmastercode);
        dialog.setCancelable(true);
        // The save listener gets this same master_code view, so saving reads what the user typed
        // here.
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new MasterCodeSaveListener(this, dialog.findViewById(R.id.master_code), dialog));
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(R.string.change_master_code);
        dialog.show();
        // Cleared after show so the field does not start focused.
        dialog.findViewById(R.id.master_code).clearFocus();
    }
}

/*
 * Opens a dialog for entering the recovery email when the email card in SettingsActivity is
 * tapped. The dialog's OK view is wired to SaveEmailListener, which validates and stores the
 * address, so this class only builds and shows the dialog.
 */
package com.daltano.locker.Activities;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.daltano.locker.R;

/**
 * Handles the dialog to receive the recovery email.
 */
class EmailDialogListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    EmailDialogListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(settingsActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_inputemail);
        dialog.setCancelable(true);
        TextView dialogOk = dialog.findViewById(R.id.dialog_ok);
        final EditText emailInput = dialog.findViewById(R.id.email_id);
        // Puts the cursor after any text the layout pre-fills, so typing appends instead of
        // inserting at the start.
        emailInput.setSelection(emailInput.getText().length());
        dialogOk.setOnClickListener(new SaveEmailListener(this, emailInput, dialog));
        dialog.show();
        emailInput.clearFocus();
    }
}

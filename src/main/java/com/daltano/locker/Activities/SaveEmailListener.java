/*
 * Saves the recovery email typed into the dialog built by EmailDialogListener, reaching
 * SettingsActivity through that listener's settingsActivity field. On a tap it validates the text
 * with the activity's AdUtils helper. A valid address is shown on the settings screen, stored
 * under "security_email", and confirmed with a colorPositive toast after the dialog closes. An
 * invalid one leaves the dialog open and shows a colorNegative toast asking for a valid email.
 */
package com.daltano.locker.Activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.daltano.locker.R;

class SaveEmailListener implements View.OnClickListener {
    final EditText emailInput;
    final Dialog dialog;
    final EmailDialogListener emailDialogListener;

    SaveEmailListener(EmailDialogListener emailDialogListener, EditText emailInput, Dialog dialog) {
        this.emailDialogListener = emailDialogListener;
        this.emailInput = emailInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (emailDialogListener.settingsActivity.adHelper.isValidEmail(emailInput.getText())) {
            // Hides the soft keyboard only if it is currently attached to the email field. The
            // window token comes from the tapped OK view, which sits in the same dialog window.
            InputMethodManager imm = (InputMethodManager) emailDialogListener.settingsActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive(emailInput))
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            // The text view and the preference receive the same string, so the screen matches what
            // SettingsActivity's onCreate reads back from "security_email" the next time it opens.
            emailDialogListener.settingsActivity.currentEmailView.setText(emailInput.getText().toString());
            emailDialogListener.settingsActivity.prefsEditor.putString("security_email", emailInput.getText().toString());
            emailDialogListener.settingsActivity.prefsEditor.apply();
            // The dialog is dismissed only on success; the invalid branch keeps it open so the
            // user can correct the input.
            dialog.dismiss();

            View layout = emailDialogListener.settingsActivity.getLayoutInflater().inflate(R.layout.toast_required, null);
            Toast toast = new Toast(emailDialogListener.settingsActivity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(emailDialogListener.settingsActivity.getColor((R.color.colorPositive)));
            } else {
                ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(emailDialogListener.settingsActivity.getResources().getColor((R.color.colorPositive)));
            }
            TextView message = layout.findViewById(R.id.app_title);
            message.setText(R.string.security_email_updated);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();
        } else {

            // Nothing is saved on this path, so the previously stored email and the displayed text
            // stay unchanged.
            View layout = emailDialogListener.settingsActivity.getLayoutInflater().inflate(R.layout.toast_required, null);
            Toast toast = new Toast(emailDialogListener.settingsActivity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(emailDialogListener.settingsActivity.getColor((R.color.colorNegative)));
            } else {
                ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(emailDialogListener.settingsActivity.getResources().getColor((R.color.colorNegative)));
            }
            TextView message = layout.findViewById(R.id.app_title);
            message.setText(R.string.enter_valid_email);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();
        }
    }
}

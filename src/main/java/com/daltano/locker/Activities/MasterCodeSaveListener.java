/*
 * Checks and stores the master code typed in the dialog, then reports the result with a custom
 * toast. A four-character entry is passed through adHelper.toSha1 and written under
 * "master_reset_code" with the settings activity's shared preferences editor, and the dialog is
 * dismissed. Any other length leaves the dialog open and shows an error toast. Both toasts inflate
 * the same toast_required layout and differ only in card colour and text.
 */
package com.daltano.locker.Activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.daltano.locker.R;

class MasterCodeSaveListener implements View.OnClickListener {
    final EditText codeInput;
    final Dialog dialog;
    final SettingsActivity owner;

    MasterCodeSaveListener(MasterCodeDialogListener owner, EditText codeInput, Dialog
            dialog) {
        this.owner = owner.settingsActivity;
        this.codeInput = codeInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the length is checked: "1234" passes, while an empty field (length 0) or "12345"
        // goes to the error branch.
        if (codeInput.getText().length() == 4) {
            //check if the keyboard is active or not? only then we need to write the code that will hide the keyboard.
            InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding is skipped when the keyboard is not serving this field.
            if (imm.isActive(codeInput)) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }

            //save the code now in shared preferences
            owner.prefsEditor.putString("master_reset_code", owner.adHelper.toSha1(codeInput.getText().toString()));
            // apply writes in the background, so the dialog can close without waiting for disk.
            owner.prefsEditor.apply();
            dialog.dismiss();

            //show toast message
            final LayoutInflater inflater = owner.getLayoutInflater();
            final View layout = inflater.inflate(R.layout.toast_required, null);
            final Toast toast = new Toast(owner);
            // Context.getColor exists from API 23, and older devices read the colour through
            // Resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(owner.getColor(R.color.colorPositive));
            } else {
                ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(owner.getResources().getColor(R.color.colorPositive));
            }
            ((TextView) layout.findViewById(R.id.app_title)).setText(R.string.master_code_updated);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Placed 300 pixels up from the bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();
        } else {
            // The dialog stays open here so the user can correct the code.
            final LayoutInflater inflater = owner.getLayoutInflater();
            final View layout = inflater.inflate(R.layout.toast_required, null);
            final Toast toast = new Toast(owner);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(owner.getColor(R.color.colorNegative));
            } else {
                ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(owner.getResources().getColor(R.color.colorNegative));
            }
            ((TextView) layout.findViewById(R.id.app_title)).setText(R.string.please_create_a_master_code);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();
        }
    }
}

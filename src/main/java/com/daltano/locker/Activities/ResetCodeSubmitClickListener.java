/*
 * Checks the master reset code typed into four boxes on the forgot-password screen. The trimmed
 * box texts are joined, and fewer than 4 characters fails at once. Otherwise the result of
 * helper.toSha1 is compared with the saved master_reset_code. A match opens ChangePatternActivity
 * with reset set to "true" in a new, cleared task. Every outcome ends in one custom toast, in the
 * positive or negative color.
 */
package com.daltano.locker.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.daltano.locker.R;

class ResetCodeSubmitClickListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ResetCodeSubmitClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public void onClick(View v) {
        // Declared before the branches so each branch only prepares the toast, and the shared
        // block at the end configures and shows it once.
        LayoutInflater inflater;
        View toastLayout;
        Toast toast;
        // Each box is trimmed before joining, so "1", "2", " ", "4" gives "124", whose length of 3
        // is rejected below.
        String inputCode = this.activity.codeOne.getText().toString().trim() + this.activity.codeTwo.getText().toString().trim() + this.activity.codeThree.getText().toString().trim() + this.activity.codeFour.getText().toString().trim();
        if (inputCode.trim().length() < 4) {
            inflater = this.activity.getLayoutInflater();
            toastLayout = inflater.inflate(R.layout.toast_required, null);
            toast = new Toast(this.activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.activity.getColor(R.color.colorNegative));
            else
                ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.activity.getResources().getColor(R.color.colorNegative));
            ((TextView)toastLayout.findViewById(R.id.app_title)).setText(this.activity.getString(R.string.reset_code_incorrect));
        } else {
            // When no code was ever saved, the default "not_set" is what the hash is compared
            // against.
            String savedCode = this.activity.prefs.getString("master_reset_code", "not_set");
            // Only hashed values are compared; the typed code is not stored here.
            if (savedCode.equals(this.activity.helper.toSha1(inputCode))) {
                Intent changePatternIntent = new Intent(this.activity.getApplicationContext(), ChangePatternActivity.class);
                // The extra is passed as the string "true", not as a boolean.
                changePatternIntent.putExtra("reset", "true");
                // NO_HISTORY keeps the pattern screen off the back stack once the user leaves it.
                // NEW_TASK with CLEAR_TASK discards the existing task, and EXCLUDE_FROM_RECENTS
                // keeps the new task out of the recents list.
                changePatternIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(changePatternIntent);
                // The slide transition is applied to the start that was just made.
                this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                inflater = this.activity.getLayoutInflater();
                toastLayout = inflater.inflate(R.layout.toast_required, null);
                toast = new Toast(this.activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.activity.getColor(R.color.colorPositive));
                else
                    ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.activity.getResources().getColor(R.color.colorPositive));
                ((TextView)toastLayout.findViewById(R.id.app_title)).setText(this.activity.getString(R.string.set_new_unlock_pattern));
            } else {
                // A wrong code shows the same negative toast as the length check, so the two
                // failures look the same to the user.
                inflater = this.activity.getLayoutInflater();
                toastLayout = inflater.inflate(R.layout.toast_required, null);
                toast = new Toast(this.activity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.activity.getColor(R.color.colorNegative));
                else
                    ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.activity.getResources().getColor(R.color.colorNegative));
                ((TextView)toastLayout.findViewById(R.id.app_title)).setText(this.activity.getString(R.string.reset_code_incorrect));
            }
        }
        // Shared tail: whichever branch ran, its prepared layout is shown for a short duration,
        // 300 pixels above the bottom.
        toast.setView(toastLayout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 300);
        toast.show();
    }
}

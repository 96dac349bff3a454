/*
 * On click, reads SetMasterCodeActivity's four code fields and checks only their combined length.
 * It stores the hash through that activity's shared editor, then picks the next screen from the
 * overlay and usage access checks. The error path builds a custom toast from its own layout.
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

/**
 * Saves the four digits as a SHA-1 hash in "master_reset_code" and moves on to the overlay
 * permission step, or straight to the locker when overlays are already allowed. Fewer digits show
 * an error toast.
 */
class SaveMasterCodeClickListener implements View.OnClickListener {
    final SetMasterCodeActivity activity;

    SaveMasterCodeClickListener(SetMasterCodeActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Each field is trimmed before joining, so only the total length is checked. Fields
        // holding "1", "2", "3", "4" give "1234", while one blank field gives three characters and
        // takes the toast path.
        String code = this.activity.codeOneField.getText().toString().trim() + this.activity.codeTwoField.getText().toString().trim() + this.activity.codeThreeField.getText().toString().trim() + this.activity.codeFourField.getText().toString().trim();
        if (code.length() == 4) {
            // Only the hash from toSha1 is kept, never the digits themselves.
            this.activity.prefsEditor.putString("master_reset_code", this.activity.adHelper.toSha1(code));
            // apply writes to disk in the background, while the in-memory value is visible at
            // once.
            this.activity.prefsEditor.apply();
            // SetMasterCodeActivity removes its whole task on pause, so the next screen starts in a
            // task of its own.
            Intent nextIntent;
            if (this.activity.adHelper.canDrawOverlays(this.activity)) {
                nextIntent = new Intent(this.activity.getApplicationContext(), LockerActivity.class);
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // The extra is added only when usage stats access is already granted; otherwise
                // the locker starts without it.
                if (this.activity.adHelper.hasUsageStatsPermission(this.activity)) {
                    nextIntent.putExtra("usage_access", "Granted");
                }
            } else {
                nextIntent = new Intent(this.activity.getApplicationContext(), SystemAlertPermission.class);
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
            this.activity.startActivity(nextIntent);
            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            // No parent is passed because the inflated layout is handed to the toast rather than
            // attached to a view.
            @SuppressLint("InflateParams")
            View toastLayout = inflater.inflate(R.layout.toast_required, null);
            Toast toast = new Toast(this.activity);
            // Context.getColor exists from API 23. Older devices fall back to the deprecated
            // Resources.getColor, which the suppression on onClick covers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.activity.getColor(R.color.colorNegative));
            else
                ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.activity.getResources().getColor(R.color.colorNegative));
            ((TextView)toastLayout.findViewById(R.id.app_title)).setText(this.activity.getString(R.string.please_create_a_master_code));
            toast.setView(toastLayout);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Places the toast 300 pixels above the bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();
        }
    }
}

/*
 * Responds to taps on the fingerprint switch in SettingsActivity by checking platform support
 * before changing the "fingerprint_enabled" preference. Below API 23, or without sensor hardware,
 * it shows a colorNegative toast, unchecks the switch and disables it. With hardware present,
 * enrolled fingerprints flip the stored flag, and no enrolled fingerprints forces the flag to
 * false and unchecks the switch. Only the hardware-present path writes "fingerprint_manual" as
 * true and applies the editor. The FingerprintManager it looks up is cached on the activity.
 */
package com.daltano.locker.Activities;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.daltano.locker.R;

/**
 * Toggles the fingerprint sensor login.
 */

class FingerprintToggleListener implements View.OnClickListener{
    final SettingsActivity settingsActivity;

    FingerprintToggleListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {

        // FingerprintManager and the FINGERPRINT_SERVICE lookup exist only from API 23 (M), so
        // older devices go straight to the unsupported branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settingsActivity.fingerprintManager = (FingerprintManager) settingsActivity.getSystemService(Context.FINGERPRINT_SERVICE);
            // A null manager skips this branch and falls into the else below. The enrolled check
            // there also fails on null, so a null manager is handled like a device with no
            // enrolled fingerprints.
            if (settingsActivity.fingerprintManager != null && !settingsActivity.fingerprintManager.isHardwareDetected()) {
                // The custom toast layout is inflated without a parent because it becomes the
                // toast's own view. Each message branch uses the same pattern with a different
                // string.
                View layout = settingsActivity.getLayoutInflater().inflate(R.layout.toast_required, null);
                Toast toast = new Toast(settingsActivity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(settingsActivity.getColor((R.color.colorNegative)));
                } else {
                    ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(settingsActivity.getResources().getColor((R.color.colorNegative)));
                }
                TextView message = layout.findViewById(R.id.app_title);
                message.setText(R.string.no_fingerprint_sensor);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                // Anchored to the bottom and raised 300 pixels above the bottom edge.
                toast.setGravity(Gravity.BOTTOM, 0, 300);
                toast.show();
                settingsActivity.fingerprintSwitch.setChecked(false);
                // The switch is disabled as well as unchecked, so further taps no longer reach
                // this listener.
                settingsActivity.fingerprintSwitch.setEnabled(false);
            }else {
                if (settingsActivity.fingerprintManager != null && settingsActivity.fingerprintManager.hasEnrolledFingerprints()) {
                    // Toggles the stored flag from its current value instead of reading the
                    // switch, so a stored false becomes true.
                    if (!settingsActivity.prefs.getBoolean("fingerprint_enabled", false)) {
                        settingsActivity.prefsEditor.putBoolean("fingerprint_enabled", true);
                    } else {
                        settingsActivity.prefsEditor.putBoolean("fingerprint_enabled", false);
                    }
                } else {
                    View layout = settingsActivity.getLayoutInflater().inflate(R.layout.toast_required, null);
                    Toast toast = new Toast(settingsActivity);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(settingsActivity.getColor((R.color.colorNegative)));
                    } else {
                        ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(settingsActivity.getResources().getColor((R.color.colorNegative)));
                    }
                    TextView message = layout.findViewById(R.id.app_title);
                    message.setText(R.string.register_fingerprints);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0, 300);
                    toast.show();
                    settingsActivity.fingerprintSwitch.setChecked(false);
                    // Without enrolled fingerprints, the flag is forced off whatever it held
                    // before, to match the unchecked switch.
                    settingsActivity.prefsEditor.putBoolean("fingerprint_enabled", false);
                }
                // Written on both inner paths, and a single apply() commits it together with the
                // fingerprint_enabled change above.
                settingsActivity.prefsEditor.putBoolean("fingerprint_manual", true);
                settingsActivity.prefsEditor.apply();
            }
        } else {
            View layout = settingsActivity.getLayoutInflater().inflate(R.layout.toast_required, null);
            Toast toast = new Toast(settingsActivity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(settingsActivity.getColor((R.color.colorNegative)));
            } else {
                ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(settingsActivity.getResources().getColor((R.color.colorNegative)));
            }
            TextView message = layout.findViewById(R.id.app_title);
            message.setText(R.string.no_finerprint_support);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();
            settingsActivity.fingerprintSwitch.setChecked(false);
            settingsActivity.fingerprintSwitch.setEnabled(false);
        }
    }
}

/*
 * Sets the unlock screen's status line from fingerprint availability and the failed attempt count.
 * On API 23 and up it stores the FingerprintManager in the activity. When hardware is present and
 * a fingerprint is enrolled, the message invites fingerprint or pattern/PIN use until three
 * failures switch it to a plain unlock prompt and request an intruder capture. When fingerprint
 * support is not usable, only the pattern or PIN prompt is shown.
 */
package com.daltano.locker.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.view.View;

import com.daltano.locker.R;

class FingerprintStatusRunnable implements Runnable {
    final UnlockActivity activity;

    FingerprintStatusRunnable(UnlockActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        // Removes any color filter set on the icon earlier, so the icon starts from its plain look
        // on every run.
        this.activity.fingerprintIcon.clearColorFilter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.activity.fingerprintManager = (FingerprintManager) this.activity.getSystemService(Context.FINGERPRINT_SERVICE);
            if (this.activity.fingerprintManager != null) {
                if (this.activity.fingerprintManager.isHardwareDetected() && this.activity.fingerprintManager.hasEnrolledFingerprints()) {
                    // From the third failure on (failedAttempts of 3 or more), the fingerprint
                    // hint is dropped even though a sensor is available.
                    if (this.activity.failedAttempts >= 3) {
                        if (this.activity.lockType.equals("pattern")) {
                            this.activity.statusText.setText(R.string.draw_pattern_unlock);
                        } else {
                            this.activity.statusText.setText(this.activity.getString(R.string.enter_pin_unlock));
                        }
                        // A capture is requested only while intruderCaptured is false. Its name is
                        // the fixed prefix followed by 7 characters from randomString, for the
                        // locked target package.
                        if (!this.activity.intruderCaptured) {
                            this.activity.captureIntruder("AppBolt_" + this.activity.adHelper.randomString(7), this.activity.targetPackage);
                            return;
                        }
                        return;
                    } else if (this.activity.lockType.equals("pattern")) {
                        this.activity.statusText.setText(R.string.use_fingerprint_pattern);
                        return;
                    } else {
                        this.activity.statusText.setText(this.activity.getString(R.string.use_fingerprint_pin));
                        return;
                    }
                } else {
                    // Hardware is missing or no fingerprint is enrolled, so the icon is hidden and
                    // only the pattern or PIN prompt remains.
                    this.activity.fingerprintIcon.setVisibility(View.GONE);
                    if (this.activity.lockType.equals("pattern")) {
                        this.activity.statusText.setText(R.string.draw_pattern_unlock);
                        return;
                    }
                    this.activity.statusText.setText(this.activity.getString(R.string.enter_pin_unlock));
                    return;
                }
            } else if (this.activity.lockType.equals("pattern")) {
                // The manager could not be obtained, so the prompt depends on lockType alone and
                // the icon's visibility is left unchanged.
                this.activity.statusText.setText(R.string.draw_pattern_unlock);
                return;
            } else {
                this.activity.statusText.setText(this.activity.getString(R.string.enter_pin_unlock));
                return;
            }
        }
        // Below API 23 the fingerprint API is not consulted. Any lockType other than "pattern"
        // gets the PIN prompt.
        if (this.activity.lockType.equals("pattern")) {
            this.activity.statusText.setText(R.string.draw_pattern_unlock);
        } else {
            this.activity.statusText.setText(this.activity.getString(R.string.enter_pin_unlock));
        }
    }
}

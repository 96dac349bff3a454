/*
 * Handles each digit press on the PIN unlock screen. After a 10 ms vibration an indicator dot is
 * added, the digit is appended to pinInput, and the MD5 of the whole input is compared with the
 * stored lockPin. There is no separate submit step. On a match the package is pushed to the
 * service, and the launch intent's "activity" extra decides the destination.
 */
package com.daltano.locker.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

import com.daltano.locker.R;

import app.ads.AdUtils;

class UnlockKeypadClickListener implements View.OnClickListener {
    final UnlockActivity activity;

    UnlockKeypadClickListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10);
        // The dot is added before the digit is appended, and cancelButton is passed along with the
        // indicator.
        this.activity.adHelper.addIconView(this.activity, this.activity.pinIndicator, this.activity.cancelButton);
        this.activity.pinInput += ((Button) v).getText().toString().trim();
        // The check runs after every press. For example, with a stored PIN of 1234, the presses 1,
        // 2 and 3 do not match and the fourth press does.
        if (AdUtils.toMd5(this.activity.pinInput).equals(this.activity.lockPin)) {
            this.activity.statusText.setText(R.string.pin_verified);
            this.activity.pushPackageToService();
            // The value "LockerActivity" reopens the locker in a fresh task that replaces this
            // one.
            if (this.activity.launchIntent != null && this.activity.launchIntent.getExtras().getString("activity") != null && this.activity.launchIntent.getExtras().getString("activity").equals("LockerActivity")) {
                Intent lockerIntent = new Intent(this.activity.getApplicationContext(), LockerActivity.class);
                lockerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(lockerIntent);
                this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (this.activity.launchIntent != null && this.activity.launchIntent.getExtras().getString("activity") != null && this.activity.launchIntent.getExtras().getString("activity").equals("ManageActivity")) {
                // The value "ManageActivity" opens ManageSpaceActivity with manage set to "true",
                // without task flags.
                Intent manageIntent = new Intent(this.activity.getApplicationContext(), ManageSpaceActivity.class);
                manageIntent.putExtra("manage", "true");
                this.activity.startActivity(manageIntent);
                this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // For any other value, or no launch intent, the locker is marked inactive and this
                // task is removed with a fade-out transition.
                this.activity.setLockerActive(false);
                this.activity.finishAndRemoveTask();
                this.activity.overridePendingTransition(R.anim.nothing, R.anim.fade_out);
            }
        }
    }
}

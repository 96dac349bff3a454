/*
 * Sends the user to the system usage-access settings and starts polling. A Timer ticks every 200
 * ms and hands each check to a Handler on the clicking thread. The handler and timer are stored on
 * the activity so the check can cancel both once access is granted.
 */
package com.daltano.locker.Activities;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import java.util.Timer;

/**
 * Opens the usage access settings and polls until access is granted.
 */
class UsageAccessClickListener implements View.OnClickListener {
    final LockerActivity activity;

    UsageAccessClickListener(LockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the settings screen covers the activity.
        this.activity.setSkipLock(true);
        this.activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        // Handler() binds to the looper of the thread running onClick, so checks posted from the
        // Timer thread run there.
        this.activity.handler = new Handler();
        this.activity.timer = new Timer();
        // Zero delay and a 200 ms period: the first check runs at once, then about five per
        // second.
        this.activity.timer.schedule(new UsageAccessTimerTask(this), 0, 200);
    }
}

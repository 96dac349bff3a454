package com.daltano.locker.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.daltano.locker.Services.LockerService;

/**
 * Keeps the locker service running while the locker screen is open: it starts the service when no
 * instance exists and then checks again every 4 s.
 */
class LockerWatchdog implements Runnable {
    final LockerActivity activity;
    final Handler handler;

    LockerWatchdog(LockerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Started the same way LoadAppsTask starts it; from API 26 it must be a foreground start.
        if (LockerService.instance == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A service started this way must call startForeground soon after, or the system
                // stops the app.
                this.activity.startForegroundService(new Intent(this.activity.getApplicationContext(), LockerService.class));
            } else {
                this.activity.startService(new Intent(this.activity.getApplicationContext(), LockerService.class));
            }
        }
        // Stops with the screen, so a closed locker leaves no check running behind it.
        if (!this.activity.isFinishing()) {
            // The runnable posts itself again, so a single post keeps the loop going. Posting it a
            // second time would start a second loop.
            this.handler.postDelayed(this, 4000);
        }
    }
}

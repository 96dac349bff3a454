package com.daltano.locker.Activities;

import android.content.Intent;

/**
 * Polled from a timer. Once usage access is granted, it stops the polling and opens LockerActivity
 * again, which then finishes the setup.
 */
class UsageAccessGrantedRunnable implements Runnable {
    final UsageAccessTimerTask owner;

    UsageAccessGrantedRunnable(UsageAccessTimerTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        // Runs on the handler's thread, posted once per timer tick.
        LockerActivity activity = owner.owner.activity;
        // Until access is granted, each tick does nothing.
        if (activity.setupHelper.hasUsageStatsPermission(activity)) {
            // Clears the handler and timer first so the locker is not launched again on later
            // ticks. Errors during the teardown are ignored.
            if (activity.handler != null) {
                try {
                    // A null token removes every pending callback, including checks the timer has
                    // already posted.
                    activity.handler.removeCallbacksAndMessages(null);
                    activity.handler = null;
                } catch (Exception e) {
                }
            }
            if (activity.timer != null) {
                try {
                    activity.timer.cancel();
                    activity.timer = null;
                } catch (Exception e) {
                }
            }
            Intent lockerIntent = new Intent(activity.getApplicationContext(), LockerActivity.class);
            // These are the same flags as after saving the master code, minus MULTIPLE_TASK. An
            // existing locker task is reused and cleared.
            lockerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Tells LockerActivity that this is the first start with usage access.
            lockerIntent.putExtra("usage_access", "Granted");
            activity.startActivity(lockerIntent);
        }
    }
}

package com.daltano.locker.Activities;

import android.content.Intent;

/**
 * Polled from a timer. Once overlay permission is granted, it stops the polling and opens
 * LockerActivity.
 */
class LockerLaunchRunnable implements Runnable {
    final PostingTimerTask owner;

    LockerLaunchRunnable(PostingTimerTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        SystemAlertPermission activity = owner.owner.activity;
        if (activity.adHelper.canDrawOverlays(activity)) {
            // Clears the handler and timer first so the locker is not launched again on later
            // ticks. Errors during the teardown are ignored.
            if (activity.handler != null) {
                try {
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
            lockerIntent.addFlags(1954643968);
            // Tells LockerActivity whether usage access has already been granted.
            if (activity.adHelper.hasUsageStatsPermission(activity)) {
                lockerIntent.putExtra("usage_access", "Granted");
            }
            activity.startActivity(lockerIntent);
        }
    }
}

/*
 * Posted work that reruns the activity's configureUnlockUi on whichever thread executes it.
 */
package com.daltano.locker.Activities;

class UnlockRefreshRunnable implements Runnable {
    final UnlockActivity activity;

    UnlockRefreshRunnable(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.configureUnlockUi();
    }
}

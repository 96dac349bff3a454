package com.daltano.locker.Activities;

/**
 * Posted after the setup-done dialog is shown; starts loading the app list.
 */
class ExecuteTaskRunnable implements Runnable {
    final LockerActivity activity;

    ExecuteTaskRunnable(LockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // LoadAppsTask is an inner class of the activity, so it is created through that instance.
        this.activity.new LoadAppsTask().execute();
    }
}

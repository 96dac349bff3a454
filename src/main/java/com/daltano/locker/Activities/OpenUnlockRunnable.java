package com.daltano.locker.Activities;

import android.content.Intent;

/**
 * Posted from the splash screen. Opens the unlock screen for this app itself, which then returns
 * to LockerActivity, and closes the splash.
 */
class OpenUnlockRunnable implements Runnable {
    final MainActivity activity;

    OpenUnlockRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent showUnlock = new Intent(this.activity.getApplicationContext(), UnlockActivity.class);
        // Same flags LockerActivity uses when it asks for the unlock on resume.
        showUnlock.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // This app's own package is the one the unlock screen guards this time.
        showUnlock.putExtra("packageName", this.activity.getApplicationContext().getApplicationInfo().packageName);
        // Names the screen the unlock returns to once it succeeds.
        showUnlock.putExtra("activity", "LockerActivity");
        // Falls back to "none" when no lock type has been stored yet.
        showUnlock.putExtra("locktype", this.activity.setupPrefs.getString("locktype", "none"));
        this.activity.startActivity(showUnlock);
        // The splash finishes right after starting the unlock, so back cannot land on it.
        this.activity.finish();
    }
}

package com.daltano.locker.Activities;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ui.RateDialog;

/**
 * Runs when the remote config fetch of the locker screen ends, once per start of that screen.
 */
class LockerCompleteListener implements OnCompleteListener<Void> {
    final LockerActivity activity;

    LockerCompleteListener(LockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Only a successful fetch is activated. On failure the values already active stay in
            // use.
            this.activity.remoteConfig.activateFetched();
        }
        // Counted whether or not the fetch succeeded.
        RateDialog.checkLaunch(this.activity);
    }
}

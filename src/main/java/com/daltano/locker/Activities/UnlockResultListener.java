/*
 * Completion callback for a Play services task. When the task succeeds, the fetched remote config
 * values are activated. A failed task changes nothing.
 */
package com.daltano.locker.Activities;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class UnlockResultListener implements OnCompleteListener<Void> {
    final UnlockActivity activity;

    UnlockResultListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            this.activity.remoteConfig.activateFetched();
        }
    }
}

/*
 * Acts only when overlay permission is missing. It opens the permission request and starts a Timer
 * that runs PostingTimerTask immediately and then every 200 ms, posting to a Handler created here
 * on the click's thread.
 */
package com.daltano.locker.Activities;

import android.os.Handler;
import android.view.View;

import java.util.Timer;

class StartPollingClickListener implements View.OnClickListener {
    final SystemAlertPermission activity;

    StartPollingClickListener(SystemAlertPermission activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.adHelper.canDrawOverlays(this.activity)) {
            this.activity.adHelper.requestOverlayPermission(this.activity);
            // The handler is created before the timer starts, because the first tick runs at once
            // and posts to it.
            this.activity.handler = new Handler();
            this.activity.timer = new Timer();
            this.activity.timer.schedule(new PostingTimerTask(this), 0, 200);
        }
    }
}

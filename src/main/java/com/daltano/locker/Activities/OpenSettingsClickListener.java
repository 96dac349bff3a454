/*
 * Opens settings from the locker, first marking the locker so its unlock is skipped once on the
 * way back.
 */
package com.daltano.locker.Activities;

import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {
    final LockerActivity activity;

    OpenSettingsClickListener(LockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setSkipLock(true);
        this.activity.openSettings();
    }
}

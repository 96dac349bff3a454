/*
 * Sends the settings screen's on-screen back button through onBackPressed, so it behaves the same
 * as the system back key.
 */
package com.daltano.locker.Activities;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}

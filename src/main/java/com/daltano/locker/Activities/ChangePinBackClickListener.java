/*
 * Sends a click on the change-PIN screen's back control to the activity's own back handling, so
 * both routes behave the same.
 */
package com.daltano.locker.Activities;

import android.view.View;

class ChangePinBackClickListener implements View.OnClickListener {
    final ChangePinActivity activity;

    ChangePinBackClickListener(ChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}

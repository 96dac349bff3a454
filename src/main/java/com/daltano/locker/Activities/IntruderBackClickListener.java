/*
 * Sends a click on the intruder screen's back control to the activity's own back handling.
 */
package com.daltano.locker.Activities;

import android.view.View;

class IntruderBackClickListener implements View.OnClickListener {
    final IntruderActivity activity;

    IntruderBackClickListener(IntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}

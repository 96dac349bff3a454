package com.daltano.locker.Activities;

import android.view.View;

/**
 * Sends a click on the theme screen's back control to the activity's own back handling.
 */
class ThemeBackClickListener implements View.OnClickListener {
    final ThemeActivity activity;

    ThemeBackClickListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}

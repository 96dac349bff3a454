package com.daltano.locker.Activities;

import android.view.View;

/**
 * Turns the locker back on from the notice card; the service reads the flag on its next check.
 */
class AppBoltEnabledClickListener implements View.OnClickListener {
    final LockerActivity activity;

    AppBoltEnabledClickListener(LockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // apply saves in the background, but readers of these preferences in this process see
        // false at once.
        this.activity.setupEditor.putBoolean("disable_appbolt", false);
        this.activity.setupEditor.apply();
        // The card goes away as soon as the flag is cleared, with no wait for the save.
        this.activity.intruderCard.setVisibility(View.GONE);
    }
}

/*
 * Flips the unlock screen between the PIN keypad and the ad container, turning the toggle arrow
 * each time. After every tap, exactly one of the two views is visible.
 */
package com.daltano.locker.Activities;

import android.view.View;

/**
 * The PIN screen's twin of ToggleDrawerClickListener: switches between the keypad and the ad area.
 */
class ToggleExpandClickListener implements View.OnClickListener {
    final UnlockActivity activity;

    ToggleExpandClickListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each tap adds half a turn, so the arrow points the other way; two taps give 360, the
        // same look as the start.
        this.activity.showOtherButton.setRotation(this.activity.showOtherButton.getRotation() + 180.0f);
        // A hidden keypad means the ads are showing, so this branch brings the keypad back and
        // returns before the opposite switch below.
        if (this.activity.pinLockView.getVisibility() == View.GONE) {
            this.activity.pinLockView.setVisibility(View.VISIBLE);
            this.activity.adContainer.setVisibility(View.GONE);
            return;
        }
        this.activity.pinLockView.setVisibility(View.GONE);
        this.activity.adContainer.setVisibility(View.VISIBLE);
    }
}

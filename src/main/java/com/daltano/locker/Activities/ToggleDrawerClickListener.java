/*
 * Swaps the unlock screen between the pattern view and the ad container. Each click clears any
 * partly drawn pattern and turns showOtherButton a further 180 degrees.
 */
package com.daltano.locker.Activities;

import android.view.View;

class ToggleDrawerClickListener implements View.OnClickListener {
    final UnlockActivity activity;

    ToggleDrawerClickListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.patternView.clearPattern();
        this.activity.showOtherButton.setRotation(this.activity.showOtherButton.getRotation() + 180.0f);
        // Only GONE counts as hidden. A pattern view that is INVISIBLE is treated as shown and
        // gets hidden.
        if (this.activity.patternView.getVisibility() == View.GONE) {
            this.activity.patternView.setVisibility(View.VISIBLE);
            this.activity.adContainer.setVisibility(View.GONE);
            return;
        }
        this.activity.patternView.setVisibility(View.GONE);
        this.activity.adContainer.setVisibility(View.VISIBLE);
    }
}

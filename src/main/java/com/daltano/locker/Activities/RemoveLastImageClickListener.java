package com.daltano.locker.Activities;

import android.view.View;

/**
 * Drops the last PIN digit and its dot; the button hides once nothing is left.
 */
class RemoveLastImageClickListener implements View.OnClickListener {
    final UnlockActivity activity;

    RemoveLastImageClickListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pinInput = this.activity.adHelper.removeLastChar(this.activity.pinInput);
        // The dot count can already be zero, so this guard keeps removeViewAt from being asked for
        // index -1.
        if (this.activity.pinIndicator.getChildCount() > 0) {
            this.activity.pinIndicator.removeViewAt(this.activity.pinIndicator.getChildCount() - 1);
        }
        // Checked after the removal, so deleting the only digit hides the button.
        if (this.activity.pinInput.length() == 0) {
            this.activity.cancelButton.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Restarts PIN creation at step 0: the notice text is reset, the typed PIN and the pending
 * confirmation PIN are both emptied, and the dot indicator is cleared.
 */
package com.daltano.locker.Activities;

import android.view.View;

import com.daltano.locker.R;

class ChangePinResetClickListener implements View.OnClickListener {
    final ChangePinActivity activity;

    ChangePinResetClickListener(ChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.noticeText.setText(R.string.create_new_pin);
        this.activity.stepper.setCurrentStep(0);
        this.activity.pin = "";
        this.activity.confirming = false;
        this.activity.confirmPin = "";
        this.activity.pinIndicator.removeAllViews();
    }
}

/*
 * Handles the confirm press of PIN creation as a small state machine over pin, confirming and
 * confirmPin. An entry shorter than 4 digits is discarded. The first accepted entry is moved to
 * confirmPin, and the second must equal it before the done card is wired.
 */
package com.daltano.locker.Activities;

import android.view.View;

import com.daltano.locker.R;

class PinEntryClickListener implements View.OnClickListener {
    final ChangePinActivity activity;

    PinEntryClickListener(ChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Fewer than 4 digits, for example "123", clears the entry in either step while keeping
        // the current step.
        if (this.activity.pin.length() < 4) {
            this.activity.noticeText.setText(R.string.enter_atleast_4_digits);
            this.activity.pin = "";
        } else if (!this.activity.confirming) {
            this.activity.confirming = true;
            this.activity.confirmPin = this.activity.pin;
            this.activity.pin = "";
            this.activity.stepper.setCurrentStep(1);
            this.activity.noticeText.setText(R.string.confirm_pin);
        } else if (this.activity.confirmPin.equals(this.activity.pin)) {
            this.activity.stepper.setCurrentStep(2);
            this.activity.noticeText.setText(R.string.press_done_pin);
            this.activity.doneCard.setVisibility(View.VISIBLE);
            this.activity.doneCard.setOnClickListener(new PinSetSuccessClickListener(this));
            return;
        } else {
            // On a mismatch confirmPin is kept, so only the confirmation has to be retyped.
            this.activity.noticeText.setText(R.string.pins_dont_match);
            this.activity.pin = "";
        }
        // Every branch except the match clears the dot indicator, keeping it in step with the
        // emptied pin.
        this.activity.pinIndicator.removeAllViews();
    }
}

/*
 * Handles one keypad press on the PIN change screen: a 10 ms vibration, then the button's trimmed
 * label is appended to the activity's pin and one icon is added to the indicator.
 */
package com.daltano.locker.Activities;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

class ChangePinKeypadClickListener implements View.OnClickListener {
    final ChangePinActivity activity;

    ChangePinKeypadClickListener(ChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10);
        // The pin string and the indicator grow together, so a label such as "7" adds one
        // character and one dot.
        this.activity.pin += ((Button) v).getText().toString().trim();
        this.activity.pinManager.addIconView(this.activity, this.activity.pinIndicator, null);
    }
}

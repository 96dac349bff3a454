/*
 * Turns a finger lift on the touched view into a click on showOtherButton. Other motion events
 * return false and are not consumed, while ACTION_UP is consumed.
 */
package com.daltano.locker.Activities;

import android.view.MotionEvent;
import android.view.View;

class UnlockTouchListener implements View.OnTouchListener {
    final UnlockActivity activity;

    UnlockTouchListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_UP)
            return false;
        this.activity.showOtherButton.performClick();
        return true;
    }
}

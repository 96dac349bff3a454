/*
 * Opens the unlock screen's popup menu anchored to the clicked view, by passing that view to the
 * activity's showPopup.
 */
package com.daltano.locker.Activities;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    final UnlockActivity activity;

    ShowPopupClickListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showPopup(view);
    }
}

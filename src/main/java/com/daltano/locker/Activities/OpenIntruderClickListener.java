package com.daltano.locker.Activities;

import android.content.Intent;
import android.view.View;

import com.daltano.locker.R;

/**
 * Opens the intruder list from the notice card shown after new intruders.
 */
class OpenIntruderClickListener implements View.OnClickListener {
    final LockerActivity activity;

    OpenIntruderClickListener(LockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before leaving, so coming back from the list does not ask for the unlock again.
        this.activity.setSkipLock(true);
        Intent i = new Intent(this.activity.getApplicationContext(), IntruderActivity.class);
        // Same flags the settings screen uses to open this list.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK with CLEAR_TASK empties the task before the list starts.
        this.activity.startActivity(i);
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

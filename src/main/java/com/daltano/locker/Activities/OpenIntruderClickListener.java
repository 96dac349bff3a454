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
        this.activity.setSkipLock(true);
        Intent i = new Intent(this.activity.getApplicationContext(), IntruderActivity.class);
        // Same flag value the settings screen uses to open this list.
        i.addFlags(1954578432);
        this.activity.startActivity(i);
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

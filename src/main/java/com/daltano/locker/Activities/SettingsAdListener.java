package com.daltano.locker.Activities;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.daltano.locker.R;

/**
 * Once the interstitial shown on back is closed, goes on to the locker as back would have.
 */
class SettingsAdListener extends AdListener {
    final SettingsActivity activity;

    SettingsAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent i = new Intent(this.activity.getApplicationContext(), LockerActivity.class);
        this.activity.startActivity(i);
        // The slide runs left-to-right, which reads as a step back rather than forward.
        this.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

package com.daltano.locker.Activities;

import android.view.View;

import app.ads.AdUtils;

/**
 * Opens the privacy policy from the terms line of the welcome screen.
 */
class ShowSetupClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowSetupClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh AdUtils is made each click; nothing is kept between clicks.
        new AdUtils().openPrivacyPolicy(this.activity);
    }
}

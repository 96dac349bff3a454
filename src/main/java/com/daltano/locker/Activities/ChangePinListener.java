package com.daltano.locker.Activities;

import android.content.Intent;
import android.view.View;

import com.daltano.locker.R;

/**
 * Opens ChangePinActivity from settings, using the same launch flags as the pattern screen.
 */
class ChangePinListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    ChangePinListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent settingIntent = new Intent(this.settingsActivity.getApplicationContext(), ChangePinActivity.class);
        settingIntent.addFlags(1954643968);
        this.settingsActivity.startActivity(settingIntent);
        this.settingsActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

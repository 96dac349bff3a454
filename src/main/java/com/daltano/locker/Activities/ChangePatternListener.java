package com.daltano.locker.Activities;

import android.content.Intent;
import android.view.View;

import com.daltano.locker.R;

/**
 * Opens ChangePatternActivity from settings, using the same launch flags as the other settings
 * screens.
 */
class ChangePatternListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    ChangePatternListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent settingIntent = new Intent(this.settingsActivity.getApplicationContext(), ChangePatternActivity.class);
        settingIntent.addFlags(1954643968);
        this.settingsActivity.startActivity(settingIntent);
        this.settingsActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

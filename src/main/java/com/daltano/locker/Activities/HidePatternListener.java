/*
 * Click handler that flips the stored hide_pattern flag on each tap; an absent flag counts as
 * false, so the first tap sets it to true.
 */
package com.daltano.locker.Activities;

import android.content.SharedPreferences;
import android.view.View;

class HidePatternListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    HidePatternListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if(settingsActivity.prefs.getBoolean("hide_pattern", false))
            settingsActivity.prefsEditor.putBoolean("hide_pattern", false);
        else
            settingsActivity.prefsEditor.putBoolean("hide_pattern", true);

        settingsActivity.prefsEditor.apply();
    }

}

package com.daltano.locker.Activities;

import android.content.Intent;
import android.view.View;

import com.daltano.locker.R;

/**
 * Click listener for the theme button.
 */
class ThemeOpenListener implements View.OnClickListener {
    /**
     * Activity that starts the theme screen and supplies its transition.
     */
    final SettingsActivity settingsActivity;

    ThemeOpenListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(settingsActivity.getApplicationContext(), ThemeActivity.class);
        // Same flags used for the other screen launches in this package; keep them in step.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        settingsActivity.startActivity(i);
        // Must follow startActivity to apply to that transition.
        settingsActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

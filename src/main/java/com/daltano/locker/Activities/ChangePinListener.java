/*
 * Click handler on the settings screen that opens ChangePinActivity and slides it in from the
 * right.
 */
package com.daltano.locker.Activities;

import android.content.Intent;
import android.view.View;

import com.daltano.locker.R;

class ChangePinListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    ChangePinListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent changePinIntent = new Intent(this.settingsActivity.getApplicationContext(), ChangePinActivity.class);
        // NEW_TASK with CLEAR_TASK starts the PIN screen in a fresh task, and NO_HISTORY with
        // EXCLUDE_FROM_RECENTS keeps it out of the back stack and recents.
        changePinIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.settingsActivity.startActivity(changePinIntent);
        // Must come right after startActivity so this launch uses the slide pair.
        this.settingsActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

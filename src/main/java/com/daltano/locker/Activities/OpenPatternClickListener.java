package com.daltano.locker.Activities;

import android.content.Intent;
import android.view.View;

import com.daltano.locker.R;

/**
 * Starts the setup from the welcome screen: the first step is drawing the unlock pattern.
 */
class OpenPatternClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenPatternClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent patternIntent = new Intent(this.activity.getApplicationContext(), ChangePatternActivity.class);
        // "initial" makes the pattern screen lead on to the master code step.
        patternIntent.putExtra("initial", "true");
        // With NEW_TASK, CLEAR_TASK ends the welcome screen's task. Back from the pattern screen
        // therefore cannot return to it.
        patternIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(patternIntent);
        // The pattern screen slides in from the right, as a forward step.
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

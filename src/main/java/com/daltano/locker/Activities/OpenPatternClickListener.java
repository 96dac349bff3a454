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
        patternIntent.addFlags(1954578432);
        this.activity.startActivity(patternIntent);
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

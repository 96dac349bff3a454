/*
 * Click handler that turns a view into a back button by passing each click to the owning
 * ChangePatternActivity's onBackPressed.
 */
package com.daltano.locker.Activities;

import android.view.View;

class ChangePatternBackListener implements View.OnClickListener {
    final ChangePatternActivity patternActivity;

    ChangePatternBackListener(ChangePatternActivity patternActivity){
        this.patternActivity = patternActivity;
    }

    @Override
    public void onClick(View v) {
        patternActivity.onBackPressed();
    }
}

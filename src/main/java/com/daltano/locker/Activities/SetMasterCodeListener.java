/*
 * No launch flags or transition override are set, so SetMasterCodeActivity opens with default task
 * behaviour on top of the listener's activity.
 */
package com.daltano.locker.Activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens SetMasterCodeActivity using the activity held by the NewPatternListener instance.
 */
class SetMasterCodeListener implements View.OnClickListener {
    final NewPatternListener patternListener;

    SetMasterCodeListener(NewPatternListener patternListener) {
        this.patternListener = patternListener;
    }

    @Override
    public void onClick(View view) {
        // Started from the activity itself, so no NEW_TASK flag is needed.
        Intent masterCodeIntent = new Intent(this.patternListener.activity.getApplicationContext(), SetMasterCodeActivity.class);
        this.patternListener.activity.startActivity(masterCodeIntent);
    }
}

/*
 * Makes the back button on the master code screen behave exactly like the system back key by
 * calling onBackPressed.
 */
package com.daltano.locker.Activities;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SetMasterCodeActivity activity;

    BackClickListener(SetMasterCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}

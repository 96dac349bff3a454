package com.daltano.locker.Activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens SetMasterCodeActivity using the activity held by the ChangePatternListener2 instance.
 */
class SetMasterCodeListener implements View.OnClickListener {
    final ChangePatternListener2 unlockHolder;

    SetMasterCodeListener(ChangePatternListener2 unlockActivity) {
        this.unlockHolder = unlockActivity;
    }

    @Override
    public void onClick(View view) {
        Intent masterCodeIntent = new Intent(this.unlockHolder.activity.getApplicationContext(), SetMasterCodeActivity.class);
        this.unlockHolder.activity.startActivity(masterCodeIntent);
    }
}

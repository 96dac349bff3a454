/*
 * Click handler that turns a view into a back button by passing each click to the held
 * SystemAlertPermission activity's onBackPressed.
 */
package com.daltano.locker.Activities;

import android.view.View;

class SystemAlertBackListener implements View.OnClickListener {
    final SystemAlertPermission permissionActivity;

    SystemAlertBackListener(SystemAlertPermission activity) {
        this.permissionActivity = activity;
    }

    @Override
    public void onClick(View v) {
        permissionActivity.onBackPressed();
    }
}

package com.daltano.locker.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daltano.locker.R;

/**
 * Opens the intruder list when the camera is allowed; otherwise asks for the camera first and
 * onRequestPermissionsResult opens the list on a grant.
 */
class CameraPermissionClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    CameraPermissionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checked on every click, because the camera permission can be withdrawn in system
        // settings at any time.
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(this.activity.getApplicationContext(), IntruderActivity.class);
            // Same flags onRequestPermissionsResult uses for this screen.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.activity.startActivity(i);
            // The list slides in from the right, as a forward step.
            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            // Set before the request so the onPause the dialog triggers does not finish settings.
            this.activity.permissionPending = true;
            // The request code lets onRequestPermissionsResult recognise this request. The list
            // opens there only on a grant.
            ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.CAMERA}, this.activity.permissionRequestCode);
        }
    }
}

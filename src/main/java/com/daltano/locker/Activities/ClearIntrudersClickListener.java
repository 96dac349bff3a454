/*
 * Deletes all stored intruder records after a click. It shows a non-cancelable loading dialog,
 * deletes the activity's external cache folder and clears the intruder preferences, then switches
 * the screen to its empty state.
 */
package com.daltano.locker.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.daltano.locker.R;

@SuppressLint({"SetTextI18n", "ApplySharedPref"})
class ClearIntrudersClickListener implements View.OnClickListener {
    final IntruderActivity activity;

    ClearIntrudersClickListener(IntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog progressDialog = new Dialog(this.activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_loading);
        progressDialog.setCancelable(false);
        // The dialog is shown only while the activity is not finishing, and a failure to show it
        // is ignored so the deletion still runs.
        if (this.activity != null && !this.activity.isFinishing())
            try {
                progressDialog.show();
            } catch (Exception ignored) {}
        try {
            this.activity.helper.deleteFolderQuietly(this.activity.getExternalCacheDir());
            this.activity.intruderPrefs.edit().clear().apply();
        } catch (Exception ignored) {}
        finally {
            // The finally block runs even when deletion throws, so the dialog is dismissed, the
            // list and clear card are hidden, and the empty message is shown whether or not
            // anything was removed.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            this.activity.subTitle.setText(this.activity.getString(R.string.no_intruders_to_show));
            this.activity.subTitle.setVisibility(View.VISIBLE);
            this.activity.recyclerView.setVisibility(View.GONE);
            this.activity.clearAllCard.setVisibility(View.GONE);
        }
    }
}

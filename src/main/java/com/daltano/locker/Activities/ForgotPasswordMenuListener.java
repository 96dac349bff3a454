/*
 * Handles the unlock screen's popup menu. The forgot item opens ForgotPasswordActivity in a fresh
 * task with a slide transition. The change-lock item acts only when fingerprint_enabled is true,
 * and then toggles the input panel by clicking showOtherButton.
 */
package com.daltano.locker.Activities;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.daltano.locker.R;

class ForgotPasswordMenuListener implements PopupMenu.OnMenuItemClickListener {
    final UnlockActivity activity;

    ForgotPasswordMenuListener(UnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_forgot_pass) {
            Intent forgotIntent = new Intent(this.activity.getApplicationContext(), ForgotPasswordActivity.class);
            forgotIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.activity.startActivity(forgotIntent);
            this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (item.getItemId() == R.id.menu_change_lock && this.activity.prefs.getBoolean("fingerprint_enabled", false)) {
            this.activity.showOtherButton.performClick();
        }
        // Returns false for every item, reporting the click as not consumed.
        return false;
    }
}

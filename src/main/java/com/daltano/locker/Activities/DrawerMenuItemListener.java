package com.daltano.locker.Activities;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.daltano.locker.R;

/**
 * Handles the side drawer's items. Each one leaves for another app, so the unlock is skipped once
 * on the way back.
 */
class DrawerMenuItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final LockerActivity activity;

    DrawerMenuItemListener(LockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Set before the item is matched, so even an item with no branch skips the next unlock.
        this.activity.setSkipLock(true);
        if (item.getItemId() == R.id.nav_share) {
            // The share text comes from resources, so it follows the device language.
            this.activity.setupHelper.shareText(this.activity.getString(R.string.share_text), this.activity);
        } else if (item.getItemId() == R.id.nav_rate) {
            this.activity.setupHelper.rateApp(this.activity);
        } else if (item.getItemId() == R.id.nav_feedback) {
            this.activity.setupHelper.sendFeedbackEmail(this.activity);
        } else if (item.getItemId() == R.id.nav_privacy) {
            this.activity.setupHelper.openPrivacyPolicy(this.activity);
        }
        // The drawer closes whichever item was picked.
        this.activity.drawerLayout.closeDrawer(GravityCompat.START);
        // The items are actions, not places, so none stays selected.
        return false;
    }
}

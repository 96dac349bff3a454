/*
 * Holds the locker screen and, on each click, slides its drawer in from the start edge: left in
 * left-to-right layouts, right in right-to-left ones.
 */
package com.daltano.locker.Activities;

import android.view.View;

import androidx.core.view.GravityCompat;

/**
 * Opens the side drawer from the menu button.
 */
class OpenTabClickListener implements View.OnClickListener {
    final LockerActivity activity;

    OpenTabClickListener(LockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.drawerLayout.openDrawer(GravityCompat.START);
    }
}

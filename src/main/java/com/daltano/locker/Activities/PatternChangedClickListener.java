/*
 * Ends a pattern change: the click starts LockerActivity in a new task that replaces the current
 * one, and then shows a custom toast with the positive color and the pattern-changed message.
 */
package com.daltano.locker.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.daltano.locker.R;

class PatternChangedClickListener implements View.OnClickListener {
    final NewPatternListener owner;

    PatternChangedClickListener(NewPatternListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent lockerIntent = new Intent(this.owner.activity.getApplicationContext(), LockerActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the existing task, so back cannot return to the
        // pattern setup screens.
        lockerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.owner.activity.startActivity(lockerIntent);
        LayoutInflater inflater = this.owner.activity.getLayoutInflater();
        // The layout is inflated with a null parent because the view is handed to a Toast rather
        // than attached to a layout.
        @SuppressLint("InflateParams")
        View toastLayout = inflater.inflate(R.layout.toast_required, null);
        Toast toast = new Toast(this.owner.activity);
        // Context.getColor exists from API 23 on. Older versions use Resources.getColor for the
        // same positive color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.owner.activity.getColor(R.color.colorPositive));
        else
            ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.owner.activity.getResources().getColor(R.color.colorPositive));
        ((TextView)toastLayout.findViewById(R.id.app_title)).setText(this.owner.activity.getString(R.string.pattern_changed_successfully));
        toast.setView(toastLayout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Bottom gravity with a y offset of 300 pixels lifts the toast above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 300);
        toast.show();
    }
}

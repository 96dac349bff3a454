/*
 * Saves the confirmed PIN and leaves the setup flow. The result of pinManager.toMd5 for the
 * activity's pin is stored under lock_pin with locktype "pin". LockerActivity then starts in a
 * fresh task, and a custom toast with the positive color reports success.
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

class PinSetSuccessClickListener implements View.OnClickListener {
    final PinEntryClickListener owner;

    PinSetSuccessClickListener(PinEntryClickListener owner) {
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetTextI18n", "ApplySharedPref"})
    @Override
    public void onClick(View v) {
        // The notice text changes on the setup screen too, although LockerActivity is started
        // right after.
        this.owner.activity.noticeText.setText(R.string.pin_set_successfully);
        // pin still holds the confirmed digits, because PinEntryClickListener returns without
        // clearing it on a match. Only the hash is stored.
        this.owner.activity.prefsEditor.putString("lock_pin", this.owner.activity.pinManager.toMd5(this.owner.activity.pin));
        this.owner.activity.prefsEditor.putString("locktype", "pin");
        // The edits are applied before LockerActivity is started.
        this.owner.activity.prefsEditor.apply();
        Intent lockerIntent = new Intent(this.owner.activity.getApplicationContext(), LockerActivity.class);
        // NEW_TASK with CLEAR_TASK replaces the whole setup task, so back cannot reach the PIN
        // screens.
        lockerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.owner.activity.startActivity(lockerIntent);
        LayoutInflater inflater = this.owner.activity.getLayoutInflater();
        @SuppressLint("InflateParams")
        View toastLayout = inflater.inflate(R.layout.toast_required, null);
        Toast toast = new Toast(this.owner.activity);
        // Context.getColor exists from API 23 on. Older versions use Resources.getColor for the
        // same color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.owner.activity.getColor(R.color.colorPositive));
        else
            ((CardView)toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.owner.activity.getResources().getColor(R.color.colorPositive));
        ((TextView)toastLayout.findViewById(R.id.app_title)).setText(this.owner.activity.getString(R.string.pin_set_successfully));
        toast.setView(toastLayout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast sits at the bottom, raised 300 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 300);
        toast.show();
    }
}

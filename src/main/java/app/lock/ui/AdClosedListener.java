/*
 * When an interstitial closes, marks the ad as both closed and watched on the activity behind the
 * click listener's adapter; the casts throw unless that context is a LockerActivity.
 */
package app.lock.ui;

import com.daltano.locker.Activities.LockerActivity;
import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {

    final AppLockClickListener clickListener;

    AdClosedListener(AppLockClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAdClosed() {
        ((LockerActivity) clickListener.adapter.context).setAdClosed(true);
        ((LockerActivity) clickListener.adapter.context).setAdWatched(true);

    }

}

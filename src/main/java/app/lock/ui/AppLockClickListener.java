/*
 * Handles a tap on an app row: it counts taps for interstitial ads, then toggles the app's lock
 * preference and gives visual feedback. An unlocked app is stored as locked, its icon spins
 * forward and a colorPositive toast appears. A locked app has its key removed, its icon spins back
 * and a colorNegative toast appears. Packages that match three fixed substrings can't be toggled
 * either way and only get a "required" toast. Both toggle paths end by asking the adapter to start
 * or refresh the locker service.
 */
package app.lock.ui;

import android.graphics.PorterDuff;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.InterstitialAd;
import com.daltano.locker.Activities.LockerActivity;
import com.daltano.locker.R;

class AppLockClickListener implements View.OnClickListener {

    /**
     * Shared adapter whose preferences, editor, app array, context and ad helper are all read
     * here.
     */
    final AppListAdapter adapter;
    /**
     * Position captured at bind time; it indexes adapter.apps directly.
     */
    final int position;
    final AppListAdapter.AppViewHolder viewHolder;

    AppLockClickListener(AppListAdapter appListAdapter, int position, AppListAdapter.AppViewHolder appViewHolder) {
        this.adapter = appListAdapter;
        this.position = position;
        this.viewHolder = appViewHolder;
    }


    @Override
    public void onClick(View view) {
        // The count is raised before the check, so taps 1 and 2 skip the ad block and tap 3 and
        // every later tap enter it.
        this.adapter.interstitials.setLaunchCount(this.adapter.interstitials.getLaunchCount() + 1);
        // From the third tap on, attach the close listener and possibly show the ad.
        if (this.adapter.interstitials.getLaunchCount() >= 3) {
            // The adapter's context is cast to LockerActivity here and in AdClosedListener, so
            // this listener only works inside that activity.
            InterstitialAd launchAd = this.adapter.interstitials.getCachedAd(this.adapter.context);
            launchAd.setAdListener(new AdClosedListener(this));
            // The ad is shown only when it is loaded and the activity does not skip ads.
            if (launchAd.isLoaded() && !((LockerActivity) this.adapter.context).shouldSkipAds()) {
                launchAd.show();
            }
        }
        // A missing key reads as false (unlocked), so this branch covers both apps that were never
        // locked and apps whose key was removed.
        if (!this.adapter.preferences.getBoolean(this.adapter.apps[this.position].getPackageName(),false)) {
            // Fixed-substring packages show the required toast and return before any preference
            // write, so this path never stores them as locked.
            if (this.adapter.apps[this.position].getPackageName().contains("com.android.vending") || this.adapter.apps[this.position].getPackageName().contains("com.daltano.locker") || this.adapter.apps[this.position].getPackageName().contains("com.android.settings")) {
                View toastLayout = LayoutInflater.from(this.adapter.context).inflate(R.layout.toast_required, null);
                Toast toast = new Toast(this.adapter.context);
                toast.setView(toastLayout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 300);
                toast.show();
                return;
            }
            // commit writes synchronously, so the new state is saved before the locker service is
            // started further down.
            this.adapter.preferencesEditor.putBoolean(this.adapter.apps[this.position].getPackageName(),true);
            this.adapter.preferencesEditor.commit();
            this.viewHolder.lockIndicator.setImageResource(R.mipmap.ic_action_locked);
            // The icon turns one full circle about its centre in 500 ms.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            this.viewHolder.lockIndicator.startAnimation(rotateAnimation);
            View toastLayout = LayoutInflater.from(this.adapter.context).inflate(R.layout.toast_locked, null);
            Toast toast = new Toast(this.adapter.context);
            // Context.getColor exists from API 23 (M) on; older devices fall back to
            // Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((CardView) toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.adapter.context.getColor(R.color.colorPositive));
            } else {
                ((CardView) toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.adapter.context.getResources().getColor(R.color.colorPositive));
            }
            ((ImageView) toastLayout.findViewById(R.id.app_icon)).setImageDrawable(this.adapter.apps[this.position].getIcon());
            ((ImageView) toastLayout.findViewById(R.id.lock_status)).setImageResource(R.mipmap.ic_action_locked);
            ((ImageView) toastLayout.findViewById(R.id.lock_status)).getDrawable().setColorFilter(this.adapter.context.getResources().getColor(R.color.colorPositive), PorterDuff.Mode.SRC_ATOP);
            ((TextView) toastLayout.findViewById(R.id.app_title)).setText(this.adapter.apps[this.position].getName());
            ((TextView) toastLayout.findViewById(R.id.app_lock_status)).setText(this.adapter.context.getString(R.string.locked));
            toast.setView(toastLayout);
            // The toast is lifted 300 px from the bottom edge.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();
            // Runs after the preference is saved, so the service sees the new lock.
            this.adapter.startLockerService();
            return;
        } else if (this.adapter.apps[this.position].getPackageName().contains("com.android.vending") || this.adapter.apps[this.position].getPackageName().contains("com.daltano.locker") || this.adapter.apps[this.position].getPackageName().contains("com.android.settings")) {
            View toastLayout = LayoutInflater.from(this.adapter.context).inflate(R.layout.toast_required, null);
            Toast toast = new Toast(this.adapter.context);
            toast.setView(toastLayout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();
            return;
        } else {
            // Removing the key instead of storing false returns the app to the default unlocked
            // reading.
            this.adapter.preferencesEditor.remove(this.adapter.apps[this.position].getPackageName());
            this.adapter.preferencesEditor.commit();
            this.viewHolder.lockIndicator.setImageResource(R.mipmap.ic_action_unlocked);
            // Reverse spin, from 360 to 0 degrees, marks unlocking.
            RotateAnimation rotateAnimation = new RotateAnimation(360.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            this.viewHolder.lockIndicator.startAnimation(rotateAnimation);
            // The unlock toast reuses the locked layout and recolours it with colorNegative, the
            // unlocked icon and the unlocked text.
            View toastLayout = LayoutInflater.from(this.adapter.context).inflate(R.layout.toast_locked, null);
            Toast toast = new Toast(this.adapter.context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((CardView) toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.adapter.context.getColor(R.color.colorNegative));
            } else {
                ((CardView) toastLayout.findViewById(R.id.toast_card)).setCardBackgroundColor(this.adapter.context.getResources().getColor(R.color.colorNegative));
            }
            ((ImageView) toastLayout.findViewById(R.id.app_icon)).setImageDrawable(this.adapter.apps[this.position].getIcon());
            ((ImageView) toastLayout.findViewById(R.id.lock_status)).setImageResource(R.mipmap.ic_action_unlocked);
            ((ImageView) toastLayout.findViewById(R.id.lock_status)).getDrawable().setColorFilter(this.adapter.context.getResources().getColor(R.color.colorNegative), PorterDuff.Mode.SRC_ATOP);
            ((TextView) toastLayout.findViewById(R.id.app_title)).setText(this.adapter.apps[this.position].getName());
            ((TextView) toastLayout.findViewById(R.id.app_lock_status)).setText(this.adapter.context.getString(R.string.unlocked));
            toast.setView(toastLayout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();
            // The service is refreshed after the removal is committed, just as on the lock path.
            this.adapter.startLockerService();
        }
    }
}

/*
 * Opens UnlockActivity in a fresh task for this app, passing the app's own package name, the
 * caller tag "LockerActivity", and the saved lock type from the setup preferences, which is "none"
 * if it was never set.
 */
package app.lock.ui;

import android.content.Intent;

import com.daltano.locker.Activities.UnlockActivity;

class UnlockLaunchTask implements Runnable {
    final ThemeClickListener listener;

    UnlockLaunchTask(ThemeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(listener.adapter.context, UnlockActivity.class);
        // New, cleared task without history, recents entry or animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("packageName", listener.adapter.context.getApplicationInfo().packageName);
        intent.putExtra("activity", "LockerActivity");
        intent.putExtra("locktype", listener.adapter.preferences.getString("locktype", "none"));
        // FLAG_ACTIVITY_NEW_TASK lets this start from the adapter's context even if that context
        // is not an activity.
        listener.adapter.context.startActivity(intent);
    }
}

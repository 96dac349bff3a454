/*
 * Marks one app as locked and confirms this to the user. The package name arrives in the "new"
 * extra and is saved as a true entry in the AppBolt preferences. Its label and icon are then
 * looked up to build a custom centered toast. After the toast, a running locker service is told to
 * reload, or the service is started, and the activity finishes. It never sets a content view, so
 * it only handles the intent.
 */
package com.daltano.locker.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.daltano.locker.R;
import com.daltano.locker.Services.LockerService;

public class LockNewApp extends Activity {

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A missing, null or empty "new" extra does nothing at all, so the inner empty check is
        // already implied here.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("new") != null && !getIntent().getExtras().getString("new").isEmpty()) {

            // These defaults stay if the package lookup fails: a null icon hides the icon view,
            // and an empty title skips the whole toast branch.
            Drawable appIcon = null;
            String appTitle = "";

            if (!getIntent().getExtras().getString("new").equals("")) {

                try {

                    // The preference key is the package name itself, so locking the same app twice
                    // rewrites the same true entry.
                    this.prefs = this.getSharedPreferences("AppBolt", MODE_PRIVATE);
                    this.prefsEditor = this.prefs.edit();
                    this.prefsEditor.putBoolean(getIntent().getExtras().getString("new"), true);
                    // commit() writes synchronously, so the service reload below sees the new
                    // entry. apply() could still be pending at that point.
                    this.prefsEditor.commit();

                } catch (Exception ignored) {

                } finally {

                    // Show the "locked" toast for the new app and refresh the locker service
                    PackageManager packageManager = getPackageManager();

                    // This runs even if saving failed, because it sits in the finally block; a
                    // package that cannot be resolved leaves appTitle empty.
                    try {

                        String label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(getIntent().getExtras().getString("new"), PackageManager.GET_META_DATA)).toString();
                        appIcon = packageManager.getApplicationIcon(getIntent().getExtras().getString("new"));
                        appTitle = label;

                    } catch (final PackageManager.NameNotFoundException ignored) {

                    }

                    // Only a resolved label leads to the toast, the service refresh and finish();
                    // otherwise the activity stays open with no view. A label equal to the literal
                    // "empty" is treated like no label.
                    if (!appTitle.isEmpty() && !appTitle.equals("empty")) {

                        LayoutInflater layoutInflater = LayoutInflater.from(this);
                        View layout = layoutInflater.inflate(R.layout.toast_locked, null);

                        // The custom view replaces the default toast text, so the view, duration
                        // and gravity are all set before show().
                        Toast toast = new Toast(this);

                        // Context.getColor(int) exists from API 23; older versions go through
                        // Resources.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(getColor(R.color.colorPositive));
                        } else {
                            ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(getResources().getColor(R.color.colorPositive));
                        }

                        if (appIcon != null) {
                            ((ImageView) layout.findViewById(R.id.app_icon)).setImageDrawable(appIcon);
                        } else {
                            layout.findViewById(R.id.app_icon).setVisibility(View.GONE);
                        }
                        ((ImageView) layout.findViewById(R.id.lock_status)).setImageResource(R.mipmap.ic_action_locked);
                        ((TextView) layout.findViewById(R.id.app_title)).setText(appTitle);
                        ((TextView) layout.findViewById(R.id.app_lock_status)).setText(getString(R.string.locked));

                        toast.setView(layout);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // A running service re-reads its state through initialize(), so the new
                        // entry applies without a restart. Otherwise the service is started, as a
                        // foreground service on Android 8 and later, where background service
                        // starts are restricted.
                        if (LockerService.instance != null) {
                            LockerService.instance.initialize();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(new Intent(getApplicationContext(), LockerService.class));
                            } else {
                                startService(new Intent(getApplicationContext(), LockerService.class));
                            }
                        }

                        // The toast is owned by the system, so it stays on screen after this
                        // activity closes.
                        this.finish();

                    }
                }

            }

        }

    }

}

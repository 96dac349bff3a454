/*
 * Handles screen and package broadcasts for the locker service, which it reaches through the
 * static LockerService.instance. Screen off pauses polling and clears the remembered app. Screen
 * on re-initializes the running service. A fresh install that is not a replacement posts a
 * notification offering to lock the new app. Every other path, including screen on with no service
 * instance, schedules the boot job, and below Android O it first starts the service as a wakeful
 * service.
 */
package com.daltano.locker.Receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import app.boot.BootJob;

import com.evernote.android.job.JobManager;
import com.daltano.locker.Activities.LockNewApp;
import com.daltano.locker.R;
import com.daltano.locker.Services.LockerService;

public class WakeStartServiceReceiver extends WakefulBroadcastReceiver {

    public WakeStartServiceReceiver() {
    }

    /**
     * Builds a notification whose tap opens LockNewApp for the given package, using the app label
     * only in the text.
     */
    private void showLockNotification(Context context, String app, String packageName) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, LockNewApp.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_ANIMATION
                        | Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // LockNewApp receives the package name under the "new" extra, not the label.
        intent.putExtra("new", packageName);
        // Channels exist only from Android O; the ID must match the one the builder uses below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "applock-lock";
            String channelName = "com.daltano.locker.lock";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            chan.enableVibration(true);
            chan.enableLights(true);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(chan);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a later install rewrites the extras of the
        // same PendingIntent, so an older notification would open with the newest package.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A fixed ID makes each new install notification replace the previous one.
        int notificationId = 0;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "applock-lock")
                .setSmallIcon(R.mipmap.ic_stat_lock)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setContentTitle("AppBolt")
                .setContentText((CharSequence) ("Lock " + app + "?"))
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(pIntent);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Screen-off handling ends here without scheduling the boot job.
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
            if (LockerService.instance != null) {
                LockerService.instance.foregroundPackage = "none";
                LockerService.instance.stopPolling();
            }
        } else {
            // When no service instance exists, screen on falls through to the boot job scheduling
            // below.
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                if (LockerService.instance != null) {
                    LockerService.instance.initialize();
                    return;
                }
            } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)
                    && intent.getExtras() != null
                    && !intent.getExtras().containsKey(Intent.EXTRA_REPLACING)
                    && !intent.getExtras().getBoolean(Intent.EXTRA_REPLACING, false)) {
                // For a data URI such as "package:com.example.app", this yields "com.example.app".
                String packageName = intent.getData().getEncodedSchemeSpecificPart();
                // Installs of this app's own packages skip the notification and fall through to
                // schedule the boot job.
                if (!packageName.contains("com.daltano.locker")) {
                    if (packageName.equals("empty")) return;
                    PackageManager packageManager = context.getPackageManager();
                    String app = "";
                    try {
                        ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        app = packageManager.getApplicationLabel(ai).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        app = "";
                    }
                    if (!app.isEmpty()) if (!app.equals("empty"))
                        showLockNotification(context, app, packageName);
                    return;
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Reached by ACTION_PACKAGE_REPLACED, ACTION_MY_PACKAGE_REPLACED, replacing
                // installs and any other action; on O and later only the job is scheduled.
                WakefulBroadcastReceiver.startWakefulService(context, new Intent(context, LockerService.class));
            }
            // If scheduling throws, every pending job is cancelled and scheduling is tried once
            // more; a second failure propagates.
            try {
                BootJob.scheduleBootJob();
            } catch (Exception e) {
                JobManager.instance().cancelAll();
                BootJob.scheduleBootJob();
            }
        }
    }
}

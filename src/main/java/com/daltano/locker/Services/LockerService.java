/*
 * Runs a foreground service that, every 250 ms on one background thread, reads the most recently
 * resumed app from usage statistics. When that app is marked in the "AppBolt" preferences, or is
 * one of several guarded system apps, it launches UnlockActivity. foregroundPackage holds the last
 * app the user was let into, so staying in it does not prompt again. The suppressed and
 * launchSuppressed flags, set through public setters, hold back the launch. initialize() must run
 * before polling because it builds the preferences, intent and animation the check reads. It is
 * called on create, on each start command and on screen on, while stopPolling pauses on screen
 * off.
 */
package com.daltano.locker.Services;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.daltano.locker.Activities.MainActivity;
import com.daltano.locker.Activities.UnlockActivity;
import com.daltano.locker.R;
import com.daltano.locker.Receivers.WakeStartServiceReceiver;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LockerService extends Service {

    String ownPackage = "";
    /**
     * Empty until the first allowed app is seen, and "none" after screen off; several checks treat
     * empty as "no previous app".
     */
    public String foregroundPackage = "";
    private ActivityOptions unlockAnimation;
    private Intent unlockIntent;
    private ScheduledExecutorService executor = null;
    private Runnable pollTask = null;
    /**
     * Set in initialize, so it stays null until the service has been created; the receiver relies
     * on it.
     */
    public static LockerService instance;
    private WakeStartServiceReceiver screenReceiver = null;
    private WakeStartServiceReceiver packageReceiver = null;
    private WakeStartServiceReceiver replacedReceiver = null;
    private Boolean suppressed = false;
    protected Boolean launchSuppressed = false;

    /**
     * Called from the polling thread by KeyguardPollTask; the state it reads and writes is also
     * changed by the setters and by the receiver on the main thread.
     */
    final void checkCurrentApp() {
        String browserPackage = ownPackage;
        String CurrentPackage = getForegroundPackage(getApplicationContext());
        Log.v("Status", CurrentPackage);

        // While the locker is disabled or setup is unfinished nothing is launched, but the bottom
        // check still runs.
        if (setupPrefs.getBoolean("disable_appbolt", false) || !(setupPrefs.getBoolean("setup_complete", false))) {
            launchSuppressed = false;
        } else if (CurrentPackage == null || CurrentPackage.equalsIgnoreCase(foregroundPackage) || CurrentPackage.equals(ownPackage)) {
            launchSuppressed = false;
        } else {

            // Package of the default browser
            try {
                PackageManager localPackageManager = this.getPackageManager();
                // If no activity resolves the plain http intent, the null dereference is caught
                // and browserPackage keeps ownPackage.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
                browserPackage = localPackageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
            } catch (Exception e) {
            }

            // Because && binds tighter than ||, each line is a separate case. Installer and
            // settings prompt only when entered from outside that group. For example, going from
            // settings to com.android.packageinstaller prompts, but going from the installer to
            // settings does not. Browser and Play Store prompt only when a previous app is known
            // and it is neither this app nor the browser.
            if ((appPrefs.getBoolean(CurrentPackage, false) && !CurrentPackage.equals(foregroundPackage))
                    || CurrentPackage.contains("com.google.android.packageinstaller") && !foregroundPackage.contains("com.google.android.packageinstaller")
                    || CurrentPackage.contains("com.android.packageinstaller") && !foregroundPackage.contains("com.android.packageinstaller")
                    || CurrentPackage.contains("com.android.settings") && !foregroundPackage.contains("com.android.settings") && !foregroundPackage.contains("com.android.packageinstaller") && !foregroundPackage.contains("com.google.android.packageinstaller")
                    || CurrentPackage.contains(browserPackage) && foregroundPackage.length() > 0 && !foregroundPackage.contains(ownPackage) && !foregroundPackage.contains(browserPackage)
                    || CurrentPackage.contains("com.android.vending") && foregroundPackage.length() > 0 && !foregroundPackage.contains(ownPackage) && !foregroundPackage.contains(browserPackage) && !foregroundPackage.contains("com.android.vending")
                    ) {
                // foregroundPackage is not updated on a launch, so the same app matches again on
                // every tick; only the two flags stop repeated launches.
                if ((launchSuppressed == false) && (suppressed == false)) {
                    unlockIntent.putExtra("packageName", CurrentPackage);
                    startActivity(unlockIntent, unlockAnimation.toBundle());
                    Log.v("CurrentActivity", CurrentPackage + " : " + foregroundPackage);
                }
            } else {
                // "none" means no resume event in the last minute and must not overwrite the
                // remembered app.
                if (!CurrentPackage.equalsIgnoreCase("none"))
                    foregroundPackage = CurrentPackage;
                launchSuppressed = false;
            }
        }

        // Once the current app equals the remembered one, the suppression is lifted.
        if (CurrentPackage != null) {
            if (CurrentPackage.equalsIgnoreCase(foregroundPackage))
                suppressed = false;
        }
    }

    /**
     * Scans the last 60 s (1000 * 60 ms) of usage events. The last ACTIVITY_RESUMED event wins,
     * skipping permission dialog classes from the package installer. The result is "none" if there
     * is none.
     */
    private static String getForegroundPackage(Context c) {
        String returnApp = "none";
        UsageStatsManager mUsageStatsManager = (UsageStatsManager)
                c.getSystemService(Context.USAGE_STATS_SERVICE);

        long currentTime = System.currentTimeMillis();
        UsageEvents usageEvents = mUsageStatsManager.queryEvents(currentTime - 1000 * 60, currentTime);
        UsageEvents.Event event = new UsageEvents.Event();

        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                if (!event.getClassName().contains("android.packageinstaller.permission"))
                    returnApp = event.getPackageName();
            }
        }

        return returnApp;
    }

    public LockerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The minimum-importance, silent channel is hidden on the lock screen; startForeground with ID
     * 1 keeps the service in the foreground, and tapping opens MainActivity.
     */
    public void startForegroundNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ONE_ID = "applock-channnel";
        String CHANNEL_ONE_NAME = "com.daltano.locker.android";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ONE_ID,
                            CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setSmallIcon(R.mipmap.ic_stat_locked_notification)
                .setContentTitle("AppBolt")
                .setContentText((CharSequence) "Your device is secure")
                .setShowWhen(false)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(pendingIntent);

        startForeground(1, notification.build());
    }

    public void setSuppressed(Boolean suppressed) {
        this.suppressed = suppressed;
    }

    private SharedPreferences appPrefs;
    private SharedPreferences setupPrefs;


    /**
     * The lock type is read into the intent here, so a change takes effect only at the next
     * initialize.
     */
    public void initialize() {
        appPrefs = getApplicationContext().getSharedPreferences("AppBolt", Context.MODE_PRIVATE);
        setupPrefs = getApplicationContext().getSharedPreferences("AppBoltSetup", Context.MODE_PRIVATE);
        unlockAnimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.unlock_open, R.anim.nothing);
        unlockIntent = new Intent(getApplicationContext(), UnlockActivity.class);
        unlockIntent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );

        // Passed to UnlockActivity together with packageName, which is added at each launch.
        unlockIntent.putExtra("locktype", setupPrefs.getString("locktype", "none"));
        ownPackage = getApplicationContext().getPackageName();
        instance = this;
        launchSuppressed = false;
        suppressed = false;
        // Only a null executor starts polling, so the repeated calls from onCreate and
        // onStartCommand do not stack a second poll. After stopPolling a new executor is made. If
        // a run throws, the executor cancels all later runs.
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
            pollTask = new KeyguardPollTask(this);
            executor.scheduleAtFixedRate(pollTask, 0, 250, TimeUnit.MILLISECONDS);
        }

    }

    public void setLaunchSuppressed(Boolean suppressed) {
        launchSuppressed = suppressed;
    }

    /**
     * shutdown lets a tick already running finish; nulling the executor lets initialize start a
     * fresh one on screen on.
     */
    public void stopPolling() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }
        suppressed = false;
        launchSuppressed = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Entering the foreground first matters when the service is started with
        // startForegroundService.
        startForegroundNotification();

        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.setPriority(99999);
        screenReceiver = new WakeStartServiceReceiver();
        // If registration throws, the receiver is unregistered and registered once more; a second
        // failure is ignored.
        try {
            registerReceiver(screenReceiver, screenFilter);
        } catch (Exception e) {
            unregisterReceiver(screenReceiver);
            try {
                registerReceiver(screenReceiver, screenFilter);
            } catch (Exception ignored) {
            }
        }

        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.setPriority(99999);
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        packageReceiver = new WakeStartServiceReceiver();
        try {
            registerReceiver(packageReceiver, packageFilter);
        } catch (Exception e) {
            unregisterReceiver(packageReceiver);
            try {
                registerReceiver(packageReceiver, packageFilter);
            } catch (Exception ignored) {
            }
        }

        // This broadcast carries no package URI, so the receiver handles it in its last branch.
        IntentFilter packageReplacedFilter = new IntentFilter(Intent.ACTION_MY_PACKAGE_REPLACED);
        packageReplacedFilter.setPriority(99999);
        replacedReceiver = new WakeStartServiceReceiver();
        try {
            registerReceiver(replacedReceiver, packageReplacedFilter);
        } catch (Exception e) {
            unregisterReceiver(replacedReceiver);
            try {
                registerReceiver(replacedReceiver, packageReplacedFilter);
            } catch (Exception ignored) {
            }
        }

        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A field is cleared only when unregistering succeeds.
        if (screenReceiver != null) {
            try {
                unregisterReceiver(screenReceiver);
                screenReceiver = null;
            } catch (Exception e) {
            }
        }
        if (packageReceiver != null) {
            try {
                unregisterReceiver(packageReceiver);
                packageReceiver = null;
            } catch (Exception e) {
            }
        }
        if (replacedReceiver != null) {
            try {
                unregisterReceiver(replacedReceiver);
                replacedReceiver = null;
            } catch (Exception e) {
            }
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }
        // Start the service again once it has been destroyed
        try {
            stopService(new Intent(getApplicationContext(), LockerService.class));
        } catch (Exception e) {
        } finally {
            // On O and later a foreground start is required, and onStartCommand meets it by
            // calling startForegroundNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent i = new Intent(getApplicationContext(), LockerService.class);
                startForegroundService(i);
            } else {
                startService(new Intent(getApplicationContext(), LockerService.class));
            }
        }
    }

    /**
     * Runs on each start, including the restart from onDestroy and a sticky restart by the system.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();

        // Below O the receiver starts the service with startWakefulService, so the wake lock is
        // released here; any exception from this call is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
            } catch (Exception e) {
            }
        }

        initialize();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}

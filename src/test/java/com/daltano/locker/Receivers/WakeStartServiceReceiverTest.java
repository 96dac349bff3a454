/*
 * Checks that a package-added broadcast, received while a LockerService exists, posts an offer to
 * lock the new app, and that opening the offer through LockNewApp stores the lock. A package
 * unknown to the package manager gets no notification; an installed one with a label and icon gets
 * "Lock <label>?" on the applock-lock channel, with a content intent carrying the package as
 * "new". tearDown stops the service's polling and clears its static instance so neither carries
 * into another test.
 */
package com.daltano.locker.Receivers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.daltano.locker.Activities.LockNewApp;
import com.daltano.locker.R;
import com.daltano.locker.Services.LockerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WakeStartServiceReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        if (LockerService.instance != null) {
            LockerService.instance.stopPolling();
            LockerService.instance = null;
        }
    }

    private void added(String pkg) {
        // Broadcasts are delivered through the main looper, so it is idled before the notification
        // is checked.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_UID, 10123));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packageAddedOffersToLockItThroughLockNewApp() {
        // The service is created and its polling stopped at once, so only the broadcasts below
        // drive what happens.
        Robolectric.buildService(LockerService.class).create().get().stopPolling();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        added("com.example.unknown");
        // The unknown package leaves no notification under id 0.
        assertNull(notifications.getNotification(0));

        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.notes";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app.getPackageManager()).setApplicationIcon(pi.packageName, new ColorDrawable(Color.BLUE));
        added("com.example.notes");
        // The offer is posted under id 0 and its text uses the nonLocalizedLabel set above.
        Notification offer = notifications.getNotification(0);
        assertEquals("applock-lock", offer.getChannelId());
        assertEquals("Lock Notes?", offer.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent open = shadowOf(offer.contentIntent).getSavedIntent();
        assertEquals("com.example.notes", open.getStringExtra("new"));
        // create() alone is enough: LockNewApp marks the package true in the AppBolt preferences,
        // shows a toast with the label and finishes.
        LockNewApp lock = Robolectric.buildActivity(LockNewApp.class, open).create().get();
        assertTrue(app.getSharedPreferences("AppBolt", 0).getBoolean("com.example.notes", false));
        assertEquals("Notes", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.app_title)).getText().toString());
        assertTrue(lock.isFinishing());
    }
}

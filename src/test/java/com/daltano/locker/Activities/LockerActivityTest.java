/*
 * Runs LockerActivity with setup marked complete, the pattern lock type, usage access allowed and
 * AsyncTasks run inline. The tests cover locking and unlocking a listed app and refusing an
 * always-locked one. They also cover the drawer skipping exactly one relock, the intruder or
 * enable card, and the rate prompt appearing on the third start. The static LockerService instance
 * is stopped after each test, so its polling does not leak into the next.
 */
package com.daltano.locker.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daltano.locker.R;
import com.daltano.locker.Services.LockerService;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences setup;

    /**
     * Each test starts from a finished setup; AppOps is set to allowed for this app's uid, so the
     * usage-stats check passes.
     */
    @Before
    public void setUp() {
        setup = app.getSharedPreferences("AppBoltSetup", 0);
        setup.edit().putBoolean("setup_complete", true).putString("locktype", "pattern").commit();
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // AsyncTasks run on the calling thread, so any list loading is done before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * LockerService keeps a static instance; stopping its polling and clearing it keeps one test's
     * service out of the next.
     */
    @After
    public void tearDown() {
        if (LockerService.instance != null) {
            LockerService.instance.stopPolling();
            LockerService.instance = null;
        }
    }

    /**
     * setup() runs create, start and resume; idling the main looper then runs anything they
     * posted.
     */
    private ActivityController<LockerActivity> start() {
        ActivityController<LockerActivity> c = Robolectric.buildActivity(LockerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Installs the package and registers a launcher entry with the given label, so the app appears
     * in the launcher query the list is built from.
     */
    private void addApp(String pkg, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new android.content.pm.ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = pi.applicationInfo;
        ri.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    /**
     * Only laid-out children are searched; an app that is missing or scrolled away fails with "no
     * row".
     */
    private View row(LockerActivity a, String label) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (label.contentEquals(((TextView) v.findViewById(R.id.appName)).getText())) return v;
        }
        throw new AssertionError("no row " + label);
    }

    private String toast(int id) {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void lockUnlockAndRefuseRequiredApp() {
        addApp("com.example.alpha", "Alpha");
        addApp("com.android.settings", "Settings");
        LockerActivity a = start().get();
        SharedPreferences locked = app.getSharedPreferences("AppBolt", 0);
        // Cleared so the next started service checked is the one caused by the lock tap.
        shadowOf(app).clearStartedServices();

        row(a, "Alpha").performClick();
        // Locking stores true under the package name in "AppBolt" and starts LockerService.
        assertTrue(locked.getBoolean("com.example.alpha", false));
        assertEquals("Locked", toast(R.id.app_lock_status));
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        row(a, "Alpha").performClick();
        // Unlocking removes the key entirely instead of writing false.
        assertFalse(locked.contains("com.example.alpha"));
        assertEquals("Unlocked", toast(R.id.app_lock_status));

        // com.android.settings is refused with the always-locked toast, and nothing is stored for
        // it.
        row(a, "Settings").performClick();
        assertEquals(a.getString(R.string.always_locked), toast(R.id.app_title));
        assertFalse(locked.contains("com.android.settings"));
    }

    @Test
    public void drawerItemSkipsTheNextUnlockOnly() {
        ActivityController<LockerActivity> c = start();
        LockerActivity a = c.get();
        // The menu button opens the drawer.
        a.findViewById(R.id.btn_menu).performClick();
        // Robolectric draws no frames, so the drawer's slide is stepped by hand
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // 30 steps of 20 ms, 600 ms in all, each followed by computeScroll to advance the slide.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // The first pause and resume after leaving for mail starts nothing.
        c.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The second one starts UnlockActivity again, tagged with "LockerActivity", so the skip
        // covers one return only.
        c.pause().resume();
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("LockerActivity", unlock.getStringExtra("activity"));

        a.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardShowsNewIntrudersOnceOrEnablesTheLocker() {
        // With 5 intruders against 3 last seen, the card shows; opening it leads to
        // IntruderActivity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SharedPreferences other = app.getSharedPreferences("AppBoltOther", 0);
        other.edit().putInt("intruder_count", 5).putInt("last_intruder_count", 3).commit();
        View card = start().get().findViewById(R.id.intruderDetection);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        assertEquals(IntruderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A fresh start then hides the card, so the count has been marked as seen.
        assertEquals(View.GONE, start().get().findViewById(R.id.intruderDetection).getVisibility());

        // With the locker disabled, the card shows the enable notice instead; tapping it clears
        // the flag and hides the card.
        setup.edit().putBoolean("disable_appbolt", true).commit();
        LockerActivity a = start().get();
        card = a.findViewById(R.id.intruderDetection);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(a.getString(R.string.enable_appbolt), ((TextView) a.findViewById(R.id.notice_title)).getText().toString());
        card.performClick();
        assertFalse(setup.getBoolean("disable_appbolt", true));
        assertEquals(View.GONE, card.getVisibility());
    }

    /**
     * With setup not complete, the first two starts show no dialog and the third shows the rate
     * prompt.
     */
    @Test
    public void ratePromptFromTheThirdStartUntilLater() {
        setup.edit().putBoolean("setup_complete", false).commit();
        start();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        start();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // After "dismiss", a fourth start shows no new dialog: the latest is still the same
        // instance.
        rate.findViewById(R.id.dialog_dismiss).performClick();
        assertFalse(rate.isShowing());
        start();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateWithNoStoreAppStillEndsThePrompt() {
        setup.edit().putBoolean("setup_complete", false).commit();
        // With activity checks on, starting an intent that no installed activity handles throws,
        // as on a device with no store app.
        shadowOf(app).checkActivities(true);
        start();
        start();
        start();
        Dialog rate = ShadowDialog.getLatestDialog();
        // The rate tap still closes the prompt, shows "Unable to visit URL." and sets
        // "dontshowagain" in "app_prefs".
        rate.findViewById(R.id.dialog_rate).performClick();
        assertFalse(rate.isShowing());
        assertEquals("Unable to visit URL.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getSharedPreferences("app_prefs", 0).getBoolean("dontshowagain", false));
    }
}

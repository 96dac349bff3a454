/*
 * Walks first-run setup one screen at a time: welcome, pattern creation, master code, overlay
 * permission, usage access and the finished locker, then checks that a later launch goes to the
 * unlock screen. Each test starts one screen with the state it needs and follows only the intent
 * that screen starts, through next, rather than running the whole chain in one test. State passes
 * through the AppBoltSetup preferences and, for usage access, through the AppOpsManager mode set
 * by usageAccess. Timed steps run on the paused main looper through idle, while awaitStart waits
 * in real time for starts that come from outside the looper.
 */
package com.daltano.locker.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdUtils;
import com.daltano.locker.PatternDrawer;
import com.daltano.locker.InWindow;
import com.daltano.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences setup = app.getSharedPreferences("AppBoltSetup", 0);

    @Test
    public void welcomeAndPattern() {
        // The stored theme is a drawable resource id; the welcome screen's root background must be
        // a GradientDrawable whose solid color equals the ARGB value asserted below.
        setup.edit().putInt("theme", R.drawable.color3).apply();
        MainActivity main = start(MainActivity.class, null);
        assertEquals(0xFF00695C, ((GradientDrawable) main.findViewById(R.id.root_layout).getBackground()).getColor().getDefaultColor());
        main.findViewById(R.id.terms).performClick();
        // The terms link starts an intent with no component check; only its data must mention
        // privacy.
        assertTrue(next(main, null).getDataString().contains("privacy"));
        main.findViewById(R.id.btn_start).performClick();
        Intent start = next(main, ChangePatternActivity.class);
        // The "initial" extra is compared as the string "true", not as a boolean.
        assertEquals("true", start.getStringExtra("initial"));

        ChangePatternActivity cp = start(ChangePatternActivity.class, start);
        View pattern = cp.findViewById(R.id.pattern_lock_view);
        // The sequence traces the creation rules: three dots are too few, the first valid four-dot
        // pattern asks for confirmation, a different second pattern "0125" is rejected and nothing
        // is stored, and drawing "0124" again stores its SHA-1 digest with locktype "pattern".
        PatternDrawer.draw(pattern, "012");
        assertNotice(cp, R.string.connect_4_dots);
        PatternDrawer.draw(pattern, "0124");
        assertNotice(cp, R.string.confirm_pattern);
        PatternDrawer.draw(pattern, "0125");
        assertNotice(cp, R.string.patterns_dont_match);
        assertNull(setup.getString("lock_pattern", null));
        PatternDrawer.draw(pattern, "0124");
        assertNotice(cp, R.string.this_is_your_new_pattern);
        assertEquals(AdUtils.toSha1("0124"), setup.getString("lock_pattern", null));
        assertEquals("pattern", setup.getString("locktype", null));
        // InWindow fails when the next button lies partly outside the window, so a layout that
        // pushes it below the bottom edge breaks the test even though performClick would still
        // work.
        InWindow.check(cp.findViewById(R.id.btn_next));
        cp.findViewById(R.id.btn_next).performClick();
        next(cp, SetMasterCodeActivity.class);
    }

    @Test
    public void masterCodeAndOverlay() {
        // Allowed usage access is what makes the LockerActivity intents below carry usage_access
        // "Granted".
        usageAccess(AppOpsManager.MODE_ALLOWED);
        SetMasterCodeActivity mc = start(SetMasterCodeActivity.class, null);
        EditText[] fields = {mc.codeOneField, mc.codeTwoField, mc.codeThreeField, mc.codeFourField};
        // Typing one digit into each of the first three fields moves focus on: "1" in field 0
        // focuses field 1, and so on up to field 3.
        for (int i = 0; i < 3; i++) {
            fields[i].setText(String.valueOf(i + 1));
            assertTrue(fields[i + 1].isFocused());
        }
        // With the fourth field still empty, Done shows the custom toast asking for a master code
        // and starts nothing.
        mc.findViewById(R.id.btn_done).performClick();
        assertEquals(app.getString(R.string.please_create_a_master_code),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.app_title)).getText().toString());
        assertNull(shadowOf(mc).getNextStartedActivity());
        fields[3].setText("4");
        // The overlay permission picks the destination: granted, Done stores the SHA-1 of the
        // joined digits "1234" and goes straight to LockerActivity; revoked, the next Done goes to
        // SystemAlertPermission.
        ShadowSettings.setCanDrawOverlays(true);
        mc.findViewById(R.id.btn_done).performClick();
        assertEquals(AdUtils.toSha1("1234"), setup.getString("master_reset_code", null));
        assertEquals("Granted", next(mc, LockerActivity.class).getStringExtra("usage_access"));
        ShadowSettings.setCanDrawOverlays(false);
        mc.findViewById(R.id.btn_done).performClick();

        Activity overlay = start(SystemAlertPermission.class, next(mc, SystemAlertPermission.class));
        overlay.findViewById(R.id.btn_done).performClick();
        // The overlay screen opens the system overlay settings for this package; granting the
        // permission afterwards is enough for it to start LockerActivity by itself, which
        // awaitStart picks up.
        Intent settings = next(overlay, null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals("Granted", awaitStart(overlay, LockerActivity.class).getStringExtra("usage_access"));
    }

    @Test
    public void lockerAsksForUsageAccessThenFinishesSetup() {
        // With usage access ignored, the locker shows a dialog whose OK opens the usage access
        // settings.
        usageAccess(AppOpsManager.MODE_IGNORED);
        LockerActivity locker = start(LockerActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next(locker, null).getAction());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Switching the mode to allowed, with no further input, makes the locker restart itself
        // with usage_access "Granted".
        Intent again = awaitStart(locker, LockerActivity.class);
        assertEquals("Granted", again.getStringExtra("usage_access"));

        // Running AsyncTasks inline means background work started by the finished locker is done
        // when setup() returns, so setup_complete and install_date can be read at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LockerActivity done = start(LockerActivity.class, again);
        assertTrue(setup.getBoolean("setup_complete", false));
        // Compared with AdUtils.getTodayDate, so the test holds for whatever date format that
        // helper returns.
        assertEquals(new AdUtils().getTodayDate(), setup.getString("install_date", null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_done).performClick();
        assertFalse(dialog.isShowing());
        RecyclerView list = done.findViewById(R.id.recyclerView);
        // The adapter arrives within 2000 ms of looper time counted from here: still null at 1900
        // ms, set and the list visible at 2000 ms.
        idle(1900);
        assertNull(list.getAdapter());
        idle(100);
        assertNotNull(list.getAdapter());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void laterStartOpensUnlock() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // A completed setup with a PIN lock, so the launch must skip the welcome flow.
        setup.edit().putBoolean("setup_complete", true).putString("locktype", "pin").apply();
        MainActivity main = start(MainActivity.class, null);
        // findViewById returns null, so the start button is not in the layout a returning user
        // sees.
        assertNull(main.findViewById(R.id.btn_start));
        // The unlock screen starts exactly at 1500 ms of looper time: nothing at 1400 ms, started
        // after 100 ms more, carrying the lock type and LockerActivity as the next screen.
        idle(1400);
        assertNull(shadowOf(main).getNextStartedActivity());
        idle(100);
        Intent unlock = next(main, UnlockActivity.class);
        assertEquals(app.getPackageName(), unlock.getStringExtra("packageName"));
        assertEquals("LockerActivity", unlock.getStringExtra("activity"));
        assertEquals("pin", unlock.getStringExtra("locktype"));
        assertTrue(main.isFinishing());
    }

    /**
     * setup() creates, starts, resumes and shows the activity; a null intent builds it with a
     * default launch intent.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Advances the paused main looper's clock by the given span, running every task that falls due
     * within it.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sets the usage-stats app op for this app's own uid and package, which is where the app's
     * usage access check reads it.
     */
    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /**
     * Takes the next intent started from that activity and fails if there is none; a null expected
     * class skips the component check for implicit intents such as settings screens or links.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        if (expected != null) assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The app polls permissions from a java.util.Timer thread that posts to the main looper. */
    private static Intent awaitStart(Activity from, Class<?> expected) {
        // A 5000 ms wall-clock deadline: each pass runs whatever is queued on the main looper and
        // then yields so other threads can post more; once the deadline passes the test fails with
        // "nothing started".
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                assertEquals(expected.getName(), intent.getComponent().getClassName());
                return intent;
            }
            Thread.yield();
        }
        throw new AssertionError("nothing started");
    }

    /**
     * Compares the notice text shown under the pattern view with a string resource.
     */
    private static void assertNotice(ChangePatternActivity cp, int text) {
        assertEquals(cp.getString(text), ((TextView) cp.findViewById(R.id.notice_text)).getText().toString());
    }
}

/*
 * Robolectric tests of LockerService's poll. setUp stores the pin lock type and BANK set to true
 * in preferences, builds the service, then stops its own polling so that only polls run by hand
 * act. open() adds a resumed-activity usage event for a package and runs one KeyguardPollTask,
 * returning what that poll started. The tests check that BANK opens UnlockActivity with its extras
 * and animation, and that NOTES, suppression, a locked keyguard or the disable flag start nothing.
 */
package com.daltano.locker.Services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;

import com.daltano.locker.Activities.UnlockActivity;
import com.daltano.locker.R;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder;

@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {
    private static final String BANK = "com.example.bank", NOTES = "com.example.notes";
    private final Application app = RuntimeEnvironment.getApplication();
    private LockerService service;
    /** Usage events within the last minute, each later than the one before. */
    private long time = System.currentTimeMillis() - 30000;

    @Before
    public void setUp() throws Exception {
        app.getSharedPreferences("AppBoltSetup", 0).edit().putBoolean("setup_complete", true).putString("locktype", "pin").commit();
        app.getSharedPreferences("AppBolt", 0).edit().putBoolean(BANK, true).commit();
        service = Robolectric.buildService(LockerService.class).create().get();
        // polls are run by hand below: stop the service's own and let one already under way end
        Field executor = LockerService.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ExecutorService polls = (ExecutorService) executor.get(service);
        service.stopPolling();
        // Fails setUp if a poll already under way has not ended within 10 seconds, so no
        // background poll can start activities during a test.
        assertTrue(polls.awaitTermination(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        // The static instance outlives a test, so its polling is stopped and it is cleared before
        // the next test builds a new service.
        if (LockerService.instance != null) {
            LockerService.instance.stopPolling();
            LockerService.instance = null;
        }
    }

    /** The app comes to the front, then one poll runs; returns what the poll started. */
    private IntentForResult open(String pkg) {
        // Each call moves the time 10 ms later, so the event just added is the newest one the poll
        // sees.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(EventBuilder.buildEvent().setPackage(pkg)
                .setClass(pkg + ".Main").setTimeStamp(time += 10).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        new KeyguardPollTask(service).run();
        // Returns null when the poll started no activity, which the tests rely on through
        // assertNull.
        return shadowOf(app).getNextStartedActivityForResult();
    }

    @Test
    public void lockedAppLaunchOpensUnlockOnce() {
        // the first app the new service sees, while no app has been let through yet
        IntentForResult unlock = open(BANK);
        assertEquals(UnlockActivity.class.getName(), unlock.intent.getComponent().getClassName());
        assertEquals(BANK, unlock.intent.getStringExtra("packageName"));
        assertEquals("pin", unlock.intent.getStringExtra("locktype"));
        assertEquals(R.anim.unlock_open, unlock.options.getInt("android:activity.animEnterRes"));

        // With BANK already in front, a second resume of BANK opens no second unlock screen.
        service.foregroundPackage = BANK;
        assertNull(open(BANK));
    }

    @Test
    public void unlockedAppOrInactiveLockerOpensNothing() {
        assertNull(open(NOTES));
        // The poll still records the unlocked app as being in front.
        assertEquals(NOTES, service.foregroundPackage);

        service.setSuppressed(true);
        assertNull(open(BANK));
        service.setSuppressed(false);
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        assertNull(open(BANK));
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(false);
        app.getSharedPreferences("AppBoltSetup", 0).edit().putBoolean("disable_appbolt", true).commit();
        assertNull(open(BANK));
    }
}

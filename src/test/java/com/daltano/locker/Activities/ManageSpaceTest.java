/*
 * Tests clearing the app's stored data from the manage-space screen, once behind a configured
 * pattern lock and once with setup unfinished. fill seeds each of the four preference files with
 * one key and creates a cache file; assertCleared checks that all four files are empty, the cache
 * file is gone, exactly one confirmation toast was shown and the activity is finishing. The locked
 * path chains intents by hand: the first ManageSpaceActivity's started intent builds an
 * UnlockActivity, drawing the stored pattern on it yields the next intent, and that intent builds
 * the second ManageSpaceActivity, where the clear button is clicked.
 */
package com.daltano.locker.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.ads.AdUtils;
import com.daltano.locker.PatternDrawer;
import com.daltano.locker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ManageSpaceTest {
    private static final String[] FILES = {"AppBoltSetup", "AppBolt", "AppBoltIntruders", "AppBoltOther"};
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // UnlockActivity.instance is static, so it is reset after each test; a later test then
        // does not see the unlock screen built here.
        UnlockActivity.instance = null;
    }

    @Test
    public void unlockThenClear() throws Exception {
        fill();
        // The lock is stored as AdUtils' SHA-1 digest of "0124", the same dot string drawn later,
        // so drawing it on the unlock view matches the stored value.
        app.getSharedPreferences("AppBoltSetup", 0).edit().putBoolean("setup_complete", true)
                .putString("locktype", "pattern").putString("lock_pattern", AdUtils.toSha1("0124")).apply();
        ManageSpaceActivity entry = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        Intent unlock = shadowOf(entry).getNextStartedActivity();
        assertEquals("ManageActivity", unlock.getStringExtra("activity"));
        assertEquals(app.getPackageName(), unlock.getStringExtra("packageName"));
        UnlockActivity ua = Robolectric.buildActivity(UnlockActivity.class, unlock).setup().get();
        PatternDrawer.draw(ua.findViewById(R.id.pattern_lock_view), "0124");
        Intent manage = shadowOf(ua).getNextStartedActivity();
        assertEquals(ManageSpaceActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("true", manage.getStringExtra("manage"));
        ManageSpaceActivity ms = Robolectric.buildActivity(ManageSpaceActivity.class, manage).setup().get();
        ms.findViewById(R.id.btn_clear_data).performClick();
        // A dialog is showing after the click, and assertCleared passes without any click on it,
        // so the data is already gone while the dialog is still on screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertCleared(ms);
    }

    @Test
    public void withoutSetupClearsAtOnce() throws Exception {
        fill();
        // Without setup_complete, building the activity through setup() is enough to clear
        // everything; no unlock step and no button click are needed.
        assertCleared(Robolectric.buildActivity(ManageSpaceActivity.class).setup().get());
    }

    private void fill() throws Exception {
        for (String f : FILES) app.getSharedPreferences(f, 0).edit().putBoolean("x", true).apply();
        new File(app.getCacheDir(), "img").createNewFile();
    }

    private void assertCleared(ManageSpaceActivity ms) {
        for (String f : FILES) assertTrue(f, app.getSharedPreferences(f, 0).getAll().isEmpty());
        assertFalse(new File(app.getCacheDir(), "img").exists());
        assertEquals(app.getString(R.string.cleared_data), ShadowToast.getTextOfLatestToast());
        // Counting the toasts makes a second clear, or a second message, fail the test.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ms.isFinishing());
    }
}

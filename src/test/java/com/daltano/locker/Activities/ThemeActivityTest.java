/*
 * Checks that tapping a theme in ThemeActivity stores its drawable id under "theme", shows that
 * item's selected mark and, after exactly 500 ms of looper time, starts UnlockActivity with
 * LockerActivity as the next screen. A second tap afterwards neither changes the stored theme nor
 * starts anything.
 */
package com.daltano.locker.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltano.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    @Test
    public void tapStoresThemeMarksItOpensUnlockHalfASecondLaterAndIgnoresLaterTaps() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeActivity a = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.themesRecyclerView);
        View first = list.getChildAt(0);

        first.performClick();
        assertEquals(R.drawable.color1, app.getSharedPreferences("AppBoltSetup", 0).getInt("theme", 0));
        assertEquals(View.VISIBLE, first.findViewById(R.id.themeSelected).getVisibility());
        // 499 ms and then 1 ms pin the delay to exactly 500 ms: one millisecond short starts
        // nothing, the full span starts the unlock screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Read from the application's shadow rather than the activity's, so the intent is found
        // whichever context starts it.
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(app.getPackageName(), unlock.getStringExtra("packageName"));
        assertEquals("LockerActivity", unlock.getStringExtra("activity"));

        // Even after a full second, the second item's tap leaves color1 stored and starts no
        // activity.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.color1, app.getSharedPreferences("AppBoltSetup", 0).getInt("theme", 0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

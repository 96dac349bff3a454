package com.daltano.locker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

/** Fails when a control does not show whole inside the window, e.g. below the screen's bottom edge. */
public final class InWindow {
    private InWindow() { }

    public static void check(View v) {
        // Runs pending main-looper work, such as layout, before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // at[1] is the top edge in window coordinates. A view that is hidden, has height 0 or
        // reaches past the root's bottom fails.
        assertTrue(v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= v.getRootView().getHeight());
    }
}

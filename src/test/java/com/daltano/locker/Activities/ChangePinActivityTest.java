/*
 * Drives the change-PIN screen with real button clicks. A 3-digit PIN is rejected, a mismatched
 * confirmation keeps Done hidden, and a matching one shows it. Done must store the MD5 of the PIN,
 * set the lock type to "pin", open LockerActivity and show a custom toast.
 */
package com.daltano.locker.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import com.daltano.locker.InWindow;
import com.daltano.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdUtils;

@RunWith(RobolectricTestRunner.class)
public class ChangePinActivityTest {
    /**
     * Indexed by digit, so DIGITS[n] is the button for n.
     */
    private static final int[] DIGITS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3,
            R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};
    private ChangePinActivity a;

    private void enter(String pin) {
        // c - '0' turns the character into its index: '4' gives DIGITS[4], button_4.
        for (char c : pin.toCharArray()) press(a.findViewById(DIGITS[c - '0']));
        // Each digit adds one child to the indicator, so the count must equal the PIN length
        // before enter is pressed.
        assertEquals(pin.length(), a.pinIndicator.getChildCount());
        press(a.findViewById(R.id.btn_enter));
    }

    /** Presses a control, failing first when it does not show whole inside the window. */
    private static void press(View v) {
        InWindow.check(v);
        v.performClick();
    }

    private String notice() {
        return a.noticeText.getText().toString();
    }

    @Test
    public void shortPinThenMismatchThenMatchStoresMd5PinOnDone() {
        a = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        View done = a.findViewById(R.id.btn_done);

        // Three digits are below the minimum of four; the notice says so, and the indicator is
        // emptied again.
        enter("123");
        assertEquals(a.getString(R.string.enter_atleast_4_digits), notice());
        assertEquals(0, a.pinIndicator.getChildCount());
        // The first valid PIN is kept, and the screen switches to asking for confirmation.
        enter("1204");
        assertEquals(a.getString(R.string.confirm_pin), notice());
        // A different second PIN gives the mismatch notice, and Done stays hidden.
        enter("1235");
        assertEquals(a.getString(R.string.pins_dont_match), notice());
        assertNotEquals(View.VISIBLE, done.getVisibility());
        // Re-entering the first PIN matches, so the notice asks to press Done and Done becomes
        // visible.
        enter("1204");
        assertEquals(a.getString(R.string.press_done_pin), notice());
        assertEquals(View.VISIBLE, done.getVisibility());

        press(done);
        SharedPreferences prefs = a.getSharedPreferences("AppBoltSetup", 0);
        // Only the hash is stored: the expected value is AdUtils.toMd5 of "1204" under "lock_pin".
        assertEquals(new AdUtils().toMd5("1204"), prefs.getString("lock_pin", null));
        assertEquals("pin", prefs.getString("locktype", null));
        assertEquals(LockerActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The toast is a custom view, so its text is looked up in its app_title view.
        assertTrue(ShadowToast.showedCustomToast(a.getString(R.string.pin_set_successfully), R.id.app_title));
    }
}

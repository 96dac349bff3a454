/*
 * Tests the reset-code screen. A wrong 4-digit code and a 3-digit code both give the "incorrect"
 * toast and open nothing. The stored SHA-1 code opens ChangePatternActivity with the string extra
 * reset = "true".
 */
package com.daltano.locker.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daltano.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdUtils;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    /**
     * The toasts are custom layouts, so the text is read from their app_title view rather than the
     * toast text.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.app_title)).getText().toString();
    }

    /**
     * One character per box; for "471", substring(3) is "", so the fourth box is left empty.
     */
    private static void enter(ForgotPasswordActivity a, String code) {
        a.codeOne.setText(code.substring(0, 1));
        a.codeTwo.setText(code.substring(1, 2));
        a.codeThree.setText(code.substring(2, 3));
        a.codeFour.setText(code.substring(3));
        a.findViewById(R.id.btn_done).performClick();
    }

    @Test
    public void wrongShortAndRightCode() {
        // commit writes synchronously, so the hash is in place before the activity is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppBoltSetup", 0).edit()
                .putString("master_reset_code", AdUtils.toSha1("4711")).commit();
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // Filling the first box must move focus to the second.
        a.codeOne.setText("4");
        assertTrue(a.codeTwo.isFocused());

        enter(a, "4712");
        assertEquals(a.getString(R.string.reset_code_incorrect), toast());
        enter(a, "471");
        assertEquals(a.getString(R.string.reset_code_incorrect), toast());
        // Neither failure started an activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        enter(a, "4711");
        assertEquals(a.getString(R.string.set_new_unlock_pattern), toast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangePatternActivity.class.getName(), next.getComponent().getClassName());
        // The extra is the string "true", not a boolean.
        assertEquals("true", next.getStringExtra("reset"));
    }
}

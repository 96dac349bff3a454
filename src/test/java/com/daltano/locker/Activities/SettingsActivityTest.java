/*
 * Drives the fingerprint switch, the disable switch and the security email dialog of
 * SettingsActivity, and checks the results in the AppBoltSetup preferences, in the widgets and in
 * toasts. toasted matches a toast by the string shown in its R.id.app_title view, so it recognises
 * the app's custom toast layout rather than plain toast text. Each test builds a fresh activity
 * through start, which runs the full setup() lifecycle.
 */
package com.daltano.locker.Activities;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.daltano.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Opened through the application context under the same name the activity uses, so values
     * written here before start() are what the activity reads, and its writes can be read back
     * here.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("AppBoltSetup", 0);

    private SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private boolean toasted(SettingsActivity a, int text) {
        return ShadowToast.showedCustomToast(a.getString(text), R.id.app_title);
    }

    @Test
    public void fingerprintSwitchWithoutSensorIsTurnedOffAndDisabled() {
        // commit writes synchronously, so the value is in place before the activity is built.
        prefs.edit().putBoolean("fingerprint_enabled", true).commit();
        ShadowFingerprintManager fp = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // With no sensor reported, the switch still mirrors the stored true value at first; it is
        // the click that produces the no-sensor toast and leaves the switch off and disabled.
        fp.setIsHardwareDetected(false);
        SettingsActivity a = start();
        SwitchCompat sw = a.findViewById(R.id.enableFingerPrint);
        assertTrue(sw.isChecked());

        sw.performClick();

        assertTrue(toasted(a, R.string.no_fingerprint_sensor));
        assertFalse(sw.isChecked());
        assertFalse(sw.isEnabled());
    }

    @Test
    public void disableAsksFirstCancelTurnsSwitchBackOkStoresAndOffClears() {
        SettingsActivity a = start();
        SwitchCompat sw = a.findViewById(R.id.disable_appbolt);

        // Turning the switch on opens a confirmation dialog; Cancel must close it, flip the switch
        // back off and leave disable_appbolt unset, which is why it is read with a false default.
        sw.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(sw.isChecked());
        assertFalse(prefs.getBoolean("disable_appbolt", false));

        // The second attempt confirms with OK, which closes the dialog and stores the flag as
        // true.
        sw.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("disable_appbolt", false));

        // Turning the switch off opens no new dialog, since the latest dialog is still the one
        // confirmed above, and the flag reads false even with a true default, so it is stored as
        // false rather than removed.
        sw.performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(prefs.getBoolean("disable_appbolt", true));
    }

    @Test
    public void emailDialogKeepsInvalidAddressOpenAndStoresValidOne() {
        SettingsActivity a = start();
        a.findViewById(R.id.changeEmail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.email_id);

        // An invalid address keeps the dialog open and writes nothing; contains is checked so that
        // even an empty value stored under the key would fail the test.
        input.setText("not-an-address");
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(toasted(a, R.string.enter_valid_email));
        assertTrue(dialog.isShowing());
        assertFalse(prefs.contains("security_email"));

        // A valid address closes the dialog, is stored under security_email and is shown in the
        // current_email view of the settings screen.
        input.setText("owner@example.com");
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(toasted(a, R.string.security_email_updated));
        assertFalse(dialog.isShowing());
        assertEquals("owner@example.com", prefs.getString("security_email", null));
        assertEquals("owner@example.com", ((TextView) a.findViewById(R.id.current_email)).getText().toString());
    }
}

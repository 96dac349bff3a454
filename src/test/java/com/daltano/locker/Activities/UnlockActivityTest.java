/*
 * Exercises UnlockActivity for pattern, PIN and fingerprint locks on a fixed target package. setUp
 * stores a SHA-1 pattern digest and an MD5 PIN digest in AppBoltSetup, gives the target package an
 * icon and puts a LockerService in the static instance the activity reports to; tearDown clears
 * both statics and the added provider so no test inherits them. The tests read activity members
 * directly, and private ones through field, to check failed attempts, intruder capture and the
 * service's suppression flags. Keys, Gen and Store back AES key generation and a key store under
 * the provider name the app looks up, and only the fingerprint test registers them.
 */
package com.daltano.locker.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;
import android.widget.ImageView;

import com.daltano.locker.PatternDrawer;
import com.daltano.locker.InWindow;
import com.daltano.locker.R;
import com.daltano.locker.Services.LockerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.ads.AdUtils;

@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {
    /**
     * The target package is never installed; it only gets an icon from the package manager shadow.
     */
    private static final String PKG = "com.example.target";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This exact instance is kept so assertSame can check that the activity shows the icon it was
     * given for the package.
     */
    private final Drawable icon = new ColorDrawable();
    private SharedPreferences setup;

    @Before
    public void setUp() {
        shadowOf(app.getPackageManager()).setApplicationIcon(PKG, icon);
        setup = app.getSharedPreferences("AppBoltSetup", 0);
        setup.edit().putString("lock_pattern", AdUtils.toSha1("0124")).putString("lock_pin", AdUtils.toMd5("1204")).commit();
        // Built without create(), so the instance exists for the activity to report into while
        // none of its lifecycle callbacks have run.
        LockerService.instance = Robolectric.buildService(LockerService.class).get();
    }

    @After
    public void tearDown() {
        LockerService.instance = null;
        UnlockActivity.instance = null;
        // Removed so later tests, which never add the provider, do not find it left over from the
        // fingerprint test.
        Security.removeProvider("AndroidKeyStore");
    }

    private UnlockActivity start(String type, String next) {
        // With next null the "activity" extra is left out; in wrongThenRightPattern a correct
        // pattern then only finishes the activity and records PKG as the service's foreground
        // package.
        Intent i = new Intent(app, UnlockActivity.class).putExtra("packageName", PKG).putExtra("locktype", type);
        if (next != null) i.putExtra("activity", next);
        return Robolectric.buildActivity(UnlockActivity.class, i).setup().get();
    }

    @Test
    public void wrongThenRightPattern() {
        // hide_pattern is on, so after a wrong pattern the view must draw no path on the canvas.
        setup.edit().putBoolean("hide_pattern", true).commit();
        UnlockActivity a = start("pattern", null);
        assertEquals(app.getString(R.string.draw_pattern_unlock), a.statusText.getText().toString());
        assertEquals(View.VISIBLE, a.patternView.getVisibility());
        assertSame(icon, ((ImageView) a.findViewById(R.id.appIcon)).getDrawable());

        // "036" does not match: one failed attempt is counted and the mismatch text shown, but the
        // activity stays open.
        PatternDrawer.draw(a.patternView, "036");
        assertEquals(app.getString(R.string.patterns_dont_match), a.statusText.getText().toString());
        assertEquals(1, a.failedAttempts);
        assertFalse(a.isFinishing());
        Canvas canvas = new Canvas();
        a.patternView.draw(canvas);
        assertFalse("hide_pattern: no path drawn", shadowOf(canvas).hasDrawnPath());

        PatternDrawer.draw(a.patternView, "0124");
        assertTrue(a.isFinishing());
        assertEquals(PKG, LockerService.instance.foregroundPackage);
    }

    @Test
    public void pinWithDelete() {
        // "ManageActivity" as the next screen leads to ManageSpaceActivity with manage "true" once
        // the PIN is verified.
        UnlockActivity a = start("pin", "ManageActivity");
        a.findViewById(R.id.button_1).performClick();
        a.findViewById(R.id.button_9).performClick();
        // Each digit adds one child to the indicator and delete removes the last, so 2 digits
        // become 1 after one delete.
        assertEquals(2, a.pinIndicator.getChildCount());
        assertEquals(View.VISIBLE, a.cancelButton.getVisibility());
        a.cancelButton.performClick();
        assertEquals(1, a.pinIndicator.getChildCount());
        // The kept "1" plus 2, 3 and 5 make the full PIN "1235", which does not match the stored
        // "1204", so nothing starts.
        for (int id : new int[] {R.id.button_2, R.id.button_3, R.id.button_5}) a.findViewById(id).performClick();
        assertNull("wrong PIN unlocks nothing", shadowOf(a).getNextStartedActivity());
        // Four deletes clear whatever digits remain after the wrong PIN; with nothing entered the
        // delete button becomes invisible.
        for (int k = 0; k < 4; k++) a.cancelButton.performClick();
        assertEquals(View.INVISIBLE, a.cancelButton.getVisibility());
        InWindow.check(a.findViewById(R.id.button_0));
        // 1, 2, 0, 4 matches the stored MD5 digest of "1204".
        for (int id : new int[] {R.id.button_1, R.id.button_2, R.id.button_0, R.id.button_4}) a.findViewById(id).performClick();
        assertEquals(app.getString(R.string.pin_verified), a.statusText.getText().toString());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ManageSpaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("manage"));
    }

    @Test
    public void fingerprintFailuresThenSuccess() {
        // Registered before the activity is built, so the key setup it runs at creation finds the
        // provider.
        Security.addProvider(new Keys());
        // CAMERA is granted alongside fingerprint use; the third failure below is expected to set
        // up an intruder capture.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT, Manifest.permission.CAMERA);
        ShadowFingerprintManager fp = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fp.setIsHardwareDetected(true);
        // Detected hardware, one enrolled fingerprint and the enabled preference together put the
        // screen in fingerprint mode: icon shown, pattern view gone.
        fp.setDefaultFingerprints(1);
        setup.edit().putBoolean("fingerprint_enabled", true).commit();
        UnlockActivity a = start("pattern", "LockerActivity");
        assertEquals(View.VISIBLE, a.fingerprintIcon.getVisibility());
        assertEquals(app.getString(R.string.use_fingerprint_pattern), a.statusText.getText().toString());
        assertEquals(View.GONE, a.patternView.getVisibility());

        // Two failures show the verification-failed text with no capture yet; the third brings
        // back the pattern view and sets intruderCaptured.
        fp.authenticationFails();
        fp.authenticationFails();
        assertEquals(app.getString(R.string.identity_verification_failed), a.statusText.getText().toString());
        assertFalse(a.intruderCaptured);
        fp.authenticationFails();
        assertEquals(View.VISIBLE, a.patternView.getVisibility());
        assertTrue(a.intruderCaptured);
        Object camera = field(a, "intruderCapture");
        // The capture's file name is "AppBolt_" followed by seven lowercase letters or digits, and
        // the capture records the target package.
        assertTrue(((String) field(camera, "fileName")).matches("AppBolt_[0-9a-z]{7}"));
        assertEquals(PKG, field(camera, "packageName"));

        // A success after three failures still unlocks and starts the requested next screen.
        fp.authenticationSucceeds();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void lockScreenBackFromAPauseStillHoldsTheService() {
        Intent i = new Intent(app, UnlockActivity.class).putExtra("packageName", PKG).putExtra("locktype", "pin");
        // setup() resumes once; pausing clears the service's suppressed flag, and resuming must
        // set suppressed and launchSuppressed again.
        ActivityController<UnlockActivity> c = Robolectric.buildActivity(UnlockActivity.class, i).setup();
        c.pause();
        assertEquals(false, field(LockerService.instance, "suppressed"));
        c.resume();
        assertEquals("no second lock screen over this one", true, field(LockerService.instance, "suppressed"));
        assertEquals(true, field(LockerService.instance, "launchSuppressed"));
    }

    /**
     * Looks the field up only on the object's own class, not its superclasses; a missing field or
     * failed access fails the test as an AssertionError.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Robolectric has no AndroidKeyStore: an in-memory one, so the app's key setup succeeds. */
    public static class Keys extends Provider {
        /**
         * Static map joining Gen and Store: a key generated under an alias is what the store
         * returns and reports for that alias.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        public Keys() {
            // The entries map the KeyStore type and the AES key generator to these classes by
            // class name, which the provider framework instantiates, hence public static classes.
            super("AndroidKeyStore", "1", "test");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Gen.class.getName());
        }
    }

    public static class Gen extends KeyGeneratorSpi {
        String alias;
        protected void engineInit(SecureRandom r) { }
        /**
         * Only this init records an alias, and it requires a KeyGenParameterSpec: any other spec
         * type fails the cast.
         */
        protected void engineInit(AlgorithmParameterSpec s, SecureRandom r) { alias = ((KeyGenParameterSpec) s).getKeystoreAlias(); }
        protected void engineInit(int n, SecureRandom r) { }
        /**
         * Creates a 16-byte AES key and stores it under the alias recorded at init; if no spec
         * init ran, the alias is null.
         */
        protected SecretKey engineGenerateKey() {
            SecretKey k = new SecretKeySpec(new byte[16], "AES");
            Keys.KEYS.put(alias, k);
            return k;
        }
    }

    public static class Store extends KeyStoreSpi {
        public Key engineGetKey(String a, char[] p) { return Keys.KEYS.get(a); }
        public Certificate[] engineGetCertificateChain(String a) { return null; }
        public Certificate engineGetCertificate(String a) { return null; }
        public Date engineGetCreationDate(String a) { return null; }
        public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { }
        public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { }
        public void engineSetCertificateEntry(String a, Certificate c) { }
        public void engineDeleteEntry(String a) { }
        public Enumeration<String> engineAliases() { return null; }
        /**
         * Only key lookup, alias checks and size use the map; the other methods return null or do
         * nothing, and every alias counts as a key entry.
         */
        public boolean engineContainsAlias(String a) { return Keys.KEYS.containsKey(a); }
        public int engineSize() { return Keys.KEYS.size(); }
        public boolean engineIsKeyEntry(String a) { return true; }
        public boolean engineIsCertificateEntry(String a) { return false; }
        public String engineGetCertificateAlias(Certificate c) { return null; }
        public void engineStore(OutputStream o, char[] p) { }
        public void engineLoad(InputStream i, char[] p) { }
    }
}

/*
 * Lock screen shown for a protected app. It reads the target package and lock type from the launch
 * extras, inflates the pattern or PIN layout, and loads the stored secret and theme from the
 * "AppBoltSetup" preferences. When fingerprint unlock is enabled and available, configureUnlockUi
 * creates an AndroidKeyStore AES key, wraps an initialised cipher in a CryptoObject and hands it
 * to FingerprintCallback. showUnlockMessage counts failures and onUnlockSuccess routes the user
 * onward. While the screen is visible it suppresses the running LockerService through
 * setLockerActive. onPause cancels fingerprint listening and closes the camera, and the next
 * onResume restarts both and clears partial input.
 */
package com.daltano.locker.Activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.daltano.locker.R;
import com.daltano.locker.Services.LockerService;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import app.ads.AdUtils;
import app.camera.CameraController;
import app.ui.FingerprintCallback;

/**
 * Fields left package-private can be reached by the listener and runnable classes this activity
 * constructs with itself.
 */
public class UnlockActivity extends AppCompatActivity {

    /**
     * setupFingerprintKey fills these. initCipher loads keyStore again, so if setup failed before
     * keyStore was assigned, it stays null and initCipher returns false from its catch.
     */
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    /**
     * An AES/CBC/PKCS7 cipher that initCipher creates. It becomes the CryptoObject only when
     * initialisation succeeded.
     */
    private Cipher cipher;

    /**
     * Wraps any failure from key setup. configureUnlockUi catches it, prints the trace and still
     * tries initCipher.
     */
    private class KeyStoreSetupException extends Exception {

        public KeyStoreSetupException(Exception e) {
            super(e);
        }
    }

    /**
     * onCreate replaces this with the "locktype" extra, and a value other than "pattern" leads to
     * the PIN layout.
     */
    String lockType = "none";
    /**
     * Non-null only while a fingerprint scan is pending. onPause and onDestroy cancel it and set
     * it to null.
     */
    private CancellationSignal cancelSignal;
    private ImageView appIcon;
    /**
     * Drawable resource id stored under "theme" and applied as the root background.
     */
    private Integer theme;
    /**
     * Only the secret that matches the lock type is loaded, from "lock_pattern" or "lock_pin", and
     * it is null when nothing was stored.
     */
    String lockPattern;
    String lockPin;
    /**
     * Digits typed so far on the PIN pad. A resume after a pause resets it to empty.
     */
    String pinInput = "";

    SharedPreferences prefs;
    private RelativeLayout rootLayout;
    ImageView fingerprintIcon;
    PatternLockView patternView;
    ImageButton showOtherButton;
    TextView statusText;
    ImageButton cancelButton;
    RelativeLayout pinLockView;
    LinearLayout pinIndicator;
    LinearLayout adContainer;
    private ImageButton forgotPassButton;
    private Button digitButton1;
    private Button digitButton2;
    private Button digitButton3;
    private Button digitButton4;
    private Button digitButton5;
    private Button digitButton6;
    private Button digitButton7;
    private Button digitButton8;
    private Button digitButton9;
    private Button digitButton0;

    AdUtils adHelper;
    FirebaseRemoteConfig remoteConfig;
    private String unlockAdsState;
    private String lockerAdsState;
    private CameraController intruderCapture;

    private FingerprintManager.CryptoObject cryptoObject;
    FingerprintManager fingerprintManager;

    /**
     * Set in onCreate to the newest lock screen so code outside this class can reach it.
     */
    public static UnlockActivity instance;
    Intent launchIntent;
    String targetPackage;
    /**
     * Counted in showUnlockMessage. From the third failure on, it triggers the fallback input and
     * the intruder photo.
     */
    int failedAttempts = 0;
    int lockoutCount = 0;
    /**
     * Set after the first photo request so later failures take no more pictures.
     */
    Boolean intruderCaptured = false;
    /**
     * Stops the first onResume after onCreate from repeating what onCreate already did. Only a
     * resume that follows onPause restarts the camera and fingerprint.
     */
    private Boolean wasPaused = false;
    private PatternLockViewListener patternListener;
    private View.OnClickListener digitClickListener;
    private LockerService lockerService;

    /**
     * Passes the same flag to both LockerService setters: true while the lock screen is up, false
     * when it pauses or leaves. Does nothing when no service instance exists.
     */
    void setLockerActive(Boolean value){
        if(lockerService != null){
            lockerService.setLaunchSuppressed(value);
            lockerService.setSuppressed(value);
        }
    }
    /**
     * Runs only when camera permission is granted. Without it, no photo is requested and
     * intruderCaptured stays false, so a later failure tries again.
     */
    void captureIntruder(String filename, String pkgname) {
        if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {
            intruderCapture.takePicture(filename, pkgname);
            intruderCaptured = true;
        }
    }
    /**
     * Needs API 23, detected hardware, at least one enrolled finger and the "fingerprint_enabled"
     * preference. A new CancellationSignal is made for each start because a cancelled one stays
     * cancelled. It uses the cryptoObject built in configureUnlockUi.
     */
    private void startFingerprintListening() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints() && prefs.getBoolean("fingerprint_enabled", false)) {
                cancelSignal = new CancellationSignal();
                FingerprintCallback fingerprintCallback = new FingerprintCallback(this);
                fingerprintCallback.startAuthentication(fingerprintManager, cryptoObject, cancelSignal);
            }
        }
    }
    /**
     * The controller is created once and kept, while the camera is opened on each call, so
     * onResume can reopen it after onPause scheduled a close.
     */
    private void startIntruderCapture() {
        if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {
            if (intruderCapture == null) {
                intruderCapture = new CameraController(this);
            }
            intruderCapture.openCamera();
        }
    }
    /**
     * Copies targetPackage into the service's foregroundPackage. It is called on a successful
     * unlock and again in onDestroy.
     */
    final void pushPackageToService() {
        if(lockerService != null){
            lockerService.foregroundPackage = targetPackage;
        }
    }
    /**
     * Loading with null initialises the AndroidKeyStore before use. The key under "FINGER_LOCK" is
     * AES in CBC mode with PKCS7 padding to match initCipher's transformation. It requires user
     * authentication, so it can only be used through an authenticated operation.
     */
    private void setupFingerprintKey() throws KeyStoreSetupException {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            keyStore.load(null);

            keyGenerator.init(new KeyGenParameterSpec.Builder(
                    "FINGER_LOCK",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            keyGenerator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
            throw new KeyStoreSetupException(e);
        }
    }
    /**
     * Chooses between fingerprint and manual input. Example: API 23 or higher, hardware present,
     * "fingerprint_enabled" true and a finger enrolled gives the fingerprint icon, a
     * medium-rectangle ad and a fingerprint prompt, and the pattern or PIN view stays hidden.
     * Every other case adds a banner ad and shows the pattern or PIN view directly. Ads are added
     * only when the "ads_unlock" value equals "enabled", ignoring case.
     */
    final void configureUnlockUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

            // A null manager does not match here and goes to the else branch, where both inner
            // paths end in the manual-input fallback.
            if (fingerprintManager != null && !fingerprintManager.isHardwareDetected()) {
                fingerprintIcon.setVisibility(View.GONE);
                showOtherButton = findViewById(R.id.btn_show_other);
                // INVISIBLE rather than GONE keeps the button's layout space.
                showOtherButton.setVisibility(View.INVISIBLE);

                if(lockType.equals("pattern")){
                    if (unlockAdsState.equalsIgnoreCase("enabled")) { adHelper.addBannerAd(UnlockActivity.this, adContainer, AdSize.BANNER); }
                    statusText.setText(R.string.draw_pattern_unlock);
                    patternView.setVisibility(View.VISIBLE);
                } else {
                    statusText.setText(R.string.enter_pin_unlock);
                    pinLockView.setVisibility(View.VISIBLE);
                }
            } else {
                if(prefs.getBoolean("fingerprint_enabled", false)) {
                    if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                        fingerprintIcon.setVisibility(View.VISIBLE);
                        if (unlockAdsState.equalsIgnoreCase("enabled")) { adHelper.addBannerAd(UnlockActivity.this, adContainer, AdSize.MEDIUM_RECTANGLE); }
                        if(lockType.equals("pattern")){
                            statusText.setText(R.string.use_fingerprint_pattern);
                        } else {
                            statusText.setText(R.string.use_fingerprint_pin);
                        }
                        // A setup failure is only logged, and initCipher decides whether listening
                        // starts.
                        try { setupFingerprintKey(); } catch (Exception e) { e.printStackTrace(); }
                        if (initCipher()) {
                            cryptoObject = new FingerprintManager.CryptoObject(cipher);
                            startFingerprintListening();
                        }
                    } else {
                        showOtherButton = findViewById(R.id.btn_show_other);
                        showOtherButton.setVisibility(View.GONE);
                        if (unlockAdsState.equalsIgnoreCase("enabled")) {
                            adHelper.addBannerAd(UnlockActivity.this, adContainer, AdSize.BANNER);
                        }
                        if (lockType.equals("pattern")) {
                            statusText.setText(R.string.draw_pattern_unlock);
                            patternView.setVisibility(View.VISIBLE);
                        } else { statusText.setText(R.string.enter_pin_unlock); pinLockView.setVisibility(View.VISIBLE); }
                    }
                } else {
                    showOtherButton = findViewById(R.id.btn_show_other);
                    showOtherButton.setVisibility(View.GONE);
                    if (unlockAdsState.equalsIgnoreCase("enabled")) { adHelper.addBannerAd(UnlockActivity.this, adContainer, AdSize.BANNER); }
                    if(lockType.equals("pattern")){
                        statusText.setText(R.string.draw_pattern_unlock);
                        patternView.setVisibility(View.VISIBLE);
                    } else {
                        statusText.setText(R.string.enter_pin_unlock);
                        pinLockView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            showOtherButton = findViewById(R.id.btn_show_other);
            showOtherButton.setVisibility(View.GONE);
            if (unlockAdsState.equalsIgnoreCase("enabled")) { adHelper.addBannerAd(UnlockActivity.this, adContainer, AdSize.BANNER); }
            if(lockType.equals("pattern")){
                statusText.setText(R.string.draw_pattern_unlock);
                patternView.setVisibility(View.VISIBLE);
            } else {
                statusText.setText(R.string.enter_pin_unlock);
                pinLockView.setVisibility(View.VISIBLE);
            }
        }
    }
    public void showUnlockMessage(String message, Boolean success) {
        if (message != null) {
            // Text containing either spelling of the fingerprint-cancelled string is not treated
            // as a failure, so it changes nothing on screen and adds no attempt.
            if (!success && !message.contains(getString(R.string.fingerprint_cancelled)) && !message.contains(getString(R.string.fingerprint_canceled))) {
                statusText.setText(message);
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                statusText.startAnimation(shake);
                fingerprintIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorNegative), PorterDuff.Mode.MULTIPLY);
                failedAttempts++;
                // Every failure from the third on runs this block again. The click happens only
                // while the manual input is hidden.
                if (failedAttempts >= 3) {
                    // Pattern layout: a visible pattern clicks nothing because pinLockView is null
                    // there, and a hidden pattern takes the else branch and clicks
                    // showOtherButton. PIN layout: patternView is null, so the click happens only
                    // while the PIN view is hidden.
                    if (patternView == null || patternView.getVisibility() == View.VISIBLE) {
                        if (pinLockView != null && pinLockView.getVisibility() != View.VISIBLE) {
                            showOtherButton.performClick();
                        }
                    } else {
                        showOtherButton.performClick();
                    }
                    if (!intruderCaptured) {
                        // The photo name is "AppBolt_" plus seven characters from
                        // adHelper.randomString.
                        String filename = "AppBolt_" + adHelper.randomString(7);
                        captureIntruder(filename, targetPackage);
                    }
                }
            } else if (success && message.contains("success")) {
                statusText.setText(R.string.fingerprint_verified);
                fingerprintIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            }
        }
        // Posted on each call, even with a null message. It runs 3000 ms later on this thread's
        // looper.
        new Handler().postDelayed(new FingerprintStatusRunnable(this), 3000);
    }
    /**
     * Routes by the "activity" extra. "LockerActivity" starts LockerActivity in a cleared new
     * task. "ManageActivity" opens ManageSpaceActivity with "manage" set to "true". Any other
     * value, or none, releases the service suppression and closes this task.
     */
    public void onUnlockSuccess() {
        showUnlockMessage("success", true);
        pushPackageToService();
        Intent openPackage;
        // Assumes the launch intent carries extras, which onCreate already requires.
        if (launchIntent != null && launchIntent.getExtras().getString("activity") != null && launchIntent.getExtras().getString("activity").equals("LockerActivity")) {
            openPackage = new Intent(getApplicationContext(), LockerActivity.class);
            openPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (launchIntent != null && launchIntent.getExtras().getString("activity") != null && launchIntent.getExtras().getString("activity").equals("ManageActivity")) {
            openPackage = new Intent(getApplicationContext(), ManageSpaceActivity.class);
            openPackage.putExtra("manage", "true");
        } else {
            setLockerActive(false);
            finishAndRemoveTask();
            overridePendingTransition(R.anim.nothing, R.anim.fade_out);
            return;
        }
        // The first two routes leave this activity open, so releasing the suppression falls to
        // onPause and onDestroy.
        startActivity(openPackage);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Returns true once the cipher is set up for encryption with the "FINGER_LOCK" key. A missing
     * transformation throws. A keystore failure, a missing key or an init failure returns false,
     * and then configureUnlockUi starts no fingerprint listening.
     */
    public boolean initCipher() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (Exception e) { throw new RuntimeException("Failed to get Cipher", e); }
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("FINGER_LOCK", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) { return false; }
    }

    /**
     * Sends the user to the home screen rather than back into the protected app, without calling
     * super, and then removes this task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finishAndRemoveTask();
    }

    /**
     * Expects the extras "packageName" and "locktype", and getExtras() and the lock type must not
     * be null. Both branches repeat the same setup on different layouts. The pattern branch wires
     * the pattern view, and the PIN branch wires ten digit buttons and the cancel button.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Suppression starts before any layout is inflated, using the service's static instance
        // when one exists.
        lockerService = LockerService.instance;
        if(lockerService != null) {
            lockerService.setSuppressed(true);
        }

        launchIntent = getIntent();
        targetPackage = launchIntent.getExtras().getString("packageName");
        lockType = launchIntent.getExtras().getString("locktype");

        if (lockType.equalsIgnoreCase("pattern")) {

            setContentView(R.layout.activity_pattern);
            setLockerActive(true);

            prefs = getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);
            lockPattern = prefs.getString("lock_pattern", null);
            theme = prefs.getInt("theme", R.drawable.color_default);

            rootLayout = findViewById(R.id.root_layout);
            rootLayout.setBackgroundResource(theme);
            appIcon = findViewById(R.id.appIcon);
            fingerprintIcon = findViewById(R.id.fingerprint);
            statusText = findViewById(R.id.text_unlock);
            adContainer = findViewById(R.id.ad_container);

            patternView = findViewById(R.id.pattern_lock_view);
            showOtherButton = findViewById(R.id.btn_show_other);

            // An unknown package leaves the layout's icon in place and only prints the trace.
            try { appIcon.setImageDrawable(this.getPackageManager().getApplicationIcon(targetPackage));
            } catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }

            remoteConfig = FirebaseRemoteConfig.getInstance();
            // The defaults give the getString calls below a value even before any fetched config
            // is active. fetch(2000) accepts cached values up to 2000 seconds old, and
            // UnlockResultListener handles its completion.
            remoteConfig.setDefaults(R.xml.remote_config);

            unlockAdsState = remoteConfig.getString("ads_unlock");
            lockerAdsState = remoteConfig.getString("ads_locker");

            adHelper = new AdUtils();

            // Opened here because the first onResume, with wasPaused still false, skips this step.
            startIntruderCapture();
            instance = this;

            forgotPassButton = findViewById(R.id.forgotPass);
            forgotPassButton.setOnClickListener(new ShowPopupClickListener(this));

            // The pattern layout toggles through ToggleDrawerClickListener and the PIN layout
            // through ToggleExpandClickListener, and both use the same touch listener.
            showOtherButton.setOnClickListener(new ToggleDrawerClickListener(this));
            showOtherButton.setOnTouchListener(new UnlockTouchListener(this));

            patternListener = new UnlockPatternListener(this);

            patternView.setTactileFeedbackEnabled(true);
            // Stealth mode follows the "hide_pattern" preference, which defaults to off.
            patternView.setInStealthMode(prefs.getBoolean("hide_pattern", false));
            patternView.addPatternLockListener(patternListener);

            remoteConfig.fetch(2000).addOnCompleteListener(this, new UnlockResultListener(this));

        } else {
            setContentView(R.layout.activity_pin);
            setLockerActive(true);

            prefs = getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);
            lockPin = prefs.getString("lock_pin", null);
            theme = prefs.getInt("theme", R.drawable.color_default);

            rootLayout = findViewById(R.id.root_layout);
            rootLayout.setBackgroundResource(theme);
            appIcon = findViewById(R.id.appIcon);
            fingerprintIcon = findViewById(R.id.fingerprint);
            statusText = findViewById(R.id.text_unlock);
            showOtherButton = findViewById(R.id.btn_show_other);
            adContainer = findViewById(R.id.ad_container);

            pinLockView = findViewById(R.id.pin_lock_view);
            pinIndicator = findViewById(R.id.pinIndicator);

            try { appIcon.setImageDrawable(this.getPackageManager().getApplicationIcon(targetPackage));
            } catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }

            remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setDefaults(R.xml.remote_config);

            unlockAdsState = remoteConfig.getString("ads_unlock");
            lockerAdsState = remoteConfig.getString("ads_locker");

            adHelper = new AdUtils();

            startIntruderCapture();
            instance = this;

            forgotPassButton = findViewById(R.id.forgotPass);
            forgotPassButton.setOnClickListener(new ShowPopupClickListener(this));

            showOtherButton.setOnClickListener(new ToggleExpandClickListener(this));
            showOtherButton.setOnTouchListener(new UnlockTouchListener(this));

            digitButton0 = findViewById(R.id.button_0);
            digitButton1 = findViewById(R.id.button_1);
            digitButton2 = findViewById(R.id.button_2);
            digitButton3 = findViewById(R.id.button_3);
            digitButton4 = findViewById(R.id.button_4);
            digitButton5 = findViewById(R.id.button_5);
            digitButton6 = findViewById(R.id.button_6);
            digitButton7 = findViewById(R.id.button_7);
            digitButton8 = findViewById(R.id.button_8);
            digitButton9 = findViewById(R.id.button_9);
            cancelButton = findViewById(R.id.button_cancel);

            cancelButton.setOnClickListener(new RemoveLastImageClickListener(this));

            // All ten digit buttons share this one listener instance.
            digitClickListener = new UnlockKeypadClickListener(this);

            digitButton0.setOnClickListener(digitClickListener);
            digitButton1.setOnClickListener(digitClickListener);
            digitButton2.setOnClickListener(digitClickListener);
            digitButton3.setOnClickListener(digitClickListener);
            digitButton4.setOnClickListener(digitClickListener);
            digitButton5.setOnClickListener(digitClickListener);
            digitButton6.setOnClickListener(digitClickListener);
            digitButton7.setOnClickListener(digitClickListener);
            digitButton8.setOnClickListener(digitClickListener);
            digitButton9.setOnClickListener(digitClickListener);

            remoteConfig.fetch(2000).addOnCompleteListener(this, new UnlockResultListener(this));
        }

        // Posted rather than called, so UnlockRefreshRunnable runs after onCreate returns.
        new Handler().post(new UnlockRefreshRunnable(this));
    }

    /**
     * Cancels fingerprint listening, asks the camera controller to close, passes the target
     * package to the service and releases suppression. Close and push failures are ignored so the
     * later steps still run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cancelSignal != null) {
            cancelSignal.cancel();
            cancelSignal = null;
        }
        if (intruderCapture != null) {
            try { intruderCapture.scheduleClose(); } catch (Exception ignored) {}
        }
        try { pushPackageToService(); } catch (Exception ignored) {}
        setLockerActive(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), 0);
        // Suppression is released while paused, and onResume restores it.
        setLockerActive(false);
        wasPaused = true;
        if (cancelSignal != null) {
            cancelSignal.cancel();
            cancelSignal = null;
        }
        if (intruderCapture != null) {
            try { intruderCapture.scheduleClose(); } catch (Exception ignored) {}
        }
    }

    /**
     * Skips the first resume after onCreate. After a pause, it restores suppression, reopens the
     * camera, restarts fingerprint listening and clears any half-drawn pattern or half-typed PIN.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wasPaused) {
            setLockerActive(true);
            startIntruderCapture();
            startFingerprintListening();
            if (lockType.equals("pattern") && patternView != null) {
                patternView.clearPattern();
            } else if (pinIndicator != null) {
                pinIndicator.removeAllViews();
                pinInput = "";
                // Hidden because no digits remain to delete.
                if (cancelButton != null && cancelButton.getVisibility() == View.VISIBLE) {
                    cancelButton.setVisibility(View.INVISIBLE);
                }
            }
            wasPaused = false;
        }
    }

    /**
     * Shows the forgot_pass menu anchored to the given view, and ForgotPasswordMenuListener
     * handles the choice.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.forgot_pass);
        popup.setOnMenuItemClickListener(new ForgotPasswordMenuListener(this));
        popup.show();
    }
 }

/*
 * Main settings screen. On create it loads the "AppBoltSetup" preferences, mirrors three stored
 * booleans onto their switches, shows any saved recovery email, and gives each card, button and
 * switch its own listener class. Those listeners share state through the package-visible fields
 * here, mainly prefs, prefsEditor, the switches, currentEmailView and adHelper. The back button
 * may show a cached interstitial once. onPause finishes the activity unless an ad is up or a
 * permission request is pending. The camera permission result either opens IntruderActivity or
 * shows a colorNegative toast.
 */
package com.daltano.locker.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.InterstitialAd;

import app.ads.AdUtils;
import com.daltano.locker.R;

/**
 * Activity to handle various settings.
 */
public class SettingsActivity extends AppCompatActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    SwitchCompat fingerprintSwitch;
    private SwitchCompat hidePatternSwitch;
    SwitchCompat disableAppBoltSwitch;
    TextView currentEmailView;
    FingerprintManager fingerprintManager;
    private InterstitialAd interstitialAd;
    AdUtils adHelper;
    private ImageButton patternButton;
    private ImageButton pinButton;
    private ImageButton backButton;
    private CardView themeCard;
    private CardView emailCard;
    private CardView resetCodeCard;
    private CardView intruderCard;
    /**
     * Compared in onRequestPermissionsResult, which ignores results that carry any other request
     * code.
     */
    Integer permissionRequestCode = 0;
    /**
     * Keeps onPause from finishing the activity while the system permission dialog covers it; it
     * is reset to false when the permission is denied.
     */
    Boolean permissionPending = false;

    /**
     * Set before the ad is shown, so the back handler shows it at most once per activity instance,
     * and onPause does not finish the activity while the ad covers it.
     */
    boolean adShown = false;

    /**
     * Shows the interstitial ad once if it is loaded, otherwise returns to the locker.
     */
    @Override
    public void onBackPressed() {

        // Falls back to LockerActivity when the ad was already shown, none was cached, or it has
        // not finished loading.
        if (!adShown && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new SettingsAdListener(this));
            adShown = true;
            interstitialAd.show();
        } else {
            // Nothing calls finish() here; onPause finishes the activity once LockerActivity
            // covers it, unless adShown or permissionPending is set.
            Intent i = new Intent(getApplicationContext(), LockerActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Restores the switch states and sets up the click listeners.
     * @param savedInstanceState The saved instance state of the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        prefs = getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        adHelper = new AdUtils();
        // A missing cached ad is covered by the null check in onBackPressed.
        interstitialAd = adHelper.getCachedAd(this);
        patternButton = findViewById(R.id.setPattern);
        pinButton = findViewById(R.id.setPin);
        backButton = findViewById(R.id.btn_back);
        themeCard = findViewById(R.id.changeTheme);
        emailCard = findViewById(R.id.changeEmail);
        fingerprintSwitch = findViewById(R.id.enableFingerPrint);
        hidePatternSwitch = findViewById(R.id.hidePattern);
        disableAppBoltSwitch = findViewById(R.id.disable_appbolt);
        currentEmailView = findViewById(R.id.current_email);
        resetCodeCard = findViewById(R.id.changeResetCode);
        intruderCard = findViewById(R.id.intruderCam);

        backButton.setOnClickListener(new SettingsBackClickListener(this));
        // Switch states are read from preferences only here. Afterwards the listeners change the
        // preferences, and DisableAppBoltSwitchListener decides from the stored flag rather than
        // the switch.
        if(prefs.getBoolean("fingerprint_enabled", false)) {
            fingerprintSwitch.setChecked(true);
        } else {
            fingerprintSwitch.setChecked(false);
        }
        if(prefs.getBoolean("hide_pattern", false)) {
            hidePatternSwitch.setChecked(true);
        } else {
            hidePatternSwitch.setChecked(false);
        }

        if(prefs.getBoolean("disable_appbolt", false)) {
            disableAppBoltSwitch.setChecked(true);
        } else {
            disableAppBoltSwitch.setChecked(false);
        }

        // "empty" is the default that marks "no saved email"; when nothing is stored, the layout's
        // own text stays.
        if (!prefs.getString("security_email", "empty").equals("empty")) {
            currentEmailView.setText(prefs.getString("security_email", "empty"));
        }
        hidePatternSwitch.setOnClickListener(new HidePatternListener(this));
        disableAppBoltSwitch.setOnClickListener(new DisableAppBoltSwitchListener(this));
        fingerprintSwitch.setOnClickListener(new FingerprintToggleListener(this));
        themeCard.setOnClickListener(new ThemeOpenListener(this));
        emailCard.setOnClickListener(new EmailDialogListener(this));
        resetCodeCard.setOnClickListener(new MasterCodeDialogListener(this));
        patternButton.setOnClickListener(new ChangePatternListener(this));
        pinButton.setOnClickListener(new ChangePinListener(this));
        intruderCard.setOnClickListener(new CameraPermissionClickListener(this));
    }

    /**
     * Finishes the activity unless an ad is showing or a permission request is pending.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Once left, the activity does not stay in the back stack. Both flags exempt the cases
        // where the user is expected to return: the ad and the permission dialog.
        if (!adShown && !permissionPending) {
            finish();
        }
    }

    /**
     * Resolves a request from the permission system.
     * @param requestCode Code provided when checking the permission.
     * @param permissions String array with permissions.
     * @param grantResults Result of the permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == permissionRequestCode) {
            // An empty grantResults array, as happens when the request is cancelled, counts as
            // denied. Only the first entry is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(getApplicationContext(), IntruderActivity.class);
                // Clears the existing task and starts IntruderActivity in a fresh one kept out of
                // recents and history.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {

                View layout = getLayoutInflater().inflate(R.layout.toast_required, null);
                Toast toast = new Toast(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(getColor((R.color.colorNegative)));
                } else {
                    ((CardView) layout.findViewById(R.id.toast_card)).setCardBackgroundColor(getResources().getColor((R.color.colorNegative)));
                }
                TextView message = layout.findViewById(R.id.app_title);
                message.setText(R.string.camera_permission_required);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 300);
                toast.show();
                // Cleared so onPause can finish the activity again.
                permissionPending = false;
            }
        }
    }
}

/*
 * Main screen that lists every launchable app so the user can choose which ones to lock. onCreate
 * wires the buttons and the drawer, shows ads only when remote config allows them, and shows an
 * intruder notice or a re-enable notice. It then asks for usage access, finishes first-time setup,
 * or loads the app list in the background through LoadAppsTask. In onResume, activityStarted and
 * skipLock decide whether the user must pass through UnlockActivity. Other classes change the
 * unlock, ad and skip state through the public setters.
 */
package com.daltano.locker.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.ui.AppListAdapter;
import app.model.AppInfo;
import app.ads.AdUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.daltano.locker.R;
import com.daltano.locker.Services.LockerService;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

public class LockerActivity extends AppCompatActivity {

    private RecyclerView appList;
    private ProgressBar progressBar;
    private ImageButton menuButton, settingsButton;
    CardView intruderCard;
    private RelativeLayout bannerContainer;
    /**
     * This is true only between onCreate and the first onPause, so the first resume after creation
     * asks for no unlock.
     */
    private Boolean activityStarted = false;
    private SharedPreferences setupPrefs, otherPrefs;
    Handler handler;
    SharedPreferences.Editor setupEditor;
    CountDownTimer countdown = null;
    AdUtils setupHelper;
    private InterstitialAd interstitialAd;
    private String lockerAdsFlag, unlockAdsFlag;
    private AppListAdapter appAdapter;
    /**
     * LoadAppsTask fills this on a background thread and its onPostExecute reads it on the UI
     * thread; it stays null until the task runs.
     */
    private AppInfo[] apps;
    private FingerprintManager fingerprintManager;
    /**
     * This is overwritten for each app while loading, so after the loop it holds only the last
     * app's icon.
     */
    private Drawable appIcon;
    private Boolean unlockPending = false;
    /**
     * Set by callers that open a screen from here, so the next resume skips the unlock once.
     * onResume clears it again.
     */
    private Boolean skipLock = false;
    private Boolean adClosed = false;
    /**
     * shouldSkipAds() returns this, so callers skip ads for as long as it stays true.
     */
    private Boolean adWatched = false;
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    DrawerLayout drawerLayout;

    Timer timer;
    private int currentStep = 0;
    private int totalSteps = 1;

    /**
     * Builds the non-cancelable setup-finished dialog. Only its done button, handled by
     * DismissDialogClickListener, moves the user past it.
     */
    private void showSetupDoneDialog() {

        final Dialog setupDoneDialog = new Dialog(LockerActivity.this);
        setupDoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupDoneDialog.setContentView(R.layout.dialog_setup_done);
        setupDoneDialog.setCancelable(false);

        // The transparent window background lets the layout's own background show, without the
        // default dialog frame.
        setupDoneDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setupDoneDialog.findViewById(R.id.dialog_done).setOnClickListener(new DismissDialogClickListener(this, setupDoneDialog));

        setupDoneDialog.show();

    }

    /**
     * Opens settings as the root of a fresh task. CLEAR_TASK together with NEW_TASK removes this
     * activity from the task, and EXCLUDE_FROM_RECENTS keeps settings out of the recents list.
     */
    final void openSettings() {

        Intent settings = new Intent(getApplicationContext(), SettingsActivity.class);
        settings.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(settings);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Builds the sorted app list off the UI thread and gives it to the RecyclerView when done. It
     * first makes sure the locker service is running.
     */
    class LoadAppsTask extends AsyncTask<String, Integer, String> {

        @SuppressWarnings({"WeakerAccess", "ResultOfMethodCallIgnored"})
        @Override
        protected String doInBackground(String... params) {

            // A running service is only re-initialized; a missing one is started.
            if (LockerService.instance != null) {
                LockerService.instance.initialize();
            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Intent myService = new Intent(getApplicationContext(), LockerService.class);

                    try {

                        // On Android 8 and later the service is stopped first. The finally block
                        // starts it in the foreground whether the stop worked or threw.
                        stopService(myService);

                    } catch (Exception e) {

                        Log.v("AppBolt", e.getLocalizedMessage());

                    } finally {

                        startForegroundService(myService);

                    }

                } else {

                    startService(new Intent(getApplicationContext(), LockerService.class));

                }
            }

            // Collect every launchable app
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> launcherActivities = getPackageManager().queryIntentActivities(launcherIntent, 0);
            apps = new AppInfo[launcherActivities.size()];

            // Each launcher activity gives one entry, so an app with two launcher activities
            // appears twice. Example: 40 resolved activities give an array of 40.
            for (int i = 0; i < launcherActivities.size(); i++) {

                String appName;
                String packageName;

                appName = (String) launcherActivities.get(i).loadLabel(getPackageManager());
                packageName = launcherActivities.get(i).activityInfo.packageName;
                appIcon = launcherActivities.get(i).loadIcon(getPackageManager());
                apps[i] = new AppInfo(appName, packageName, appIcon);
            }

            // A sort that throws is ignored, and the array keeps whatever order it has.
            try {
                Arrays.sort(apps, AppInfo.NAME_COMPARATOR);
            }
            catch (Exception ignored) {

            }

            return null;
        }

        /**
         * This runs on the UI thread, so it may touch the views. The list replaces the progress
         * bar only after the adapter is set.
         */
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(LockerActivity.this);
            appList.setLayoutManager(layoutManager);
            appAdapter = new AppListAdapter(LockerActivity.this, apps);
            appList.setAdapter(appAdapter);

            progressBar.setVisibility(View.GONE);
            appList.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Public accessors that let other classes read and change this screen's unlock, skip and ad
     * state.
     */
    public Boolean isUnlockPending() {
        return unlockPending;
    }

    public void setUnlockPending(Boolean unlockPending) {
        this.unlockPending = unlockPending;
    }

    public void setSkipLock(Boolean skipLock) {
        this.skipLock = skipLock;
    }

    /**
     * This reports adWatched, not adClosed.
     */
    public Boolean shouldSkipAds() {
        return adWatched;
    }

    public void setAdClosed(Boolean adClosed) {
        this.adClosed = adClosed;
    }

    public void setAdWatched(Boolean adWatched) {
        this.adWatched = adWatched;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_locker);

        drawerLayout = findViewById(R.id.drawer_layout);
        menuButton = findViewById(R.id.btn_menu);
        settingsButton = findViewById(R.id.btn_settings);
        progressBar = findViewById(R.id.progressBar);
        appList = findViewById(R.id.recyclerView);
        bannerContainer = findViewById(R.id.nativeBannerAdContainer);
        intruderCard = findViewById(R.id.intruderDetection);

        final Intent actIntent = getIntent();

        this.activityStarted = true;

        this.setupHelper = new AdUtils();

        // The defaults from res/xml/remote_config apply until fetched values are activated, so
        // these reads give either the defaults or the last activated values.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.remote_config);

        unlockAdsFlag = remoteConfig.getString("ads_unlock");
        lockerAdsFlag = remoteConfig.getString("ads_locker");

        // Ads load only when all three hold: a network connection is available, ads_locker equals
        // "enabled" in any letter case, and usage access is granted.
        if (this.setupHelper.isNetworkAvailable(this) && lockerAdsFlag.equalsIgnoreCase("enabled")) {

            if (setupHelper.hasUsageStatsPermission(this)) {
                ((CardView)bannerContainer.getParent()).setVisibility(View.VISIBLE);
                this.setupHelper.loadNativeAd(this, bannerContainer);
                this.interstitialAd = this.setupHelper.getCachedAd(this);
            }
        }

        // The list stays invisible behind the progress bar until LoadAppsTask fills it.
        this.appList.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);

        this.menuButton.setOnClickListener(new OpenTabClickListener(this));
        this.settingsButton.setOnClickListener(new OpenSettingsClickListener(this));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new DrawerMenuItemListener(this));

        this.setupPrefs = this.getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);
        this.otherPrefs = this.getApplicationContext().getSharedPreferences("AppBoltOther", MODE_PRIVATE);
        this.setupEditor = this.setupPrefs.edit();

        // Any camera permission state other than denied counts as usable here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {

            // A set disable_appbolt wins: it shows the re-enable notice even when there are new
            // intruders. The intruder link shows only when intruder_count is above zero and above
            // last_intruder_count.
            if (setupPrefs.getBoolean("disable_appbolt", false) || otherPrefs.getInt("intruder_count", 0) == 0 || otherPrefs.getInt("last_intruder_count", 0) >= otherPrefs.getInt("intruder_count", 0)) {

                if (setupPrefs.getBoolean("disable_appbolt", false)) {

                    ((TextView)findViewById(R.id.notice_title)).setText(getString(R.string.enable_appbolt));
                    intruderCard.setVisibility(View.VISIBLE);
                    intruderCard.setOnClickListener(new AppBoltEnabledClickListener(this));
                }

            } else {

                // New intruders since the last visit
                intruderCard.setVisibility(View.VISIBLE);
                intruderCard.setOnClickListener(new OpenIntruderClickListener(this));

                // Saving the current count as seen shows the card once per batch. Example: with
                // intruder_count 3 and last_intruder_count 1 the card shows and last becomes 3, so
                // the next launch finds 3 >= 3 and hides it.
                SharedPreferences.Editor editor = otherPrefs.edit();
                editor.putInt("last_intruder_count", otherPrefs.getInt("intruder_count", 0));
                editor.apply();
            }
        }

        // Without usage access the screen stops at a non-cancelable dialog, whose OK button is
        // handled by UsageAccessClickListener.
        if (!this.setupHelper.hasUsageStatsPermission(this)) {

            Dialog dialogUsagestats = new Dialog(LockerActivity.this);
            dialogUsagestats.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogUsagestats.setContentView(R.layout.dialog_usageaccess);
            dialogUsagestats.setCancelable(false);
            dialogUsagestats.findViewById(R.id.dialog_ok).setOnClickListener(new UsageAccessClickListener(this));
            dialogUsagestats.show();

        } else {

            // A usage_access extra equal to "Granted", in any letter case, marks the return from
            // granting access. Setup is then recorded as complete, with today's install date.
            if(this.setupHelper.hasUsageStatsPermission(this) && actIntent.getStringExtra("usage_access") != null && actIntent.getStringExtra("usage_access").equalsIgnoreCase("Granted")) {

                this.setupEditor.putBoolean("setup_complete", true);
                this.setupEditor.putString("install_date", this.setupHelper.getTodayDate());
                this.setupEditor.apply();

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Fingerprint unlock is turned on automatically only if the user has not set
                    // it by hand (fingerprint_manual) and the device has a sensor with at least
                    // one enrolled finger. FingerprintManager exists from API 23.
                    if (!this.setupPrefs.getBoolean("fingerprint_manual", false)) {
                        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

                        if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                            this.setupEditor.putBoolean("fingerprint_enabled", true);
                            this.setupEditor.apply();
                        }
                    }
                }

                showSetupDoneDialog();

                // ExecuteTaskRunnable runs two seconds after the done dialog appears.
                new Handler().postDelayed(new ExecuteTaskRunnable(this), 2000);

            } else {

                // The app list loads only when setup is complete; otherwise the progress bar
                // stays.
                if(this.setupPrefs.getBoolean("setup_complete", false)) {

                    new LoadAppsTask().execute();

                    Handler handler = new Handler();
                    // The watchdog receives the handler it was posted on and first runs four
                    // seconds after loading starts.
                    handler.postDelayed(new LockerWatchdog(this, handler), 4000);
                }
            }

        }

        // Fetches remote config with a 2000-second cache expiration.
        remoteConfig.fetch(2000L).addOnCompleteListener(this, new LockerCompleteListener(this));

    }

    @Override
    protected void onPause() {

        super.onPause();

        // Any pause resets this flag, so the next resume asks for the unlock unless skipLock is set.
        this.activityStarted = false;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Example: coming back from the home screen gives activityStarted false and skipLock
        // false, so UnlockActivity opens. CLEAR_TASK with NEW_TASK clears the task it starts in.
        if(!this.activityStarted && !this.skipLock) {

            Intent showUnlock = new Intent(getApplicationContext(), UnlockActivity.class);
            showUnlock.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // These extras tell UnlockActivity which package and which screen asked, and which
            // lock type to show; the type falls back to "none" when unset.
            showUnlock.putExtra("packageName", getApplicationContext().getApplicationInfo().packageName);
            showUnlock.putExtra("activity", "LockerActivity");
            showUnlock.putExtra("locktype", this.setupPrefs.getString("locktype", "none"));
            getApplicationContext().startActivity(showUnlock);

        }
        this.skipLock = false;
    }

}

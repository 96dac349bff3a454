/*
 * Handles requests to manage or clear the app's stored data. Opened with manage set to "true", it
 * shows a clear-data button. Otherwise it first asks for the unlock through UnlockActivity when
 * setup is complete, or clears the data at once when setup never finished. clearAppData wipes the
 * user data, the caches and four preference files, then finishes, and onDestroy ends the process
 * after a clear.
 */
package com.daltano.locker.Activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdUtils;
import com.daltano.locker.R;

import java.util.Objects;

public class ManageSpaceActivity extends AppCompatActivity {

    private ImageButton clearDataButton;
    private Boolean finished = false;
    private AdUtils setupHelper;
    private SharedPreferences setupPrefs;
    private Intent launchIntent;

    /**
     * An exception skips the remaining steps, but the finally block still sets finished, shows the
     * cleared toast and closes the screen.
     */
    final void clearAppData() {

        try {

            ((ActivityManager)Objects.requireNonNull(this.getApplicationContext().getSystemService(ACTIVITY_SERVICE))).clearApplicationUserData();

            this.setupHelper.deleteFolderQuietly(this.getCacheDir());
            this.setupHelper.deleteFolderQuietly(this.getExternalCacheDir());

            // Each preference file is also cleared by name, so these four names must match the
            // ones the other screens read.
            this.getApplicationContext().getSharedPreferences("AppBoltSetup", Context.MODE_PRIVATE).edit().clear().apply();
            this.getApplicationContext().getSharedPreferences("AppBolt", Context.MODE_PRIVATE).edit().clear().apply();
            this.getApplicationContext().getSharedPreferences("AppBoltIntruders", Context.MODE_PRIVATE).edit().clear().apply();
            this.getApplicationContext().getSharedPreferences("AppBoltOther", Context.MODE_PRIVATE).edit().clear().apply();

        } catch (Exception ignored) {

        } finally {

            finished = true;
            Toast.makeText(this.getApplicationContext(), R.string.cleared_data, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setupPrefs = this.getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);
        this.setupHelper = new AdUtils();
        this.launchIntent = getIntent();

        // Only the exact lowercase string "true" opens the manage screen. Any other value, or a
        // missing extra, takes the unlock or clear path.
        if(this.launchIntent.getStringExtra("manage") != null && this.launchIntent.getStringExtra("manage").equals("true")) {

            setContentView(R.layout.activity_manage);

            clearDataButton = findViewById(R.id.btn_clear_data);
            // SRC_ATOP tints the button's drawable blue wherever it is opaque.
            clearDataButton.getDrawable().setColorFilter(getResources().getColor(R.color.colorBlue), PorterDuff.Mode.SRC_ATOP);
            clearDataButton.setOnClickListener(new ShowLoadingClickListener(this));

        } else {

            if (this.setupPrefs.getBoolean("setup_complete", false)) {

                // Ask for the unlock before managing the data
                final Intent intent = new Intent(this, UnlockActivity.class);
                // The "ManageActivity" tag tells the unlock screen which screen asked; locktype
                // falls back to "none".
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("packageName", getApplicationInfo().packageName);
                intent.putExtra("activity", "ManageActivity");
                intent.putExtra("locktype", this.setupPrefs.getString("locktype", "none"));
                startActivity(intent);

            } else {

                // Before setup is complete no unlock is asked for, and the data is cleared right
                // away.
                clearAppData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a screen that ran clearAppData kills its own process, which drops the in-memory
        // state left from the cleared run.
        if (this.finished) {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Leaving the screen in any way closes it, so it never stays in the background.
        finish();
    }
}

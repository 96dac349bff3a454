/*
 * Entry screen that chooses one of two paths. With usage access and a finished setup, it shows a
 * themed splash and after 1.5 seconds runs OpenUnlockRunnable. Otherwise it shows the welcome
 * screen, whose start button goes to OpenPatternClickListener and whose terms text goes to
 * ShowSetupClickListener.
 */
package com.daltano.locker.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdUtils;
import com.google.android.gms.ads.MobileAds;
import com.daltano.locker.R;

public class MainActivity extends AppCompatActivity {

    private AdUtils setupHelper;
    SharedPreferences setupPrefs;
    RelativeLayout rootLayout;
    Integer themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The mobile ads SDK is initialized before the screen is chosen, so this runs on every
        // launch.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        this.setupHelper = new AdUtils();
        this.setupPrefs = this.getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);
        // Stores a drawable resource id as the theme; res/values/public.xml keeps it the same
        // across builds.
        this.themeId = this.setupPrefs.getInt("theme", R.drawable.color_default);

        // Both checks must pass. With usage access granted but no setup_complete flag, for example
        // after the data was cleared, the welcome screen still shows.
        if(this.setupHelper.hasUsageStatsPermission(this.getApplicationContext()) && this.setupPrefs.getBoolean("setup_complete", false)) {

            setContentView(R.layout.activity_splash);

            rootLayout = findViewById(R.id.root_layout);
            // Both layouts use the same stored theme drawable as their background, so the chosen
            // theme shows from the first screen.
            rootLayout.setBackgroundResource(this.themeId);

            new Handler().postDelayed(new OpenUnlockRunnable(this), 1500);

        } else {

            setContentView(R.layout.activity_welcome);

            TextView terms = findViewById(R.id.terms);

            rootLayout = findViewById(R.id.root_layout);
            rootLayout.setBackgroundResource(this.themeId);

            this.findViewById(R.id.btn_start).setOnClickListener(new OpenPatternClickListener(this));

            terms.setOnClickListener(new ShowSetupClickListener(this));
        }
    }

}

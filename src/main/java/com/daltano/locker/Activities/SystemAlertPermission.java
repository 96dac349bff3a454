/*
 * Screen for the system alert window permission. It applies the background stored under "theme" in
 * the "AppBoltSetup" preferences, falling back to color_default. It then hands the back button to
 * SystemAlertBackListener and the Done card to StartPollingClickListener. Both listeners receive
 * this activity, through which they reach its package-visible adHelper, handler and timer fields.
 */
package com.daltano.locker.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.ads.AdUtils;
import com.daltano.locker.R;

import java.util.Timer;

/**
 * Activity that handles the permission for system alert.
 */
public class SystemAlertPermission extends AppCompatActivity {
    private CardView doneCard;
    AdUtils adHelper;
    private SharedPreferences prefs;
    private ImageButton backButton;
    private Integer themeRes;
    private RelativeLayout rootLayout;
    Handler handler;
    Timer timer;

    /**
     * Applies the theme background and sets up click listeners.
     * @param savedInstanceState The saved instance state of the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_alert);

        adHelper = new AdUtils();

        prefs = getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);
        rootLayout = findViewById(R.id.root_layout);
        // The stored value is a drawable resource id used directly as the background; a missing
        // key gives color_default.
        themeRes = prefs.getInt("theme", R.drawable.color_default);
        rootLayout.setBackgroundResource(themeRes);

        doneCard = findViewById(R.id.btn_done);
        backButton = findViewById(R.id.btn_back);

        backButton.setOnClickListener(new SystemAlertBackListener(this));
        doneCard.setOnClickListener(new StartPollingClickListener(this));
    }
}

package com.daltano.locker.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.ads.AdUtils;
import com.daltano.locker.R;

import stepindicator.StepIndicator;

/**
 * Activity to set a new unlock PIN: it is entered once, then confirmed.
 */
public class ChangePinActivity extends AppCompatActivity {
    /**
     * Shared with the keypad and entry listeners, which read and write through these fields.
     */
    String pin = "";
    /**
     * Both entries start empty, not null, so length checks and comparisons on them cannot meet
     * null.
     */
    String confirmPin = "";
    /**
     * Starts false: the first entry comes before the confirmation.
     */
    Boolean confirming = false;
    StepIndicator stepper;
    TextView noticeText;
    LinearLayout pinIndicator;
    AdUtils pinManager;
    SharedPreferences.Editor prefsEditor;
    CardView doneCard;
    private SharedPreferences prefs;
    private ImageButton backButton;
    private ImageButton resetButton;
    private Button enterButton;
    private Button digitButton0;
    private Button digitButton1;
    private Button digitButton2;
    private Button digitButton3;
    private Button digitButton4;
    private Button digitButton5;
    private Button digitButton6;
    private Button digitButton7;
    private Button digitButton8;
    private Button digitButton9;
    private View.OnClickListener digitClickListener;
    private Integer themeRes;
    private RelativeLayout rootLayout;

    /**
     * Returns to the settings screen.
     */
    @Override
    public void onBackPressed() {
        // Starts settings explicitly because the launch flags keep this screen out of the back
        // stack.
        Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
        // With NEW_TASK, CLEAR_TASK empties the task before settings starts, so nothing is left
        // under it for back to reach.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // Slides backward: settings enters from the left and this screen leaves to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Applies the theme background and sets up the keypad and click listeners.
     * @param savedInstanceState The saved instance state of the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);

        // Created before any listener is attached, so no click can find it null.
        pinManager = new AdUtils();
        // Same preferences file the unlock screen reads the PIN from.
        prefs = getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);
        // Kept in a field so the keypad and entry listeners share one editor.
        prefsEditor = prefs.edit();

        rootLayout = findViewById(R.id.root_layout);
        // Theme background resource chosen in settings. When none is stored, the default colour
        // drawable is used.
        themeRes = prefs.getInt("theme", R.drawable.color_default);
        rootLayout.setBackgroundResource(themeRes);

        noticeText = findViewById(R.id.notice_text);
        stepper = findViewById(R.id.stepper);
        pinIndicator = findViewById(R.id.pinIndicator);
        doneCard = findViewById(R.id.btn_done);
        backButton = findViewById(R.id.btn_back);
        resetButton = findViewById(R.id.btn_reset);
        enterButton = findViewById(R.id.btn_enter);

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

        // One listener serves every digit; it reads the digit from the button's text.
        digitClickListener = new ChangePinKeypadClickListener(this);

        // All ten digit buttons share this single listener instance.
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

        // Enter, reset and back each get their own listener, which holds this activity.
        enterButton.setOnClickListener(new PinEntryClickListener(this));
        resetButton.setOnClickListener(new ChangePinResetClickListener(this));
        backButton.setOnClickListener(new ChangePinBackClickListener(this));
    }
}

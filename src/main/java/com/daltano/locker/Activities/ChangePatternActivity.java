package com.daltano.locker.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.andrognito.patternlockview.PatternLockView;
import com.daltano.locker.R;

import stepindicator.StepIndicator;

/**
 * Activity to set a new unlock pattern: it is drawn once, then confirmed. Used from settings, for
 * the first setup ("initial") and after a master code reset ("reset").
 */
public class ChangePatternActivity extends AppCompatActivity {
    /**
     * Shared with NewPatternListener, which reads and writes through these fields.
     */
    PatternLockView patternLockView;
    TextView noticeText;
    StepIndicator stepper;
    /**
     * The first drawing, kept until the confirmation matches it.
     */
    String pendingPattern;
    /**
     * False while the first drawing is awaited. NewPatternListener sets it true once a valid first
     * drawing is stored.
     */
    Boolean confirming = false;
    SharedPreferences.Editor prefsEditor;
    /**
     * Kept so the listeners can read the "initial" extra after onCreate.
     */
    Intent intent;
    /**
     * Made visible by NewPatternListener once the confirmation matches.
     */
    CardView nextCard;
    private SharedPreferences prefs;
    private ImageButton backButton;
    private Integer themeRes;
    private RelativeLayout rootLayout;

    /**
     * Returns to the settings screen, or leaves during the first setup.
     */
    @Override
    public void onBackPressed() {
        // During the first setup there is no settings screen to return to yet.
        if (intent.getStringExtra("initial") != null && intent.getStringExtra("initial").equals("true")) {
            // An absent extra counts as not initial. Only the exact string "true" leaves this way.
            super.onBackPressed();
            return;
        }
        // Starts settings explicitly because the launch flags keep this screen out of the back
        // stack.
        Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
        // NO_HISTORY drops settings from history once it is left. With NEW_TASK, CLEAR_TASK
        // empties the task first, so settings becomes its only screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // Slides backward: settings enters from the left and this screen leaves to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Applies the theme background and sets up the pattern and click listeners.
     * @param savedInstanceState The saved instance state of the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pattern);

        // Same preferences file the unlock screen reads the pattern from.
        prefs = getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);
        // One editor for the whole screen. NewPatternListener writes the new pattern and lock type
        // through it.
        prefsEditor = prefs.edit();
        intent = getIntent();

        rootLayout = findViewById(R.id.root_layout);
        // Theme background resource chosen in settings. When none is stored, the default colour
        // drawable is used.
        themeRes = prefs.getInt("theme", R.drawable.color_default);
        rootLayout.setBackgroundResource(themeRes);

        patternLockView = findViewById(R.id.pattern_lock_view);
        noticeText = findViewById(R.id.notice_text);
        stepper = findViewById(R.id.stepper);
        nextCard = findViewById(R.id.btn_next);
        backButton = findViewById(R.id.btn_back);

        backButton.setOnClickListener(new ChangePatternBackListener(this));
        // The listener holds this activity and works through its package-visible fields.
        patternLockView.addPatternLockListener(new NewPatternListener(this));

        // After a reset or on the first setup there is no pattern yet, so the notice asks for one.
        if ((intent.getStringExtra("reset") != null && intent.getStringExtra("reset").equals("true")) || (intent.getStringExtra("initial") != null && intent.getStringExtra("initial").equals("true"))) {
            noticeText.setText(R.string.set_new_unlock_pattern);
        }
    }
}

/*
 * Shows four code fields for the master reset code on a background taken from the "theme"
 * preference, with color_default as the fallback. Each field gets a PinWatcher given that field
 * and the next one in order, with null after the fourth. The Done card's
 * SaveMasterCodeClickListener and the back button's BackClickListener receive this activity,
 * through which they reach the package-visible fields, helper and editor. Leaving the screen ends
 * it.
 */
package com.daltano.locker.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.ads.AdUtils;
import app.ui.PinWatcher;
import com.daltano.locker.R;

/**
 * Activity for setting the master reset code.
 */


public class SetMasterCodeActivity extends AppCompatActivity {

    EditText codeOneField;
    EditText codeTwoField;
    EditText codeThreeField;
    EditText codeFourField;
    private ImageButton backButton;
    private CardView doneCard;
    AdUtils adHelper;
    SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    private Integer themeRes;
    private RelativeLayout rootLayout;

    /**
     * Creates the activity and sets the layout and click listeners.
     * @param savedInstanceState The saved instance state of the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_reset);
        adHelper = new AdUtils();
        // Uses the same private "AppBoltSetup" preference file as SettingsActivity and
        // SystemAlertPermission, so values written there are read here.
        prefs = getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        codeOneField = findViewById(R.id.text_code_one);
        codeTwoField = findViewById(R.id.text_code_two);
        codeThreeField = findViewById(R.id.text_code_three);
        codeFourField = findViewById(R.id.text_code_four);
        backButton = findViewById(R.id.btn_back);
        doneCard = findViewById(R.id.btn_done);
        rootLayout = findViewById(R.id.root_layout);
        themeRes = prefs.getInt("theme", R.drawable.color_default);
        rootLayout.setBackgroundResource(themeRes);
        backButton.setOnClickListener(new BackClickListener(this));
        doneCard.setOnClickListener(new SaveMasterCodeClickListener(this));
        codeOneField.addTextChangedListener(new PinWatcher(codeOneField, codeTwoField));
        codeTwoField.addTextChangedListener(new PinWatcher(codeTwoField, codeThreeField));
        codeThreeField.addTextChangedListener(new PinWatcher(codeThreeField, codeFourField));
        codeFourField.addTextChangedListener(new PinWatcher(codeFourField, null));
        // Focus starts on the first field so input begins at the head of the chain.
        codeOneField.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // finishAndRemoveTask closes the activity and removes its task from recents whenever the
        // activity loses the foreground, so code entry must be finished in one visit.
        finishAndRemoveTask();
    }
}

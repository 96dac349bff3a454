package com.daltano.locker.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.ads.AdUtils;
import app.ui.PinWatcher;
import com.daltano.locker.R;

/**
 * Asks for the master reset code; a matching code leads on to setting a new pattern.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * Four single-digit boxes; each PinWatcher moves focus from one box to the next.
     */
    EditText codeOne;
    EditText codeTwo;
    EditText codeThree;
    EditText codeFour;
    SharedPreferences prefs;
    AdUtils helper;
    private CardView doneCard;
    private Integer themeRes;
    private RelativeLayout rootLayout;

    /**
     * Creates the activity and sets the layout and click listeners.
     * @param savedInstanceState The saved instance state of the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Created before any listener is attached, so the submit click never finds it null.
        helper = new AdUtils();
        // The master code is stored in the same preferences file by the settings screens.
        prefs = getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);

        codeOne = findViewById(R.id.text_code_one);
        codeTwo = findViewById(R.id.text_code_two);
        codeThree = findViewById(R.id.text_code_three);
        codeFour = findViewById(R.id.text_code_four);
        doneCard = findViewById(R.id.btn_done);
        rootLayout = findViewById(R.id.root_layout);
        // Theme background resource chosen in settings. When none is stored, the default colour
        // drawable is used.
        themeRes = prefs.getInt("theme", R.drawable.color_default);
        rootLayout.setBackgroundResource(themeRes);
        // The submit listener gets this activity, so it can reach the four boxes and prefs through
        // the package-visible fields.
        doneCard.setOnClickListener(new ResetCodeSubmitClickListener(this));
        // Each watcher is given its own box and the box after it, in order one to four.
        codeOne.addTextChangedListener(new PinWatcher(codeOne, codeTwo));
        codeTwo.addTextChangedListener(new PinWatcher(codeTwo, codeThree));
        codeThree.addTextChangedListener(new PinWatcher(codeThree, codeFour));
        // The last box has no next field, so null ends the focus chain.
        codeFour.addTextChangedListener(new PinWatcher(codeFour, null));
        // Focus starts on the first box, so the digits fill the boxes in order.
        codeOne.requestFocus();
    }
}

package com.daltano.locker.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdUtils;
import app.lock.ui.IntruderAdapter;
import app.model.AppLabel;
import com.daltano.locker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Lists the intruder photos. Each entry of "AppBoltIntruders" is keyed "date_app" and holds the
 * path of its image file.
 */
public class IntruderActivity extends AppCompatActivity {
    /**
     * Shared with ClearIntrudersClickListener, which empties the list through these fields.
     */
    AdUtils helper;
    /**
     * Package-visible so ClearIntrudersClickListener can empty this file.
     */
    SharedPreferences intruderPrefs;
    TextView subTitle;
    RecyclerView recyclerView;
    CardView clearAllCard;
    private SharedPreferences prefs;
    private ImageButton backButton;
    private IntruderAdapter intruderAdapter;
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
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Creates the view with the list of intruders, or the notice when there are none.
     * @param savedInstanceState The instance state of the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder);

        helper = new AdUtils();
        prefs = getApplicationContext().getSharedPreferences("AppBoltSetup", MODE_PRIVATE);
        // Intruders are kept in their own file, apart from the setup preferences in
        // "AppBoltSetup".
        intruderPrefs = getApplicationContext().getSharedPreferences("AppBoltIntruders", MODE_PRIVATE);

        rootLayout = findViewById(R.id.root_layout);
        themeRes = prefs.getInt("theme", R.drawable.color_default);
        rootLayout.setBackgroundResource(themeRes);

        subTitle = findViewById(R.id.sub_title);
        recyclerView = findViewById(R.id.recyclerView);
        clearAllCard = findViewById(R.id.btn_clear_all);
        backButton = findViewById(R.id.btn_back);

        backButton.setOnClickListener(new IntruderBackClickListener(this));
        clearAllCard.setOnClickListener(new ClearIntrudersClickListener(this));

        // The key becomes the label the adapter splits into date and app; the image path rides in
        // the package name field.
        ArrayList<AppLabel> intruders = new ArrayList<>();
        // getAll returns every entry in the file. An empty file gives an empty list, which takes
        // the notice branch below.
        for (Map.Entry<String, ?> entry : intruderPrefs.getAll().entrySet()) {
            AppLabel intruder = new AppLabel();
            intruder.setLabel(entry.getKey());
            // String.valueOf turns any stored type into text, so a value that is not a string
            // still yields a path string.
            intruder.setPackageName(String.valueOf(entry.getValue()));
            intruders.add(intruder);
        }

        if (intruders.isEmpty()) {
            subTitle.setText(getString(R.string.no_intruders_to_show));
            subTitle.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // With nothing listed there is nothing to clear, so the clear-all card is hidden along
            // with the list.
            clearAllCard.setVisibility(View.GONE);
        } else {
            // IntruderComparator sets the order. Sorting happens only when there is at least one
            // entry.
            Collections.sort(intruders, new IntruderComparator(this));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter is created only in this branch, so it stays null while the empty notice
            // is shown.
            intruderAdapter = new IntruderAdapter(this, intruders);
            recyclerView.setAdapter(intruderAdapter);
        }
    }
}

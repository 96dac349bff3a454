package com.daltano.locker.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.ui.ThemeAdapter;
import com.daltano.locker.R;

import java.util.ArrayList;

/**
 * Activity to change the theme.
 */
public class ThemeActivity extends AppCompatActivity {
    /**
     * Horizontal list of theme drawables that the adapter shows.
     */
    private RecyclerView recyclerView;
    private ThemeAdapter themeAdapter;
    private ImageButton backButton;

    /**
     * Returns to the settings screen.
     */
    @Override
    public void onBackPressed() {
        // Starts settings explicitly because onPause finishes this screen, so the back stack has
        // no entry to return to.
        Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
        // Same flags as when this screen is opened; keep them matching.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Creates the view with the recycler view with various themes.
     * @param savedInstanceState The instance state of the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        recyclerView = findViewById(R.id.themesRecyclerView);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new ThemeBackClickListener(this));
        // Order here is the order shown. Each entry is a drawable id, the same type the other
        // screens read back from the "theme" preference.
        ArrayList<Integer> themeSlots = new ArrayList<>();

        themeSlots.add(R.drawable.color1);
        themeSlots.add(R.drawable.color2);
        themeSlots.add(R.drawable.color3);
        themeSlots.add(R.drawable.color4);
        themeSlots.add(R.drawable.color5);
        themeSlots.add(R.drawable.color6);
        themeSlots.add(R.drawable.color7);
        themeSlots.add(R.drawable.color8);
        themeSlots.add(R.drawable.color9);
        themeSlots.add(R.drawable.color10);
        themeSlots.add(R.drawable.color11);
        themeSlots.add(R.drawable.color12);
        themeSlots.add(R.drawable.color13);

        // Horizontal and not reversed, so color1 is first on the left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Snap the horizontal list to its items
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        // The application context is passed here, not the activity.
        themeAdapter = new ThemeAdapter(getApplicationContext(), themeSlots);
        recyclerView.setAdapter(themeAdapter);
    }

    /**
     * Finishes the activity when it leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the list is rebuilt on every visit, and returning requires a
        // fresh launch.
        finish();
    }
}

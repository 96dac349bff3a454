/*
 * Shows lock-screen theme choices, each row a background drawable resource id with a disabled
 * pattern view drawn over it. Each bind attaches a ThemeClickListener. The first tap on any row
 * sets themeApplied on the adapter, saves the chosen id as "theme" in the "AppBoltSetup"
 * preferences, and launches the unlock screen after a short delay.
 */
package app.lock.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.daltano.locker.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Drawable resource ids; the chosen one is stored as is under "theme".
     */
    ArrayList<Integer> themes;

    /**
     * Shared by all rows, so only the first selection takes effect for this adapter.
     */
    boolean themeApplied = false;


    public ThemeAdapter(Context context, ArrayList<Integer> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder themeViewHolder, int position) {
        themeViewHolder.background.setBackgroundResource(this.themes.get(position));
        // Disabled so the preview pattern can't be drawn on.
        themeViewHolder.patternView.setEnabled(false);
        themeViewHolder.itemView.setOnClickListener(new ThemeClickListener(this, themeViewHolder, position));
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_theme, viewGroup, false);
        // Preferences and editor are opened at holder creation, before any bind attaches a
        // listener that writes through them.
        this.preferences = context.getSharedPreferences("AppBoltSetup", Context.MODE_PRIVATE);
        this.preferencesEditor = this.preferences.edit();
        return new ThemeViewHolder(itemView);
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout background;
        ImageView selectedIcon;
        PatternLockView patternView;

        public ThemeViewHolder(View view) {
            super(view);
            this.background = view.findViewById(R.id.background);
            this.selectedIcon = view.findViewById(R.id.themeSelected);
            this.patternView = view.findViewById(R.id.patternView);
        }
    }
}

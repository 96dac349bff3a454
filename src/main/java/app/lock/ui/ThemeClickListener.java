/*
 * Applies a theme once per adapter: the first tap marks its row as selected, stores the theme and
 * schedules UnlockLaunchTask 500 ms later on the UI thread's looper, and after that taps on any
 * row do nothing.
 */
package app.lock.ui;

import android.os.Handler;
import android.view.View;

class ThemeClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;
    final ThemeAdapter.ThemeViewHolder holder;
    final int position;

    ThemeClickListener(ThemeAdapter adapter, ThemeAdapter.ThemeViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!this.adapter.themeApplied) {
            adapter.themeApplied = true;
            holder.selectedIcon.setVisibility(View.VISIBLE);
            // Disabling the row also stops further taps on it.
            holder.itemView.setEnabled(false);
            adapter.preferencesEditor.putInt("theme", this.adapter.themes.get(position));
            adapter.preferencesEditor.apply();
            new Handler().postDelayed(new UnlockLaunchTask(this), 500L);
        }
    }
}

/*
 * Lists installed apps in a RecyclerView, each row showing a lock indicator, a name, an icon and a
 * system or third-party tag. Lock state lives in the "AppBolt" preferences as one boolean per
 * package name. The adapter opens those preferences and an editor when it creates view holders.
 * Each bound row gets an AppLockClickListener, which reads and writes that state through the
 * adapter's fields and then calls startLockerService.
 */
package app.lock.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdUtils;
import app.model.AppInfo;
import com.daltano.locker.R;
import com.daltano.locker.Services.LockerService;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    Context context;
    /**
     * Assigned in onCreateViewHolder, so it is null until the first row is created;
     * onBindViewHolder and the click listener rely on that order.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AppInfo[] apps;
    /**
     * Ad helper whose launch count and cached interstitial the click listener uses.
     */
    AdUtils interstitials;

    public AppListAdapter(Context context, AppInfo[] apps) {
        this.context = context;
        this.apps = apps;
        this.interstitials = new AdUtils();
    }

    final void startLockerService() {
        // A running service instance is reinitialized in place; otherwise the service is started,
        // as a foreground service from API 26 (O) on, where background service starts are
        // restricted.
        LockerService lockerService = LockerService.instance;
        if (lockerService != null) {
            lockerService.initialize();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.context.startForegroundService(new Intent(this.context, LockerService.class));
        } else {
            this.context.startService(new Intent(this.context, LockerService.class));
        }
    }

    @Override
    public void onBindViewHolder(AppViewHolder appViewHolder, int position) {
        // A row shows locked when its package is stored as true, or when its name contains any of
        // three fixed substrings; those packages show locked whatever the preference holds.
        if (this.preferences.getBoolean(this.apps[position].getPackageName(), false) || this.apps[position].getPackageName().contains("com.android.vending") || this.apps[position].getPackageName().contains("com.daltano.locker") || this.apps[position].getPackageName().contains("com.android.settings")) {
            appViewHolder.lockIndicator.setImageResource(R.mipmap.ic_action_locked);
            appViewHolder.lockIndicator.getDrawable().setColorFilter(this.context.getResources().getColor(R.color.colorPositive), PorterDuff.Mode.SRC_ATOP);
        } else {
            appViewHolder.lockIndicator.setImageResource(R.mipmap.ic_action_unlocked);
            appViewHolder.lockIndicator.getDrawable().setColorFilter(this.context.getResources().getColor(R.color.colorNegative), PorterDuff.Mode.SRC_ATOP);
        }
        appViewHolder.appName.setText(this.apps[position].getName());
        appViewHolder.appIcon.setImageDrawable(this.apps[position].getIcon());
        // FLAG_SYSTEM is one bit in ApplicationInfo.flags, so it is masked out and tested for
        // non-zero to choose the type text.
        try {
            // If the package is not found, the stack trace is printed and the type text is
            // cleared, so a reused row shows no old type.
            if ((this.context.getPackageManager().getApplicationInfo(this.apps[position].getPackageName(), 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                appViewHolder.appType.setText(this.context.getString(R.string.system_app));
            } else {
               appViewHolder.appType.setText(this.context.getString(R.string.third_party_app));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appViewHolder.appType.setText("");
        }
        // Each bind attaches a new listener holding the current position, which replaces the
        // listener from any earlier bind of this reused row.
        appViewHolder.itemView.setOnClickListener(new AppLockClickListener(this, position, appViewHolder));
    }

    @Override
    public int getItemCount() {
        return this.apps.length;
    }


    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_row, viewGroup, false);
        // The preferences and editor are reassigned on each holder creation, so they are set
        // before the first bind uses them.
        this.preferences = this.context.getSharedPreferences("AppBolt", Context.MODE_PRIVATE);
        this.preferencesEditor = this.preferences.edit();
        return new AppViewHolder(itemView);
    }

    /**
     * Caches the four row views, looked up once per inflated row.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        TextView appName;
        TextView appType;
        ImageView appIcon;
        ImageView lockIndicator;

        public AppViewHolder(View view) {
            super(view);
            this.appName = view.findViewById(R.id.appName);
            this.appType = view.findViewById(R.id.appType);
            this.appIcon = view.findViewById(R.id.appIcon);
            this.lockIndicator = view.findViewById(R.id.lockIndicator);
        }
    }
}

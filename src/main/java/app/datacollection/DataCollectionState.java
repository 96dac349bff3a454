package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.events.EventTag;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the global data collection flag. It is read once, from SharedPreferences if stored
 * there, else from the manifest metadata, and defaults to true.
 */
public class DataCollectionState {
  private final Context appContext;
  private final SharedPreferences preferences;
  private final EventTag publisher;
  private final AtomicBoolean enabled;

  /**
   * The flag is read once, here; later changes to preferences or manifest metadata are not seen by
   * isEnabled.
   */
  public DataCollectionState(Context context, String persistenceKey, EventTag publisher) {

    // Use the device-protected storage context on API 24+ unless the context already is one.
    this.appContext = getDirectBootContext(context);
    // Preferences and the manifest metadata are both read through the direct-boot context.
    this.preferences =
        appContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
    this.publisher = publisher;
    this.enabled = new AtomicBoolean(readDefaultEnabled());
  }

  private static Context getDirectBootContext(Context ctx) {
    // Below API 24 the given context is used unchanged.
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !ContextCompat.isDeviceProtectedStorage(ctx))
        ? ContextCompat.createDeviceProtectedStorageContext(ctx)
        : ctx;
  }

  /**
   * A stored preference wins over manifest metadata. If neither holds the key, or the package is
   * not found, the result is true.
   */
  private boolean readDefaultEnabled() {
    if (preferences.contains("firebase_data_collection_default_enabled")) {
      return preferences.getBoolean("firebase_data_collection_default_enabled", true);
    }

    try {
      PackageManager pm = appContext.getPackageManager();
      if (pm != null) {
        ApplicationInfo applicationInfo =
            pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null
            && applicationInfo.metaData != null
            && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
          // If the metadata key is present but not a boolean, Bundle.getBoolean returns false.
          return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // Do nothing
    }

    // Return default, true.
    return true;
  }

  /**
   * Returns the global data collection flag read at construction.
   */
  public boolean isEnabled() {
    return enabled.get();
  }
}

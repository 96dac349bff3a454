/*
 * Checks the order in which the data-collection flag is resolved for a persistence key. A value
 * stored in device-protected preferences wins over the manifest meta-data flag, which wins over
 * the default of true.
 */
package app.datacollection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionStateTest {
    private static final String KEY = "firebase_data_collection_default_enabled";
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void storedValueThenManifestThenTrue() {
        // With nothing stored and no manifest flag, the result falls back to true.
        assertTrue(new DataCollectionState(app, "k", null).isEnabled());
        Bundle meta = new Bundle();
        meta.putBoolean(KEY, false);
        // Writes the flag into the app's manifest meta-data through the package manager shadow;
        // the next state object reads false from it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertFalse(new DataCollectionState(app, "k", null).isEnabled());
        // stored where it can be read before the user unlocks the device
        app.createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:k", 0).edit().putBoolean(KEY, true).apply();
        // The stored true now overrides the manifest's false; the preferences file name is the
        // common prefix followed by the key "k".
        assertTrue(new DataCollectionState(app, "k", null).isEnabled());
    }
}

// Small replacement for an outside remote-config SDK whose server can't be had: it keeps the
// in-app defaults loaded from an XML resource, and a fetch always fails, so the defaults are the
// values in force. Only the members the app calls.
package com.google.firebase.remoteconfig;

import android.app.AppGlobals;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "RemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Application application;
    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig(Application application) {
        this.application = application;
    }

    /**
     * One instance per application, which is reached through AppGlobals.
     */
    public static FirebaseRemoteConfig getInstance() {
        Application application = AppGlobals.getInitialApplication();
        // A different Application, such as a new Robolectric test's, gets a fresh instance without
        // the earlier defaults. The real instance is tied to the default FirebaseApp.
        if (instance == null || instance.application != application) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    /**
     * Loads defaults from an XML resource of the form
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public void setDefaults(int xmlRes) {
        XmlResourceParser parser = application.getResources().getXml(xmlRes);
        try {
            String tag = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            defaults.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Could not read the defaults", e);
        } finally {
            parser.close();
        }
    }

    /**
     * The value in force for the key: nothing is ever fetched, so the default, or "" without one.
     */
    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    /**
     * There is no server to fetch from, so the returned task has already failed.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forException(new Exception("No remote config server: nothing was fetched"));
    }

    /**
     * Activates fetched values; nothing is ever fetched, so nothing changes and this is false.
     */
    public boolean activateFetched() {
        return false;
    }
}

/*
 * Tests the intruder list against two stored entries that share one real JPEG. Rows must come out
 * ordered by date, with app name and date-time split from the key, and the photo loaded into the
 * first row. Clear all must empty the preferences, delete the folder and switch the screen to its
 * empty state.
 */
package com.daltano.locker.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltano.locker.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntruderActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPhotosByDateAndClearAllEmptiesListAndFolder() throws Exception {
        // Registers Picasso's provider, which gives Picasso its context in the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getExternalCacheDir(), "Intruders");
        folder.mkdirs();
        File photo = new File(folder, "AppBolt_a.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x30 JPEG, so Picasso's decode produces a drawable.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 70, out);
        }
        // Stored as the camera stores them: "dd-MM-yyyy HH:mm:ss_App name" -> image path.
        app.getSharedPreferences("AppBoltIntruders", 0).edit()
                .putString("01-02-2024 09:00:00_Chat", photo.getPath())
                .putString("02-01-2024 10:00:00_Mail", photo.getPath())
                .commit();
        IntruderActivity a = Robolectric.buildActivity(IntruderActivity.class).setup().get();

        // Two entries give two rows.
        assertEquals(2, a.recyclerView.getChildCount());
        View first = a.recyclerView.getChildAt(0);
        // Mail's key is 2 Jan 2024 and Chat's is 1 Feb 2024 in dd-MM-yyyy, and Mail must come
        // first.
        assertEquals("Mail", text(first, R.id.intruder_app));
        // The date-time shown is the part of the key before the underscore.
        assertEquals("02-01-2024 10:00:00", text(first, R.id.intruder_date_time));
        assertEquals("Chat", text(a.recyclerView.getChildAt(1), R.id.intruder_app));
        // Picasso decodes on its own threads and hands the photo back on the main looper.
        ImageView image = first.findViewById(R.id.intruder_image);
        // Up to 100 rounds of a 50 ms real sleep plus 50 ms of looper time, about five seconds,
        // stopping as soon as the drawable arrives.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull("the row shows its photo", image.getDrawable());

        // One tap must empty the entries, delete the folder, show the empty-state subtitle and
        // hide the list and the card.
        a.clearAllCard.performClick();
        assertTrue(a.intruderPrefs.getAll().isEmpty());
        assertFalse(folder.exists());
        assertEquals(a.getString(R.string.no_intruders_to_show), a.subTitle.getText().toString());
        assertEquals(View.GONE, a.recyclerView.getVisibility());
        assertEquals(View.GONE, a.clearAllCard.getVisibility());
    }
}

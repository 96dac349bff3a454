/*
 * Runs the intruder-photo save task directly on a hand-made one-plane JPEG image. It checks the
 * whole result: the exact bytes land in the Intruders folder under the external cache, the folder
 * gets a .nomedia file, and one dated entry keyed by the app's label is recorded. It also checks
 * that the intruder counter goes from 0 to 1.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.ImageFormat;
import android.media.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SaveImageTaskTest {

    /**
     * Robolectric's ImageReader can't be fed a JPEG frame (no camera producer; its planes are
     * empty), so the image is one JPEG plane as the camera hands it over.
     */
    private static Image jpeg(byte[] bytes) {
        // Stride values are 0; the plane is one compressed byte run and only its buffer carries
        // data.
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return 0; }
            public int getPixelStride() { return 0; }
            // Every call wraps the array anew, so each caller gets a buffer starting at position 0
            // with all the bytes left to read.
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
        };
        return new Image() {
            public int getFormat() { return ImageFormat.JPEG; }
            // Width and height are filler: the byte length by 1.
            public int getWidth() { return bytes.length; }
            public int getHeight() { return 1; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() { return new Plane[] {plane}; }
            public void close() { }
        };
    }

    @Test
    public void savesIntruderImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        // An installed package with the label "Target", so the saved entry can be checked for the
        // label rather than the package name.
        info.packageName = "com.example.target";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Target";
        shadowOf(app.getPackageManager()).installPackage(info);
        // Seven arbitrary bytes; the saved file must match them byte for byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

        // run() is called on the test thread with no executor, so everything is written when it
        // returns.
        new CameraController.SaveImageTask(jpeg(bytes), app, "AppBolt_abc1234", info.packageName).run();

        // The file is the given name plus ".jpg", inside "Intruders" under the external cache
        // directory.
        File dir = new File(app.getExternalCacheDir(), "Intruders");
        File saved = new File(dir, "AppBolt_abc1234.jpg");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        assertTrue(new File(dir, ".nomedia").exists());
        Map<String, ?> intruders = app.getSharedPreferences("AppBoltIntruders", 0).getAll();
        assertEquals(1, intruders.size());
        Map.Entry<String, ?> entry = intruders.entrySet().iterator().next();
        // The key is a timestamp, two digits, two digits, four digits, then hours:minutes:seconds,
        // joined by an underscore to the label "Target".
        assertTrue(entry.getKey().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d_Target"));
        // The entry's value is the absolute path of the saved photo.
        assertEquals(saved.getAbsolutePath(), entry.getValue());
        SharedPreferences other = app.getSharedPreferences("AppBoltOther", 0);
        // Starting from the default of 0, one save leaves the counter at 1.
        assertEquals(1, other.getInt("intruder_count", 0));
    }
}

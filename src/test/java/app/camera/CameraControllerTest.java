/*
 * Tests the camera controller under Robolectric. One test shows that scheduling a close ends the
 * controller's background thread and clears its handler. The other shows that with a front and a
 * back camera, the JPEG orientation of a picture comes from the front camera's sensor.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The unlock screen's pause closes the camera on its own thread; that thread must end. */
    @Test
    public void scheduledCloseEndsTheCameraThread() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraController camera = new CameraController(app);
        camera.openCamera();
        // The thread is captured before closing, because the handler field is expected to be null
        // afterwards (checked below).
        Thread thread = camera.backgroundHandler.getLooper().getThread();

        camera.scheduleClose();

        // The five-second limit lets a thread that never ends fail the assertion instead of
        // hanging the test run.
        thread.join(5000);
        assertFalse("the camera thread waits on itself", thread.isAlive());
        assertNull(camera.backgroundHandler);
        // a second close, like one that was never opened, finds nothing to stop
        camera.closeCamera();
    }

    /** The front camera is listed first: its sensor orientation turns the photo, not the last camera's. */
    @Test
    public void photoTakesTheFrontCamerasOrientation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager manager = app.getSystemService(CameraManager.class);
        // Camera "0" faces front with a 270 sensor orientation and "1" faces back with 90, so the
        // two possible outcomes give different values.
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_FRONT, 270));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_BACK, 90));
        CameraController camera = new CameraController(app);
        camera.openCamera();
        // The latch is queued on the background handler behind whatever openCamera posted there,
        // so when it counts down that work has run; the wait gives up after five seconds.
        CountDownLatch opened = new CountDownLatch(1);
        camera.backgroundHandler.post(opened::countDown);
        assertTrue(opened.await(5, TimeUnit.SECONDS));
        assertNotNull("camera open", camera.cameraDevice);
        // Takes the picture under the name "photo", naming the test app's own package.
        camera.takePicture("photo", app.getPackageName());

        // previewRequestBuilder is private, so reflection reads the request the picture was built
        // from.
        Field request = CameraController.class.getDeclaredField("previewRequestBuilder");
        request.setAccessible(true);
        // 270 is the front camera's value; 90 would mean the back camera, listed last, had won.
        assertEquals(270, (int) ((CaptureRequest.Builder) request.get(camera)).get(CaptureRequest.JPEG_ORIENTATION));
        camera.closeCamera();
    }

    /**
     * Builds shadow characteristics with a lens facing, a sensor orientation and a stream map
     * offering one 640x480 output size.
     */
    private static CameraCharacteristics camera(int facing, int orientation) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(c);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21 /* HAL_PIXEL_FORMAT_BLOB, for JPEG */, new Size(640, 480)).build());
        return c;
    }
}

package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

    /** The unlock screen's pause closes the camera on its own thread; that thread must end. */
    @Test
    public void scheduledCloseEndsTheCameraThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraController camera = new CameraController(app);
        camera.openCamera();
        Thread thread = camera.backgroundHandler.getLooper().getThread();

        camera.scheduleClose();

        thread.join(5000);
        assertFalse("the camera thread waits on itself", thread.isAlive());
        assertNull(camera.backgroundHandler);
    }
}

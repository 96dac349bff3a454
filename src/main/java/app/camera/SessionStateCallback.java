/*
 * Completes CameraController.startPreview once the session is configured. It stores the session in
 * the controller and starts a repeating preview request, which keeps the camera running so that
 * takePicture can capture later. A failed configuration is only logged, and captureSession stays
 * null.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.Surface;

class SessionStateCallback extends CameraCaptureSession.StateCallback {
    final CameraController controller;
    final Surface surface;

    SessionStateCallback(CameraController controller, Surface surface) {
        this.controller = controller;
        this.surface = surface;
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        Log.d("AppBolt", "Configuration Failed");
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // The device may have been closed by closeCamera or an error before configuration
        // finished.
        if (controller.cameraDevice == null) {
            return;
        }
        try {


            CaptureRequest.Builder builder = controller.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // Only the off-screen surface is targeted, so the repeating frames never reach the
            // ImageReader and never trigger a save.
            builder.addTarget(surface);
            controller.captureSession = session;
            controller.captureSession.setRepeatingRequest(builder.build(), null, null);

        } catch (CameraAccessException e) {

        }
    }
}

/*
 * The capture callback passed with each takePicture request. onCaptureCompleted does nothing; the
 * photo is handled when the ImageReader reports it.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

class PreviewCaptureCallback extends CameraCaptureSession.CaptureCallback {
    final CameraController controller;


    PreviewCaptureCallback(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
    }
}

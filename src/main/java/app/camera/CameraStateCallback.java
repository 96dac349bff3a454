/*
 * Receives the camera open result for CameraController. On open it stores the device and starts
 * the session through startPreview. On disconnect or error it closes the device and clears the
 * field, so takePicture returns early. Each event releases cameraLock.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;

class CameraStateCallback extends CameraDevice.StateCallback {
    final CameraController controller;


    CameraStateCallback(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        controller.cameraLock.release();
        cameraDevice.close();
        controller.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        controller.cameraLock.release();
        cameraDevice.close();
        controller.cameraDevice = null;

    }

    @Override
    public void onOpened(CameraDevice camera) {
        controller.cameraLock.release();
        controller.cameraDevice = camera;
        controller.startPreview();
    }
}

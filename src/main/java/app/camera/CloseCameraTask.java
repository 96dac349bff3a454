/*
 * A Runnable that calls closeCamera, letting scheduleClose queue the teardown on the camera
 * background thread.
 */
package app.camera;

class CloseCameraTask implements Runnable {


    final CameraController controller;


    CloseCameraTask(CameraController controller) {


        this.controller = controller;
    }

    @Override
    public void run() {
        controller.closeCamera();
    }
}

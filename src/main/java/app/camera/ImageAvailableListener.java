/*
 * Handles a captured image: it posts a SaveImageTask with the newest image and with the file and
 * package names that takePicture stored, then schedules the camera close.
 */
package app.camera;

import android.media.ImageReader;

class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    final CameraController controller;


    ImageAvailableListener(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        try {
            // The save task is posted before the close task on the same handler, so it runs first.
            controller.backgroundHandler.post(new CameraController.SaveImageTask(reader.acquireLatestImage(), controller.context, controller.fileName, controller.packageName));
        } catch (Exception e) {
            controller.scheduleClose();
        } finally {
            controller.scheduleClose();
        }
    }

}

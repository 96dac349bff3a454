/*
 * Takes one JPEG from the front camera without an on-screen preview and stores it as an intruder
 * record. openCamera picks the camera, sizes a JPEG ImageReader, starts a handler thread and opens
 * the device. CameraStateCallback then stores the device and calls startPreview, and
 * SessionStateCallback stores the resulting session. takePicture needs that session and fires one
 * capture. ImageAvailableListener posts SaveImageTask with the image, then schedules closeCamera
 * on the same thread, so a new openCamera is needed for each photo.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Semaphore;

public class CameraController {

    Context context;
    final private int lensFacing;
    /**
     * takePicture sets this field and the next one, and ImageAvailableListener reads them when the
     * image arrives, so they describe the capture in flight.
     */
    String fileName;
    String packageName;
    /**
     * closeCamera acquires and releases this around teardown, and CameraStateCallback also
     * releases it on each device event.
     */
    Semaphore cameraLock = new Semaphore(1);
    private CameraCharacteristics characteristics;
    private String cameraId;
    private Size previewSize;
    private ImageReader imageReader;
    private final ImageReader.OnImageAvailableListener imageListener = new ImageAvailableListener(this);
    /**
     * Handler of backgroundThread. Device callbacks, the capture callback, the save task and the
     * close task are posted to it.
     */
    Handler backgroundHandler;
    private CameraManager cameraManager;
    CameraCaptureSession captureSession;
    private CameraCaptureSession.CaptureCallback captureCallback;

    final private CameraDevice.StateCallback stateCallback;

    CameraDevice cameraDevice;
    private HandlerThread backgroundThread;
    private CaptureRequest.Builder previewRequestBuilder;

    public CameraController(Context context) {
        this.context = context;

        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Fixed to the front lens; setUpCameraOutputs compares each camera against it.
        this.lensFacing = CameraCharacteristics.LENS_FACING_FRONT;
        captureCallback = new PreviewCaptureCallback(this);
        stateCallback = new CameraStateCallback(this);
    }

    final void startPreview() {

        try {
            // An off-screen SurfaceTexture gives the session a preview target without any view on
            // screen.
            SurfaceTexture surfaceTexture = new SurfaceTexture(1);
            Surface surface = new Surface(surfaceTexture);
            // takePicture keeps and reuses this builder, so the autofocus, flash and JPEG quality
            // 70 (of 100) set here apply to the saved photo. It targets both surfaces, so each
            // capture also feeds the ImageReader.
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
            previewRequestBuilder.set(CaptureRequest.JPEG_QUALITY, (byte) 70);
            previewRequestBuilder.addTarget(imageReader.getSurface());
            previewRequestBuilder.addTarget(surface);

            // Every surface a later request targets must be listed here. A null handler means the
            // session callbacks use the calling thread's looper.
            cameraDevice.createCaptureSession(Arrays.asList(imageReader.getSurface(), surface), new SessionStateCallback(this, surface), null);

        } catch (Exception e) {
            Log.d("AppBolt", e.getLocalizedMessage());
        }
    }

    /**
     * Must run before cameraManager.openCamera so that the handler passed there exists.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * quitSafely lets already queued tasks finish, and join waits for them to do so, unless this
     * runs on that thread itself (a close posted by scheduleClose), which cannot wait for itself.
     */
    private void stopBackgroundThread() {
        // Nothing to stop when the camera never opened or is already closed.
        if (backgroundThread == null) return;

        backgroundThread.quitSafely();

        try {
            if (Thread.currentThread() != backgroundThread) {
                backgroundThread.join();
            }
            // Cleared so that a later call returns early and the next openCamera builds a fresh
            // thread.
            backgroundThread = null;
            backgroundHandler = null;
        } catch (Exception e) {
            Log.d("AppBolt", e.getLocalizedMessage());
        }
    }

    /**
     * Closes the session, then the device, then the reader, nulling each so a second call skips
     * them and takePicture returns early. After that it stops the thread.
     */
    public void closeCamera() {
        try {
            cameraLock.acquire();

            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }

            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }

            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }

        } catch (Exception e) {
        } finally {
            cameraLock.release();
            // Runs after the lock is released. When called from CloseCameraTask this is on the
            // background thread itself, so the join is skipped.
            stopBackgroundThread();
        }
    }

    public void takePicture(String fileName, String packageName) {
        this.fileName = fileName;
        this.packageName = packageName;
        try {
            // Returns silently when no device is open, for example when permission was missing or
            // the device disconnected. It should be called only after SessionStateCallback has
            // stored captureSession.
            if (cameraDevice == null) {
                return;
            }
            // SENSOR_ORIENTATION is the sensor's mounting angle in degrees (0, 90, 180 or 270),
            // and the JPEG is rotated by that amount.
            previewRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION));
            // A single capture, not a repeating one; its image lands in imageReader and triggers
            // ImageAvailableListener.
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);

        } catch (Exception e) {
            Log.d("AppBolt", e.getLocalizedMessage());
        }
    }

    /**
     * Posts instead of closing directly, so the close runs after tasks already queued, such as a
     * SaveImageTask posted just before. This needs backgroundHandler, which exists only while the
     * camera is open.
     */
    public void scheduleClose() {
        backgroundHandler.post(new CloseCameraTask(this));
    }

    public void openCamera() {
        try {
            // Without the CAMERA permission nothing opens, and cameraDevice stays null.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                setUpCameraOutputs();
                startBackgroundThread();
                cameraManager.openCamera(cameraId, stateCallback, backgroundHandler);
            }
        } catch (Exception e) {
            Log.d("AppBolt", e.getLocalizedMessage());
        }
    }

    /**
     * Checks every camera id, so when several lenses face the front the last one wins. For the
     * chosen camera the largest JPEG size by pixel area sizes a new ImageReader.
     */
    public void setUpCameraOutputs() {
        try {
            String[] cameraIds = cameraManager.getCameraIdList();

            for (String currentId : cameraIds) {
                CameraCharacteristics current = cameraManager.getCameraCharacteristics(currentId);
                if (current.get(CameraCharacteristics.LENS_FACING) == lensFacing) {
                    // Kept only for the chosen camera, since takePicture reads its orientation.
                    characteristics = current;

                    StreamConfigurationMap streamConfigurationMap = current.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    // For example, 4032x3024 (12,192,768 px) beats 3264x2448 (7,990,272 px).
                    previewSize = Collections.max(Arrays.asList(streamConfigurationMap.getOutputSizes(ImageFormat.JPEG)), new SizeComparator());
                    // Closes a reader from an earlier call before replacing it.
                    if (imageReader != null) {
                        imageReader.close();
                    }
                    // 50 is how many images may be acquired and not yet closed at the same time.
                    imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.JPEG, 50);
                    imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
                    cameraId = currentId;

                }
            }
        } catch (Exception e) {
            Log.d("AppBolt", e.getLocalizedMessage());
        }
    }

    static class SizeComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {

            // The products are taken as long so that large sizes cannot overflow int, and signum
            // reduces the difference to -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());

        }
    }

    /**
     * Writes one JPEG to Intruders/<fileName>.jpg in the external cache. It then maps a key of
     * date and app label to the file path in AppBoltIntruders and increments intruder_count in
     * AppBoltOther.
     */
    static class SaveImageTask implements Runnable {


        private final Image image;
        private Context context;
        private String packageName;
        private String fileName;

        public SaveImageTask(Image image, Context context, String fileName, String packageName) {
            this.image = image;
            this.context = context;
            this.packageName = packageName;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            // A JPEG image has a single plane holding the whole compressed file.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);

            try {

                SharedPreferences prefs = context.getSharedPreferences("AppBoltIntruders", Context.MODE_PRIVATE);
                PackageManager pm = context.getPackageManager();
                // An unknown package throws here, the outer catch swallows it, and nothing is
                // written.
                ApplicationInfo app = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                String appName = pm.getApplicationLabel(app).toString();
                SharedPreferences.Editor editor = prefs.edit();
                // Keys have one-second precision, so two saves for the same app within one second
                // share a key, and the later path replaces the earlier one.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                String date = formatter.format(Calendar.getInstance().getTime());

                File mediaFolder = new File(context.getExternalCacheDir().getAbsolutePath() + "/Intruders");
                if (!mediaFolder.exists()) {
                    mediaFolder.mkdir();
                }
                // A .nomedia file tells the media scanner to skip the folder, keeping these photos
                // out of gallery apps. A failure to create it is ignored.
                File noMedia = new File(context.getExternalCacheDir().getAbsolutePath() + "/Intruders/.nomedia");
                try {
                    noMedia.createNewFile();
                } catch (Exception e) {
                }

                // The same fileName overwrites the earlier file.
                File imageFile = new File(mediaFolder, fileName + ".jpg");
                try (FileOutputStream output = new FileOutputStream(imageFile)) {
                    output.write(bytes, 0, bytes.length);
                    output.flush();
                    // The record and the counter are written only after the bytes are flushed, so
                    // a failed write leaves no entry and no count.
                    editor.putString(date + "_" + appName, imageFile.getAbsolutePath());
                    editor.apply();

                    SharedPreferences otherPrefs = context.getSharedPreferences("AppBoltOther", Context.MODE_PRIVATE);
                    SharedPreferences.Editor otherEditor = otherPrefs.edit();
                    int intruderCount = otherPrefs.getInt("intruder_count", 0);
                    intruderCount++;
                    otherEditor.putInt("intruder_count", intruderCount);
                    otherEditor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {

            }
        }
    }
}

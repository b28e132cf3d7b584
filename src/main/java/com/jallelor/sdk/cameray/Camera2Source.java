/*
 * Runs one Camera2 device for the capture on its own handler thread. start opens the device and
 * onSurfaceTexture supplies the preview texture; whichever of the two comes last lets
 * createSession build a capture session over the preview surface and a YUV image reader, whose
 * images go to the callback as frames. Once the session is configured, the repeating preview
 * request starts, unless the camera was set inactive, and the runnables queued by runWhenReady
 * run. Most of the shared state is read and written under lock. Failures go to the listener, and
 * losses of the device also go to the callback.
 */
package com.jallelor.sdk.cameray;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Camera2 device as the capture runs it: opened on start, previewing into the surface texture it
 * is given and into an image reader whose YUV images go to the callback as frames; each capture's
 * values go to the callback too ($1), and the repeating request starts once the session is
 * configured ($5). Its failures go to the listener.
 */
final class Camera2Source implements CameraSession {
    private static final String TAG = "Camera2Source";
    // The metering area, as fractions of the sensor's active array: the whole frame.
    private static final RectF METERING = new RectF(0f, 0f, 1f, 1f);

    /**
     * Guards the device, session, reader, surfaces, thread, texture, active flag and queue; the
     * session's helpers reach it through access$25000.
     */
    private final Object lock = new Object();
    private final CameraManager cameraManager;
    private final String cameraId;
    private final CameraSession.CameraCallback callback;
    private final CameraConfig config;
    final CameraListener listener;
    private final CameraSettings2 settings;
    /**
     * Runnables waiting for the session; they are run and cleared once the repeating request has
     * been started.
     */
    private final List<Runnable> whenReady = new ArrayList<>();
    private HandlerThread thread;
    private Handler handler;
    private CameraDevice device;
    private CameraCaptureSession session;
    private SurfaceTexture surfaceTexture;
    private ImageReader reader;
    private List<Surface> surfaces;
    /**
     * Starts as true, so a session configured before any setActive call begins previewing.
     */
    private boolean active = true;

    Camera2Source(Context context, String cameraId, LensFacing lensFacing, CameraSession.CameraCallback callback,
            CameraConfig config, CameraListener listener) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.cameraId = cameraId;
        this.callback = callback;
        this.config = config;
        this.listener = listener;
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            // The first advertised focal length, or null when the characteristics list none.
            Float focalLength = focalLengths == null || focalLengths.length == 0 ? null : focalLengths[0];
            this.settings = new CameraSettings2(cameraId, lensFacing, characteristics, focalLength, listener);
        } catch (CameraAccessException e) {
            // Unreadable characteristics make construction fail with an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public CameraController getCamera() {
        // The settings object stands for this camera's controller; the preview size and output
        // sizes also come from it.
        return settings;
    }

    @Override
    public CameraApi getCameraState() {
        return CameraApi.CAMERA2;
    }

    // The preview draws into the texture at the preview size the listener picked.
    @Override
    public void onSurfaceTexture(SurfaceTexture surfaceTexture) {
        Size size = settings.getPreviewSize();
        // Set before the texture is stored, so the preview Surface made from it in createSession
        // has the chosen size.
        surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        synchronized (lock) {
            this.surfaceTexture = surfaceTexture;
        }
        callback.onPreviewSizeSet(settings, size);
        createSession();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void start() {
        synchronized (lock) {
            // A live handler thread means start has already run; stop clears it so that a later
            // start can reopen the camera.
            if (thread != null) {
                return;
            }
            thread = new HandlerThread(TAG);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        try {
            // Device callbacks arrive on the handler thread.
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    synchronized (lock) {
                        device = camera;
                    }
                    // Builds the session only if the texture has already arrived; otherwise
                    // onSurfaceTexture builds it.
                    createSession();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // Tears down the whole camera before telling the callback the device was lost;
                    // an error also goes to the listener, a disconnect does not.
                    stop();
                    callback.onCameraFailure(CameraSession.CameraFailure.DISCONNECTED, null);
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    stop();
                    CameraException2 exception = new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, "camera error " + error);
                    callback.onCameraFailure(CameraSession.CameraFailure.ERROR, exception);
                    listener.onError(exception);
                }
            }, handler);
        } catch (CameraAccessException | RuntimeException e) {
            listener.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (session != null) {
                // Closed in this order: session, then device, then reader.
                session.close();
                session = null;
            }
            if (device != null) {
                device.close();
                device = null;
            }
            if (reader != null) {
                reader.close();
                reader = null;
            }
            if (surfaces != null) {
                // Index 0 is the Surface made over the preview texture; the reader's surface goes
                // away with the reader.
                surfaces.get(0).release();
            }
            if (thread != null) {
                // quitSafely lets messages already queued on the handler finish before the thread
                // ends.
                thread.quitSafely();
                thread = null;
            }
        }
        // Reported outside the lock, and even when nothing was open.
        callback.onStop();
    }

    @Override
    public void runWhenReady(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        synchronized (lock) {
            // Ready means the session exists; the runnable then runs on the caller's thread,
            // outside the lock.
            if (session == null) {
                whenReady.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    @Override
    public List<Size> getSupportedSizes() {
        return settings.outputSizes;
    }

    // An inactive camera keeps its session but takes no pictures.
    @Override
    public void setActive(boolean active) {
        synchronized (lock) {
            // Stored even without a session, so startRepeating honours it once the session is
            // configured.
            this.active = active;
            if (session == null) {
                return;
            }
            try {
                if (active) {
                    startRepeating();
                } else {
                    session.stopRepeating();
                }
            } catch (CameraAccessException e) {
                listener.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
            }
        }
    }

    final void onCaptureResult(CameraController2 captureValues) {
        callback.onCameraOpened(captureValues);
    }

    // Once both the device is open and the preview texture is known: the session over the preview
    // and the image reader, configured in $5.
    private void createSession() {
        synchronized (lock) {
            // A reader without a session marks a session already being configured, so a second
            // call from onOpened or onSurfaceTexture does not build another.
            if (device == null || surfaceTexture == null || session != null || reader != null) {
                return;
            }
            Size size = settings.getPreviewSize();
            // Two buffers; acquireLatestImage below drops older pending images, so the callback
            // gets the newest frame.
            reader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
            reader.setOnImageAvailableListener(imageReader -> {
                Image image = imageReader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                try {
                    callback.onCaptureResult(new YuvFrame2(image));
                } finally {
                    // Returns the buffer to the reader even if the callback throws.
                    image.close();
                }
            }, handler);
            // Preview surface first, reader surface second; stop relies on this order to release
            // the preview Surface.
            surfaces = Arrays.asList(new Surface(surfaceTexture), reader.getSurface());
            try {
                device.createCaptureSession(surfaces, new Camera2Source$5(this), handler);
            } catch (CameraAccessException e) {
                listener.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
            }
        }
    }

    // The preview request, repeated while the camera is active, each capture's values to $1.
    private void startRepeating() throws CameraAccessException {
        // An inactive camera keeps its session but sends no request; setActive(true) calls back
        // here.
        if (!active) {
            return;
        }
        // Builds the request over both surfaces with the whole-frame metering area.
        CameraRequestBuilder request = new CameraRequestBuilder(device, settings, surfaces, config, METERING);
        session.setRepeatingRequest(request.build(), new Camera2Source$1(this), handler);
    }

    // The session's pieces ($1, $5) reach it through these.
    static Object access$25000(Camera2Source source) {
        return source.lock;
    }

    static CameraDevice access$17700(Camera2Source source) {
        return source.device;
    }

    static void access$18300(Camera2Source source, CameraCaptureSession session) {
        source.session = session;
    }

    static void access$21800(Camera2Source source) throws CameraAccessException {
        // The repeating request starts before the queued runnables run, and the queue is emptied
        // so each runnable runs once.
        source.startRepeating();
        for (Runnable runnable : source.whenReady) {
            runnable.run();
        }
        source.whenReady.clear();
    }

    static String access$200() {
        return TAG;
    }
}

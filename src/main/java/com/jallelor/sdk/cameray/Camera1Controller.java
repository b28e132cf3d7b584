/*
 * Runs one Camera1 device for the capture. start opens it by index, lets the listener pick a
 * preview size from the supported ones and reports that size to the callback. The preview begins
 * only once both the open camera and the surface texture are present, whichever arrives last, and
 * each preview frame then goes to the callback as a YuvFrame of the chosen size. Runnables passed
 * to runWhenReady wait in a queue until that point and run once. The camera, texture and queue are
 * read and written under this object's monitor.
 */
package com.jallelor.sdk.cameray;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A Camera1 device as the capture runs it, where Camera2 is not offered: opened by its index on
 * start, previewing into the surface texture it is given, each NV21 preview frame to the callback.
 * Its failures go to the listener.
 */
@SuppressWarnings("deprecation")
final class Camera1Controller implements CameraSession, CameraController {
    private final int index;
    private final LensFacing lensFacing;
    private final CameraSession.CameraCallback callback;
    private final CameraConfig config;
    private final CameraListener listener;
    /**
     * Runnables waiting for the preview to start; startPreview runs them and then empties the
     * list.
     */
    private final List<Runnable> whenReady = new ArrayList<>();
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    private Size previewSize;
    /**
     * Supported preview sizes, read on first request and cached from then on.
     */
    private List<Size> sizes;

    Camera1Controller(int index, LensFacing lensFacing, CameraSession.CameraCallback callback, CameraConfig config,
            CameraListener listener) {
        this.index = index;
        this.lensFacing = lensFacing;
        this.callback = callback;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public CameraController getCamera() {
        return this;
    }

    @Override
    public CameraApi getCameraState() {
        return CameraApi.CAMERA1;
    }

    @Override
    public Integer getSensorOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reads the static camera info by index, so it works whether or not the camera is open.
        Camera.getCameraInfo(index, info);
        return info.orientation;
    }

    @Override
    public synchronized Float getFocalLength() {
        // Null while the camera is closed.
        return camera == null ? null : camera.getParameters().getFocalLength();
    }

    @Override
    public LensFacing getLensFacing() {
        return lensFacing;
    }

    @Override
    public synchronized void onSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        // If start has already opened the camera, this begins the preview now; otherwise start
        // will begin it later.
        startPreview();
    }

    @Override
    public synchronized void start() {
        // A second start while the camera is open does nothing.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(index);
            Camera.Parameters parameters = camera.getParameters();
            // The camera is open by now, so getSupportedSizes reads it instead of opening a probe.
            previewSize = listener.selectPreviewSize(getSupportedSizes());
            parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
            camera.setParameters(parameters);
            callback.onPreviewSizeSet(this, previewSize);
            startPreview();
        } catch (RuntimeException e) {
            // Any failure between open and preview start releases the half-opened camera, so a
            // later start can try again.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            listener.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
        }
    }

    @Override
    public synchronized void stop() {
        if (camera != null) {
            // Clearing the frame callback first stops frames from reaching the callback while the
            // camera is torn down.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // onStop is reported even when no camera was open.
        callback.onStop();
    }

    @Override
    public void runWhenReady(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        synchronized (this) {
            // Ready means the preview has started; before that the runnable is queued. Once ready,
            // it runs on the caller's thread, outside the lock.
            if (camera == null || surfaceTexture == null) {
                whenReady.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    @Override
    public synchronized List<Size> getSupportedSizes() {
        if (sizes == null) {
            sizes = new ArrayList<>();
            // With the camera closed, a temporary instance is opened only to read the sizes, and
            // it is released afterwards.
            Camera probe = camera != null ? camera : Camera.open(index);
            for (Camera.Size size : probe.getParameters().getSupportedPreviewSizes()) {
                sizes.add(new Size(size.width, size.height));
            }
            if (probe != camera) {
                probe.release();
            }
        }
        return sizes;
    }

    @Override
    public synchronized void setActive(boolean active) {
        if (camera == null) {
            return;
        }
        if (active) {
            // Resuming goes through startPreview, which also sets the texture and the frame
            // callback again.
            startPreview();
        } else {
            camera.stopPreview();
        }
    }

    // Once both the camera is open and the texture is known, each preview frame (NV21) goes to the
    // callback as a frame.
    private void startPreview() {
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            listener.onError(new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
            return;
        }
        // The lambda keeps the size from this moment, so frames are labelled with the size the
        // preview was started with.
        Size size = previewSize;
        camera.setPreviewCallback((data, previewCamera) -> callback.onCaptureResult(new YuvFrame(size.getWidth(), size.getHeight(), data)));
        camera.startPreview();
        // Queued runnables run here while the caller still holds the monitor, since start,
        // onSurfaceTexture and setActive are all synchronized.
        for (Runnable runnable : whenReady) {
            runnable.run();
        }
        whenReady.clear();
    }
}

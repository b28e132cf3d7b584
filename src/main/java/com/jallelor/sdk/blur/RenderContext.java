package com.jallelor.sdk.blur;

import android.graphics.Rect;
import android.util.Size;

import com.jallelor.sdk.floating.BlurOptions;
import com.jallelor.sdk.preview.PreviewConfig;

import org.jetbrains.annotations.NotNull;

public interface RenderContext {
    void configurePreview(int width, int height, @NotNull PreviewConfig config, boolean enabled);

    void onViewportChanged(@NotNull Rect rect, @NotNull Size size);

    void setAudioMode(int value);

    void setBitrate(int value);

    void setBrightness(float value);

    void setCameraOrientation(@NotNull BlurOptions.BlurMode drawMode);

    void setCaptureMode(int value);

    void setContrast(float value);

    void setDisplayRotation(int value);

    void setExposure(int value);

    void setFacing(int value);

    void setFlashMode(int value);

    void setFocusMode(int value);

    void setFocusPoint(float x, float y);

    void setFpsRange(int value);

    void setFrameTimestamp(long timestamp);

    void setMirrored(boolean mirrored);

    void setPreviewFormat(int value);

    void setQualityLevel(int value);

    void setSaturation(float value);

    void setSensorMode(int value);

    void setWhiteBalance(int value);

    void setZoomLevel(int value);

    void startPreview();

    void stopPreview();

    /**
     * Results are written into the destination array supplied by the caller, and nothing is
     * returned.
     */
    void transformPoints(@NotNull float[] source, @NotNull float[] destination);
}

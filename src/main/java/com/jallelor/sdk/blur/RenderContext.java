/*
 * Declares a rendering contract with these parts: per-frame setup from a width, height,
 * PreviewConfig and enabled flag; bounds from a Rect and a Size; a BlurOptions.BlurMode stage
 * binding; a group of scalar int, float, long and boolean setters; a prepare and release pair; and
 * point mapping. The interface itself fixes no call order among these.
 */
package com.jallelor.sdk.blur;

import android.graphics.Rect;
import android.util.Size;

import com.jallelor.sdk.floating.BlurOptions;
import com.jallelor.sdk.preview.PreviewConfig;

import org.jetbrains.annotations.NotNull;

public interface RenderContext {
    void applyFrame(int width, int height, @NotNull PreviewConfig config, boolean enabled);

    void setBounds(@NotNull Rect rect, @NotNull Size size);

    void setAbstractLevel(int value);

    void setBooleanFlag(int value);

    void setByteRate(float value);

    void bindDisplayStage(@NotNull BlurOptions.BlurMode drawMode);

    void setContinueCount(int value);

    void setCaseScale(float value);

    void setDefaultIndex(int value);

    void setExtendsLimit(int value);

    void setFinalDelay(int value);

    void setInterfaceMode(int value);

    void setPackageId(int value);

    void setOffsetXY(float x, float y);

    void setPrivateMode(int value);

    void setTimestamp(long timestamp);

    void setTryEnabled(boolean mirrored);

    void setProtectedLevel(int value);

    void setStrictMode(int value);

    void setElseOffset(float value);

    void setThrowLimit(int value);

    void setTransientFlag(int value);

    void setVolatileIndex(int value);

    void prepare();

    void release();

    /**
     * Reads coordinates from source and writes results into destination; both arrays must be
     * non-null per the annotations.
     */
    void mapPoints(@NotNull float[] source, @NotNull float[] destination);
}

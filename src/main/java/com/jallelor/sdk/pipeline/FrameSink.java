/*
 * Declares a sink that is handed a CameraApi and a list of preview Size values, then encodes
 * SampleValue frames through a suspend-style method and reports a float ratio and a SampleValue
 * timestamp.
 */
package com.jallelor.sdk.pipeline;

import android.util.Size;

import com.jallelor.sdk.cameray.CameraApi;
import com.jallelor.sdk.utils.SampleValue;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FrameSink {
    float getRatio();

    void setCameraListener(@NotNull CameraApi cameraInfo);

    void setPreviewSizes(@NotNull List<Size> supportedSizes);

    @Nullable
    Object encodeFrame(@NotNull SampleValue frameData, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    SampleValue getTimestamp();
}

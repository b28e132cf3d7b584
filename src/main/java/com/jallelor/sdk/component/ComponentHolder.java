/*
 * Groups seven non-null components so callers reach the listener registry, frame handler, status,
 * event, result and camera parts and a Transitions object from one reference.
 */
package com.jallelor.sdk.component;

import com.jallelor.sdk.core.Transitions;

import org.jetbrains.annotations.NotNull;

public interface ComponentHolder {
    @NotNull
    ListenerRegistry getProcessor();

    @NotNull
    FrameHandler getInputs();

    @NotNull
    StatusProvider getSensors();

    @NotNull
    EventSource getDisplay();

    @NotNull
    Transitions getRenderer();

    @NotNull
    ResultSource getCapture();

    @NotNull
    CameraState getCameraCallbacks();
}

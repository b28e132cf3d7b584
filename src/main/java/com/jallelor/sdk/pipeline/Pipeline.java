/*
 * Gathers seven pipeline stages behind one interface, each getter returning a non-null component,
 * among them the frame processor, playback and frame sink.
 */
package com.jallelor.sdk.pipeline;

import org.jetbrains.annotations.NotNull;

public interface Pipeline {
    @NotNull
    IntListener getConverter();

    @NotNull
    Playback getTracker();

    @NotNull
    FlowEmitter getMapper();

    @NotNull
    FrameProcessor getTransformer();

    @NotNull
    Lifecycle2 getFilter();

    @NotNull
    FrameListener getCallbacks();

    @NotNull
    FrameSink getRecorder();
}

/*
 * Offers release, pause and resume, plus a suspend-style trim between two SampleValue markers that
 * completes with Unit.
 */
package com.jallelor.sdk.pipeline;

import com.jallelor.sdk.utils.SampleValue;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Playback {
    void release();

    void pause();

    void resume();

    @Nullable
    Object trimRange(@NotNull SampleValue markerStart, @NotNull SampleValue markerEnd, @NotNull Continuation<? super Unit> continuation);
}

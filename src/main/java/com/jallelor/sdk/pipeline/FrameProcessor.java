/*
 * Declares a float scale and processFrame, the Java form of a Kotlin suspend function that takes
 * one SampleValue and completes with Unit.
 */
package com.jallelor.sdk.pipeline;

import com.jallelor.sdk.utils.SampleValue;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FrameProcessor {
    float getScale();

    @Nullable
    Object processFrame(@NotNull SampleValue dataSample, @NotNull Continuation<? super Unit> continuation);
}

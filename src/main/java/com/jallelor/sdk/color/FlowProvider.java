/*
 * Declares one provider of many Kotlin coroutine flows that Java code reaches through getters,
 * plus a single reset method. Every flow is a raw type with no element parameter, so values read
 * from them arrive as Object, and what each one carries is left to the implementation and its
 * users rather than checked here. A state flow holds one current value that a new collector
 * receives at once. A shared flow only passes emissions on to collectors present at that moment,
 * unless the implementation gives it replay.
 */
package com.jallelor.sdk.color;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Every accessor here returns a non-null flow; callers need no null check. Most return MutableStateFlow, while
 * result, URL, timer, log, metric and the later sensor flows return MutableSharedFlow, so the two kinds are not
 * interchangeable.
 */
public interface FlowProvider {
    /**
     * As a raw MutableStateFlow, a write replaces the held value, and a write equal to the current
     * value is not delivered again to collectors.
     */
    @NotNull
    MutableStateFlow getFaceCaptureFlow();

    @NotNull
    MutableStateFlow getLivenessFlow();

    @NotNull
    MutableStateFlow getTimeoutFlow();

    @NotNull
    MutableStateFlow getProgressFlow();

    @NotNull
    MutableStateFlow getErrorFlow();

    /**
     * As a raw MutableSharedFlow, emitting the same value twice reaches collectors twice, unlike
     * the state flows in this interface.
     */
    @NotNull
    MutableSharedFlow getResultFlow();

    @NotNull
    MutableStateFlow getCameraFlow();

    @NotNull
    MutableStateFlow getOverlayFlow();

    @NotNull
    MutableStateFlow getTorchFlow();

    @NotNull
    MutableStateFlow getPromptFlow();

    @NotNull
    MutableStateFlow getFrameFlow();

    @NotNull
    MutableStateFlow getSizeFlow();

    @NotNull
    MutableStateFlow getOrientationFlow();

    @NotNull
    MutableStateFlow getQualityFlow();

    @NotNull
    MutableStateFlow getAudioFlow();

    @NotNull
    MutableStateFlow getStatusFlow();

    @NotNull
    MutableStateFlow getBrightnessFlow();

    @NotNull
    MutableStateFlow getContrastFlow();

    @NotNull
    MutableStateFlow getSessionFlow();

    @NotNull
    MutableStateFlow getRetryFlow();

    @NotNull
    MutableStateFlow getTokenFlow();

    @NotNull
    MutableSharedFlow getUrlFlow();

    @NotNull
    MutableStateFlow getHeaderFlow();

    @NotNull
    MutableStateFlow getBodyFlow();

    @NotNull
    MutableSharedFlow getTimerFlow();

    @NotNull
    MutableStateFlow getStartFlow();

    @NotNull
    MutableSharedFlow getLogFlow();

    @NotNull
    MutableSharedFlow getMetricFlow();

    @NotNull
    MutableSharedFlow getRotationFlow();

    @NotNull
    MutableSharedFlow getLightFlow();

    @NotNull
    MutableSharedFlow getSpeedFlow();

    @NotNull
    MutableSharedFlow getDistanceFlow();

    @NotNull
    MutableSharedFlow getScoreFlow();

    @NotNull
    MutableSharedFlow getThresholdFlow();

    @NotNull
    MutableSharedFlow getMaskFlow();

    @NotNull
    MutableSharedFlow getPoseFlow();

    @NotNull
    MutableSharedFlow getGazeFlow();

    @NotNull
    MutableSharedFlow getBlinkFlow();

    @NotNull
    MutableSharedFlow getSmileFlow();

    @NotNull
    MutableSharedFlow getTurnFlow();

    @NotNull
    MutableSharedFlow getAnalyticsFlow();

    @NotNull
    MutableSharedFlow getNetworkFlow();

    @NotNull
    MutableSharedFlow getAudioLevelFlow();

    @NotNull
    MutableSharedFlow getVideoFlow();

    @NotNull
    MutableSharedFlow getUpdateFlow();

    @NotNull
    MutableSharedFlow getChangeFlow();

    /**
     * Takes no arguments and returns nothing, so any effect on the flows above comes entirely from
     * the implementation.
     */
    void reset();
}

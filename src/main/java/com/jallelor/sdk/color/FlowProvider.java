package com.jallelor.sdk.color;

import kotlinx.coroutines.flow.A_2;
import kotlinx.coroutines.flow.z_2;

import org.jetbrains.annotations.NotNull;

/**
 * Every accessor here returns a non-null flow; callers need no null check. Most return A_2, while
 * result, URL, timer, log, metric and the later sensor flows return z_2, so the two kinds are not
 * interchangeable.
 */
public interface FlowProvider {
    @NotNull
    A_2 getFaceCaptureFlow();

    @NotNull
    A_2 getLivenessFlow();

    @NotNull
    A_2 getTimeoutFlow();

    @NotNull
    A_2 getProgressFlow();

    @NotNull
    A_2 getErrorFlow();

    @NotNull
    z_2 getResultFlow();

    @NotNull
    A_2 getCameraFlow();

    @NotNull
    A_2 getOverlayFlow();

    @NotNull
    A_2 getTorchFlow();

    @NotNull
    A_2 getPromptFlow();

    @NotNull
    A_2 getFrameFlow();

    @NotNull
    A_2 getSizeFlow();

    @NotNull
    A_2 getOrientationFlow();

    @NotNull
    A_2 getQualityFlow();

    @NotNull
    A_2 getAudioFlow();

    @NotNull
    A_2 getStatusFlow();

    @NotNull
    A_2 getBrightnessFlow();

    @NotNull
    A_2 getContrastFlow();

    @NotNull
    A_2 getSessionFlow();

    @NotNull
    A_2 getRetryFlow();

    @NotNull
    A_2 getTokenFlow();

    @NotNull
    z_2 getUrlFlow();

    @NotNull
    A_2 getHeaderFlow();

    @NotNull
    A_2 getBodyFlow();

    @NotNull
    z_2 getTimerFlow();

    @NotNull
    A_2 getStartFlow();

    @NotNull
    z_2 getLogFlow();

    @NotNull
    z_2 getMetricFlow();

    @NotNull
    z_2 getRotationFlow();

    @NotNull
    z_2 getLightFlow();

    @NotNull
    z_2 getSpeedFlow();

    @NotNull
    z_2 getDistanceFlow();

    @NotNull
    z_2 getScoreFlow();

    @NotNull
    z_2 getThresholdFlow();

    @NotNull
    z_2 getMaskFlow();

    @NotNull
    z_2 getPoseFlow();

    @NotNull
    z_2 getGazeFlow();

    @NotNull
    z_2 getBlinkFlow();

    @NotNull
    z_2 getSmileFlow();

    @NotNull
    z_2 getTurnFlow();

    @NotNull
    z_2 getAnalyticsFlow();

    @NotNull
    z_2 getNetworkFlow();

    @NotNull
    z_2 getAudioLevelFlow();

    @NotNull
    z_2 getVideoFlow();

    @NotNull
    z_2 getUpdateFlow();

    @NotNull
    z_2 getChangeFlow();

    /**
     * The contract for reset is not fixed by this interface; implementations decide which flows it
     * affects.
     */
    void reset();
}

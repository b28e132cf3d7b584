package com.ixrerex.core.models

import java.io.Serializable

/**
 * The backend's settings for the liveness check, per screen orientation where they differ: where
 * near turns into far, the face's width at the start, the movement and delay between distances,
 * the accepted head poses, the display's latency, and the frame rate and model load time it needs.
 */
class LivenessSettingsModel : Serializable {
    class OrientationSettings(
        var normalizedNearFarCutOffPoint: Double = 0.5,
        var initialFaceWidthRatioMin: Double = 0.3,
        var initialFaceWidthRatioMax: Double = 0.6,
    ) : Serializable

    var portrait = OrientationSettings()
    var landscape = OrientationSettings(initialFaceWidthRatioMin = 0.2, initialFaceWidthRatioMax = 0.45)
    var requiredDistanceMovementRatio = 0.2
    var delayBetweenDistanceInMs = 500L
    var minimumPitch = -15f
    var maximumPitch = 15f
    var minimumYaw = -15f
    var maximumYaw = 15f
    var maxFaceCenterDifference = 0.1
    var hardwareLatency = 4
    /** The frame rate the check needs, checked over samplingTimeInMs; violationLimit low readings in a row fall back. */
    var frameRateThreshold = 10
    var violationLimit = 3
    var samplingTimeInMs = 1000L
    var modelInitTimeoutInMs = 5000
    /** How long the user is asked to hold still at each distance. */
    var minTimePerDistanceInMs = 1000L
    /** The liveness engine's own configuration, given instead of the one in its assets. */
    var configOverride: String? = null
}

package com.ixrerex.liveness

/**
 * What the native liveness check is created with: where near turns into far, how far the face
 * must move, its width at the start, the delay between distances and the poses it accepts.
 */
open class StandardLivenessConfigurations(
    val nearFarCutOffPoint: Float,
    val requiredDistanceMovementMm: Float,
    val faceWidthRatioMin: Float,
    val faceWidthRatioMax: Float,
    val distanceDelay: Int,
    val poseCheckConfigurations: PoseCheckConfigurations,
)

package com.ixrerex.liveness

/** The standard liveness configuration with the screen-flash check added. */
class PremiumLivenessConfigurations(
    nearFarCutOffPoint: Float,
    requiredDistanceMovementMm: Float,
    faceWidthRatioMin: Float,
    faceWidthRatioMax: Float,
    distanceDelay: Int,
    poseCheckConfigurations: PoseCheckConfigurations,
    val photinusConfigurations: PhotinusConfigurations,
) : StandardLivenessConfigurations(nearFarCutOffPoint, requiredDistanceMovementMm, faceWidthRatioMin, faceWidthRatioMax, distanceDelay, poseCheckConfigurations)

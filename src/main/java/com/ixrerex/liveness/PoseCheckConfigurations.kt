package com.ixrerex.liveness

/** The head poses the liveness check accepts (degrees), and how far the face may leave the centre. */
class PoseCheckConfigurations(
    val minPitchAngle: Float,
    val maxPitchAngle: Float,
    val minYawAngle: Float,
    val maxYawAngle: Float,
    val maxNormalizedFaceCenterDelta: Float,
)

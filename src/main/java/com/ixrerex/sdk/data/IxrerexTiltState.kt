package com.ixrerex.sdk.data

import java.io.Serializable

/** How far the document is tilted now, against the angle the scan asks for (degrees). */
data class IxrerexTiltState(
    val currentAngle: Int,
    val targetAngle: Int,
) : Serializable

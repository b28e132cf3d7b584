package com.ixrerex.core.performance

/**
 * Frames per sampling window over a measurement: average, lowest and highest; all 0 when no
 * window was complete.
 */
data class FramePerformance(
    val framerate: Int = 0,
    val framerateMin: Int = 0,
    val framerateMax: Int = 0,
)

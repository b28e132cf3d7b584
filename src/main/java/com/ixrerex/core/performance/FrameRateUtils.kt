package com.ixrerex.core.performance

object FrameRateUtils {
    /**
     * True when frameRate reaches threshold.
     */
    fun checkThresholdForFrameRate(frameRate: Int, threshold: Int): Boolean = frameRate >= threshold
}

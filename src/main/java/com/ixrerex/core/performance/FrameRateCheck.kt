/*
 * Keeps a running count of frame-rate samples that fail the threshold test and reports when frames
 * should no longer be extracted from video.
 */
package com.ixrerex.core.performance

import androidx.core.math.MathUtils
import com.ixrerex.commons.log.Log

class FrameRateCheck(private val frameRateThreshold: Int, private val maxViolations: Int) {

    private var violations = 0

    fun checkFrameRate(frameRate: Int): Boolean {
        var extractFramesFromVideo = true
        if (FrameRateUtils.checkThresholdForFrameRate(frameRate, frameRateThreshold)) {
            Log.v(TAG, "Frame Rate is $frameRate, threshold is $frameRateThreshold")
            // A passing sample cancels one earlier miss, clamped to 0..maxViolations; with
            // maxViolations 3, two misses then a pass leave 1.
            violations--
            violations = MathUtils.clamp(violations, 0, maxViolations)
        } else {
            Log.w(TAG, "Frame Rate is $frameRate, threshold is $frameRateThreshold")
            violations++
            if (violations >= maxViolations) {
                Log.w(TAG, "Frame Rate below threshold $violations times, falling back to other extraction method")
                extractFramesFromVideo = false
            }
        }
        return extractFramesFromVideo
    }

    companion object {
        private const val TAG = "FrameRateCheck"
    }
}

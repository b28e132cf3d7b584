package com.jallelor.sdk.color

import com.jallelor.sdk.floating.FacePoint

/**
 * Samples the motion sensors in windows while the capture runs: onFrame starts it with the window
 * length and how many windows to keep per request; collectSamples takes the windows before a
 * frame's timestamp.
 */
interface SamplingListener {
    fun onFrame(ts: Long, r: Int)

    suspend fun collectSamples(ts: Long): List<FacePoint>
}

/*
 * Bundles six immutable values, four Int and two Double, compared by value.
 */
package com.jallelor.sdk.holder

data class HoldCheckpointData (
    val numberFrames: Int,
    val bestFrameNumber: Int,
    val maximumQueueSize: Int,
    val finalQueueSize: Int,
    val firstFrameScore: Double,
    val bestFrameScore: Double
)

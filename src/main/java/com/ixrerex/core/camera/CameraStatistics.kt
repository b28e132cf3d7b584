package com.ixrerex.core.camera

import java.io.Serializable

/**
 * What the camera did up to an image: when, under which label, and for a sequence of frames how
 * many there were since when.
 */
class CameraStatistics(
    var timestamp: Long = System.currentTimeMillis(),
    var label: String? = null,
    var sequence: Boolean = false,
    var count: Int = 0,
    var start_time: Long = 0L,
) : Serializable {
    /** The frame size and feature the liveness client reported with a sequence. */
    var frameSize: Int = 0
    var feature: Long = 0L

    /** A statistic as the liveness client's camera data reports it: [amount] frames from [timestampStart] (a sequence when [flag]). */
    constructor(amount: Int, flag: Boolean, frameSize: Int = 0, feature: Long = 0L, timestampStart: Long, timestampEnd: Long = 0L) :
        this(timestamp = timestampEnd.takeIf { it != 0L } ?: timestampStart, sequence = flag, count = amount, start_time = timestampStart) {
        this.frameSize = frameSize
        this.feature = feature
    }
}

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
) : Serializable

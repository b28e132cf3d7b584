package com.ixrerex.core.camera

/** The camera statistics recorded during a capture, in the order they came. */
class CameraDataResult {
    private val recorded = mutableListOf<CameraStatistics>()

    val statistics: List<CameraStatistics>
        @Synchronized get() = recorded.toList()

    @Synchronized
    fun addStatistics(statistics: CameraStatistics) {
        recorded += statistics
    }
}

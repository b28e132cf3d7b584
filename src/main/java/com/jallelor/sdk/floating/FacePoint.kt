package com.jallelor.sdk.floating

/**
 * One sampling window of SensorSampler2: its number, when it opened and its last reading's time,
 * the latest reading of each sensor type in it and how many readings of each type arrived. The
 * video upload sends the windows beside the video (SocketSession.uploadVideo).
 */
class FacePoint(
    val index: Int,
    val startTime: Long,
    val timestamp: Long,
    val events: Map<Int, SensorEvent2>,
    val counts: Map<Int, Int>,
)

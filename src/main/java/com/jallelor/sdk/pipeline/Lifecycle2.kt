package com.jallelor.sdk.pipeline

/**
 * The stream's side of the telemetry (Pipeline.getFilter): stop marks the video stream ready.
 */
interface Lifecycle2 {
    fun stop()
}

package com.jallelor.sdk.pipeline

import com.jallelor.sdk.holder.HoldCheckpointData

/**
 * The hold phase's side of the telemetry (Pipeline.getCallbacks): its frame statistics.
 */
interface FrameListener {
    fun addListener(listener: HoldCheckpointData)
}

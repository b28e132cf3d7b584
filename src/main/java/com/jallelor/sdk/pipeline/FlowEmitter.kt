package com.jallelor.sdk.pipeline

import com.jallelor.sdk.utils.SampleValue

/**
 * The encoder's side of the telemetry (Pipeline.getMapper): its timing samples, and its start.
 */
interface FlowEmitter {
    suspend fun emit(value: SampleValue)

    fun start()
}

/*
 * Calls SensorSampler2.processFrameAsync for the owner with no frame and returns its result
 * unchanged.
 */
package com.jallelor.sdk.floating

internal class ProcessFrameContinuation(
    private val owner: SensorSampler2
) {
    suspend fun collectFrame(): Any {
        return SensorSampler2.processFrameAsync(owner, null)
    }
}

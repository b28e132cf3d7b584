/*
 * Calls SensorSampler2.awaitDelay for the owner with a zero delay and returns its result.
 */
package com.jallelor.sdk.floating

internal class TrimContinuation(
    private val owner: SensorSampler2
) {
    suspend fun resumeWithLong(): Any {
        return SensorSampler2.awaitDelay(owner, 0L)
    }
}

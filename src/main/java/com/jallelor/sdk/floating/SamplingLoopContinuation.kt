/*
 * Resets the owner's pending frames and samples while holding its mutex, then collects its flow
 * through a CollectorAdapter.
 */
package com.jallelor.sdk.floating

internal class SamplingLoopContinuation(
    private val owner: SensorSampler2
) {
    suspend fun runCollection() {
        val lock = SensorSampler2.getMutex(owner)
        lock.lock(null)
        try {
            SensorSampler2.getPendingFrames(owner).clear()
            val samples = SensorSampler2.getSamples(owner)
            samples.clear()
        } finally {
            // Unlocking in finally releases the mutex even if clearing throws.
            lock.unlock(null)
        }

        val upstream = SensorSampler2.getFlow(owner)
        upstream.collect(CollectorAdapter(owner))
    }
}

/*
 * Forwards each collected sensor event to the owner's current session while holding the owner's
 * mutex, so event handling never overlaps other work that locks that mutex.
 */
package com.jallelor.sdk.buffer

import com.jallelor.sdk.floating.SensorEvent2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex

internal class FlowEventCollector(
    private val owner: VerificationSession
) : FlowCollector<SensorEvent2> {
    override suspend fun emit(value: SensorEvent2) {
        val mutex: Mutex = VerificationSession.getMutexOf(owner)
        mutex.lock(null)
        try {
            // With no current session the event is dropped, and the finally block still releases
            // the lock.
            VerificationSession.getSessionOf(owner)?.onEvent(value)
        } finally {
            mutex.unlock(null)
        }
    }
}

package com.jallelor.sdk.buffer

import kotlinx.coroutines.CoroutineScope

/**
 * Hands [flow] to the session's collector while holding the session's lock.
 */
internal suspend fun CoroutineScope.runSuspended(session: VerificationSession, flow: CollectorApi.Change) {
    val lock = VerificationSession.getMutexOf(session)
    lock.lock(null)
    try {
        // A session without a collector is skipped; the lock is still taken and released.
        VerificationSession.getSessionOf(session)?.setState(flow)
    } finally {
        lock.unlock(null)
    }
}

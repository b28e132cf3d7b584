package com.jallelor.sdk.polling

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Waits for the configured interval and then asks [poller] to poll again.
 * This repeats for as long as the scope it runs in stays active.
 */
internal class PollingLoop(
    private val settings: PollingSettings,
    private val poller: StatusPoller,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The delay comes before the first poll, so no poll happens at start; each later poll follows
     * the previous one by at least the interval.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // The interval is converted to milliseconds for delay; zero or a negative value means
            // no wait at all.
            delay(settings.interval.toLong())
            // The scope may have been cancelled while waiting.
            if (!scope.isActive) break
            poller.poll()
        }
    }
}

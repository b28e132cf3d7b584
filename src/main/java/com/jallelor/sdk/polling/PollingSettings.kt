package com.jallelor.sdk.polling

/** How often the status is polled: interval in milliseconds. */
internal class PollingSettings(val interval: Int)

/** What PollingLoop asks for each poll. */
internal fun interface StatusPoller {
    suspend fun poll()
}

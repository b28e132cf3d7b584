package com.jallelor.sdk.reporting

import com.jallelor.sdk.events.ConnectionState

/**
 * Builds the telemetry payload of a session event ([snapshot]) and follows the events as they come
 * ([onEvent]).
 */
interface EventSink<T> {
    fun snapshot(eventType: ConnectionState): T

    fun onEvent(eventType: ConnectionState)
}

package com.jallelor.sdk.battery

import com.jallelor.sdk.events.ConnectionState
import org.json.JSONObject

/**
 * One telemetry field: written under [label] into the event payloads of the [states] it applies to.
 */
abstract class FeatureFilter(val label: String, private val states: Set<ConnectionState> = ConnectionState.values().toSet()) {

    fun apply(eventType: ConnectionState): Boolean = eventType in states

    abstract fun writeTo(json: JSONObject)
}

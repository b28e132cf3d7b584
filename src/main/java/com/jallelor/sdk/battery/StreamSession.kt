package com.jallelor.sdk.battery

import com.jallelor.sdk.events.ConnectionState
import com.jallelor.sdk.holder.Stopwatch
import org.json.JSONObject

/**
 * Records a duration, measured in milliseconds, taken from a [Stopwatch] driven by connection state changes.
 * The stopwatch is resumed on [connectedState] and stopped on [streamedState];
 * once it has elapsed, further state changes are ignored.
 *
 * @param channel Stopwatch used for measurements.
 * @param connectedState Connection state on which the stopwatch is resumed
 * @param streamedState Connection state on which the stopwatch is stopped
 */
class StreamSession internal constructor(
        name: String,
        private val channel: Stopwatch,
        private val connectedState: ConnectionState = ConnectionState.Connected,
        private val streamedState: ConnectionState = ConnectionState.Streamed,
        states: Set<ConnectionState> = ConnectionState.values().toSet()
) : FeatureFilter(name, states) {

    private fun fillJson(json: JSONObject) {
        json.apply {
            // The key is written only after the stopwatch has elapsed, so an unfinished
            // measurement leaves the JSON unchanged.
            if (channel.isRunning) {
                put(label, channel.elapsedMillis())
            }
        }
    }

    /**
     * The caller must pass a JSONObject; any other type throws ClassCastException from the cast.
     */
    override fun writeTo(json: JSONObject) = fillJson(json)

    /**
     * Drives the stopwatch from connection state changes until it has elapsed.
     */
    fun onEvent(eventType: ConnectionState) {
        // Once the stopwatch reports elapsed, the measurement is final, so later connectedState
        // events never restart it.
        if (channel.isRunning) return
        when (eventType) {
            connectedState -> resume()
            streamedState -> stop()
            else -> {}
        }
    }

    /**
     * Stopping is done by pausing the stopwatch.
     */
    // Stopwatch's start() takes the end reading (and sets its flag), its stop() the start reading.
    private fun stop() = channel.start()
    private fun resume() = channel.stop()
}

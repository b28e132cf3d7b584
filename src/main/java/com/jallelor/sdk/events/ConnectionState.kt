package com.jallelor.sdk.events

/**
 * Session events the telemetry payloads are built for.
 */
enum class ConnectionState {
    Connected,
    Streaming,
    Streamed
}

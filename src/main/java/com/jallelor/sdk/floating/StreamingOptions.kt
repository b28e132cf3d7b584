package com.jallelor.sdk.floating

/**
 * Where the streamer streams to.
 */
internal class StreamingOptions {
    /**
     * The liveness server: the WebSocket URL the session token is appended to.
     */
    class Environment(val url: String)
}

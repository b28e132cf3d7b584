package com.jallelor.sdk.floating

/**
 * Capture options; here the network part the socket session runs with.
 */
class BlurOptions {

    /**
     * Network options: certificate pins (header values) and the socket read timeout.
     */
    open class Endpoint2(
        val headers: Map<String, String> = emptyMap(),
        val socketTimeoutSecs: Int = 10
    )

    /**
     * Network options plus the time the server has to answer a request.
     */
    class ProofMode(
        val timeoutSeconds: Long = 10,
        headers: Map<String, String> = emptyMap(),
        socketTimeoutSecs: Int = 10
    ) : Endpoint2(headers, socketTimeoutSecs)
}

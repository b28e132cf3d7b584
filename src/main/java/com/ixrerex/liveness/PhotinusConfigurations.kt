package com.ixrerex.liveness

/** The screen-flash part of the premium liveness check: the session's nonce and the display's latency in frames. */
class PhotinusConfigurations(
    val nonce: String,
    val additionalLatency: Int,
)

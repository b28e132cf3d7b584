package com.jallelor.sdk.buffer

/**
 * Whether a collection's motion data may still be delivered (buffer/VerificationSession): open
 * when the settings enable motion data, closed once it has been delivered.
 */
internal class UrlParser(enabled: Boolean) {
    var isClosed: Boolean = !enabled
        private set

    fun close() {
        isClosed = true
    }
}

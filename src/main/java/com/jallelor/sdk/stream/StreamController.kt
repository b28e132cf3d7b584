package com.jallelor.sdk.stream

/**
 * A running stream that can be told to finish: closes its client without a cancel reason.
 */
internal interface StreamController {
    fun finish()
}

/*
 * Wraps each exception with the session's app context in UnexpectedErrorException and reports it
 * to the transport handle.
 */
package com.jallelor.sdk.public_json

import com.jallelor.sdk.core.exception.UnexpectedErrorException

internal class ErrorReporter(
    private val outer: SocketSession,
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        outer.transportHandle.onError(UnexpectedErrorException(
            outer.appContext, e
        ))
    }
}

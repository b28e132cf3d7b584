package com.jallelor.sdk.returns

import org.json.JSONObject

/**
 * Messages the liveness server sends, decoded from the socket's envelopes.
 */
sealed class ServerMessage {
    /** Answer to the client request numbered id. */
    class ApiRequest(val id: Int, val payload: JSONObject) : ServerMessage() {
        val ackId: Int get() = id
    }

    class Progress(val progress: Double) : ServerMessage()

    class Result(val isSuccess: Boolean, val reason: String, val sequence: Int) : ServerMessage()

    class EdgeAbort(val reason: String) : ServerMessage()

    /** A message the channel handles itself; never routed to a listener. */
    object Direct : ServerMessage()
}

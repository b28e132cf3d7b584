/*
 * Callback for an acknowledged request that passes the session's current progress to its transport
 * handle, then reports completion only when notifyOnAck was set.
 */
package com.jallelor.sdk.public_json

import com.jallelor.sdk.messaging.MessageChannel
import com.jallelor.sdk.returns.ServerMessage.ApiRequest

internal class AckHandler(
    private val outer: SocketSession,
    private val notifyOnAck: Boolean,
) :
    (ApiRequest) -> Unit
{
    override fun invoke(response: ApiRequest) {
        val ack = "Ack received: ${response.ackId}"
        outer.messageChannel.lastErrorOf
        outer.transportHandle.onProgress(outer.progress)
        if (notifyOnAck) {
            outer.transportHandle.onFinished()
        }
    }
}

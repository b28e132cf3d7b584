/*
 * Sends one SocketSession request carrying the streamer's presenterOf value on each collectOnce
 * call.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.public_json.SocketSession

internal class CollectTask(
    private val streamer: Streamer
) {
    fun collectOnce() {
        SocketSession.sendRequest(
            streamer.presenterOf
        )
    }
}

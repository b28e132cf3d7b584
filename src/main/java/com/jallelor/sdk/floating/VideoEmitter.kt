/*
 * Collects nullable Ints from a flow and passes each non-null one, with the streamer's
 * getPresenterOf() result, to SocketSession.sendVideo.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.public_json.SocketSession

import kotlinx.coroutines.flow.FlowCollector

internal class VideoEmitter(
    private val streamer: Streamer
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // Null values are skipped
        if (value != null) {
            SocketSession.sendVideo(streamer.getPresenterOf(), value)
        }
    }
}

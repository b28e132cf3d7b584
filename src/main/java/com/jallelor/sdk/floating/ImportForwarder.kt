/*
 * Forwards every Message collected from a flow into the streamer's commandChannel by calling that
 * channel's emit with it.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.color.Message

import kotlinx.coroutines.flow.FlowCollector

internal class ImportForwarder(
    private val streamer: Streamer
) : FlowCollector<Message> {
    override suspend fun emit(value: Message) {
        streamer.commandChannel.let {
            it.emit(value)
        }
    }
}

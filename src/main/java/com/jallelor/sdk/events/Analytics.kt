package com.jallelor.sdk.events

import com.jallelor.sdk.component.ComponentHolder
import com.jallelor.sdk.pipeline.Pipeline

/**
 * The SDK's telemetry: the values it reports ([config]), the handlers the capture feeds them
 * through ([reporter]), and the payload of each session event ([report]).
 */
internal interface Analytics {
    val config: ComponentHolder

    val reporter: Pipeline

    fun report(eventType: ConnectionState): Any?
}

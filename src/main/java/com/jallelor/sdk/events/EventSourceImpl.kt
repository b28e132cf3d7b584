/*
 * Backs EventSource with one state flow, seeded from SampleValue.instance(), and one
 * BooleanSource, each created once per instance and returned to every caller.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.component.EventSource
import com.jallelor.sdk.holder.BooleanSource
import com.jallelor.sdk.utils.SampleValue
import kotlinx.coroutines.flow.MutableStateFlow

internal class EventSourceImpl : EventSource {

    private val flow: MutableStateFlow<SampleValue> = MutableStateFlow(SampleValue.instance())
    /**
     * Returns the mutable flow itself, so callers can set its value as well as collect it.
     */
    override fun getEventFlow(): MutableStateFlow<SampleValue> = flow
    private val store = BooleanSource()
    override fun getOptions(): BooleanSource = store
}

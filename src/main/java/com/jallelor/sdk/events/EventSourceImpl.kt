package com.jallelor.sdk.events

import com.jallelor.sdk.component.EventSource
import com.jallelor.sdk.holder.BooleanSource
import com.jallelor.sdk.utils.SampleValue
import kotlinx.coroutines.flow.A_2
import kotlinx.coroutines.flow.P_2

internal class EventSourceImpl : EventSource {

    /**
     * Created once per instance; eventFlow returns this same object on every read.
     */
    private val flow: A_2<SampleValue> = P_2.a(SampleValue.instance())
    override val eventFlow: A_2<SampleValue>
        get() = flow
    /**
     * options always returns this one store, shared by every caller.
     */
    private val store = BooleanSource()
    override val options: BooleanSource
        get() = store
}

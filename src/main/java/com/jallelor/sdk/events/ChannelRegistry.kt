package com.jallelor.sdk.events

import com.jallelor.sdk.component.ListenerRegistry
import com.jallelor.sdk.holder.Channel
import com.jallelor.sdk.holder.ValueHolder

/**
 * Owns one ValueHolder wrapping a Channel, created with the registry. Every getListeners call
 * returns that same holder.
 */
class ChannelRegistry internal constructor() : ListenerRegistry {
    private val channelHolder: ValueHolder<Channel> = ValueHolder(Channel())

    override fun getListeners(): ValueHolder<Channel> =
        dispatch(arrayOf<Any?>(this), 541062268, -541062268, System.identityHashCode(this)) as ValueHolder<Channel>

    companion object {
        // Branch counters kept in step with the other dispatchers.
        private var stepCounter: Int = 1

        private var stateIndex: Int = 0

        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i2: Int, i3: Int): Any? {
            val registry = os[0] as ChannelRegistry
            val index2 = stateIndex
            // 2(a or b) - (a xor b) is a + b. stateIndex is never written here, so stepCounter
            // ends up as 0 + 61. The result never depends on these counters.
            val index = ((index2 or 0x60) shl 1) - (index2 xor 0x60)
            stepCounter = (index.inv() + (index shl 1)) % 128
            val holder = registry.channelHolder
            stepCounter = ((index2 and 0x3d) + (index2 or 0x3d)) % 128
            return holder
        }
    }
}

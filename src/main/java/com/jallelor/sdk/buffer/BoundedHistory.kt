package com.jallelor.sdk.buffer

import com.jallelor.sdk.buffer.CollectorApi.SensorEvent2

/**
 * Keeps only the most recent [capacity] entries.
 */
class BoundedHistory(private val tag: String, private val capacity: Int) {
    private val items = mutableListOf<SensorEvent2>()

    fun clear() {
        items.clear()
    }

    /**
     * Returns the live backing list, not a copy; later add or clear calls change what callers see.
     */
    fun getItems(): List<SensorEvent2> = items

    fun add(event: SensorEvent2) {
        items.add(event)
        // Only one entry is added per call, so removing one keeps size at capacity at most.
        if (items.size > capacity) {
            // drop the oldest entry
            items.removeAt(0)
        }
    }

    companion object {
        /** Called by number (case = a + b): 1 gives the items, 2 adds args[1], 0 clears. */
        @JvmStatic
        fun dispatch(args: Array<Any>, a: Int, b: Int, seed: Int): Any? {
            val history = args[0] as BoundedHistory
            return when (a + b) {
                1 -> history.getItems()
                2 -> history.add(args[1] as SensorEvent2)
                0 -> history.clear()
                else -> throw IllegalArgumentException("BoundedHistory has no case ${a + b}")
            }
        }
    }
}

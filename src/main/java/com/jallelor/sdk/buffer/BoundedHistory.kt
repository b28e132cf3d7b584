package com.jallelor.sdk.buffer

import com.jallelor.sdk.floating.SensorEvent2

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
}

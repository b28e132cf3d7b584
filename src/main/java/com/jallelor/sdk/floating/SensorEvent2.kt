/*
 * Holds one sensor reading (type, name and float values) plus a timestamp fixed when the object is
 * created, and compares and hashes the values array by content rather than by reference.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.utils.Clock
import java.util.Arrays

data class SensorEvent2(val type: Int, val name: String, val values: FloatArray) {
    /**
     * The timestamp is a body property, not a constructor parameter, so copy() builds a new object
     * and fetches a fresh timestamp from Clock.dispatch.
     */
    val timestamp: Long = Clock.dispatch(
        arrayOf<Any?>(Clock), -1306211159, 1306211161, System.identityHashCode(Clock)
    ) as Long

    // Unlike toString, equality and hashing also take the timestamp into account.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SensorEvent2
        if (type != other.type) return false
        if (name != other.name) return false
        // Arrays.equals compares element by element, so two separate arrays holding equal floats
        // still match.
        if (!Arrays.equals(values, other.values)) return false
        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        // Every field that equals compares is folded into the hash with multiplier 31, so equal
        // events always get equal hashes.
        var result = type * 31 + name.hashCode()
        result = result * 31 + Arrays.hashCode(values)
        return result * 31 + timestamp.hashCode()
    }

    override fun toString(): String =
        "super(new=" + type + ", int=" + name + ", for=" + Arrays.toString(values) + ')'
}

/*
 * Keeps one bounded history of sensor events for each of five sensor types and sends every add,
 * clear and lookup through one static dispatch that picks a branch from three integer key
 * arguments. The add branch decodes an event's type code to a SensorType, finds that type's
 * history, and hands the event to it unless its stamp is less than limit past the stamp of the
 * history's first stored event. The clear branch passes each history to BoundedHistory.dispatch,
 * and the lookup branch returns one type's list. The companion counters are shared by every
 * registry instance.
 */
package com.jallelor.sdk.buffer

import com.jallelor.sdk.buffer.SensorSource.SensorType
import com.jallelor.sdk.buffer.SensorSource.SensorType.SensorTypeCodec

/**
 * size becomes the capacity of each per-type history, and limit is the smallest stamp gap from the
 * first stored event that lets a new event in.
 */
class SensorRegistry(
    size: Int,
    private val limit: Int
): SensorSource {

    companion object {
        // Shared counters that drive the guard branches in dispatch
        private var flowCounter = 1
        private var flowSeed = 0

        // Selects add (1), clear (2) or lookup (anything else) from the mixed key arguments
        @JvmStatic
        fun dispatch(objArr: Array<Any>, a: Int, b: Int, c: Int): Any? {
            // Each branch casts objArr[0] to SensorRegistry. The add branch also casts objArr[1]
            // to an event, and the lookup branch casts it to a SensorType, so an array of the
            // wrong shape fails with a cast or index exception.
            val selector = a * 221 + b * -219 + ((a.inv() or b.inv()).inv() or (c.inv() or a or b).inv()) * 220 + ((c.inv() or b).inv() or a) * -440 + (c or a or b) * 220
            return if (selector == 1) {
                val sensorRegistry = objArr[0] as SensorRegistry
                val sensorEvent = objArr[1] as CollectorApi.SensorEvent2
                flowCounter = (flowSeed + 53) % 128
                val bucketsBySensorType: Map<SensorType, BoundedHistory> = sensorRegistry.listenersByType
                val codec: SensorTypeCodec = SensorTypeCodec
                // The type code comes from keyOf and is decoded by the codec. A decode to null, or
                // to a type with no map entry, leaves buckets null, so the event is not stored.
                val typeCode: Int = CollectorApi.SensorEvent2.keyOf(arrayOf<Any>(sensorEvent), 1195539046, -1195539043, System.identityHashCode(sensorEvent)) as Int
                val buckets = bucketsBySensorType[codec.decode(arrayOf<Any>(typeCode), -1698078740, 1698078740, typeCode) as SensorType?]
                if (buckets != null) {
                    flowCounter = (flowSeed + 47) % 128
                    // An empty history skips the gap check, so the first event of a type is always
                    // handed on.
                    if (!(BoundedHistory.dispatch(arrayOf<Any>(buckets), 1435203054, -1435203053, System.identityHashCode(buckets)) as List<*>).isEmpty()) {
                        val seed = (flowCounter + 85) % 128
                        flowSeed = seed
                        flowCounter = (seed + 85) % 128
                        val eventStamp: Int = CollectorApi.SensorEvent2.keyOf(arrayOf<Any>(sensorEvent), -1552393327, 1552393328, System.identityHashCode(sensorEvent)) as Int
                        val newestEvent =
                            (BoundedHistory.dispatch(arrayOf<Any>(buckets), 1435203054, -1435203053, System.identityHashCode(buckets)) as List<CollectorApi.SensorEvent2>).first()
                        // With limit 10 and a first stamp of 100, stamps 100 to 109 return null
                        // without storing, while 110 goes on to be stored. An older event gives a
                        // negative gap, so it is dropped whenever limit is positive.
                        val newestStamp: Int = CollectorApi.SensorEvent2.keyOf(arrayOf<Any>(newestEvent), -1552393327, 1552393328, System.identityHashCode(newestEvent)) as Int
                        // Events too close to the newest stored one are dropped
                        if (eventStamp - newestStamp < sensorRegistry.limit) {
                            flowCounter = (flowSeed + 25) % 128
                            return null
                        }
                    } else {
                        flowSeed = (flowCounter + 23) % 128
                    }
                    // Both the history and the event go in one argument array. This line is
                    // reached after an empty history or after a large enough gap.
                    BoundedHistory.dispatch(arrayOf<Any>(buckets, sensorEvent), -1754498013, 1754498015, System.identityHashCode(buckets))
                    flowCounter = (flowSeed + 85) % 128
                }
                val endStep = flowSeed + 105
                flowCounter = endStep % 128
                if (endStep % 2 == 0) {
                    // Always throws ArithmeticException
                    val trap = 5 / 0
                    return null
                }
                null
            } else if (selector == 2) {
                val sensorRegistry = objArr[0] as SensorRegistry
                val step = flowSeed + 69
                flowCounter = step % 128
                if (step % 2 == 0) {
                    sensorRegistry.listenersByType.entries.iterator()
                    throw NullPointerException()
                }
                // Visits each of the five histories, passing each one alone to
                // BoundedHistory.dispatch.
                for ((_, value) in sensorRegistry.listenersByType) {
                    flowCounter = (flowSeed + 15) % 128
                    BoundedHistory.dispatch(arrayOf<Any>(value), -1095531863, 1095531863, System.identityHashCode(value))
                    flowCounter = (flowSeed + 95) % 128
                }
                val endStep = flowSeed + 27
                flowCounter = endStep % 128
                if (endStep % 2 == 0) {
                    throw NullPointerException()
                }
                null
            } else {
                // Returns the history's list for the given type. It returns null when the type has
                // no entry in the map.
                val sensorRegistry = objArr[0] as SensorRegistry
                val sensorType = objArr[1] as SensorType
                val step = flowSeed + 119
                flowCounter = step % 128
                val buckets: BoundedHistory?
                if (step % 2 == 0) {
                    buckets = sensorRegistry.listenersByType[sensorType]
                    // Always throws ArithmeticException
                    val trap = 38 / 0
                    if (buckets == null) {
                        flowSeed = (flowCounter + 35) % 128
                        return null
                    }
                } else {
                    buckets = sensorRegistry.listenersByType[sensorType]
                    if (buckets == null) {
                        flowSeed = (flowCounter + 35) % 128
                        return null
                    }
                }
                val list = BoundedHistory.dispatch(arrayOf<Any>(buckets), 1435203054, -1435203053, System.identityHashCode(buckets)) as List<CollectorApi.SensorEvent2>?
                val endStep = flowCounter + 63
                flowSeed = endStep % 128
                if (endStep % 2 != 0) {
                    // Always throws ArithmeticException
                    val trap = 81 / 0
                }
                list
            }
        }
    }

    /**
     * Built once per instance, so the histories are never replaced, only changed through
     * BoundedHistory.dispatch. Any SensorType outside these five has no history.
     */
    private val listenersByType = mapOf(
        SensorType.Gyroscope            to BoundedHistory("GYROSCOPE", size),
        SensorType.Accelerometer        to BoundedHistory("ACCELEROMETER", size),
        SensorType.Gravity              to BoundedHistory("GRAVITY", size),
        SensorType.LinearAcceleration   to BoundedHistory("LINEAR_ACCELERATION", size),
        SensorType.RotationVector       to BoundedHistory("ROTATION_VECTOR", size)
    )

    override fun addListener(listener: CollectorApi.SensorEvent2) {
        dispatch(arrayOf(this, listener), 1946887452, -1946887451, System.identityHashCode(this))
    }

    /**
     * The result of dispatch is cast back to a nullable list, so callers must handle null for
     * types without a history.
     */
    override fun getListeners(sensorType: SensorType): List<CollectorApi.SensorEvent2>? {
        return dispatch(arrayOf(this, sensorType), -1773244906, 1773244906, System.identityHashCode(this)) as List<CollectorApi.SensorEvent2>?
    }

    override fun clearListeners() {
        dispatch(arrayOf(this), 947408400, -947408398, System.identityHashCode(this))
    }
}

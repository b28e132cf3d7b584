/*
 * Accumulates time per named state and turns it into analytics meta info, clearing itself after
 * each report.
 */
package ixrerex.liveness

import com.ixrerex.analytics.MetaInfo

internal class StateTimeTracker {

    val stateDurations: MutableMap<String, Long> = LinkedHashMap()
    var currentState: String? = null
    var lastTimestamp: Long? = null

    /**
     * Adds the time since lastTimestamp to currentState, e.g. 1500 ms stored plus 500 elapsed
     * gives 2.0 seconds in extractionStates. The map is left out when empty, and reset then clears
     * everything, so each report covers only the time since the previous reset.
     */
    @Synchronized
    fun buildMetaInfo(distance: DistanceState): MetaInfo {

        val metaInfo = MetaInfo()
        val currentTimestamp = System.currentTimeMillis()

        // Update the duration for the previous state
        currentState?.let { state ->
            val previousDuration = stateDurations[state] ?: 0L
            lastTimestamp?.let { lastTime ->
                stateDurations[state] = previousDuration + (currentTimestamp - lastTime)
            }
        }

        // Update the timestamp for the next state change
        lastTimestamp = currentTimestamp

        val data = if (stateDurations.isNotEmpty()) {
            stateDurations.mapValues { (_, value) -> value.toDouble() / 1000.0 }
        } else null

        data?.let {
            metaInfo.put("extractionStates", data)
        }

        // Add current state distance
        metaInfo.put("distance", distance.toString())

        // Clean state
        reset()

        return metaInfo
    }

    @Synchronized
    fun reset() {
        currentState = null
        lastTimestamp = null
        stateDurations.clear()
    }
}

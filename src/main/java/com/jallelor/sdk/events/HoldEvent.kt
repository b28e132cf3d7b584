/*
 * Serializes hold-phase capture statistics: writeTo hands the JSON object to buildStatistics,
 * which reads the held checkpoint data and nests its six figures in a child object stored under
 * this signal's label.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.battery.TypedSignal
import com.jallelor.sdk.holder.HoldCheckpointData
import com.jallelor.sdk.holder.ValueHolder
import org.json.JSONObject

/**
 * Represents [HoldStatistics] that are captured in hold phase
 *
 */
internal class HoldEvent internal constructor(
    valueHolder: ValueHolder<HoldCheckpointData>,
    dataUpdateTriggers: Set<ConnectionState>
) : TypedSignal<HoldCheckpointData>(
    name = "hold",
    holder = valueHolder,
    states = dataUpdateTriggers,
) {

    private fun buildStatistics(json: JSONObject) {
        // A missing value adds no entry at all, while a present one always produces the full
        // nested object.
        valueSource.getValue()?.let { holdFrameFlow ->
            val jsonToContain = JSONObject()
            jsonToContain.put("frames_captured", holdFrameFlow.numberFrames)
            jsonToContain.put("best_frame", holdFrameFlow.bestFrameNumber)
            jsonToContain.put("max_queue_size", holdFrameFlow.maximumQueueSize)
            jsonToContain.put("final_queue_size", holdFrameFlow.finalQueueSize)
            jsonToContain.put("blur_score_first_frame", holdFrameFlow.firstFrameScore)
            jsonToContain.put("blur_score_best_frame", holdFrameFlow.bestFrameScore)
            // Nesting keeps these six keys under the label instead of at the parent's top level.
            json.put(label, jsonToContain)
        }
    }

    override fun writeTo(json: JSONObject) {
        buildStatistics(json)
    }
}

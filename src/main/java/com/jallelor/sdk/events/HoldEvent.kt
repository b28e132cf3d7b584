package com.jallelor.sdk.events

import com.jallelor.sdk.battery.TypedSignal
import com.jallelor.sdk.holder.HoldStatistics
import com.jallelor.sdk.holder.ValueHolder
import org.json.JSONObject

/**
 * Represents [HoldStatistics] that are captured in hold phase
 *
 */
class HoldEvent internal constructor(
    valueHolder: ValueHolder<HoldStatistics>,
    dataUpdateTriggers: Set<DataUpdateTrigger>
) : TypedSignal<HoldStatistics>(
    shortTag = "hold",
    valueHolder = valueHolder,
    triggerValueHolders = dataUpdateTriggers,
) {

    private fun buildStatistics(json: JSONObject) {
        // Without held statistics the whole "hold" entry is omitted rather than written with empty
        // fields.
        valueHolder.value?.let { holdFrameFlow ->
            val jsonToContain = JSONObject()
            jsonToContain.put("frames_captured", holdFrameFlow.framesCaptured)
            jsonToContain.put("best_frame", holdFrameFlow.bestFrame)
            jsonToContain.put("max_queue_size", holdFrameFlow.maxQueueSize)
            jsonToContain.put("final_queue_size", holdFrameFlow.finalQueueSize)
            jsonToContain.put("blur_score_first_frame", holdFrameFlow.blurScoreFirstFrame)
            jsonToContain.put("blur_score_best_frame", holdFrameFlow.blurScoreBestFrame)
            // Putting under an existing key replaces any earlier hold entry in the same JSON
            // object.
            json.put(signal, jsonToContain)
        }
    }

    override fun writeTo(json: JSONObject) {
        buildStatistics(json)
    }
}

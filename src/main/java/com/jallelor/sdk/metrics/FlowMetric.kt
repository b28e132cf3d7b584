package com.jallelor.sdk.metrics

import com.jallelor.sdk.battery.FeatureFilter
import com.jallelor.sdk.events.ConnectionState
import com.jallelor.sdk.utils.SampleValue
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 * A telemetry field read from the latest sample of a timing flow: its average (rates as they are,
 * intervals in seconds as milliseconds) or its count. Nothing is written before a sample was taken.
 */
internal class FlowMetric(
    name: String,
    private val flow: StateFlow<SampleValue>,
    private val aggregation: Aggregation,
    private val unit: MeasureUnit,
    states: Set<ConnectionState> = ConnectionState.values().toSet()
) : FeatureFilter(name, states) {

    enum class Aggregation { Average, Count }

    enum class MeasureUnit { FPS, MILLISECONDS }

    override fun writeTo(json: JSONObject) {
        val sample = flow.value
        if (sample.count == 0) return
        when (aggregation) {
            Aggregation.Average -> json.put(label,
                if (unit == MeasureUnit.MILLISECONDS) sample.average * 1000.0 else sample.average.toDouble())
            Aggregation.Count -> json.put(label, sample.count)
        }
    }
}

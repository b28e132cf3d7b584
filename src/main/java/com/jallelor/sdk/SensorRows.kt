package com.jallelor.sdk

import com.jallelor.sdk.buffer.CollectorApi
import org.json.JSONArray

/**
 * A sensor's recent events as the reading carries them (buffer/SensorCollector): one row
 * [timestamp, values...] each, oldest first.
 */
fun List<CollectorApi.SensorEvent2>.convert(): JSONArray = JSONArray().also { rows ->
    for (event in this) {
        rows.put(JSONArray().put(event.timestamp).also { row -> event.values.forEach { row.put(it.toDouble()) } })
    }
}

/*
 * Takes the stack trace from ThreadPools.currentStackTrace() and writes it as a JSON array of
 * strings under the label built from "stacktrace"; when no trace is returned, nothing is written.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.battery.FeatureFilter
import com.jallelor.sdk.utils.ThreadPools
import org.json.JSONArray
import org.json.JSONObject

internal class StackTraceField(
    signal: Set<ConnectionState>,
) : FeatureFilter("stacktrace", signal) {

    override fun writeTo(writer: JSONObject) {
        writeStackTrace(writer)
    }

    private fun writeStackTrace(writer: JSONObject) {
        ThreadPools.currentStackTrace()?.let { trace ->
            val key = label
            // Each element becomes its toString() text, in the trace's order; the list is presized
            // to the trace length.
            val value = trace.mapTo(ArrayList(trace.size)) { it.toString() }
            writer.put(key, JSONArray(value))
        }
    }
}

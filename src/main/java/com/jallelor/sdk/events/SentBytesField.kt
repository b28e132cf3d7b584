/*
 * Writes the held channel's fqSentBytes count into a JSON object under the label built from
 * "total_sent_bytes", but only when the ValueHolder currently has a channel.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.battery.TypedSignal
import com.jallelor.sdk.holder.Channel
import com.jallelor.sdk.holder.ValueHolder
import org.json.JSONObject

internal class SentBytesField(
    signal: ValueHolder<Channel>,
) : TypedSignal<Channel>("total_sent_bytes", signal) {

    override fun writeTo(writer: JSONObject) {
        writeSentBytes(writer)
    }

    private fun writeSentBytes(writer: JSONObject) {
        // A null channel leaves the JSON untouched instead of writing a null entry.
        valueSource.getValue()?.let {
            val key = label
            // The count is read once, at write time.
            val fqBytes = it.fqSentBytes.get()

            writer.put(key, fqBytes)
        }
    }
}

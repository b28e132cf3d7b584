package com.ixrerex.analytics

import org.json.JSONObject

/** Named values that go with an analytics event; a null value is left out. */
class MetaInfo {
    private val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): MetaInfo {
        if (value == null) values.remove(key) else values[key] = value
        return this
    }

    fun toJson(): JSONObject = JSONObject(values.mapValues { (_, value) -> if (value is Map<*, *>) JSONObject(value) else value })

    override fun toString() = toJson().toString()
}

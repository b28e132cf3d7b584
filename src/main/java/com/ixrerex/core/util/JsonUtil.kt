/*
 * Extension helpers over org.json. They read dates, enums and non-empty strings with fallbacks,
 * add entries only when the values are present, and let a JSONArray be iterated or mapped through
 * casts to the caller's element type.
 */
package com.ixrerex.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * A missing key reads as an empty string, which parse rejects. That case and any other parse
 * failure return default.
 */
fun JSONObject.optDate(
    name: String,
    pattern: String,
    locale: Locale = Locale.ENGLISH,
    timeZone: TimeZone = TimeZone.getTimeZone("GMT"),
    default: Date? = null
): Date? = try {
    val formatter = SimpleDateFormat(pattern, locale).apply { this.timeZone = timeZone }
    formatter.parse(optString(name))
} catch (exception: Exception) {
    default
}

/**
 * Returns the receiver for chaining. An empty name or an object with no keys leaves it unchanged.
 */
fun JSONObject.putIfNotEmpty(name: String, value: JSONObject): JSONObject {
    if (name.isNotEmpty() && value.length() > 0) {
        put(name, value)
    }
    return this
}

fun JSONObject.putIfNotNull(name: String, value: Any?) {
    if(value != null) {
        put(name, value)
    }
}

fun JSONObject.putIfNotNullOrBlank(name: String?, value: String?) {
    // Skips the put when either the name or the value is null, empty or whitespace only.
    if (!(name.isNullOrBlank() || value.isNullOrBlank())) {
        put(name, value)
    }
}

fun JSONObject.stringOrNull(name: String): String? {
    val result = optString(name)
    // optString yields an empty string for a missing key, so both missing and empty values become
    // null.
    return if (result.isNotEmpty()) result else null
}

fun <T : Enum<T>> JSONObject.optEnum(key: String, default: T): T {
    val value: String = optString(key, "")
    if (value.isNotEmpty()) {
        // Constants are looked up through the class of the given default value
        default.javaClass.enumConstants?.forEach {
            // Matching ignores case, so "red" finds a constant named RED. If nothing matches, the
            // loop falls through to default.
            if (it.name.equals(value, true)) {
                return it
            }
        }
    }
    return default
}

val JSONArray?.isNullOrEmpty: Boolean
    get() = this == null || length() == 0

fun <R> JSONArray.forEach(convertFunction: (R) -> Unit) {
    for (i in 0 until this.length()) {
        // Elements the cast turns into null are skipped rather than passed on.
        val value : R? = this[i] as? R
        value?.let { convertFunction(it) }
    }
}

fun <T, R> JSONArray.map(convertFunction: (T) -> R) : List<R> {
    val values : MutableList<R> = mutableListOf()
    for (i in 0 until this.length()) {
        val value : T? = this[i] as? T
        value?.let { values.add(convertFunction(it)) }
    }
    return values
}

fun <T, R> JSONArray.mapNotNull(convertFunction: (T) -> R?) : List<R> {
    val values : MutableList<R> = mutableListOf()
    for (i in 0 until this.length()) {
        val value : T? = this[i] as? T
        // Null results from convertFunction are dropped, so the list can be shorter than the
        // array.
        value?.let { convertFunction(it)?.let { values.add(it) } }
    }
    return values
}

/**
 * Lets for-loops walk a JSONArray lazily by index. The cast is unchecked, so the element type
 * rests on the caller.
 */
operator fun <R> JSONArray.iterator(): Iterator<R> = (0 until length()).asSequence().map { this[it] as R }.iterator()

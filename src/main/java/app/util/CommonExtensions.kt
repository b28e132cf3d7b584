/*
 * Android helpers for resetting an Intent, dp conversion, same-day checks, recursive logging of
 * nested values, and small view and string shortcuts.
 */
@file:JvmName("CommonExtensions")

package app.util

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import java.util.Calendar
import java.util.Date

/**
 * Mutates the passed intent in place, resetting extras, action, data and flags, and returns that
 * same object.
 */
fun clearIntent(intent: Intent): Intent {
    intent.replaceExtras(Bundle())
    intent.action = ""
    intent.data = null
    intent.flags = 0
    return intent
}

/**
 * Uses the system display density, not a Context's; at density 2.0, 8 dp gives 16f.
 */
fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

fun isSameDay(date1: Date?, date2: Date?): Boolean {
    // Equal dates, including both null, count as the same day; exactly one null counts as
    // different.
    return if (date1 == date2) {
        true
    } else if (date1 == null || date2 == null) {
        false
    } else {
        // Compares year and day-of-year in the default Calendar time zone, so 23:59 and 00:01 the
        // next day differ.
        val calendar1 = Calendar.getInstance()
        calendar1.time = date1
        val calendar2 = Calendar.getInstance()
        calendar2.time = date2
        val year1 = calendar1[Calendar.YEAR]
        val year2 = calendar2[Calendar.YEAR]
        val dayOfYear1 = calendar1[Calendar.DAY_OF_YEAR]
        val dayOfYear2 = calendar2[Calendar.DAY_OF_YEAR]
        year1 == year2 && dayOfYear1 == dayOfYear2
    }
}

fun log(tag: Any, msg: Any?) {
    try {
        // A String tag is used as is, else the class simple name, else the enclosing class name
        // (anonymous classes have an empty simple name), else "Unknown tag".
        var className: String? = if (tag is String) tag else tag::class.java.simpleName
        if (className.isNullOrEmpty() && tag::class.java.enclosingClass != null)
            className = tag::class.java.enclosingClass?.simpleName
        if (className.isNullOrBlank()) className = "Unknown tag"
        when (msg) {
            is String -> Log.e(className, msg)
            is Collection<*> -> {
                Log.e(className, "---print collection---")
                for (v in msg) {
                    // Each element is logged by recursion, so nested collections, maps or intents
                    // are expanded too.
                    log(tag, v)
                }
                Log.e(className, "---end print collection---")
            }
            is Map<*, *> -> {
                Log.e(className, "---print map---")
                for ((key, value) in msg.entries) {
                    Log.e(className, "---print map entry---")
                    log(tag, key)
                    log(tag, value)
                    Log.e(className, "---end print map entry---")
                }
                Log.e(className, "---end print map---")
                Log.e(className, msg.toString())
            }
            is Throwable -> {
                Log.e(className, msg.toString())
                msg.printStackTrace()
            }
            is Intent -> {
                if (!msg.action.isNullOrBlank()) Log.e(className, msg.action ?: "Empty action")
                Log.e(className, "intent.data")
                log(tag, msg.data)
                Log.e(className, "intent.extras")
                log(tag, msg.extras)
            }
            is Bundle -> {
                for (key in msg.keySet()) {
                    log(tag, "$key: ${msg[key]}")
                }
            }
            else -> Log.e(className, msg.toString())
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun String.nullIfEmpty(): String? = this.ifEmpty { null }

fun TextView.setCompoundDrawables(
    left: Int = 0,
    top: Int = 0,
    bottom: Int = 0,
    right: Int = 0
) {
    // Named parameters are reordered into the platform's left, top, right, bottom order; 0 means
    // no drawable.
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

/*
 * Filters log calls by level before handing them to android.util.Log: each level method checks its
 * level against logLevel, and the convenience overloads build a message and route through those
 * same checks. Setting logLevel takes effect on the next call.
 */
package com.ixrerex.commons.log

/**
 * The SDK's logger: forwards to android.util.Log for every level at or above [logLevel].
 */
object Log {

    @JvmStatic
    var logLevel: LogLevel = LogLevel.WARN

    /**
     * A level passes when its ordinal is at least that of logLevel, so the result follows
     * LogLevel's declaration order; OFF as logLevel blocks every level.
     */
    private fun enabled(level: LogLevel) = logLevel != LogLevel.OFF && level.ordinal >= logLevel.ordinal

    @JvmStatic
    @JvmOverloads
    fun v(tag: String, message: String, throwable: Throwable? = null) {
        if (enabled(LogLevel.VERBOSE)) android.util.Log.v(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, message: String, throwable: Throwable? = null) {
        if (enabled(LogLevel.DEBUG)) android.util.Log.d(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, message: String, throwable: Throwable? = null) {
        if (enabled(LogLevel.INFO)) android.util.Log.i(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        if (enabled(LogLevel.WARN)) android.util.Log.w(tag, message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        if (enabled(LogLevel.ERROR)) android.util.Log.e(tag, message, throwable)
    }

    /** The message with the calling thread's name, at the given level. */
    @JvmStatic
    fun logThreadInfoWithMessage(message: String, tag: String, level: LogLevel = LogLevel.VERBOSE) {
        val line = "[${Thread.currentThread().name}] $message"
        // OFF writes nothing here; each other level goes through the matching method and so still
        // passes its filter.
        when (level) {
            LogLevel.VERBOSE -> v(tag, line)
            LogLevel.DEBUG -> d(tag, line)
            LogLevel.INFO -> i(tag, line)
            LogLevel.WARN -> w(tag, line)
            LogLevel.ERROR -> e(tag, line)
            LogLevel.OFF -> Unit
        }
    }

    /** A verbose line under the SDK's own tag. */
    @JvmStatic
    fun v(message: String) = v("Ixrerex", message)

    /** A debug line under the SDK's own tag. */
    fun d(message: String) = d("Ixrerex", message)

    @JvmStatic
    fun d(tag: String, throwable: Throwable) {
        // A throwable without a message is logged under its class name.
        d(tag, throwable.message ?: throwable.javaClass.name, throwable)
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable) {
        e(tag, throwable.message ?: throwable.javaClass.name, throwable)
    }

    @JvmStatic
    fun printStackTrace(throwable: Throwable) {
        // Logged at error level under the SDK's tag, subject to the same filter.
        e("Ixrerex", throwable.message ?: throwable.javaClass.name, throwable)
    }
}

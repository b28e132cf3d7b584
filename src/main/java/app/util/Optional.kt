package app.util

/** Wraps a value that may be null, so that it can pass through RxJava streams (which take no null). */
data class Optional<out T>(val value: T?)

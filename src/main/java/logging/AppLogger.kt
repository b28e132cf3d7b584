package logging

import android.util.Log

/**
 * The app's log: messages and errors go to the Android log under one tag.
 */
object AppLogger {

    private const val TAG = "Spark"

    val logger: AppLogger
        get() = this

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun logError(throwable: Throwable) {
        error(throwable)
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }
}

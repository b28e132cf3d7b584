/*
 * Logs a CardOnlyRoute through Airship's logger at a level picked from its outcome, and wraps a
 * session in a RequestSender.
 */
package app.request

import android.util.Log
import com.urbanairship.UALog
import com.urbanairship.http.RequestException
import com.urbanairship.json.JsonException

fun CardOnlyRoute<*>.logResult(message: () -> String) {
    if (this.exception != null) {
        // JSON failures are logged as errors, request failures only at debug, and any other
        // exception as a warning.
        when (this.exception) {
            is JsonException -> UALog.log(Log.ERROR, this.exception, message)
            is RequestException -> UALog.log(Log.DEBUG, this.exception, message)
            else -> UALog.log(Log.WARN, this.exception, message)
        }
    } else if (this.isError) {
        UALog.log(Log.ERROR, null, message)
    } else {
        UALog.log(Log.DEBUG, null, message)
    }
}

fun EnterCarVinViewState.forSession() = RequestSender(this)

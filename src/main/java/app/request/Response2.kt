/*
 * Holds one HTTP-style reply; success is decided by the status code alone, and toString prints
 * every field.
 */
package app.request

import app.timing.isSuccessCode

data class Response2(
    val status: Int,
    val result: Any?,
    val body: String?,
    val headers: Map<String, String>,
) {
    val isSuccessful: Boolean get() = status.isSuccessCode()

    override fun toString(): String =
        "Response(status=$status, result=$result, body=$body, headers=$headers)"
}

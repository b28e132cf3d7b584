/*
 * Error body read by a Moshi-generated adapter, which maps the error_description key to
 * errorDescription. The shared empty instance is built lazily on first use and has code -1 and no
 * description.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ApiError(
    open val code: Int,
    open val error: String,
    @Json(name = "error_description")
    open val errorDescription: String? = null
) {
    companion object {
        val empty by lazy { ApiError(-1, "no_message", null) }
    }
}

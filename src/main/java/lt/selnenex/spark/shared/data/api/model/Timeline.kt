/*
 * Title and description of a timeline entry; @Json fixes the Moshi key names and @Keep stops
 * shrinking from removing the class.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.Json

import androidx.annotation.Keep

@Keep
data class Timeline(
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
)

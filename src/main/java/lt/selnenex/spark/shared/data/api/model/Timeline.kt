package lt.selnenex.spark.shared.data.api.model

import serialization.SerializedName

import androidx.annotation.Keep

/**
 * Kept from shrinking so the serialized names still match the payload.
 */
@Keep
data class Timeline(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
)

/*
 * Maps a location response with nullable fields to a SparkLocation, filling missing coordinates
 * with 0.0 and a missing address with empty text.
 */
package lt.selnenex.spark.shared.data.api.model

data class SparkLocationResponse(
    val latitude: Double?,
    val longitude: Double?,
    val address: String?,
)

fun SparkLocationResponse.toSparkLocation() =
    SparkLocation(
        latitude = this.latitude ?: 0.0,
        longitude = this.longitude ?: 0.0,
        address = this.address.orEmpty(),
    )

/*
 * Minimal car model reference: an id plus a photo URL that may be null.
 */
package lt.selnenex.spark.shared.data.model

data class CarModelShortData(
    val id: Long,
    val photoUrl: String?
)

/*
 * Holds model details where every field, the id included, may be null.
 */
package lt.selnenex.spark.shared.data.api.model

data class TorroNoModelResponse(
    val id: Int?,
    val name: String?,
    val photoUrl: String?,
    val promo: String?
)

/*
 * Car model with id, title, photo URL and exclusive flag.
 */
package lt.selnenex.spark.shared.data.api.model

data class CarModelResponse(
    val id: Long,
    val title: String,
    val photoUrl: String,
    val exclusive: Boolean
)

/*
 * Holds a nullable totalEntries count and a nullable TortaZaResponse list, neither checked against
 * the other.
 */
package lt.selnenex.spark.shared.data.api.model

data class ObveLiaInfoResponse(
    val totalEntries: Int?,
    val entries: List<TortaZaResponse>?,
)

/*
 * Agreement entry with a title and a URL, both nullable.
 */
package lt.selnenex.spark.shared.data.api.model

data class AgreementsResponse(
    val title: String?,
    val url: String?
)

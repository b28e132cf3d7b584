/*
 * Only id is non-null, so the plate, both statuses and the nested model may be missing.
 */
package lt.selnenex.spark.shared.data.api.model

data class TorroNoResponse(
    val id: Int,
    val plateNumberOrVin: String?,
    val status: String?,
    val documentStatus: String?,
    val model: TorroNoModelResponse?
)

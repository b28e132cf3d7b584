package lt.selnenex.spark.shared.data.api.model

/**
 * Only torroNoId is non-null, so filter entries may lack plate and model text.
 */
data class TorroNoFilterResponse(
    val torroNoId: Int,
    val plateNumber: String?,
    val modelName: String?
)

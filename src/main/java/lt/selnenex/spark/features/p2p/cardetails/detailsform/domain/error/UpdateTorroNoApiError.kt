/*
 * Moshi-mapped body with three nullable string fields, each defaulting to null when absent.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform.domain.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateTorroNoApiError(
    val plateNumber: String? = null,
    val odometer: String? = null,
    val modelId: String? = null,
)

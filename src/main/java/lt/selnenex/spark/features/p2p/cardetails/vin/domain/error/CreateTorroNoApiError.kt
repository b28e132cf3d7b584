/*
 * Error payload with an optional VIN, read and written as JSON.
 */
package lt.selnenex.spark.features.p2p.cardetails.vin.domain.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CreateTorroNoApiError(val vin: String? = null)

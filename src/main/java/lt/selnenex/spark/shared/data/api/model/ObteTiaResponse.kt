/*
 * Bundles a currency string, an optional paid-zone fee range and a list of rates.
 */
package lt.selnenex.spark.shared.data.api.model

data class ObteTiaResponse(
    val currency: String,
    val paidZoneFee: CarRatePaidZoneFeeResponse?,
    val rates: List<CarRateResponse>,
)

/*
 * Plain class, compared by identity, holding nullable car, plate, link, order time and money
 * fields.
 */
package lt.selnenex.spark.shared.data.api.model

class TortaZaResponse(
    val carModelName: String?,
    val plateNumber: String?,
    val agreementUrl: String?,
    val orderStart: Long?,
    val orderEnd: Long?,
    val invoiceUrl: String?,
    val paidByUser: Double?,
    val commission: Double?,
    val revenue: Double?,
    val currency: String?,
)

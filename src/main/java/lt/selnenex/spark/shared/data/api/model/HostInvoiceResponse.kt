/*
 * Describes one invoice, where only id is non-null and the rest are optional.
 */
package lt.selnenex.spark.shared.data.api.model

data class HostInvoiceResponse(
    val id: String,
    val title: String?,
    val createdAt: Long?,
    val amount: Double?,
    val currencySymbol: String?,
    val url: String?,
)

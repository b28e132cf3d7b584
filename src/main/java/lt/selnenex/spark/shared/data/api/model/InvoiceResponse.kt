/*
 * Describes one invoice where only id is non-null; title, url, Card, date, amount and currency
 * symbol may be absent.
 */
package lt.selnenex.spark.shared.data.api.model

data class InvoiceResponse(
    val id: String,
    val title: String?,
    val url: String?,
    val paymentMethod: Card?,
    val invoiceDate: Long?,
    val amount: Double?,
    val currencySymbol: String?,
)
